/*
 * Converts each record through a JSON tree with one shared Gson instance. Fields match by name,
 * and target fields with no counterpart keep their defaults.
 */
package mapper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes downloaded records over into another type by their field names: each field of the
 * target gets the record's field of the same name. Records already of the type are kept as they
 * are.
 */
public class RecordMapper {
    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> List<T> map(List<?> records, Class<T> type) {
        List<T> mapped = new ArrayList<>();
        for (Object record : records) {
            // isInstance skips the JSON round trip for records already of the target type, so
            // those same objects end up in the result list.
            mapped.add(type.isInstance(record) ? (T) record : GSON.fromJson(GSON.toJsonTree(record), type));
        }
        return mapped;
    }
}
