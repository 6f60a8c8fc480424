package hzy.app.chatlibrary.chat

/**
 * 会话变化：isDelete为true时会话已被删除，聊天页面关闭；否则刷新会话信息
 */
class MessageEvent(@JvmField var isDelete: Boolean = false)
