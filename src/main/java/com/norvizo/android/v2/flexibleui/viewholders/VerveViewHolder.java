/*
 * Base holder that fetches the application's FlexibleUiHandler once on construction, for
 * subclasses to style their views through.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvizo.android.v2.VerveApplication;
import com.norvizo.android.v2.flexibleui.FlexibleUiHandler;

/**
 * Base of the pattern cells; each styles itself through the app's FlexibleUiHandler.
 */
public abstract class VerveViewHolder extends RecyclerView.ViewHolder {

    protected FlexibleUiHandler handler;

    public VerveViewHolder(View itemView) {
        super(itemView);
        handler = VerveApplication.getInstance().getFlexibleUiHandler();
    }

    public abstract boolean isClickable();

    /**
     * The overrides here call super.applyCss first, so the base parts are styled before the
     * subclass's own parts.
     */
    protected abstract void applyCss();
}
