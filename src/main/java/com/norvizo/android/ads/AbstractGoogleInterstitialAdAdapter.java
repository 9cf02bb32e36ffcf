/*
 * Loads Google Mobile Ads interstitials for the mediation layer and shows them on request.
 * Subclasses supply the ad unit ID from the display block. loadInterstitialAd keeps the
 * InterstitialAd while that ID is unchanged, installs a new listener on each call, and starts a
 * request whose result reaches the mediation listener as ready or failed. showInterstitialAd is
 * valid only after onAdReady, and destroy() drops both the listener and the object.
 */
package com.norvizo.android.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norvizo.android.common.EventLogger;
import com.norvizo.android.v2.VerveApplication;
import com.vervewireless.advert.FullscreenAdSize;
import com.vervewireless.capi.DisplayBlock;

/**
 * Implementation of MediationInterstitialAdAdapter interface for Google Mobile Ads.
 */
public abstract class AbstractGoogleInterstitialAdAdapter implements
        MediationInterstitialAdAdapter {

    /**
     * Null before the first load and after destroy(). Otherwise it is bound to the Activity it was
     * first created with.
     */
    private InterstitialAd interstitialAd;
    private EventLogger eventLogger;

    protected String account_id;

    /**
     * @param account_id The account ID of the ad network.
     */
    public AbstractGoogleInterstitialAdAdapter(String account_id) {
        this.account_id = account_id;
        eventLogger = VerveApplication.getInstance().getEventLogger();
    }

    @Override
    public void loadInterstitialAd(final MediationInterstitialAdListener listener, Activity activity,
                                   FullscreenAdSize adSize, DisplayBlock displayBlock) {
        final String adUnitId;

        try {
            // Any exception while building the ID reports a failure and returns early, leaving an
            // existing ad object as it is.
            adUnitId = getAdUnitId(displayBlock);
        } catch (Exception e) {
            eventLogger.logErrorConfig("AbstractGoogleInterstitialAdAdapter-loadInterstitialAd", "[Google ads] Failed to generate AdUnitID. exception: " + e.getMessage());
            listener.onAdFailed();
            return;
        }

        // A different ad unit ID drops the current object, so the null check below creates one for
        // the new ID.
        if (interstitialAd != null && !adUnitId.equals(interstitialAd.getAdUnitId())) {
            destroy();
        }

        // The Activity is used only when the object is created. Later calls with a different
        // Activity keep the first one.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(adUnitId);
        }

        // Set AdListener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                eventLogger.logDebugAds("AbstractGoogleInterstitialAdAdapter-onAdLoaded", "[Google ads] Interstitial ad loaded successfully.");
                // Passes the adapter itself, so the mediation layer can call showInterstitialAd()
                // on it.
                listener.onAdReady(AbstractGoogleInterstitialAdAdapter.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String error;
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        error = "ERROR_CODE_INTERNAL_ERROR";
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        error = "ERROR_CODE_INVALID_REQUEST";
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        error = "ERROR_CODE_NETWORK_ERROR";
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        error = "ERROR_CODE_NO_FILL";
                        break;
                    default:
                        error = "unknown";
                        break;
                }
                eventLogger.logWarningAds("AbstractGoogleInterstitialAdAdapter-onAdFailedToLoad", "Google ads] Could not load interstitial ad. error: " + error);
                // Unlike the banner adapter, a failure leaves the object in place, and the next
                // call reuses it if the ID still matches.
                listener.onAdFailed();
            }
        });

        // Fetch the ad
        AdRequest request = new AdRequest.Builder().build();  // request default ad

        // An exception thrown by loadAd itself is reported as a failure, and the object is kept.
        try {
            interstitialAd.loadAd(request);
        } catch (Exception e) {
            eventLogger.logWarningAds("AbstractGoogleInterstitialAdAdapter-loadInterstitialAd", "[Google ads] Ad contains errors: " + e.getMessage());
            listener.onAdFailed();
        }
    }

    @Override
    public void showInterstitialAd() {
        // Throws instead of returning quietly, so callers must wait for onAdReady. A call after
        // destroy() also throws, because the field is null.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            throw new IllegalStateException("Interstitial ad is not ready.");
        }
    }

    @Override
    public void destroy() {
        // Only the listener is cleared and the reference dropped; no destroy call is made on the
        // SDK object.
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
    }

    /**
     * Method uses DisplayBlock to generate AdUnitID which is appropriate to current screen.
     *
     * @param displayBlock DisplayBlock which contains hierarchy and detailed description.
     * @return AdUnitID usable as method parameter in com.google.android.gms.ads.InterstitialAd.setAdUnitId().
     * @throws IllegalArgumentException Invalid template or template syntax.
     */
    protected abstract String getAdUnitId(DisplayBlock displayBlock);
}
