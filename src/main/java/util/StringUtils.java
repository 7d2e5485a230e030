package util;

import java.util.ArrayList;
import java.util.Collection;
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

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isEmpty(Collection<?> values) {
        return !isNotEmpty(values);
    }

    public static boolean isEqual(Long first, Long second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Both coordinates given, within their ranges and not the 0,0 of an unset location. */
    public static boolean isValidLocation(Double latitude, Double longitude) {
        if (latitude == null || longitude == null) return false;
        if (latitude == 0d && longitude == 0d) return false;
        return Math.abs(latitude) <= 90d && Math.abs(longitude) <= 180d;
    }

    /** The items of the first list that the second holds, in the first list's order; empty when either is null. */
    public static <T> List<T> intersect(List<T> first, List<T> second) {
        List<T> result = new ArrayList<>();
        if (first == null || second == null) return result;
        for (T item : first) {
            if (second.contains(item)) result.add(item);
        }
        return result;
    }
}
