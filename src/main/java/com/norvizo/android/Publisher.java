/*
 * Contract for publisher plugins: map a navigation Uri to a fragment, supply settings views, and
 * reset those settings.
 */
package com.norvizo.android;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.norvizo.android.v2.fragments.VerveFragment;

import java.util.List;

public interface Publisher {
    VerveFragment getFragmentFor(Uri navUri);

    List<View> getPublisherSpecificSettings(Context context);

    void resetPublisherSpecificSettings();
}
