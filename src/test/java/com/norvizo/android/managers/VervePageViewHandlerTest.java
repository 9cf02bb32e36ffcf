/*
 * Feeds page views through the page-view handler and checks the report strings the content API
 * records, in call order. The handler needs init and setHierarchy before it reports.
 */
package com.norvizo.android.managers;

import static org.junit.Assert.assertEquals;

import com.norvizo.android.TestSupport;
import com.norvizo.android.v2.VerveApplication;
import com.vervewireless.capi.DisplayBlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VervePageViewHandlerTest {

    @Test
    public void pageViewsReachTheContentApi() {
        VervePageViewHandler handler = new VervePageViewHandler();
        handler.init(VerveApplication.getInstance(), TestSupport.api());
        handler.setHierarchy(TestSupport.api().getHierarchy());
        DisplayBlock sports = TestSupport.block(3);

        // With no item, the page view is reported as a listing of block 3.
        handler.reportPageview(sports, null, false, null, SettingsManager.CategoryLayoutMode.LIST);
        // With an item, it becomes a content view naming the block id and the item's guid, here
        // "sports-1".
        handler.reportPageview(sports, TestSupport.item(3, 0), false, null, SettingsManager.CategoryLayoutMode.LIST);
        handler.reportCustomPageview("weather", null, null);
        handler.reportCustomPageview("scores", 3, 102);

        // Without a block id, the custom report carries 1 as the block, and its null module id
        // stays "null".
        assertEquals(Arrays.asList("listing 3", "view 3 sports-1", "custom weather 1 null", "custom scores 3 102"),
                TestSupport.api().getReports());
    }
}
