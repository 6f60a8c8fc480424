// Stand-in for the Umeng SDK (com.umeng.socialize.media.UMWeb).
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
