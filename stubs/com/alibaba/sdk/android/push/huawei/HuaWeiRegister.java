package com.alibaba.sdk.android.push.huawei;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for a phone vendor's push channel (it talks to the vendor's servers and is not rebuilt
 * here): it logs what it was given.
 */
public class HuaWeiRegister {

    public static void register(Context context) {
        Log.i("HuaWeiRegister", "register package=" + context.getPackageName());
    }
}
