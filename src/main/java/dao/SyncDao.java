package dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A table that a download fills: saveAll stores the downloaded records, each taken over into the
 * table's row type by its field names, replacing rows with the same id.
 */
public abstract class SyncDao<E> {
    private static final Gson GSON = new Gson();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<E> rows);

    @SuppressWarnings("unchecked")
    public void saveAll(List<?> records) {
        Class<E> rowType = rowType();
        List<E> rows = new ArrayList<>();
        for (Object record : records) {
            rows.add(rowType.isInstance(record) ? (E) record : GSON.fromJson(GSON.toJsonTree(record), rowType));
        }
        insertAll(rows);
    }

    @SuppressWarnings("unchecked")
    private Class<E> rowType() {
        Class<?> type = getClass();
        while (type.getSuperclass() != SyncDao.class) {
            type = type.getSuperclass();
        }
        Type row = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<E>) row;
    }
}
