// Stand-in for the PictureSelector library (cn.luck.picture.lib.config.PictureMimeType): which media the gallery offers.
package cn.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
