package com.norvizo.android.v2.fragments;

import android.content.Intent;

import com.norvizo.android.R;
import com.norvizo.android.managers.PageviewHandler;
import com.norvizo.android.v2.VerveApplication;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

/**
 * Offers the apps able to share text and starts the chosen one with the item's title and link.
 * The share is reported to the page-view handlers.
 */
public class ShareDialogFragment extends SendEmailDialogFragment {

    private DisplayBlock displayBlock;
    private ContentItem contentItem;

    public static ShareDialogFragment newInstance(DisplayBlock displayBlock, ContentItem contentItem) {
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.displayBlock = displayBlock;
        dialog.contentItem = contentItem;
        return dialog;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.share);
    }

    @Override
    protected Intent createIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, contentItem.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, contentItem.getTitle() + "\n" + contentItem.getLink());
        return intent;
    }

    @Override
    protected void onAppChosen(String appName) {
        for (PageviewHandler handler : VerveApplication.getInstance().getConfiguration().getPageviewHandlers()) {
            handler.reportShare(displayBlock, contentItem, appName);
        }
    }
}
