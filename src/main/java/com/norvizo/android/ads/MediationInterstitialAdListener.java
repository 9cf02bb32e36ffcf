package com.norvizo.android.ads;

/**
 * Handed in by the mediation caller; told the outcome of an interstitial load.
 */
public interface MediationInterstitialAdListener {

    void onAdReady(MediationInterstitialAdAdapter adapter);

    void onAdFailed();
}
