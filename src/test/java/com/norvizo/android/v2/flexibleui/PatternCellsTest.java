/*
 * Checks the cells of the pattern list for section 2. setUp builds a real activity so cells
 * inflate into its content list, then makes an adapter over the section's items. bind creates and
 * binds a holder for a view type and position, as the RecyclerView would. The tests cover: which
 * holder each view type gets and what it shows; the size of the overlay marks; badge placement;
 * save and unsave; and the helper methods for cell image URLs and body text.
 */
package com.norvizo.android.v2.flexibleui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvizo.android.R;
import com.norvizo.android.TestSupport;
import com.norvizo.android.common.BadgeWebView;
import com.norvizo.android.v2.VerveFragmentActivity;
import com.norvizo.android.v2.VerveUtils;
import com.norvizo.android.v2.flexibleui.cssviews.CssImageView;
import com.norvizo.android.v2.flexibleui.viewholders.*;
import com.vervewireless.capi.ContentItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternCellsTest {

    private RecyclerView list;
    private PatternViewsHandler adapter;
    private List<ContentItem> items;

    @Before
    public void setUp() {
        VerveFragmentActivity activity = Robolectric.buildActivity(VerveFragmentActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.content_list);
        items = TestSupport.api().getContentItems(TestSupport.block(2));
        // The test keeps the same item objects the adapter shows, so saved flags changed by clicks
        // can be read from items.
        adapter = new PatternViewsHandler(activity, TestSupport.block(2), items);
    }

    private View bind(int type, int position) {
        VerveViewHolder holder = adapter.createViewHolder(list, type);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void everyViewTypeGetsItsHolderAndShowsTheItem() {
        // A view type's number is its index here: types 0 to 20, several sharing a holder class.
        List<Class<?>> expected = Arrays.asList(TitleOverPhotoViewHolder.class, TitleBelowPhotoViewHolder.class,
                ThumbnailViewHolder.class, ThumbnailWithBodyViewHolder.class, ThumbnailViewHolder.class,
                ThumbnailWithBodyViewHolder.class, PhotoOnlyViewHolder.class, TextOnlyViewHolder.class,
                TextOnlyWithBodyViewHolder.class, TextOnlyTallWithBodyViewHolder.class,
                TitleOverPhotoUnderlinedDetailsViewHolder.class, TallWithBodyViewHolder.class,
                TitleOverPhotoViewUnderlinedHolder.class, TitleOverPhotoUnderlinedDetailsViewHolder.class,
                SquarishWithTitleViewHolder.class, SquarishWithTitleViewHolder.class, BodyBelowPhotoViewHolder.class,
                InfoItemViewHolder.class, InfoItemViewHolder.class, SearchOnlineViewHolder.class,
                TextOnlyWithBodyUnderlinedViewHolder.class);
        ContentItem item = items.get(0);
        for (int type = 0; type < expected.size(); type++) {
            assertEquals("type " + type, expected.get(type), adapter.createViewHolder(list, type).getClass());
            // Load-more through search-online cells show no item, so they are only created, never
            // bound; both ends of the range are skipped.
            if (type >= PatternViewHolderHelper.ViewType.LOAD_MORE_VIEW && type <= PatternViewHolderHelper.ViewType.SEARCH_ONLINE_VIEW) {
                continue;
            }
            View cell = bind(type, 0);
            TextView title = (TextView) cell.findViewById(R.id.textNews);
            TextView date = (TextView) cell.findViewById(R.id.textNewsDate);
            TextView body = (TextView) cell.findViewById(R.id.body);
            // Only the photo-only cell lacks a title view; every other item cell must have one.
            assertEquals("type " + type, type == PatternViewHolderHelper.ViewType.PHOTO_ONLY, title == null);
            if (title != null) {
                assertEquals(item.getTitle(), title.getText().toString());
                assertEquals(VerveUtils.formatNewsPubDate(item.getPubDate()), date.getText().toString());
            }
            // A body may be absent or hidden. When shown, it must be a prefix of the plain body
            // longer than 50 characters.
            if (body != null && body.getVisibility() == View.VISIBLE) {
                assertTrue("type " + type, body.getText().length() > 50);
                assertTrue(item.getPlainBody().startsWith(body.getText().toString()));
            }
        }
        // An unknown view type such as 99 falls back to the text-only holder.
        assertEquals(TextOnlyViewHolder.class, adapter.createViewHolder(list, 99).getClass());
        assertEquals("No more items", ((TextView) bind(PatternViewHolderHelper.ViewType.NO_MORE_ITEMS_INFO_VIEW, 4)
                .findViewById(R.id.infoText)).getText().toString());
    }

    @Test
    public void galleryAndVideoMarksShowAtTheirSize() {
        VerveViewHolder holder = adapter.createViewHolder(list, PatternViewHolderHelper.ViewType.TITLE_OVER_PHOTO);
        // The bound item must show one mark itself, since the video overlay is turned on by hand
        // and the count below expects two.
        adapter.bindViewHolder(holder, 2);
        ((TitleOverPhotoViewHolder) holder).videoOverlay.setVisibility(View.VISIBLE);
        ViewGroup cell = (ViewGroup) holder.itemView;
        // Measuring at an exact 480-pixel width, then laying out, gives the children real widths
        // and heights to check.
        cell.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        cell.layout(0, 0, 480, cell.getMeasuredHeight());
        // 32dp in pixels: 32 at density 1.0, 48 at density 1.5.
        int size = Math.round(32 * cell.getResources().getDisplayMetrics().density);
        int marks = 0;
        for (int i = 0; i < cell.getChildCount(); i++) {
            View child = cell.getChildAt(i);
            // Marks are plain ImageViews; the CssImageView is the photo itself and is excluded.
            if (child instanceof ImageView && !(child instanceof CssImageView)) {
                assertEquals(View.VISIBLE, child.getVisibility());
                assertEquals(size, child.getWidth());
                assertEquals(size, child.getHeight());
                marks++;
            }
        }
        assertEquals(2, marks);
    }

    @Test
    public void badgeGoesIntoItsCornerOrThePlaceholderHides() {
        RelativeLayout badged = (RelativeLayout) bind(PatternViewHolderHelper.ViewType.TEXT_ONLY, 0)
                .findViewById(R.id.badgePlaceholder);
        assertEquals(View.VISIBLE, badged.getVisibility());
        assertTrue(badged.getChildAt(0) instanceof BadgeWebView);
        // The badge HTML may load mixed content, so its web view must allow it.
        assertEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW,
                ((BadgeWebView) badged.getChildAt(0)).getSettings().getMixedContentMode());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) badged.getLayoutParams())
                .getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        // Item 1 has no badge, so its placeholder is hidden rather than left empty.
        assertEquals(View.GONE, bind(PatternViewHolderHelper.ViewType.TEXT_ONLY, 1)
                .findViewById(R.id.badgePlaceholder).getVisibility());
    }

    @Test
    public void saveAndUnsaveSwapTheButtonsAndReportTheSave() {
        List<List<Object>> reports = TestSupport.recordReports();
        View cell = bind(PatternViewHolderHelper.ViewType.TEXT_ONLY_TALL_WITH_BODY, 0);
        View save = cell.findViewById(R.id.btn_save);
        View unSave = cell.findViewById(R.id.btn_unsave);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.btn_share).getVisibility());
        // Saving sets the item's saved flag, swaps the buttons and records one reportSaveStory.
        save.performClick();
        assertTrue(items.get(0).isSaved());
        assertEquals(View.GONE, save.getVisibility());
        assertEquals(View.VISIBLE, unSave.getVisibility());
        assertEquals(Arrays.asList("reportSaveStory", TestSupport.block(2), items.get(0)), reports.get(0));
        unSave.performClick();
        assertFalse(items.get(0).isSaved());
        assertEquals(View.VISIBLE, save.getVisibility());
        // Unsaving restores the buttons but adds no report, so only the save's report is recorded.
        assertEquals(1, reports.size());
        // An item with no link has nothing to share.
        assertEquals(View.GONE, bind(PatternViewHolderHelper.ViewType.TEXT_ONLY_TALL_WITH_BODY, 3)
                .findViewById(R.id.btn_share).getVisibility());
    }

    @Test
    public void cellImageUrlAndBodyText() {
        // The one-element array is an out parameter: getCellImageURL writes whether the chosen
        // image is portrait.
        boolean[] portrait = new boolean[1];
        // For a 300 by 200 cell, item 0 gives its first image's URL and reports landscape.
        String landscapeUrl = PatternViewHolderHelper.getCellImageURL(items.get(0), 300, 200, portrait);
        assertEquals(items.get(0).getMediaItems().get(0).getUrl(), landscapeUrl);
        assertFalse(portrait[0]);
        assertTrue(PatternViewHolderHelper.getCellImageURL(items.get(1), 300, 200, portrait).endsWith("portrait.png"));
        assertTrue(portrait[0]);
        // Item 3 has no usable image, so no URL is returned.
        assertNull(PatternViewHolderHelper.getCellImageURL(items.get(3), 300, 200, portrait));

        PatternViewsHandler.CellSpecs specs = new PatternViewsHandler.CellSpecs();
        // With default specs and a limit of 30, the body is cut to its first 30 characters; a
        // limit above its length returns it whole.
        assertEquals(items.get(0).getPlainBody().substring(0, 30), PatternViewHolderHelper.getBodyText(items.get(0), specs, 30));
        assertEquals(items.get(1).getPlainBody(), PatternViewHolderHelper.getBodyText(items.get(1), specs, 1000));
        specs.hasImage = true;
        specs.width = 600;
        specs.imageWidth = 200;
        // With an image 200 pixels wide in a 600-pixel cell, the same limit of 30 yields only the
        // first 10 characters.
        assertEquals(items.get(0).getPlainBody().substring(0, 10), PatternViewHolderHelper.getBodyText(items.get(0), specs, 30));
    }
}
