/*
 * Checks the app's start-up wiring on Robolectric. The configuration loaded at start holds exactly
 * one page-view handler, a VervePageViewHandler, which reports through the content API's stubbed
 * report log. Starting the main activity logs a listing view and fills the breaking-news bar and
 * the content list from the stub data. A fresh Configuration is also loaded by hand, to check that
 * unknown class names add no handler and keep DefaultPublisher. DefaultPublisher turns a
 * navigation path into a fragment class by name, or gives null.
 */
package com.norvizo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvizo.android.managers.PageviewHandler;
import com.norvizo.android.managers.VervePageViewHandler;
import com.norvizo.android.v2.VerveApplication;
import com.norvizo.android.v2.VerveFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithItsHandlerAndShowsTheMainScreen() throws Exception {
        List<PageviewHandler> handlers = VerveApplication.getInstance().getConfiguration().getPageviewHandlers();
        assertEquals(1, handlers.size());
        assertTrue(handlers.get(0) instanceof VervePageViewHandler);
        // The handler got the API and the root: a custom view with no block id goes to the root.
        handlers.get(0).reportCustomPageview("start", null, 7);
        // Reads the newest report, so any reports made before this call do not matter.
        assertEquals("custom start 1 7", last(TestSupport.api().getReports()));

        VerveFragmentActivity activity = Robolectric.buildActivity(VerveFragmentActivity.class).setup().get();
        // Setting the activity up must log the listing of block 2 as the second report in the
        // list.
        assertEquals("listing 2", TestSupport.api().getReports().get(1));
        final RecyclerView bar = (RecyclerView) activity.findViewById(R.id.breaking_news_bar);
        // The bar is filled from an answer fetched off the main thread, so the test idles the main
        // looper until both rows are laid out.
        TestSupport.waitFor(() -> bar.getVisibility() == View.VISIBLE && bar.getChildCount() == 2);
        assertEquals("Storm warning for the coast tonight",
                ((TextView) bar.getChildAt(0).findViewById(R.id.breaking_news_title)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.content_list);
        assertEquals("City council approves new riverside park",
                ((TextView) list.getChildAt(0).findViewById(R.id.textNews)).getText().toString());
    }

    @Test
    public void configurationLoadsHandlersAndFallsBackToTheDefaultPublisher() throws Exception {
        Configuration configuration = new Configuration();
        configuration.load();
        assertEquals(1, configuration.getPageviewHandlers().size());
        assertTrue(configuration.getPageviewHandlers().get(0) instanceof VervePageViewHandler);
        assertTrue(configuration.getPublisher() instanceof DefaultPublisher);

        // Loading an unknown class name throws nothing and leaves the one loaded handler as the
        // only entry.
        configuration.loadPageviewHandler("com.norvizo.android.NoSuchHandler");
        assertEquals(1, configuration.getPageviewHandlers().size());
        // An unknown publisher class likewise keeps the DefaultPublisher already in place.
        configuration.loadPublisher("com.norvizo.android.NoSuchPublisher");
        assertTrue(configuration.getPublisher() instanceof DefaultPublisher);
    }

    @Test
    public void defaultPublisherFindsTheFragmentByItsPath() {
        DefaultPublisher publisher = new DefaultPublisher();
        assertTrue(publisher.getFragmentFor(Uri.parse("app://nav/news/local")) instanceof NewsLocalFragment);
        // No fragment class matches the path /weather, so the publisher gives null rather than a
        // fallback screen.
        assertNull(publisher.getFragmentFor(Uri.parse("app://nav/weather")));
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so a missing report fails the test there.
     */
    private static String last(List<String> reports) {
        return reports.get(reports.size() - 1);
    }
}
