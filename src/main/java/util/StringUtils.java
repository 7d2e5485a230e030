package util;

import java.util.Collection;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isNotEmpty(Collection<?> values) {
        return values != null && !values.isEmpty();
    }

    public static boolean isEqualIgnoreCase(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    /** Equal values, or both null; compares result tags and other objects. */
    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** True only for Boolean.TRUE; null is false. */
    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    public static boolean hasItems(Collection<?> values) {
        return isNotEmpty(values);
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
            if (!isEmpty(part)) list.add(part.trim());
        }
        return list;
    }

    /** The numbers of a comma-separated text; entries that are not numbers are skipped. */
    public static List<Long> toLongList(String csv) {
        List<Long> list = new ArrayList<>();
        for (String part : toStringList(csv)) {
            try {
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
        return (server.endsWith("/") ? server : server + "/") + (path.startsWith("/") ? path.substring(1) : path);
    }
}
