// Stand-in for the Umeng SDK (com.umeng.socialize.media.UMVideo).
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
