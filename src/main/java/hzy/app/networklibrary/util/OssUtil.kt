package hzy.app.networklibrary.util

//OSS视频地址加上这个参数得到视频第一秒的截图
fun getOssVodThumb(): String = "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast"
