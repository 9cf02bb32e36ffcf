package com.norvizo.android.v2.flexibleui;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * An element of the styled tree: a type name and its classes. A stylesheet selector's part has the
 * same form, with no type when it names only classes.
 */
public class CSSElement {

    private final String type;
    private final Set<String> classes = new HashSet<>();

    CSSElement(String type, String classes) {
        this.type = type;
        String trimmed = classes.trim();
        if (!trimmed.isEmpty()) {
            this.classes.addAll(Arrays.asList(trimmed.split("\\s+")));
        }
    }

    /**
     * @param classes the element's classes, separated by spaces
     */
    public static CSSElement createWithClassesToParse(String type, String classes) {
        return new CSSElement(type, classes);
    }

    /**
     * Parses a selector part such as "view.collection-cell.dark" or ".dark".
     */
    static CSSElement parseSelectorPart(String part) {
        int dot = part.indexOf('.');
        String type = dot < 0 ? part : part.substring(0, dot);
        String classes = dot < 0 ? "" : part.substring(dot + 1).replace('.', ' ');
        return new CSSElement(type.isEmpty() || type.equals("*") ? null : type, classes);
    }

    /**
     * Whether this element matches the selector part: the same type, if the part names one, and
     * every class of the part.
     */
    boolean matches(CSSElement selectorPart) {
        return (selectorPart.type == null || selectorPart.type.equals(type))
                && classes.containsAll(selectorPart.classes);
    }

    /**
     * A type counts 1, a class 10.
     */
    int specificity() {
        return (type == null ? 0 : 1) + 10 * classes.size();
    }
}
