/*
 * Shows the unseen breaking-news items as a list with one row per item. setItems turns each
 * breaking block into rows that each hold the block and a single item, and skips items already
 * marked as seen. Closing a row removes it and marks its item as seen through SettingsManager, so
 * later setItems calls leave it out. Only then is the OnChange callback told.
 */
package com.norvizo.android.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvizo.android.R;
import com.norvizo.android.managers.ContentApiManager;
import com.norvizo.android.managers.SettingsManager;
import com.vervewireless.capi.ContentItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One row a breaking item: its title and a close control. A closed item is marked as seen and
 * stays out of later lists.
 */
public class BreakingNewsListAdapter extends RecyclerView.Adapter<BreakingNewsListAdapter.ViewHolder> {

    /**
     * Called after a row has been closed and removed, so the owner can react to the shorter list.
     */
    public interface OnChange {
        void onChange();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View close;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.breaking_news_title);
            close = itemView.findViewById(R.id.breaking_news_close);
        }
    }

    private final LayoutInflater inflater;
    private final OnChange onChange;
    private final List<ContentApiManager.BreakingContent> items = new ArrayList<>();

    public BreakingNewsListAdapter(Context context, OnChange onChange) {
        this.inflater = LayoutInflater.from(context);
        this.onChange = onChange;
    }

    /**
     * Keeps each unseen item as a row of its own, with its block.
     */
    public void setItems(List<ContentApiManager.BreakingContent> breakingContent) {
        // Rows are rebuilt from scratch. Example: a block with items A, B and C, where B is seen,
        // yields two rows, (block, [A]) and (block, [C]), so each row's item list holds exactly
        // one entry, which onBindViewHolder reads with get(0).
        items.clear();
        for (ContentApiManager.BreakingContent content : breakingContent) {
            for (ContentItem item : content.getContentItems()) {
                if (!SettingsManager.isContentMarkedAsSeenInList(item)) {
                    items.add(new ContentApiManager.BreakingContent(content.getDisplayBlock(),
                            Collections.singletonList(item)));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so it also shows closes made after the call.
     */
    public List<ContentApiManager.BreakingContent> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.breaking_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(items.get(position).getContentItems().get(0).getTitle());
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because earlier closes shift the rows after
                // the bound position. NO_POSITION means the holder no longer maps to a row.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                SettingsManager.markContentAsSeenInList(items.remove(position).getContentItems().get(0));
                notifyItemRemoved(position);
                onChange.onChange();
            }
        });
    }
}
