/*
 * Styles the parts of a pattern cell from one shared stylesheet. Each apply method builds a fresh
 * rule set for each part and hands it to that view's applyCSSRules. A rule set follows the chain
 * screen "section", view "collection-cell", the cell's own element and, optionally, a named child
 * element. The section classes come from the current PatternViewsHandler, which registers itself
 * here when it is constructed, so one must exist before any cell is styled. Cell holders call
 * these methods from their applyCss; applyCornerBadge also moves the badge placeholder.
 */
package com.norvizo.android.v2.flexibleui;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norvizo.android.R;
import com.norvizo.android.v2.flexibleui.cssviews.CssImageView;
import com.norvizo.android.v2.flexibleui.cssviews.CssTextView;
import com.norvizo.android.v2.flexibleui.cssviews.CssView;
import com.norvizo.android.v2.flexibleui.cssviews.CssViewTypeRelativeLayout;
import com.vervewireless.capi.ContentItem;

/**
 * Styles the pattern cells from the app's stylesheet. A cell's parts are styled as elements
 * (title, date, body, author, image, underline, corner-badge) inside the cell's own element, in
 * the collection of the current section's screen.
 */
public class FlexibleUiHandler {

    private final CSSStyleSheet styleSheet;
    /**
     * Set by each new PatternViewsHandler; the latest one decides the section classes used by
     * every later getRules call.
     */
    private PatternViewsHandler currentPatternViewsHandler;

    public FlexibleUiHandler(CSSStyleSheet styleSheet) {
        this.styleSheet = styleSheet;
    }

    public CSSStyleSheet getStyleSheet() {
        return styleSheet;
    }

    public PatternViewsHandler getCurrentPatternViewsHandler() {
        return currentPatternViewsHandler;
    }

    public void setCurrentPatternViewsHandler(PatternViewsHandler patternViewsHandler) {
        this.currentPatternViewsHandler = patternViewsHandler;
    }

    /**
     * The rules of the cell, or of the named element inside it when element is not null.
     */
    private CSSRules getRules(CssViewTypeRelativeLayout viewTypeParent, String element) {
        // The chain narrows from the section screen down to the cell; for a title it is screen
        // section, view collection-cell, the cell's own element, then title.
        CSSRules.Builder builder = new CSSRules.Builder(styleSheet,
                currentPatternViewsHandler.getCurrentSectionCssAttrs())
                .addScreen("section")
                .addView("collection-cell")
                .addElement(viewTypeParent.getElement());
        // A null element gives the rules of the cell root itself, which is how the cell's
        // background is styled.
        if (element != null) {
            builder.addElement(CSSElement.createWithClassesToParse(element, ""));
        }
        return builder.build(viewTypeParent.getContext());
    }

    public void applyTextOnly(CssViewTypeRelativeLayout viewTypeParent, CssTextView title, CssTextView date) {
        viewTypeParent.applyCSSRules(getRules(viewTypeParent, null));
        title.applyCSSRules(getRules(viewTypeParent, "title"));
        date.applyCSSRules(getRules(viewTypeParent, "date"));
    }

    public void applyBodyOnly(CssViewTypeRelativeLayout viewTypeParent, CssTextView body) {
        body.applyCSSRules(getRules(viewTypeParent, "body"));
    }

    public void applyOnlyPhoto(CssViewTypeRelativeLayout viewTypeParent, CssImageView image,
                               ViewStub videoOverlay, ViewStub galleryOverlay) {
        viewTypeParent.applyCSSRules(getRules(viewTypeParent, null));
        image.applyCSSRules(getRules(viewTypeParent, "image"));
    }

    public void applySquarish(CssViewTypeRelativeLayout viewTypeParent, FrameLayout photoParent,
                              CssTextView title, CssTextView date, CssTextView author,
                              CssImageView image, ViewStub videoOverlay, ViewStub galleryOverlay) {
        // This also styles the cell root, title and date, so callers of applySquarish need not
        // call applyTextOnly themselves.
        applyTextOnly(viewTypeParent, title, date);
        author.applyCSSRules(getRules(viewTypeParent, "author"));
        image.applyCSSRules(getRules(viewTypeParent, "image"));
    }

    public void applyUnderline(CssViewTypeRelativeLayout viewTypeParent, CssView underline) {
        underline.applyCSSRules(getRules(viewTypeParent, "underline"));
    }

    /**
     * Places the cell's badge placeholder in the corner that the corner-badge rules name (top-left
     * when unset). With no item the placeholder is hidden.
     */
    public void applyCornerBadge(CssViewTypeRelativeLayout viewTypeParent, ContentItem item) {
        View placeholder = viewTypeParent.findViewById(R.id.badgePlaceholder);
        if (item == null) {
            placeholder.setVisibility(View.GONE);
            return;
        }
        // Only the prefix and the suffix are checked: "bottom-right" gives bottom and right,
        // "top-right" gives top and right, "bottom" alone gives bottom-left, and null gives
        // top-left.
        String position = getRules(viewTypeParent, "corner-badge").getPosition();
        boolean bottom = position != null && position.startsWith("bottom");
        boolean right = position != null && position.endsWith("right");
        // The cast requires the placeholder's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeholder.getLayoutParams();
        // Each of the four rules is set explicitly, and a value of 0 turns a rule off, so a corner
        // set for an earlier item can't pull the placeholder toward the opposite edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, bottom ? 0 : RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, bottom ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, right ? 0 : RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, right ? RelativeLayout.TRUE : 0);
        placeholder.setLayoutParams(params);
    }
}
