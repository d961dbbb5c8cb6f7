package com.alibaba.sdk.android.push;

/**
 * Stand-in for the cloud push SDK's callback type (the SDK talks to servers that command devices
 * and is not rebuilt here).
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
