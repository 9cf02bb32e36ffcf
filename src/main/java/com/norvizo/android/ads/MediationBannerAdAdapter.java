package com.norvizo.android.ads;

import com.vervewireless.advert.AdSize;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

/**
 * A banner ad network adapter, driven by the ads SDK's mediation.
 */
public interface MediationBannerAdAdapter {

    void loadBannerAd(MediationBannerAdListener listener, MediationAdView adContainer,
                      AdSize adSize, DisplayBlock displayBlock, ContentItem contentItem,
                      boolean isListingScreen, String bannerPosition);

    void destroy();
}
