/*
 * Checks BreakingNewsHandler, which fetches the breaking-news block (id 4) off the main thread and
 * shows its items in a RecyclerView that it finds by id under a root view. It reports the bar's
 * height through a callback, which setUp collects in a list. The tests cover showing the bar,
 * hiding or destroying before the answer, a layout with no bar, and closing an item. Two more
 * check ContentCacheHandler reading and removing what the API cached under a block's id, and
 * SettingsManager dropping seen marks older than a day.
 */
package com.norvizo.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.norvizo.android.R;
import com.norvizo.android.TestSupport;
import com.norvizo.android.managers.ContentApiManager;
import com.norvizo.android.managers.ContentCacheHandler;
import com.norvizo.android.managers.SettingsManager;
import com.norvizo.android.v2.VerveApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BreakingNewsHandlerTest {

    private final List<Integer> heights = new ArrayList<>();
    private RecyclerView bar;
    private BreakingNewsHandler handler;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        bar = new RecyclerView(activity);
        bar.setId(R.id.breaking_news_bar);
        root.addView(bar);
        activity.setContentView(root);
        // heights::add records each height the handler reports, in order.
        handler = new BreakingNewsHandler(activity, root, R.id.breaking_news_bar, heights::add);
    }

    private void answered() throws Exception {
        // The answer is in once the fetch thread has cached it and the main looper ran.
        TestSupport.waitFor(() -> VerveApplication.getInstance().getCAPI().getFromCache("4") != null);
        // The cache is written before the result reaches the main looper, so a short sleep comes
        // before the final idle.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestShowsTheBarWithItsItems() throws Exception {
        // A new RecyclerView starts VISIBLE, so GONE here means the handler's constructor hid the
        // bar.
        assertEquals(View.GONE, bar.getVisibility());
        handler.requestBreakingNewsAndShowBar();
        TestSupport.waitFor(() -> bar.getVisibility() == View.VISIBLE && bar.getChildCount() == 2);
        TestSupport.waitFor(() -> !heights.isEmpty());
        // The last reported height equals the bar's measured height, so the report comes after the
        // bar is laid out.
        assertEquals(bar.getMeasuredHeight(), (int) heights.get(heights.size() - 1));
        assertTrue(bar.getMeasuredHeight() > 0);
        assertEquals(4, handler.getVisibleBreakingNewsBarDisplayBlock().getId());
        assertEquals("breaking-1", handler.getVisibleBreakingNewsBarContentItem().getGuid());
    }

    @Test
    public void hiddenBarStaysHiddenAndDestroyedHandlerDropsTheAnswer() throws Exception {
        handler.requestBreakingNewsAndShowBar();
        handler.hideBar();
        // Hiding before the answer arrives keeps the bar GONE after the answer is shown.
        answered();
        assertEquals(View.GONE, bar.getVisibility());

        // Clears the cached answer so that answered() waits for a fresh fetch instead of returning
        // on the old entry.
        VerveApplication.getInstance().getCAPI().removeFromCache("4");
        handler.requestBreakingNewsAndShowBar();
        handler.destroyHandler();
        answered();
        assertEquals(View.GONE, bar.getVisibility());
        // A destroyed handler drops the answer, so no block becomes visible.
        assertNull(handler.getVisibleBreakingNewsBarDisplayBlock());
    }

    @Test
    public void barMissingFromTheLayoutLeavesAHandlerThatDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The root has no view with that id, so the handler's calls do nothing, throw nothing and
        // leave the block null.
        BreakingNewsHandler missing = new BreakingNewsHandler(activity, new FrameLayout(activity),
                R.id.breaking_news_bar, heights::add);
        missing.requestBreakingNewsAndShowBar();
        missing.hideBar();
        assertNull(missing.getVisibleBreakingNewsBarDisplayBlock());
    }

    @Test
    public void closedItemStaysOutOfTheNextAnswer() throws Exception {
        handler.requestBreakingNewsAndShowBar();
        TestSupport.waitFor(() -> bar.getChildCount() == 2);
        int reported = heights.size();
        // Closing removes the row at once: the item count goes from 2 to 1, and one more height is
        // reported.
        bar.getChildAt(0).findViewById(R.id.breaking_news_close).performClick();
        assertEquals(1, bar.getAdapter().getItemCount());
        assertEquals(reported + 1, heights.size());

        handler.requestBreakingNewsAndShowBar();
        // Key "4" is still cached from the first fetch, so answered() here only sleeps and idles
        // once.
        answered();
        assertEquals(1, bar.getAdapter().getItemCount());
        // The closed first row stays out of the new answer, leaving only breaking-2.
        assertEquals("breaking-2", handler.getVisibleBreakingNewsBarContentItem().getGuid());
    }

    @Test
    public void contentCacheHandlerReadsAndRemovesWhatAFetchCached() {
        ContentCacheHandler sports = new ContentCacheHandler() {
            @Override
            public String getContentCacheKey() {
                return "3";
            }
        };
        assertNull(sports.getContentCache());
        // Fetching block 3 caches its content under key "3", the key that the anonymous handler
        // names.
        VerveApplication.getInstance().getCAPI().getContent(TestSupport.block(3));
        ContentApiManager.ContentCache cached = sports.getContentCache();
        assertEquals(3, cached.getDisplayBlock().getId());
        assertEquals("sports-1", cached.getContentItems().get(0).getGuid());
        sports.removeContentCache();
        assertNull(sports.getContentCache());
    }

    @Test
    public void seenMarksOlderThanADayAreDropped() {
        SettingsManager.markContentAsSeenInList(TestSupport.item(4, 0));
        VerveApplication.getInstance().getSharedPreferences("seen_content", Context.MODE_PRIVATE).edit()
                .putLong("breaking-2", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).apply();
        SettingsManager.cleanUpMarkedContentAsSeenInList();
        assertTrue(SettingsManager.isContentMarkedAsSeenInList(TestSupport.item(4, 0)));
        // The mark made just now survives the cleanup, while the back-dated one is gone.
        assertFalse(SettingsManager.isContentMarkedAsSeenInList(TestSupport.item(4, 1)));
    }
}
