/*
 * Parses stylesheet text into rules and works out which properties apply to the last element of a
 * path of CSSElements. Parsing strips comments, splits the text into blocks at braces, and turns
 * each comma-separated selector into its own rule that shares the block's declarations. A lookup
 * collects the matching rules, orders them by specificity, and lets later rules overwrite the
 * properties of earlier ones.
 */
package com.norvizo.android.v2.flexibleui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A stylesheet of rules "selector, selector { property: value; }". A selector is a chain of parts
 * (type.class.class) in which each part stands for an element at or above the one after it.
 */
public class CSSStyleSheet {

    private static class Rule {
        final List<CSSElement> selector = new ArrayList<>();
        final Map<String, String> declarations;
        final int specificity;

        Rule(String selectorText, Map<String, String> declarations) {
            // Specificity is the sum over the parts. Example: "screen view.collection-cell.dark"
            // counts 1 + (1 + 20) = 22.
            int specificity = 0;
            for (String part : selectorText.trim().split("\\s+")) {
                CSSElement element = CSSElement.parseSelectorPart(part);
                selector.add(element);
                specificity += element.specificity();
            }
            this.specificity = specificity;
            this.declarations = declarations;
        }

        /**
         * The last part matches the last element; each earlier part matches an element above.
         */
        boolean matches(List<CSSElement> path) {
            int last = selector.size() - 1;
            if (path.isEmpty() || !path.get(path.size() - 1).matches(selector.get(last))) {
                return false;
            }
            int part = last - 1;
            // Earlier parts need not match adjacent elements: the walk climbs the path and skips
            // elements until the next part matches. Example: "screen .dark" matches the path
            // screen, view.cell, text.dark, because text.dark matches ".dark", view.cell is
            // skipped and screen matches "screen".
            for (int i = path.size() - 2; i >= 0 && part >= 0; i--) {
                if (path.get(i).matches(selector.get(part))) {
                    part--;
                }
            }
            return part < 0;
        }
    }

    private final List<Rule> rules = new ArrayList<>();

    public static CSSStyleSheet parse(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return parse(out.toString("UTF-8"));
        } finally {
            in.close();
        }
    }

    public static CSSStyleSheet parse(String text) {
        CSSStyleSheet sheet = new CSSStyleSheet();
        // Comments are removed first. (?s) lets them span lines, and the lazy match stops at the
        // first closing marker.
        String css = text.replaceAll("(?s)/\\*.*?\\*/", "");
        for (String block : css.split("}")) {
            int open = block.indexOf('{');
            if (open < 0) {
                continue;
            }
            Map<String, String> declarations = new HashMap<>();
            for (String declaration : block.substring(open + 1).split(";")) {
                // The key ends at the first colon, so "background: url(a:b)" keeps "url(a:b)" as
                // its value. A part with no colon, or one that starts with a colon, is skipped.
                int colon = declaration.indexOf(':');
                if (colon > 0) {
                    declarations.put(declaration.substring(0, colon).trim(),
                            declaration.substring(colon + 1).trim());
                }
            }
            for (String selector : block.substring(0, open).split(",")) {
                sheet.rules.add(new Rule(selector, declarations));
            }
        }
        return sheet;
    }

    /**
     * The properties for the last element of the path: of the rules that match, a more specific one
     * wins, and of equal ones the later.
     */
    Map<String, String> getProperties(List<CSSElement> path) {
        List<Rule> matching = new ArrayList<>();
        for (Rule rule : rules) {
            if (rule.matches(path)) {
                matching.add(rule);
            }
        }
        // Collections.sort is stable, so rules of equal specificity keep their stylesheet order.
        // The later rule's values are applied last and win.
        Collections.sort(matching, new Comparator<Rule>() {
            @Override
            public int compare(Rule a, Rule b) {
                return a.specificity - b.specificity;
            }
        });
        Map<String, String> properties = new LinkedHashMap<>();
        for (Rule rule : matching) {
            properties.putAll(rule.declarations);
        }
        return properties;
    }
}
