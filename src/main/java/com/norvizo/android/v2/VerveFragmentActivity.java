/*
 * Builds the main screen in onCreate. It sets up the breaking-news bar and keeps the list's top
 * margin equal to the bar's height. It then finds the root's first child of type content, fetches
 * that section's items into the list's adapter, and reports one pageview to each handler. The
 * bar's handler is released in onDestroy.
 */
package com.norvizo.android.v2;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norvizo.android.R;
import com.norvizo.android.common.BreakingNewsHandler;
import com.norvizo.android.managers.ContentApiManager;
import com.norvizo.android.managers.PageviewHandler;
import com.norvizo.android.managers.SettingsManager;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;
import com.vervewireless.capi.DisplayBlock;

/**
 * The main screen: the breaking-news bar over the first content section's items in pattern cells.
 */
public class VerveFragmentActivity extends FragmentActivity {

    private static final String CONTENT_TYPE = "content";

    private BreakingNewsHandler breakingNewsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final RecyclerView list = (RecyclerView) findViewById(R.id.content_list);
        VerveApplication app = VerveApplication.getInstance();

        breakingNewsHandler = new BreakingNewsHandler(this, list.getRootView(), R.id.breaking_news_bar,
                new BreakingNewsHandler.OnSizeChanged() {
                    @Override
                    public void onSizeChanged(int newSizeInPx) {
                        // The list starts below the bar, so no item is hidden under it.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) list.getLayoutParams();
                        // The margin is replaced, not added to, so each size change sets it to the
                        // bar's current height in pixels.
                        params.topMargin = newSizeInPx;
                        list.setLayoutParams(params);
                    }
                });
        breakingNewsHandler.requestBreakingNewsAndShowBar();

        DisplayBlock section = null;
        // Only the root's direct children are searched, and the first match in hierarchy order
        // wins.
        for (DisplayBlock block : app.getCAPI().getApi().getHierarchy().getChildren()) {
            if (CONTENT_TYPE.equals(block.getType())) {
                section = block;
                break;
            }
        }
        // getContent runs the fetch here on the main thread and also caches the items under the
        // section's id.
        ContentApiManager.ContentCache content = app.getCAPI().getContent(section);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PatternViewsHandler(this, section, content.getContentItems()));

        for (PageviewHandler handler : app.getConfiguration().getPageviewHandlers()) {
            // The breaking block passed is whichever block the bar shows when this line runs.
            handler.reportPageview(section, null, false,
                    breakingNewsHandler.getVisibleBreakingNewsBarDisplayBlock(),
                    SettingsManager.CategoryLayoutMode.LIST);
        }
    }

    @Override
    protected void onDestroy() {
        // The bar's handler is released before the activity's own teardown.
        breakingNewsHandler.destroyHandler();
        super.onDestroy();
    }
}
