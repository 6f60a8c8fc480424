/*
 * Two callbacks with empty defaults: the loaded image's width and height, then its path and
 * bitmap.
 */
package hzy.app.networklibrary.util.image;

import android.graphics.Bitmap;

/**
 * 图片加载回调，实现需要的方法即可
 */
public interface PhotoPathCallBack {

    default void photoPathCallback(int width, int height) {
    }

    default void photoBitmapCallback(String path, Bitmap bitmap) {
    }
}
