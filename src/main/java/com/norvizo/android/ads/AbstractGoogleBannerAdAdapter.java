/*
 * Loads Google Mobile Ads banners for the mediation layer and reuses one AdView per adapter for as
 * long as the ad unit ID stays the same. Subclasses supply that ID. loadBannerAd creates or
 * rebuilds the view, installs a fresh listener, requests an ad, and reports only the first outcome
 * to the mediation listener. Later callbacks on that listener are auto-refreshes and are only
 * logged. destroy() detaches the listener, destroys the view and clears the field. It also runs
 * inside the failure paths, so the next load starts from a new view.
 */
package com.norvizo.android.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norvizo.android.common.EventLogger;
import com.norvizo.android.v2.VerveApplication;
import com.vervewireless.advert.AdSize;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

/**
 * Implementation of MediationBannerAdAdapter interface for Google Mobile Ads.
 */
public abstract class AbstractGoogleBannerAdAdapter implements MediationBannerAdAdapter {

    /**
     * Null before the first load and after destroy(). Otherwise it holds the view that the SDK
     * listener reports on.
     */
    private AdView adView;
    protected String account_id;
    private EventLogger eventLogger;

    /**
     * @param account_id The account ID of the ad network.
     */
    public AbstractGoogleBannerAdAdapter(final String account_id) {
        this.account_id = account_id;
        eventLogger = VerveApplication.getInstance().getEventLogger();
    }

    @Override
    public void loadBannerAd(final MediationBannerAdListener listener, MediationAdView adContainer,
                             AdSize adSize, DisplayBlock displayBlock, ContentItem contentItem,
                             boolean isListingScreen, final String bannerPosition) {
        final String adUnitId;

        try {
            // Any exception from the subclass, not only IllegalArgumentException, reports a
            // failure and returns before the view is touched, so an existing view stays as it is.
            adUnitId = getAdUnitId(displayBlock, contentItem);
        } catch (Exception e) {
            eventLogger.logErrorConfig("AbstractGoogleBannerAdAdapter-loadBannerAd", "[Google ads] Failed to generate AdUnitID. exception: " + e.getMessage());
            listener.onAdFailed();
            return;
        }


        // The same view is reused while the AdUnitID stays unchanged. destroy() releases the old
        // view and clears the field, so a new one is made.
        if (adView != null && !adUnitId.equals(adView.getAdUnitId())) {
            destroy();
        }

        if (adView == null) {
            adView = new AdView(adContainer.getContext());
            adView.setAdUnitId(adUnitId);

            // Only MEDIUM_RECTANGLE and TABLET_BANNER get their own Google sizes; any other value,
            // including null, becomes BANNER. The size is set only when the view is created, so a
            // new adSize with the same ad unit ID keeps the old size.
            if (adSize == com.vervewireless.advert.AdSize.MEDIUM_RECTANGLE) {
                adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            } else if (adSize == com.vervewireless.advert.AdSize.TABLET_BANNER) {
                adView.setAdSize(com.google.android.gms.ads.AdSize.LEADERBOARD);
            } else {
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            }

            eventLogger.logDebugAds("AbstractGoogleBannerAdAdapter-loadBannerAd", "[Google ads] create view. AdView@: " + adView.hashCode() + ", adUnitId: " + adUnitId + ", adSize: " + adView.getAdSize().toString());
        }

        // Set AdListener.
        adView.setAdListener(new AdListener() {
            // Separates the first result, which goes to the mediation listener, from the SDK's
            // later refresh results, which are only logged.
            private boolean isInitialLoad = true;

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String error;
                // The error code is turned into a name only for the log. Callers just receive
                // onAdFailed().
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

                // On the first failure the caller never receives the view, and destroy() nulls the
                // field so the next call builds a new one. The hash codes are logged before
                // destroy(), because the field is null afterwards.
                if (isInitialLoad) {
                    isInitialLoad = false;
                    eventLogger.logWarningAds("AbstractGoogleBannerAdAdapter-onAdFailedToLoad", "[Google ads] Could not load ad. Error: " + error + ", AdView@: " + adView.hashCode());
                    listener.onAdFailed();
                    eventLogger.logDebugAds("AbstractGoogleBannerAdAdapter-onAdFailedToLoad", "[Google ads] destroy view. AdView@: " + adView.hashCode());
                    adView.removeAllViews();
                    destroy();
                } else {
                    eventLogger.logWarningAds("AbstractGoogleBannerAdAdapter-onAdFailedToLoad", "[Google ads] Could not refresh ad. Error code. Error: " + error + ", AdView@: " + adView.hashCode());
                }
            }

            @Override
            public void onAdLoaded() {
                if (isInitialLoad) {
                    isInitialLoad = false;
                    eventLogger.logDebugAds("AbstractGoogleBannerAdAdapter-onAdLoaded", "[Google ads] Ad loaded successfully. AdView@: " + adView.hashCode());
                    // The view goes to the listener only on the first success. Refreshes update
                    // the view that is already shown.
                    listener.onAdLoaded(adView);
                } else {
                    eventLogger.logDebugAds("AbstractGoogleBannerAdAdapter-onAdLoaded", "[Google ads] Ad refreshed successfully. AdView@: " + adView.hashCode());
                }
            }
        });

        // Fetch the ad.
        AdRequest request = new AdRequest.Builder().build();
        // An exception thrown by loadAd itself is handled like a failed first load: the listener
        // is told and the view is discarded.
        try {
            adView.loadAd(request);
        } catch (Exception e) {
            eventLogger.logWarningAds("AbstractGoogleBannerAdAdapter-onAdFailedToLoad", "\"[Google ads] Ad contains errors, AdView@: " + adView.hashCode());
            listener.onAdFailed();
            eventLogger.logDebugAds("AbstractGoogleBannerAdAdapter-onAdFailedToLoad", "[Google ads] destroy view. AdView@: " + adView.hashCode());
            destroy();
        }
    }

    /**
     * Method uses DisplayBlock and ContentItem to generate AdUnitID which is appropriate to
     * current screen.
     *
     * @param displayBlock DisplayBlock which contains hierarchy and detailed description.
     * @return AdUnitID usable as method parameter in com.google.android.gms.ads.AdView.setAdUnitId().
     * @throws IllegalArgumentException Invalid template or template syntax.
     */
    protected abstract String getAdUnitId(DisplayBlock displayBlock, ContentItem contentItem);

    /**
     * Does nothing when the field is already null, so repeated calls and calls before any load
     * have no effect.
     */
    @Override
    public void destroy() {
        // Detach the listener so late callbacks no longer reach this adapter, then release the view.
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
    }
}
