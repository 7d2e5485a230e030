/*
 * Checks that the database view model's two delete calls remove exactly the listed saved orders
 * and saved order items. Three of each are inserted with raw SQL on the model's own Room database,
 * then the remaining ids are read back in order.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalveno.generic.DalveNoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseViewModelTest {

    /**
     * Ordering by id keeps the comparison independent of storage order; the table name is
     * concatenated, so only fixed names are passed.
     */
    private static List<Long> ids(SupportSQLiteDatabase db, String table) {
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT id FROM " + table + " ORDER BY id")) {
            while (cursor.moveToNext()) ids.add(cursor.getLong(0));
        }
        return ids;
    }

    @Test
    public void deletesTheSavedOrdersAndItemsNamedAndNoOthers() {
        DalveNoApplication app = (DalveNoApplication) RuntimeEnvironment.getApplication();
        DatabaseViewModel model = new DatabaseViewModel(app);
        SupportSQLiteDatabase db = model.getDatabase().getOpenHelper().getWritableDatabase();
        for (long id = 1; id <= 3; id++) {
            db.execSQL("INSERT INTO saved_order (id) VALUES (?)", new Object[]{id});
            // Item ids 11 to 13 belong to orders 1 to 3.
            db.execSQL("INSERT INTO saved_order_item (id, savedOrderId) VALUES (?, ?)", new Object[]{10 + id, id});
        }

        model.deleteSavedOrders(Arrays.asList(1L, 3L));
        model.deleteSavedOrderItems(Arrays.asList(11L, 12L));

        assertEquals(Arrays.asList(2L), ids(db, "saved_order"));
        // Item 13 remains although its order 3 was deleted, so deleting orders leaves their items
        // in place here.
        assertEquals(Arrays.asList(13L), ids(db, "saved_order_item"));
    }
}
