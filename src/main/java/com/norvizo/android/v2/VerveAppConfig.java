package com.norvizo.android.v2;

/**
 * The app-config values that the content API delivers.
 */
public class VerveAppConfig {

    public static String getString(String key, String defaultValue) {
        String value = VerveApplication.getInstance().getCAPI().getApi().getAppConfig().get(key);
        return value == null ? defaultValue : value;
    }
}
