/*
 * Checks GoogleAdUtils.generateAdUnitId, which builds an ad unit id from an account, the slug
 * template and the character rules held in the API's app config. The expected ids show the
 * "/account/" prefix, macros that take category names from the block's ancestry or a module id,
 * and rules applied in order. An empty account, an empty template or malformed rules raise
 * IllegalArgumentException.
 */
package com.norvizo.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norvizo.android.TestSupport;
import com.vervewireless.capi.ContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleAdUtilsTest {

    /**
     * Both config keys are written on every call, so no test depends on what an earlier test left
     * in the app config.
     */
    private static String unitId(String template, String rules, int blockId, ContentItem item) {
        TestSupport.api().getAppConfig().put("gad_slug_template", template);
        TestSupport.api().getAppConfig().put("gad_char_replace", rules);
        return GoogleAdUtils.generateAdUnitId("1234", TestSupport.block(blockId), item);
    }

    @Test
    public void macrosExpandOverTheHierarchy() {
        // Local (5) is under News (2) under Home (1).
        assertEquals("/1234/home/news/local/", unitId("###CAT0###/###cat1###/###cat2###/###cat3###", "\\s+ -", 5, null));
        // cat(0, "-") joins the levels from the root with the given separator; cat(1, "-", 1)
        // takes one level, starting at level 1.
        assertEquals("/1234/home-news-local", unitId("###cat(0, \"-\")###", "\\s+ -", 5, null));
        assertEquals("/1234/news", unitId("###cat(1, \"-\", 1)###", "\\s+ -", 5, null));
        assertEquals("/1234/103", unitId("###module###", "", 5, null));
        // Passing an item of block 2 changes what ###module### gives, from 103 for the block alone
        // to 101.
        assertEquals("/1234/101", unitId("###module###", "", 5, TestSupport.item(2, 0)));
        // Only the part of the template before the double slash appears in the result.
        assertEquals("/1234/news", unitId("###cat1###//ignored ###cat2###", "", 5, null));
    }

    @Test
    public void characterRulesApplyInOrder() {
        // With no rules given, the spaces in the output still turn into underscores, as the
        // expected "home_news_101" shows.
        assertEquals("/1234/home_news_101", unitId("###cat0### ###cat1###/###module###", "", 2, null));
        assertEquals("/1234/home-news", unitId("###cat0###  ###cat1###", "\\s+ -", 2, null));
        // Rules are comma-separated pairs of a regex and a replacement, applied in order: "home"
        // becomes "hxmx" through the vowel rule, so the later "o x" rule finds no "o".
        assertEquals("/1234/hxmx", unitId("###cat0###", "[aeiou] x, o x", 1, null));
    }

    @Test
    public void searchBlockIsSwappedForTheItemsMenuBlock() {
        assertEquals("/1234/sports", unitId("###cat1###", "", 6, TestSupport.item(3, 0)));
        assertEquals("/1234/search", unitId("###cat1###", "", 6, null));
    }

    @Test
    public void invalidInputIsRefused() {
        refused("", "###cat0###", "");
        refused("1234", "", "");
        // "single" has no replacement part, and "[ x" is an unclosed regex class.
        refused("1234", "###cat0###", "single");
        refused("1234", "###cat0###", "[ x");
    }

    private static void refused(String account, String template, String rules) {
        TestSupport.api().getAppConfig().put("gad_slug_template", template);
        TestSupport.api().getAppConfig().put("gad_char_replace", rules);
        try {
            GoogleAdUtils.generateAdUnitId(account, TestSupport.block(2), null);
            fail("accepted: " + account + " " + template + " " + rules);
        } catch (IllegalArgumentException expected) {
        }
    }
}
