/*
 * Writes tour plan values into the key-value table through KeyValueDao, each as one string under
 * one of four fixed keys. The context's application must be a DalveNoApplication for the DAO
 * lookup. clear removes all four keys, while clearTransient leaves the last sync time in place.
 */
package sync;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import dao.KeyValueDao;
import model.VisitPlanEntry;

/**
 * Keeps what the sync learns of today's tour plan in the key-value table: the markets and
 * customers planned, the customers visited (as credit customers) and when the plan was synced.
 */
public class TourPlanSyncer {
    /**
     * These are the only keys this class writes, and the delete methods remove them by these
     * names.
     */
    private static final String MARKET_IDS = "TOUR_PLAN_MARKET_IDS";
    private static final String CUSTOMER_IDS = "TOUR_PLAN_CUSTOMER_IDS";
    private static final String CREDIT_CUSTOMERS = "TOUR_PLAN_CREDIT_CUSTOMERS";
    private static final String LAST_SYNC_TIME = "TOUR_PLAN_LAST_SYNC_TIME";
    private final KeyValueDao dao;

    public TourPlanSyncer(Context context) {
        dao = KeyValueDao.getInstance(((DalveNoApplication) context.getApplicationContext()).getDatabase());
    }

    public void clear() {
        clearTransient();
        dao.delete(LAST_SYNC_TIME);
    }

    /** Drops the planned markets and customers and the credit customers. */
    public void clearTransient() {
        dao.delete(MARKET_IDS);
        dao.delete(CUSTOMER_IDS);
        dao.delete(CREDIT_CUSTOMERS);
    }

    /**
     * Stored as a JSON array of the visit entries, replacing any earlier value.
     */
    public void saveCreditCustomers(List<VisitPlanEntry> visits) {
        dao.save(CREDIT_CUSTOMERS, new Gson().toJson(visits));
    }

    /**
     * Stored as epoch milliseconds in decimal text.
     */
    public void saveLastSyncTime(Calendar time) {
        dao.save(LAST_SYNC_TIME, String.valueOf(time.getTimeInMillis()));
    }

    /**
     * Stored as comma-joined text, not JSON: ids ["12", "40"] become 12,40.
     */
    public void saveMarketIds(List<String> marketIds) {
        dao.save(MARKET_IDS, String.join(",", marketIds));
    }

    /**
     * Stored as JSON, unlike the market ids: [12, 40] become [12,40].
     */
    public void saveCustomerIds(List<Long> customerIds) {
        dao.save(CUSTOMER_IDS, new Gson().toJson(customerIds));
    }
}
