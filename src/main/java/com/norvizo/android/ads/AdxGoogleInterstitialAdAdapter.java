package com.norvizo.android.ads;

import com.vervewireless.capi.DisplayBlock;

/**
 * The implementation of MediationInterstitialAdAdapter interface for Google Mobile Ads. The
 * AdUnitID for an ad is exactly account ID.
 */
public class AdxGoogleInterstitialAdAdapter extends AbstractGoogleInterstitialAdAdapter {

    /**
     * @param account_id The account ID, used as the AdUnitID.
     */
    public AdxGoogleInterstitialAdAdapter(String account_id) {
        super(account_id);
    }

    @Override
    protected String getAdUnitId(DisplayBlock displayBlock) {
        return this.account_id;
    }

}
