package hzy.app.osslibrary;

/**
 * Description :上传回调；onSuccess、onFail 在主线程，onUploading 在上传线程
 */
public interface OSSUploadProgressCallback {

    //current 为百分比，大小为字节数
    void onUploading(int current, String currentSize, String totalSize);

    //fileName 为上传后的地址，filePath 为本地路径
    void onSuccess(String fileName, String filePath);

    void onFail();
}
