// Stand-in for the Umeng SDK (com.umeng.commonsdk.UMConfigure): no Umeng service can be reached here.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {

    /** Nothing is collected here, so the consent has nothing to switch on. */
    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }

    /** No device identifier service is here: the listener gets an empty OAID. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid("");
    }
}
