/*
 * Counts how many identifiers appear in a key array, using a linear search of the keys for each
 * identifier.
 */
package util;

import java.util.Arrays;
import java.util.List;

public class CountUtils {
    /** How many of the identifiers are among the keys; a null array counts none. */
    public static int countMatches(String[] keys, String[] identifiers) {
        if (keys == null || identifiers == null) return 0;
        List<String> keyList = Arrays.asList(keys);
        int count = 0;
        for (String identifier : identifiers) {
            // Duplicates count each time: identifiers {"a","a"} with keys {"a"} give 2. contains
            // uses equals, so a null identifier matches a null key.
            if (keyList.contains(identifier)) count++;
        }
        return count;
    }
}
