// Stand-in for the PictureSelector library (cn.luck.picture.lib.entity.LocalMedia): one picked file.
package cn.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    // mime type, e.g. image/jpeg
    public String getPictureType() {
        return pictureType;
    }

    // the system picker neither crops nor compresses
    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
