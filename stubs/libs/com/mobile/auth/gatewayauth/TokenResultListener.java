// Stand-in for com.mobile.auth.gatewayauth.TokenResultListener (Aliyun phone number one-key login SDK,
// a local AAR that no registry serves). Both methods get a TokenRet as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String data);

    void onTokenFailed(String data);
}
