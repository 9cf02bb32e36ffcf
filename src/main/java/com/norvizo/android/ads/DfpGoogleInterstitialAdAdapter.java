package com.norvizo.android.ads;

import com.vervewireless.capi.DisplayBlock;

/**
 * The implementation of MediationInterstitialAdAdapter interface for Google Mobile Ads. The
 * AdUnitID is generated according to gad_slug_template key and gad_char_replace key in
 * configuration file.
 */
public class DfpGoogleInterstitialAdAdapter extends AbstractGoogleInterstitialAdAdapter {

    /**
     * @param account_id The account ID used as the first part of the AdUnitID.
     */
    public DfpGoogleInterstitialAdAdapter(String account_id) {
        super(account_id);
    }

    @Override
    protected String getAdUnitId(DisplayBlock displayBlock) {
        return GoogleAdUtils.generateAdUnitId(account_id, displayBlock, null);
    }

}
