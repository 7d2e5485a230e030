package util;

import java.util.Collection;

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

    /** Equality for tags and ids of any type; two nulls are equal. */
    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    /** Whether both texts are the same, ignoring case and surrounding blanks; two nulls are. */
    public static boolean isSameText(String first, String second) {
        return first == null ? second == null : second != null && first.trim().equalsIgnoreCase(second.trim());
    }

    public static boolean isNotBlank(String value) {
        return !isEmpty(value);
    }
}
