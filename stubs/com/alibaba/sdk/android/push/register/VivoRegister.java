package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for a phone vendor's push channel (it talks to the vendor's servers and is not rebuilt
 * here): it logs what it was given.
 */
public class VivoRegister {

    public static void register(Context context) {
        Log.i("VivoRegister", "register package=" + context.getPackageName());
    }
}
