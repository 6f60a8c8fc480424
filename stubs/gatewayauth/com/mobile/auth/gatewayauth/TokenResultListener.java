// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth.TokenResultListener).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    // ret is a TokenRet in JSON
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
