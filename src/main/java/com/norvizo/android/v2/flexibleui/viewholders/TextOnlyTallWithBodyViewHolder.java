/*
 * Adds save, unsave and share buttons to the text-only cell with body. initTall first fills the
 * title, date, body and cell size through the inherited init, then binds the action buttons to the
 * item and display block. Callers need initTall rather than the inherited init to get working
 * actions.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.view.View;

import com.norvizo.android.R;
import com.norvizo.android.v2.VerveFragmentActivity;
import com.norvizo.android.v2.flexibleui.PatternViewHolderHelper;
import com.norvizo.android.v2.flexibleui.PatternViewsHandler;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

/**
 * Text only cell with body text and save/share actions.
 */
public class TextOnlyTallWithBodyViewHolder extends TextOnlyWithBodyViewHolder {
    private View save, unSave;
    private View share;

    public TextOnlyTallWithBodyViewHolder(View itemView) {
        super(itemView);
        save = itemView.findViewById(R.id.btn_save);
        unSave = itemView.findViewById(R.id.btn_unsave);
        share = itemView.findViewById(R.id.btn_share);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    public void initTall(ContentItem item, DisplayBlock displayBlock, PatternViewsHandler.CellSpecs cellSpecs,
                     boolean showNewsPubDate, VerveFragmentActivity parentActivity) {

        super.init(item, cellSpecs, showNewsPubDate);
        PatternViewHolderHelper.initViewActions(item, displayBlock, save, unSave, share, parentActivity);
    }
}
