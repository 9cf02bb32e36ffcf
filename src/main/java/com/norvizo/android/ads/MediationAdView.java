package com.norvizo.android.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container that the mediation caller hands in for a banner.
 */
public class MediationAdView extends FrameLayout {

    public MediationAdView(Context context) {
        super(context);
    }
}
