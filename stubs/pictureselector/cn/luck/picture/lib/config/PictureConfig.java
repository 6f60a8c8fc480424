// Stand-in for the PictureSelector library (cn.luck.picture.lib.config.PictureConfig).
package cn.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;
}
