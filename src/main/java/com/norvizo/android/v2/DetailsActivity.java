/*
 * Static handlers for a story's save, unsave and share controls. They call the content API, swap
 * which of the save and unsave views is shown, and decide whether sharing is offered.
 */
package com.norvizo.android.v2;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.norvizo.android.managers.PageviewHandler;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

/**
 * A story's screen. Its save, unsave and share actions are shared with the list cells.
 */
public class DetailsActivity extends FragmentActivity {

    /**
     * After the save, each pageview handler in the configuration is told about it, along with the
     * item's block.
     */
    public static void onSaveItemClicked(ContentItem item, DisplayBlock displayBlock, View save, View unSave) {
        VerveApplication app = VerveApplication.getInstance();
        app.getCAPI().saveItem(item);
        save.setVisibility(View.GONE);
        unSave.setVisibility(View.VISIBLE);
        for (PageviewHandler handler : app.getConfiguration().getPageviewHandlers()) {
            handler.reportSaveStory(displayBlock, item);
        }
    }

    public static void onRemoveItemClicked(ContentItem item, DisplayBlock displayBlock, View save, View unSave) {
        VerveApplication.getInstance().getCAPI().removeItem(item);
        unSave.setVisibility(View.GONE);
        save.setVisibility(View.VISIBLE);
    }

    /**
     * Only an item with a link can be shared.
     */
    public static boolean isShareActionVisible(ContentItem item) {
        // TextUtils.isEmpty treats null as empty, so an item with no link hides the share action.
        return !TextUtils.isEmpty(item.getLink());
    }
}
