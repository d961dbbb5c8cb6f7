package com.uzmap.pkg.uzcore;

import com.uzmap.pkg.uzapp.UZApplication;

/**
 * Stand-in for the host app engine's utilities: only the member this module calls.
 */
public class UZCoreUtil {

    /** The running application's label, as its package manager gives it. */
    public static String getAppName() {
        UZApplication app = UZApplication.instance();
        return app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
    }
}
