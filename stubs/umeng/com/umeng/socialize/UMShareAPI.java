// Stand-in for the Umeng SDK (com.umeng.socialize.UMShareAPI): the sign-in service can't be had here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** No sign-in service is reachable: the listener gets onError, so the caller falls back to its own login. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, 0, new Throwable("登录服务不可用"));
    }
}
