/*
 * Checks how parsed CSS rules are resolved and applied. First, which of several matching selectors
 * sets a title's colour. Second, how a colour and a pixel size land on a text view. Third, how a
 * section's list background decides the text colour of the info and search cells. The title helper
 * builds the element path screen, collection-cell view, classed view, title for a section and
 * passes it to CSSRules.
 */
package com.norvizo.android.v2.flexibleui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvizo.android.R;
import com.norvizo.android.TestSupport;
import com.norvizo.android.v2.VerveFragmentActivity;
import com.norvizo.android.v2.flexibleui.cssviews.CssTextView;
import com.norvizo.android.v2.flexibleui.viewholders.VerveViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlexibleUiTest {

    /**
     * The leading comment must be skipped by the parser. The second rule has two comma-separated
     * selectors. Six-digit colours are read as opaque, hence the 0xFF prefix in the assertions.
     */
    private static final CSSStyleSheet SHEET = CSSStyleSheet.parse(
            "/* rules */ title { color: #000001; }\n"
                    + "view.dark title, view.light.dark title { color: #000002; font-size: 10px; }\n"
                    + "screen.section.sports view title { color: #000003; }\n"
                    + ".dark title { color: #000004; }\n"
                    + "screen.section { layout: photo-only; }");

    private static CSSRules title(String section, String cellClasses) {
        // The section name becomes a class of the screen, so section "sports" matches
        // screen.section.sports.
        return new CSSRules.Builder(SHEET, section)
                .addScreen("section")
                .addView("collection-cell")
                .addElement(CSSElement.createWithClassesToParse("view", cellClasses))
                .addElement(CSSElement.createWithClassesToParse("title", ""))
                .build(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theMostSpecificMatchingRuleWins() {
        // With class "light", only the bare title rule matches, giving #000001.
        assertEquals(0xFF000001, (int) title("news", "light").getTextColor());
        // With "dark", view.dark title beats both .dark title and title on specificity, even
        // though .dark title comes later, giving #000002.
        assertEquals(0xFF000002, (int) title("news", "dark").getTextColor());
        // screen.section.sports view title is more specific than any dark rule, so it wins for
        // "dark" and, needing no class, for "light" too.
        assertEquals(0xFF000003, (int) title("sports", "dark").getTextColor());
        assertEquals(0xFF000003, (int) title("sports", "light").getTextColor());
        // No rule sets a background, so the colour stays null.
        assertNull(title("news", "light").getBackgroundColor());
        // A path of the screen alone still picks up the screen.section layout value.
        assertEquals("photo-only", new CSSRules.Builder(SHEET, "news").addScreen("section")
                .build(RuntimeEnvironment.getApplication()).getLayout());
    }

    @Test
    public void colourAndSizeReachATextView() {
        CssTextView view = new CssTextView(RuntimeEnvironment.getApplication());
        view.applyCSSRules(title("news", "dark"));
        assertEquals(0xFF000002, view.getCurrentTextColor());
        // font-size 10px gives a text size of 10 pixels.
        assertEquals(10f, view.getTextSize(), 0.01f);
    }

    @Test
    public void listShowsTheSectionsBackgroundAndInfoAndSearchTextsContrastWithIt() {
        VerveFragmentActivity activity = Robolectric.buildActivity(VerveFragmentActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.content_list);
        // Section 2's light 0xFFEEEEEE background pairs with black info and search text; section
        // 3's dark 0xFF121212 pairs with white.
        assertArrayEquals(new int[]{0xFFEEEEEE, Color.BLACK, Color.BLACK}, listAndTextColours(activity, list, 2));
        assertArrayEquals(new int[]{0xFF121212, Color.WHITE, Color.WHITE}, listAndTextColours(activity, list, 3));
    }

    /** The list's background, behind the section's cells, and the info and search cells' text colours. */
    private static int[] listAndTextColours(VerveFragmentActivity activity, RecyclerView list, int sectionId) {
        PatternViewsHandler adapter = new PatternViewsHandler(activity, TestSupport.block(sectionId),
                TestSupport.api().getContentItems(TestSupport.block(sectionId)));
        // The adapter goes onto the list, and the list's background is read from the list itself
        // afterwards.
        list.setAdapter(adapter);
        VerveViewHolder info = adapter.createViewHolder(list, PatternViewHolderHelper.ViewType.NO_MORE_ITEMS_INFO_VIEW);
        adapter.bindViewHolder(info, 1);
        VerveViewHolder search = adapter.createViewHolder(list, PatternViewHolderHelper.ViewType.SEARCH_ONLINE_VIEW);
        adapter.bindViewHolder(search, 0);
        return new int[]{((ColorDrawable) list.getBackground()).getColor(),
                ((TextView) info.itemView.findViewById(R.id.infoText)).getCurrentTextColor(),
                ((TextView) search.itemView.findViewById(R.id.textNews)).getCurrentTextColor()};
    }
}
