package com.norvizo.android.v2.fragments;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvizo.android.common.BadgeWebView;
import com.vervewireless.capi.ContentItem;

/**
 * Puts an item's news badge, an HTML snippet, into a placeholder.
 */
public class NewsBadgeFactory {

    /**
     * @param isDetails whether the placeholder is on the story's screen rather than in a list
     */
    public static void setBadge(ContentItem item, RelativeLayout placeholder, boolean isDetails) {
        placeholder.removeAllViews();
        String badge = item.getBadge();
        if (TextUtils.isEmpty(badge)) {
            placeholder.setVisibility(View.GONE);
            return;
        }
        BadgeWebView badgeView = new BadgeWebView(placeholder.getContext());
        badgeView.setBackgroundColor(0);
        badgeView.loadDataWithBaseURL(null, badge, "text/html", "UTF-8", null);
        placeholder.addView(badgeView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeholder.setVisibility(View.VISIBLE);
    }
}
