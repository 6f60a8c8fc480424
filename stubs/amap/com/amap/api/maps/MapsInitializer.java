// Stand-in for the AMap SDK (com.amap.api.maps.MapsInitializer): no map engine here, so the privacy calls do nothing.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
