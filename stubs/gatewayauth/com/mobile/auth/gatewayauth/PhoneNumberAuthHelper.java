// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper): the carrier service can't be had here, so every request reports it unavailable.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {

    // a failure code other than 700000 (user cancelled) and 700001 (other login way)
    public static final String CODE_UNAVAILABLE = "600099";

    private static PhoneNumberAuthHelper instance;

    private final Reporter reporter = new Reporter();
    private TokenResultListener listener;
    // quitLoginPage ends the session: results still queued for it are dropped
    private int session;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
        reportUnavailable();
    }

    public void getLoginToken(Context context, int timeout) {
        reportUnavailable();
    }

    public void quitLoginPage() {
        session++;
    }

    private void reportUnavailable() {
        int current = session;
        String ret = new TokenRet(CODE_UNAVAILABLE, "一键登录服务不可用").toJson();
        reporter.log(ret);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current == session && listener != null) {
                listener.onTokenFailed(ret);
            }
        });
    }

    public static class Reporter {

        private boolean loggerEnable;

        public void setLoggerEnable(boolean enable) {
            loggerEnable = enable;
        }

        void log(String msg) {
            if (loggerEnable) {
                Log.i("PhoneNumberAuthHelper", msg);
            }
        }
    }
}
