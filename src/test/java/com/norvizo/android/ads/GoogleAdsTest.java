/*
 * Exercises the Google ad adapters under Robolectric, using an Outcome listener that records every
 * callback. The tests cover DFP banners, whose unit id comes from the account and the slug
 * template, and AdX banners, which keep their fixed unit id. They also cover the mapping from
 * Verve sizes to Google sizes, failure with no active network, and the interstitial's rule of one
 * show per load. Each load is followed by idling the main looper, so callbacks posted there arrive
 * before the asserts.
 */
package com.norvizo.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.norvizo.android.TestSupport;
import com.vervewireless.advert.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleAdsTest {

    /** Records what the mediation caller is told. */
    private static class Outcome implements MediationBannerAdListener, MediationInterstitialAdListener {
        /**
         * Holds loaded views, ready adapters and the string "failed" in call order, so one list
         * shows both which callbacks ran and how many times.
         */
        final List<Object> events = new ArrayList<>();

        @Override
        public void onAdLoaded(View adView) {
            events.add(adView);
        }

        @Override
        public void onAdReady(MediationInterstitialAdAdapter adapter) {
            events.add(adapter);
        }

        @Override
        public void onAdFailed() {
            events.add("failed");
        }
    }

    /**
     * Each test method gets its own instance of the class, so this container is shared only by the
     * loads within one test.
     */
    private final MediationAdView container = new MediationAdView(RuntimeEnvironment.getApplication());

    /**
     * Demands exactly one callback and casts it to AdView, so a "failed" outcome breaks the test
     * with a ClassCastException.
     */
    private AdView loadBanner(MediationBannerAdAdapter adapter, AdSize size, int blockId) {
        Outcome outcome = new Outcome();
        adapter.loadBannerAd(outcome, container, size, TestSupport.block(blockId), null, true, "top");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcome.events.size());
        return (AdView) outcome.events.get(0);
    }

    @Test
    public void dfpBannerLoadsWithTheTemplatesUnitIdAndReusesItsView() {
        DfpGoogleBannerAdAdapter adapter = new DfpGoogleBannerAdAdapter("1234");
        AdView news = loadBanner(adapter, AdSize.BANNER, 2);
        assertEquals("/1234/news_101", news.getAdUnitId());
        // Loading the same block again returns the very same AdView; block 3 then gets a different
        // view with its own unit id.
        assertSame(news, loadBanner(adapter, AdSize.BANNER, 2));
        AdView sports = loadBanner(adapter, AdSize.BANNER, 3);
        assertNotSame(news, sports);
        assertEquals("/1234/sports_102", sports.getAdUnitId());
    }

    @Test
    public void verveSizesMapToGoogleSizes() {
        assertEquals(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE,
                loadBanner(new AdxGoogleBannerAdAdapter("a"), AdSize.MEDIUM_RECTANGLE, 2).getAdSize());
        // TABLET_BANNER has no Google size of its own here and maps to LEADERBOARD.
        assertEquals(com.google.android.gms.ads.AdSize.LEADERBOARD,
                loadBanner(new AdxGoogleBannerAdAdapter("a"), AdSize.TABLET_BANNER, 2).getAdSize());
        assertEquals(com.google.android.gms.ads.AdSize.BANNER,
                loadBanner(new AdxGoogleBannerAdAdapter("a"), AdSize.BANNER, 2).getAdSize());
    }

    @Test
    public void bannerWithoutNetworkFailsAndLoadsOnceTheNetworkIsBack() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored; setting null makes
        // getActiveNetworkInfo report no connection.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        Outcome outcome = new Outcome();
        AdxGoogleBannerAdAdapter adapter = new AdxGoogleBannerAdAdapter("unit");
        adapter.loadBannerAd(outcome, container, AdSize.BANNER, TestSupport.block(2), null, true, "top");
        shadowOf(Looper.getMainLooper()).idle();
        // With no network, the adapter reports one failure at once instead of waiting for a
        // connection.
        assertEquals("[failed]", outcome.events.toString());
        shadowOf(manager).setActiveNetworkInfo(network);
        // The same adapter loads normally once the network is back, so an earlier failure does not
        // leave it unusable.
        assertEquals("unit", loadBanner(adapter, AdSize.BANNER, 2).getAdUnitId());
    }

    @Test
    public void interstitialIsReadyOnceAndRefusesToShowOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdxGoogleInterstitialAdAdapter adapter = new AdxGoogleInterstitialAdAdapter("unit");
        try {
            // Showing before any load throws IllegalStateException.
            adapter.showInterstitialAd();
            fail("shown before it was loaded");
        } catch (IllegalStateException expected) {
        }
        Outcome outcome = new Outcome();
        adapter.loadInterstitialAd(outcome, activity, null, TestSupport.block(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcome.events.size());
        // The ready callback hands over the adapter itself, which the caller then uses to show the
        // ad.
        assertSame(adapter, outcome.events.get(0));
        adapter.showInterstitialAd();
        try {
            // A second show after a single load throws too, so every show needs its own load.
            adapter.showInterstitialAd();
            fail("shown twice");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void dfpInterstitialWithoutSlugTemplateFails() {
        // Without the template key, the DFP interstitial can build no unit id and reports failure
        // through the listener; contains is used so that other events are not ruled out.
        TestSupport.api().getAppConfig().remove("gad_slug_template");
        Outcome outcome = new Outcome();
        new DfpGoogleInterstitialAdAdapter("1234").loadInterstitialAd(outcome,
                Robolectric.buildActivity(Activity.class).setup().get(), null, TestSupport.block(2));
        assertTrue(outcome.events.contains("failed"));
    }
}
