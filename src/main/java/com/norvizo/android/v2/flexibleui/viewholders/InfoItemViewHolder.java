/*
 * Shows a status cell with either a loading message or a no-more-items message. init picks the
 * string and then styles the text. applyCss only chooses white or black text from the section
 * background color so that the message stays readable. The tag set in the constructor marks these
 * cells, and the holder is never recycled.
 */
package com.norvizo.android.v2.flexibleui.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.norvizo.android.R;
import com.norvizo.android.v2.VerveUtils;
import com.norvizo.android.v2.flexibleui.CSSRules;
import com.norvizo.android.v2.flexibleui.CSSStyleSheet;
import com.norvizo.android.v2.flexibleui.cssviews.CssTextView;

public class InfoItemViewHolder extends VerveViewHolder {

    // tag to identify cells of this type
	public static final String TAG = "InfoItem";

	// label to show info
    private CssTextView infoText;

	public InfoItemViewHolder(View itemView) {
		super(itemView);
		itemView.setTag(TAG);
      	setIsRecyclable(false);

		infoText = (CssTextView) itemView.findViewById(R.id.infoText);
	}

    /**
     * Initialize the item.
     * @param noMoreData define whether to show loading more message or no more items
     */
	public void init(boolean noMoreData) {
        Context context = itemView.getContext();
        if (noMoreData) {
            infoText.setText(context.getString(R.string.info_view_no_more_items));
        } else {
            infoText.setText(context.getString(R.string.info_view_loading));
        }
        applyCss();
	}

	@Override
	public boolean isClickable() {
		return false;
	}

	@Override
	protected void applyCss() {
        CSSStyleSheet styleSheet = handler.getStyleSheet();
		// Rules are built for the section screen only, with the current section's CSS attributes,
		// so the text color follows the section background.
		CSSRules.Builder builder = new CSSRules.Builder(styleSheet,
                handler.getCurrentPatternViewsHandler().getCurrentSectionCssAttrs());
        CSSRules rules = builder.addScreen("section")
                .build(infoText.getContext().getApplicationContext());
        Integer bgColor = rules.getBackgroundColor();
        // If the rules give no background color, the text color is left unchanged.
        if (bgColor != null) {
            if (VerveUtils.isColorDark(bgColor)) {
                infoText.setTextColor(Color.WHITE);
            } else {
                infoText.setTextColor(Color.BLACK);
            }
        }
	}
}
