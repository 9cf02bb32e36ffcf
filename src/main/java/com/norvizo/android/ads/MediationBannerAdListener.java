package com.norvizo.android.ads;

import android.view.View;

/**
 * Handed in by the mediation caller; told the outcome of a banner load.
 */
public interface MediationBannerAdListener {

    void onAdLoaded(View adView);

    void onAdFailed();
}
