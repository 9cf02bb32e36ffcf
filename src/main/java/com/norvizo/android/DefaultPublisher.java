/*
 * Provides the Publisher that Configuration uses when no publisher class is configured. It maps a
 * navigation Uri to a fragment class by naming convention, creates that fragment reflectively, and
 * offers no extra settings.
 */
package com.norvizo.android;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.norvizo.android.v2.VerveApplication;
import com.norvizo.android.v2.fragments.VerveFragment;

import java.util.Collections;
import java.util.List;

/**
 * Resolves a navigation Uri to a fragment class by naming convention. For example, path
 * /news/local becomes com.norvizo.android.NewsLocalFragment.
 */
public class DefaultPublisher implements Publisher {
    @Override
    public VerveFragment getFragmentFor(Uri navUri) {
        // Uses the package of the runtime class, so a subclass looks up fragments in its own
        // package. Empty path segments are skipped. A Uri with no path yields
        // com.norvizo.android.Fragment.
        StringBuilder fragmentName = new StringBuilder(getClass().getPackage().getName());
        fragmentName.append(".");
        for (String segment : navUri.getPathSegments()) {
            if (segment.length() >= 1) {
                fragmentName.append(Character.toUpperCase(segment.charAt(0))).append(segment.substring(1)); //Uppercasing the first letter
            }
        }
        fragmentName.append("Fragment");
        String clazzName = fragmentName.toString();
        VerveFragment fragment = null;

        VerveApplication.getInstance().getEventLogger().logDebugOther("Configuration","Looking for fragment: "+", for Uri: "+navUri);

        // Any failure, from a missing class to a failed cast, is logged and returns null, so
        // callers must handle a null fragment.
        try {
            Class<?> clazz = Class.forName(clazzName);
            fragment = (VerveFragment) clazz.newInstance();
        } catch (Exception e) {
            VerveApplication.getInstance().getEventLogger().logWarningOther("Configuration","Could not create custom fragment. Missing publisher customization?: " + e.getMessage());
        }
        return fragment;
    }

    @Override
    public List<View> getPublisherSpecificSettings(Context context) {
        // Collections.emptyList() is immutable, so callers cannot add views to it.
        return Collections.emptyList();
    }

    @Override
    public void resetPublisherSpecificSettings() {
    }
}
