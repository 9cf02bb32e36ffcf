package com.norvizo.android.ads;

import com.norvizo.android.common.EventLogger;
import com.norvizo.android.v2.VerveAppConfig;
import com.norvizo.android.v2.VerveApplication;
import com.vervewireless.capi.ContentItem;
import com.vervewireless.capi.DisplayBlock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tool class for generating AdUnitID for Google ads, using the template and substring replacement
 * rules from VerveAppConfig.
 */
public class GoogleAdUtils {

    /**
     * Generate AdUnitID from the template set by the key <b>gad_slug_template</b>. Supports
     * following macros: <br>
     * <b>###module###</b> - Module ID of the content item, or of the DisplayBlock if there is no
     * content item. <br>
     * <b>###catN###</b> - category name at hierarchy level N. Levels outside the hierarchy are
     * replaced with an empty string. <br>
     * <b>###cat(start, "delimiter", end)###</b> - category names from level start to level end,
     * joined by delimiter. End is optional and defaults to the deepest level. <br>
     * <b>Example:</b> for hierarchy level_0, level_1: <br>
     * <b>###cat(0, "-")###</b> will return level_0-level_1 <br>
     * <b>###cat0###,  ###cat1### </b>will return level_0 and level_1. <br>
     * <br>
     * Everything from "//" on is cut off. Then character replace rules are applied (see
     * replaceCharsInName). The rule set is defined by the key <b>gad_char_replace</b> in the
     * configuration file. If the value is empty, the default value
     * "<b>[^a-z0-9] _, [\t\n\s]+ -</b>" is used. <br>
     * <br>
     * <b>Note:</b> Macros are case insensitive.
     *
     * @param accountId          The account ID of ad network.
     * @param currentDisplayBlock current DisplayBlock for which the ad will be loaded.
     * @return AdUnitID usable as method parameter in com.google.android.gms.ads.AdView.setAdUnitId()
     * or com.google.android.gms.ads.InterstitialAd.setAdUnitId().
     * @throws IllegalArgumentException Invalid arguments, template or template syntax.
     */
    public static String generateAdUnitId(String accountId, DisplayBlock currentDisplayBlock, ContentItem contentItem) {
        // Every failure here is an IllegalArgumentException; the adapters catch it and report a
        // failed ad load.
        if (accountId == null || accountId.length() == 0) {
            throw new IllegalArgumentException("Invalid Account ID.");
        }
        if (currentDisplayBlock == null) {
            throw new IllegalArgumentException("Invalid DisplayBlock.");
        }

        String slugTemplate = VerveAppConfig.getString("gad_slug_template", "");

        if (slugTemplate.length() == 0) {
            throw new IllegalArgumentException("Slug template not set.");
        }

        EventLogger eventLogger = VerveApplication.getInstance().getEventLogger();
        eventLogger.logDebugConfig("GoogleAdUtils-generateAdUnitId", "[Google ads] Generating AdUnitID from slug template: " + slugTemplate);

        String charReplaceRules = VerveAppConfig.getString("gad_char_replace", "");

        // Used when the key is missing or empty.
        if (charReplaceRules.length() == 0) {
            charReplaceRules = "[^a-z0-9] _, [\\t\\n\\s]+ -";
        }

        // For search and content lookup blocks, use the menu block of the item's module.
        Map<Integer, DisplayBlock> allBlocks = VerveApplication.getInstance().getCAPI().getMenuBlocks();
        // Search and lookup blocks are swapped for the first menu block with the item's module ID.
        // With no match, the original block is kept.
        if (contentItem != null && (currentDisplayBlock.getType().equals("search") || currentDisplayBlock.getType().equals("contentlookup"))) {
            for (DisplayBlock b : allBlocks.values()) {
                if (b.getPartnerModuleId() == contentItem.getPartnerModuleId()) {
                    currentDisplayBlock = b;
                    break;
                }
            }
        }

        // Construct hierarchy
        List<DisplayBlock> hier = new ArrayList<DisplayBlock>();
        DisplayBlock curBk = currentDisplayBlock;
        // Builds the chain root first by inserting at the front; it stops at a parent ID missing
        // from the menu blocks. Example: C under B under A gives [A, B, C], so ###cat0### is A.
        while (curBk != null) {
            hier.add(0, curBk);
            curBk = allBlocks.get(curBk.getParentId());
        }

        // Applying templates
        String slug = slugTemplate;

        // Module Id
        int moduleID;
        if (contentItem != null) {
            moduleID = contentItem.getPartnerModuleId();
        } else {
            moduleID = currentDisplayBlock.getPartnerModuleId();
        }
        // Expanded first, so a module number is already plain text when the category macros run.
        slug = slug.replaceAll("(?i)###module###", String.valueOf(moduleID));

        // Simple category template
        Pattern pattern = Pattern.compile("###cat([0-9]+)###", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(slug);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            if (matcher.groupCount() == 0) {
                throw new IllegalArgumentException("Invalit slug template. Not enough ranges in current match: " + matcher.group());
            }
            int level;
            try {
                // Digits too long for an int fail here and become IllegalArgumentException.
                level = Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalit slug template. Invalid value in current match: " + matcher.group());
            }
            String replacement = "";
            if (level >= 0 && level < hier.size()) {
                replacement = hier.get(level).getName();
            } else {
                eventLogger.logWarningConfig("GoogleAdUtils-generateAdUnitId", "[Google ads] Category level exceeds hierarchy size in current match: " + matcher.group());
            }
            // quoteReplacement keeps $ or \ in category names literal.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        slug = sb.toString();

        // Category template with custom delimiter and ability to set begin category level

        pattern = Pattern.compile("###cat\\(\\s*([0-9]+)\\s*,\\s*['\"]?([^'\",]*)['\"]?\\s*(?:,\\s*([0-9]*)\\s*)?\\)###", Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(slug);
        sb = new StringBuffer();

        while (matcher.find()) {
            if (matcher.groupCount() < 2) {
                throw new IllegalArgumentException("Invalit slug template. Not enough ranges in current match: " + matcher.group());
            }

            int startLevel;
            int endLevel = -1;
            String delimiter = matcher.group(2);
            try {
                startLevel = Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalit slug template. Invalid value in current match: " + matcher.group());
            }
            if (matcher.groupCount() >= 3) {
                try {
                    endLevel = Integer.parseInt(matcher.group(3));
                } catch (NumberFormatException e) {
                    // Missing or empty end level: the deepest level is used below.
                }
            }
            String replacement = "";

            if (startLevel >= 0 && startLevel < hier.size()) {
                if (endLevel < 0 || endLevel >= hier.size()) {
                    endLevel = hier.size() - 1;
                }
                StringBuilder replacementBuilder = new StringBuilder();

                // If the end level is below the start level, nothing is appended and the macro
                // becomes an empty string.
                for (int i = startLevel; i <= endLevel; i++) {
                    String cat = hier.get(i).getName();
                    replacementBuilder.append(cat);
                    if (i != endLevel) {
                        replacementBuilder.append(delimiter);
                    }
                }

                replacement = replacementBuilder.toString();
            } else {
                eventLogger.logWarningConfig("GoogleAdUtils-generateAdUnitId", "[Google ads] Category start level exceeds hierarchy size in current match: " + matcher.group());
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        slug = sb.toString();

        // Cut off suffix
        if (slug.indexOf("//") >= 0) {
            int pos = slug.indexOf("//");
            slug = slug.substring(0, pos);
        }

        // Character replacement
        slug = replaceCharsInName(slug, charReplaceRules);

        // "/<account_id>/template_string"
        String adUnitId = String.format("/%s/%s", accountId, slug);

        eventLogger.logDebugConfig("GoogleAdUtils-generateAdUnitId", "[Google ads] AdUnitID: " + adUnitId);

        return adUnitId;
    }

    /**
     * Applying rules to the lower-cased <b>name</b>. Rules are separated by commas, and each rule
     * is <b>regex replacement</b>, separated by a single space.<br>
     * Example: <i>"[^a-z0-9] _, [\t\n\s]+ -"</i> replaces every character other than a-z and 0-9
     * with "_", then whitespace runs with "-". <br>
     * <br>
     * <b>note:</b> Rules are applied in defined order.
     *
     * @param name            String that is changed by rules.
     * @param charReplaceRule Rules for replacing substring to another substring.
     * @return The name with applied rules from charReplaceRule.
     * @throws IllegalArgumentException charReplaceRule is not correctly defined.
     */
    private static String replaceCharsInName(String name, String charReplaceRule) {
        // Lower-casing comes first, so patterns like [^a-z0-9] never see uppercase letters.
        String ret = name.toLowerCase(Locale.ROOT);
        // Rules are split on commas and the spaces around them. A pattern therefore cannot contain
        // a comma.
        String[] parts = charReplaceRule.split("\\s*,\\s*");
        for (String part : parts) {
            // Needs exactly one space, so the pattern cannot contain a space. An empty replacement
            // is dropped by split and rejected.
            String[] chars = part.split(" ");
            if (chars.length != 2) {
                throw new IllegalArgumentException("Invalid character replace rule: " + charReplaceRule);
            }
            try {
                // Uses replaceAll syntax, so $ and \ in the replacement are special. A bad pattern
                // is rethrown as IllegalArgumentException.
                ret = ret.replaceAll(chars[0], chars[1]);
            } catch (Exception e) {
                throw new IllegalArgumentException("Invalid character replace rule: " + charReplaceRule);
            }
        }
        return ret;
    }
}
