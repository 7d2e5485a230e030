/*
 * Null-tolerant helpers for texts, collections, coordinates and comma-separated lists, plus
 * lookups for the image URL, device id and currency. An empty text means null or only whitespace,
 * and the list parsers build on that: toLongList splits with toStringList, so blank entries are
 * dropped before numbers are parsed. The device id comes from DeviceInfo, which keeps it in
 * Preferences.
 */
package util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import android.content.Context;
import androidx.core.os.ConfigurationCompat;
import java.util.Currency;
import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> values) {
        return values != null && !values.isEmpty();
    }

    /** Equality for tags and ids of any type; two nulls are equal. */
    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** Whether the text is one or more digits. */
    public static boolean isNumeric(String value) {
        // matches needs the whole text to be digits: "123" passes, while "-1", "1.5" and "" do
        // not.
        return value != null && value.matches("\\d+");
    }

    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    /** Whether the text holds the search text, ignoring case; a null text holds nothing. */
    public static boolean contains(String text, String search) {
        return text != null && search != null && text.toLowerCase().contains(search.toLowerCase());
    }

    public static boolean isEqualIgnoreCase(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    public static boolean isEmpty(Collection<?> values) {
        return !isNotEmpty(values);
    }

    /** Both coordinates given, within their ranges and not the 0,0 of an unset location. */
    public static boolean isValidLocation(Double latitude, Double longitude) {
        if (latitude == null || longitude == null) return false;
        // Example: 23.8, 90.4 passes; 0, 90.4 also passes, since only both zero is refused; 91, 0
        // fails the latitude bound.
        if (latitude == 0d && longitude == 0d) return false;
        return Math.abs(latitude) <= 90d && Math.abs(longitude) <= 180d;
    }

    /** The items of the first list that the second holds, in the first list's order; empty when either is null. */
    public static <T> List<T> intersect(List<T> first, List<T> second) {
        List<T> result = new ArrayList<>();
        if (first == null || second == null) return result;
        for (T item : first) {
            // contains is checked for each item, so duplicates in the first list are kept and the
            // work grows with the product of the sizes: [a, a, b] and [a] give [a, a].
            if (second.contains(item)) result.add(item);
        }
        return result;
    }

    /** A location is empty when either coordinate is missing or both are 0. */
    public static boolean isEmptyLocation(Double latitude, Double longitude) {
        return latitude == null || longitude == null || (latitude == 0 && longitude == 0);
    }

    /** The entries of a comma-separated text, trimmed, blanks dropped; empty for null. */
    public static List<String> toStringList(String csv) {
        List<String> list = new ArrayList<>();
        if (csv == null) return list;
        for (String part : csv.split(",")) {
            // Entries are trimmed after the blank check: " a, ,b " gives [a, b].
            if (!isEmpty(part)) list.add(part.trim());
        }
        return list;
    }

    /** The numbers of a comma-separated text; entries that are not numbers are skipped. */
    public static List<Long> toLongList(String csv) {
        List<Long> list = new ArrayList<>();
        for (String part : toStringList(csv)) {
            try {
                // "1, x, 3" gives [1, 3]. A number beyond the long range also throws
                // NumberFormatException and is skipped like any other bad entry.
                list.add(Long.valueOf(part));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    /** The values joined by commas; null for a null list. */
    public static String toCsv(List<?> values) {
        if (values == null) return null;
        StringBuilder csv = new StringBuilder();
        for (Object value : values) {
            // A comma goes before every value but the first. StringBuilder writes a null value as
            // "null", and an empty list gives an empty text.
            if (csv.length() > 0) csv.append(',');
            csv.append(value);
        }
        return csv.toString();
    }

    /**
     * A server image path as a full URL on the app's server (the "redmin.server" property when
     * set, as for the base URLs); a full URL stays as it is.
     */
    public static String toImageUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) return path;
        String server = System.getProperty("redmin.server", "https://api.example/");
        // Exactly one slash joins server and path: a server ending in "/" and the path
        // "/img/a.png" give the server followed by "img/a.png".
        return (server.endsWith("/") ? server : server + "/") + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Whether both texts are the same, ignoring case and surrounding blanks; two nulls are. */
    public static boolean isSameText(String first, String second) {
        // Both sides are trimmed, so " Abc" and "abc " are the same; a null and a non-null text
        // are not.
        return first == null ? second == null : second != null && first.trim().equalsIgnoreCase(second.trim());
    }

    /** This installation's device id: the random id the request headers send as client_uuid. */
    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceUuid(context);
    }

    /** The currency of the device's locale, or null when its country has none. */
    public static String getCurrencyCode(Context context) {
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        try {
            // Currency.getInstance throws IllegalArgumentException for a locale whose country is
            // not a supported ISO 3166 code, such as a language-only locale, and that case becomes
            // null.
            return Currency.getInstance(locale).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
