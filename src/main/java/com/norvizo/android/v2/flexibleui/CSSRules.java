package com.norvizo.android.v2.flexibleui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The properties that a stylesheet gives one element. Each getter returns null when unset.
 */
public class CSSRules {

    private static final Pattern SIZE = Pattern.compile("([0-9.]+)\\s*(px|dp|sp)?");

    private final Map<String, String> properties;
    private final Context context;

    CSSRules(Map<String, String> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    public Integer getBackgroundColor() {
        return getColor("background-color");
    }

    public Integer getTextColor() {
        return getColor("color");
    }

    private Integer getColor(String property) {
        String value = properties.get(property);
        return value == null ? null : Color.parseColor(value);
    }

    /**
     * The font size in pixels; a size without a unit is in sp.
     */
    public Float getFontSize() {
        String value = properties.get("font-size");
        if (value == null) {
            return null;
        }
        Matcher matcher = SIZE.matcher(value);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Invalid font-size: " + value);
        }
        int unit = "px".equals(matcher.group(2)) ? TypedValue.COMPLEX_UNIT_PX
                : "dp".equals(matcher.group(2)) ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_SP;
        return TypedValue.applyDimension(unit, Float.parseFloat(matcher.group(1)),
                context.getResources().getDisplayMetrics());
    }

    /**
     * The cell layout's name, e.g. "title-over-photo".
     */
    public String getLayout() {
        return properties.get("layout");
    }

    /**
     * The corner an element is placed in, e.g. "top-right".
     */
    public String getPosition() {
        return properties.get("position");
    }

    /**
     * Collects the path from the screen down to the styled element.
     */
    public static class Builder {
        private final CSSStyleSheet styleSheet;
        private final String sectionAttrs;
        private final List<CSSElement> path = new ArrayList<>();

        /**
         * @param sectionAttrs the current section's classes, given to the screen
         */
        public Builder(CSSStyleSheet styleSheet, String sectionAttrs) {
            this.styleSheet = styleSheet;
            this.sectionAttrs = sectionAttrs;
        }

        public Builder addScreen(String name) {
            path.add(CSSElement.createWithClassesToParse("screen", name + " " + sectionAttrs));
            return this;
        }

        public Builder addView(String name) {
            path.add(CSSElement.createWithClassesToParse("view", name));
            return this;
        }

        public Builder addElement(CSSElement element) {
            path.add(element);
            return this;
        }

        public CSSRules build(Context context) {
            return new CSSRules(styleSheet.getProperties(path), context);
        }
    }
}
