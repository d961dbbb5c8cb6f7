package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the cloud push SDK's service (the SDK talks to servers that command devices and is not
 * rebuilt here). Registration answers later on the main looper, as a server's answer would: a device id
 * when both app key and app secret are given, else the code of the one that is missing.
 */
public class CloudPushService {

    public static final String APPKEY_EMPTY = "APPKEY_EMPTY";
    public static final String APPSECRET_EMPTY = "APPSECRET_EMPTY";

    /** Registers with the credentials that the app's manifest meta-data gives. */
    public void register(Context context, CommonCallback callback) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (metaData == null) metaData = new Bundle();
        register(context, metaData.getString("com.alibaba.app.appkey"),
                metaData.getString("com.alibaba.app.appsecret"), callback);
    }

    public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
        String packageName = context.getPackageName();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appKey)) {
                callback.onFailed(APPKEY_EMPTY, "no app key given");
            } else if (TextUtils.isEmpty(appSecret)) {
                callback.onFailed(APPSECRET_EMPTY, "no app secret given");
            } else {
                callback.onSuccess(UUID.nameUUIDFromBytes((packageName + appKey).getBytes()).toString());
            }
        });
    }

    public void setPushIntentService(Class<?> service) {
        // no push server here: the caller hands each push to the service itself
    }
}
