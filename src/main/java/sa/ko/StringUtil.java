/*
 * String helpers that treat null as an empty string and lowercase using English locale rules,
 * whatever the device locale is. In normalize both branches lowercase, and preserveCase only
 * controls whether surrounding whitespace is trimmed.
 */
package sa.ko;

import java.util.Locale;

public final class StringUtil {
    public static String toLower(String string) {
        return string != null ? string.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String lowerTrim(String string) {
        return toLower(string).trim();
    }
    public static String normalize(String string, boolean preserveCase) {
        return preserveCase ? toLower(string) : lowerTrim(string);
    }

    public static String escapeXml(String source) {
        // Uses Jsoup's entity escaping with XML syntax selected in the output settings.
        return org.jsoup.nodes.Entities.escape(source, new org.jsoup.nodes.Document.OutputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml));
    }
}
