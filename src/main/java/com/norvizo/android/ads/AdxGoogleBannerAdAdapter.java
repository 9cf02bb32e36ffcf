package com.norvizo.android.ads;

import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

/**
 * The implementation of MediationBannerAdAdapter interface for Google Mobile Ads. The AdUnitID for
 * an ad is exactly account ID.
 */
public class AdxGoogleBannerAdAdapter extends AbstractGoogleBannerAdAdapter {

    /**
     * @param account_id The account ID, used as the AdUnitID.
     */
    public AdxGoogleBannerAdAdapter(String account_id) {
        super(account_id);
    }

    @Override
    protected String getAdUnitId(DisplayBlock displayBlock, ContentItem contentItem) {
        return this.account_id;
    }

}
