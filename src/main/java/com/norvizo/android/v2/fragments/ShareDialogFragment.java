/*
 * Reuses the e-mail dialog's flow with a plain-text intent. onCreate rebuilds the block and the
 * item from the ids kept in the arguments. createIntent, called later from onCreateDialog, reads
 * that item, and onAppChosen then reports the chosen app.
 */
package com.norvizo.android.v2.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.norvizo.android.R;
import com.norvizo.android.managers.ContentApiManager;
import com.norvizo.android.managers.PageviewHandler;
import com.norvizo.android.v2.VerveApplication;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

/**
 * Offers the apps able to share text and starts the chosen one with the item's title and link.
 * The share is reported to the page-view handlers. The arguments keep the block's id and the
 * item's guid, so that a recreated dialog finds both again.
 */
public class ShareDialogFragment extends SendEmailDialogFragment {

    private static final String ARG_BLOCK_ID = "blockId";
    private static final String ARG_ITEM_GUID = "itemGuid";

    private DisplayBlock displayBlock;
    private ContentItem contentItem;

    public static ShareDialogFragment newInstance(DisplayBlock displayBlock, ContentItem contentItem) {
        Bundle args = new Bundle();
        // Only the ids are stored, not the objects; they are resolved again in onCreate.
        args.putInt(ARG_BLOCK_ID, displayBlock.getId());
        args.putString(ARG_ITEM_GUID, contentItem.getGuid());
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentApiManager capi = VerveApplication.getInstance().getCAPI();
        // The block is looked up with its id among the content API's menu blocks.
        displayBlock = capi.getMenuBlocks().get(getArguments().getInt(ARG_BLOCK_ID));
        String guid = getArguments().getString(ARG_ITEM_GUID);
        // The loop doesn't stop at the first match, so with duplicate guids the last item wins;
        // with no match, contentItem stays null.
        for (ContentItem item : capi.getContent(displayBlock).getContentItems()) {
            if (item.getGuid().equals(guid)) {
                contentItem = item;
            }
        }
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
        // The text is the title, a line break, then the item's link.
        intent.putExtra(Intent.EXTRA_TEXT, contentItem.getTitle() + "\n" + contentItem.getLink());
        return intent;
    }

    @Override
    protected void onAppChosen(String appName) {
        // Every configured page-view handler gets the same block, item and app label.
        for (PageviewHandler handler : VerveApplication.getInstance().getConfiguration().getPageviewHandlers()) {
            handler.reportShare(displayBlock, contentItem, appName);
        }
    }
}
