package com.norvizo.android.ads;

import android.app.Activity;

import com.vervewireless.advert.FullscreenAdSize;
import com.vervewireless.capi.DisplayBlock;

/**
 * An interstitial ad network adapter, driven by the ads SDK's mediation.
 */
public interface MediationInterstitialAdAdapter {

    void loadInterstitialAd(MediationInterstitialAdListener listener, Activity activity,
                            FullscreenAdSize adSize, DisplayBlock displayBlock);

    void showInterstitialAd();

    void destroy();
}
