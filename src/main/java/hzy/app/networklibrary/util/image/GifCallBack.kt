/*
 * Receives whether a url points to a GIF, plus its decoded width and height.
 */
package hzy.app.networklibrary.util.image

interface GifCallBack {
    fun gifCallback(isGif: Boolean, width: Int, height: Int)
}
