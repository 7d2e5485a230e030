/*
 * Base of the download-filled DAOs. Each subclass names its row type as SyncDao's type argument,
 * rowType recovers that type by reflection, and saveAll uses it to map raw records before the
 * REPLACE insert.
 */
package dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import mapper.RecordMapper;

/**
 * A table that a download fills: saveAll stores the downloaded records, each taken over into the
 * table's row type by its field names, replacing rows with the same id.
 */
public abstract class SyncDao<E> {
    /**
     * REPLACE overwrites rows that share a key, and rows missing from the list stay as they are.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<E> rows);

    public void saveAll(List<?> records) {
        insertAll(RecordMapper.map(records, rowType()));
    }

    @SuppressWarnings("unchecked")
    private Class<E> rowType() {
        Class<?> type = getClass();
        // Climbs from the runtime class, which for Room is the generated implementation, up to the
        // direct subclass of SyncDao, whose generic superclass holds E. For example,
        // CustomerDao_Impl leads to CustomerDao, whose superclass is SyncDao<Customer>, so the
        // result is Customer.
        while (type.getSuperclass() != SyncDao.class) {
            type = type.getSuperclass();
        }
        Type row = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<E>) row;
    }
}
