package com.uzmap.pkg.uzapp;

import android.app.Application;

/**
 * Stand-in for the host app engine's application class (the engine is not rebuilt here):
 * it only remembers the running application.
 */
public class UZApplication extends Application {

    private static UZApplication instance;

    public static UZApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
