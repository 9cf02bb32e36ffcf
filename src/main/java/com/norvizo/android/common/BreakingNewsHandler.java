/*
 * Runs a vertical breaking-news bar built on a RecyclerView found in a given root view. The
 * constructor attaches an adapter and a custom layout manager and hides the bar;
 * requestBreakingNewsAndShowBar then fetches content through the application's content API and
 * shows the bar once items arrive, and destroyHandler unhooks everything. The caller learns about
 * size changes through OnSizeChanged, which is fed both by a pre-draw listener watching the
 * measured height and by the adapter's change callback. The layout manager sizes the bar to fit
 * its items, capped at a third of the screen height. If the view id is not found, the error is
 * logged and the public methods afterwards only log or return null.
 */
package com.norvizo.android.common;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.norvizo.android.managers.ContentApiManager;
import com.norvizo.android.managers.SettingsManager;
import com.norvizo.android.v2.VerveApplication;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

import java.util.List;

public class BreakingNewsHandler {

    /**
     * Receives the bar height in pixels, which can be 0 when the list is empty.
     */
    public interface OnSizeChanged {
        void onSizeChanged(int newSizeInPx);
    }

    private RecyclerView recyclerView = null;
    private BreakingNewsListAdapter adapter = null;
    /**
     * hideBar sets this and only a new request clears it. showBar does nothing while it is true,
     * so calling hideBar before the response arrives keeps the bar hidden.
     */
    private boolean isHidden;
    /**
     * Last height seen by the pre-draw listener; the adapter's change callback also reports this
     * cached value.
     */
    private int viewHeight = 0;
    private ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {

            // Reports only when the height changes. A drop to 0 while the adapter still has items
            // is stored but not reported. Returning true lets the draw continue.
            if (recyclerView.getMeasuredHeight() != viewHeight) {
                viewHeight = recyclerView.getMeasuredHeight();
                if (viewHeight != 0 || recyclerView.getAdapter().getItemCount() <= 0) {
                    if (onSizeChanged != null) {
                        onSizeChanged.onSizeChanged(viewHeight);
                    }
                }
            }
            return true;
        }
    };
    private EventLogger eventLogger;
    private OnSizeChanged onSizeChanged;

    /**
     * rootView must contain a RecyclerView with breakingNewsRecyclerViewId. If it is missing, a
     * NotFoundException is thrown and caught below, leaving the adapter null.
     */
    public BreakingNewsHandler(Context context, View rootView, int breakingNewsRecyclerViewId, OnSizeChanged onSizeChangedListener) {
        eventLogger = VerveApplication.getInstance().getEventLogger();
        try {
            onSizeChanged = onSizeChangedListener;
            recyclerView = (RecyclerView)rootView.findViewById(breakingNewsRecyclerViewId);
            if (recyclerView == null) {
                throw new Resources.NotFoundException("id " + breakingNewsRecyclerViewId);
            }
            // Registered before the adapter is attached, so height changes from the first layout
            // onward are seen.
            recyclerView.getViewTreeObserver().addOnPreDrawListener(listener);
            hideBar();
            SettingsManager.cleanUpMarkedContentAsSeenInList();
            // The change callback reports the cached viewHeight rather than a new measurement; the
            // updated height arrives later through the pre-draw listener.
            adapter = new BreakingNewsListAdapter(context,new BreakingNewsListAdapter.OnChange() {
                @Override
                public void onChange() {
                    if (onSizeChanged != null) {
                        onSizeChanged.onSizeChanged(viewHeight);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            // A maximum of 0 for view type 0 means recycled views of that type are not kept for
            // reuse.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(0,0);
            BreakingNewsListLayoutManger manager = new BreakingNewsListLayoutManger(context);
            // With auto-measure off, RecyclerView calls the layout manager's own onMeasure below.
            manager.setAutoMeasureEnabled(false);
            recyclerView.setLayoutManager(manager);
        }
        catch (Resources.NotFoundException ex){
            eventLogger.logErrorContent("BreakingNewsHandler","Recycler view not found!");
        }
    }

    // Breaking news bar setup
    public void hideBar() {
        if(recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
            isHidden = true;
        }
    }

    private void showBar() {
        // Shows the bar only when no hideBar call has come since the last request started.
        if( recyclerView != null && !isHidden) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    // requests breaking news and shows the bar once items are received
    public void requestBreakingNewsAndShowBar() {
        if (recyclerView == null || adapter == null) {
            eventLogger.logWarningContent("BreakingNewsHandler-requestBreakingNewsAndShowBar","Breaking news request not called. RecyclerView or its adapter is null!");
            return;
        }
        // Cleared before the request so the callback may show the bar; a later hideBar sets it
        // again and wins.
        isHidden = false;
        VerveApplication.getInstance().getCAPI().getBreakingContent(new BreakingContentListener() {
            @Override
            public void onContentRecieved(List<ContentApiManager.BreakingContent> bc_list) {
                // The adapter is null after destroyHandler, so a response arriving after that is
                // dropped.
                if(bc_list != null && adapter != null) {
                    adapter.setItems(bc_list);
                    showBar();
                }
            }

            @Override
            public void onContentFailed(Exception ex) {
                eventLogger.logWarningContent("BreakingNewsHandler-requestBreakingNewsAndShowBar-onContentFailed","BreakingNewsHandler: getContentFailed: "+ ex.getMessage());
            }
        });
    }

    /**
     * Returns the display block of the first item, or null when there are no items or the handler
     * has no view or adapter.
     */
    public DisplayBlock getVisibleBreakingNewsBarDisplayBlock(){
        DisplayBlock out = null;
        if(recyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            List<ContentApiManager.BreakingContent> items = adapter.getItems();
            if(items != null)
            out = items.get(0).getDisplayBlock();
        }
        return out;
    }

    /**
     * Like the method above, but returns element 0 of the first item's content item list.
     */
    public ContentItem getVisibleBreakingNewsBarContentItem(){
        ContentItem out = null;
        if(recyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            List<ContentApiManager.BreakingContent> items = adapter.getItems();
            if(items != null && items.size() > 0)
                out = items.get(0).getContentItems().get(0);
        }
        return out;
    }

    private void setOverScrollMode(int mode) {
        if (recyclerView != null)
            recyclerView.setOverScrollMode(mode);
    }

    /**
     * The adapter is dropped first so late content callbacks are ignored. Then the pre-draw
     * listener is removed, the adapter is detached from the view and the size callback is cleared.
     */
    public void destroyHandler() {
        adapter = null;
        if(recyclerView != null) {
            recyclerView.getViewTreeObserver().removeOnPreDrawListener(listener);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        onSizeChanged = null;
    }

    /**
     * Vertical linear layout manager that gives the RecyclerView the summed size of its items
     * instead of filling the parent.
     */
    private class BreakingNewsListLayoutManger extends LinearLayoutManager {

        // the bar is limited to a third of the screen height
        private int maxHeight = Resources.getSystem().getDisplayMetrics().heightPixels / 3;

        /**
         * Scratch buffer filled by measureScrapChild, holding width at index 0 and height at index
         * 1, both including margins.
         */
        private int[] mMeasuredDimension = new int[2];

        public BreakingNewsListLayoutManger(Context context) {
            super(context, VERTICAL, false);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width = 0;
            int height = 0;
            // Each item is measured once. In vertical orientation the heights add up and the width
            // comes from the first item; for example, three items 40 px tall with 5 px top and
            // bottom margins give a height of 150.
            for (int i = 0; i < getItemCount(); i++) {
                measureScrapChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);

                if (getOrientation() == HORIZONTAL) {
                    width = width + mMeasuredDimension[0];
                    if (i == 0) {
                        height = mMeasuredDimension[1];
                    }
                } else {
                    height = height + mMeasuredDimension[1];
                    if (i == 0) {
                        width = mMeasuredDimension[0];
                    }
                }
            }
            // An EXACTLY spec replaces the summed size; the empty default case keeps the summed
            // value for AT_MOST and UNSPECIFIED.
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                default:
            }

            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                default:
            }

            // Capped at a third of the screen height. For example, on a 1920 px tall screen
            // maxHeight is 640, so content of 750 px gets 640 with overscroll enabled, while
            // shorter content gets overscroll disabled.
            if(height > maxHeight) {
                height = maxHeight;
                setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            } else {
                setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            setMeasuredDimension(width, height);
        }

        /**
         * Gets the view for the position from the recycler and measures it against the given
         * specs, this manager's padding and the view's layout params. It stores the size plus
         * margins in measuredDimension and hands the view back to the recycler. If the recycler
         * cannot supply the position, measuredDimension is left as it was, so the previous item's
         * size is used again.
         */
        private synchronized void  measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                                     int heightSpec, int[] measuredDimension) {

            View view = null;
            try {
                view = recycler.getViewForPosition(position);
            }
            catch (IndexOutOfBoundsException ignored) {}
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        }
    }
}
