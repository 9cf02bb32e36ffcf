/*
 * Keeps a private preferences file that maps a content item's guid to the time it was marked as
 * seen. It offers a check for a mark and a cleanup that drops marks older than a day.
 */
package com.norvizo.android.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvizo.android.v2.VerveApplication;
import com.vervewireless.capi.ContentItem;

import java.util.Map;

/**
 * The user's settings. Items marked as seen (closed in a list) are kept with the time of the mark.
 */
public class SettingsManager {

    public enum CategoryLayoutMode {
        LIST,
        GRID
    }

    private static final String SEEN_PREFERENCES = "seen_content";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
     */
    private static final long SEEN_KEEP_MILLIS = 24 * 60 * 60 * 1000L;

    private static SharedPreferences getSeenPreferences() {
        return VerveApplication.getInstance().getSharedPreferences(SEEN_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void markContentAsSeenInList(ContentItem item) {
        getSeenPreferences().edit().putLong(item.getGuid(), System.currentTimeMillis()).apply();
    }

    /**
     * Only the mark's presence counts, not its age, so a mark holds until the cleanup removes it.
     * Marking again only resets the time.
     */
    public static boolean isContentMarkedAsSeenInList(ContentItem item) {
        return getSeenPreferences().contains(item.getGuid());
    }

    /**
     * Drops the marks older than a day.
     */
    public static void cleanUpMarkedContentAsSeenInList() {
        SharedPreferences preferences = getSeenPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> mark : preferences.getAll().entrySet()) {
            // Example: a mark made 25 hours ago is removed, and one made 23 hours ago stays. The
            // cast relies on every value in this file being a long.
            if (now - (Long) mark.getValue() > SEEN_KEEP_MILLIS) {
                editor.remove(mark.getKey());
            }
        }
        editor.apply();
    }
}
