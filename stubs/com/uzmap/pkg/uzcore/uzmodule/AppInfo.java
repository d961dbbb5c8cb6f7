package com.uzmap.pkg.uzcore.uzmodule;

import java.util.Properties;

/**
 * Stand-in for the host app engine's module info: the params that the app's config gives one feature.
 */
public class AppInfo {

    private final String feature;
    private final Properties params;

    public AppInfo(String feature, Properties params) {
        this.feature = feature;
        this.params = params;
    }

    /** The value of the param for the feature, or null when it is not configured. */
    public String getFeatureValue(String feature, String param) {
        return this.feature.equals(feature) ? params.getProperty(param) : null;
    }
}
