/*
 * Checks TourPlanViewModel against rows written straight into the test database. The stored tour
 * plan and the customers must turn into a set of customer ids, and saved orders must be counted
 * per retailer, date and kind. Each test builds its own model on the Robolectric application and
 * reads the results through the model's getters.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.TourPlanDetailDTO;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import dao.CustomerDao;
import dao.KeyValueDao;
import entity.KeyValueEntity;
import entity.Retailer;

@RunWith(RobolectricTestRunner.class)
public class TourPlanViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DalveNoApplication application = (DalveNoApplication) app;

    @Test
    public void loadMarketIdsTurnsTheStoredTourPlanIntoTheIdsOfTheCustomersInItsMarkets() throws Exception {
        // Customers 1 and 2 get 10L and 11L, the ids of the two markets in the plan below.
        // Customer 3's 12L matches no market, so the expected set is {1, 2}.
        CustomerDao.getInstance(application.getDatabase()).insertAll(Arrays.asList(
                CustomerViewModelsTest.customer(1, "Alpha Store", 10L),
                CustomerViewModelsTest.customer(2, "Beta Mart", 11L),
                CustomerViewModelsTest.customer(3, "Gamma", 12L)));
        MarketDTO market10 = new MarketDTO(), market11 = new MarketDTO();
        market10.setId(10L);
        market11.setId(11L);
        TourPlanDetailDTO first = new TourPlanDetailDTO(), second = new TourPlanDetailDTO();
        first.setMarket(market10);
        second.setMarket(market11);
        KeyValueDao.getInstance(application.getDatabase()).save("TOUR_PLAN_DATE_AND_TIME",
                new Gson().toJson(Arrays.asList(first, new TourPlanDetailDTO(), second, first)));

        TourPlanViewModel model = new TourPlanViewModel(app);
        model.loadMarketIds(app, TourPlanPermissionViewModelTest.valueOf(model.getTourPlanDateAndTime()));
        assertEquals(new HashSet<>(Arrays.asList(1L, 2L)), model.getMarketCustomerIds());

        // An entry with an empty value must leave the ids from the earlier load in place rather
        // than clear them, as the second assertion checks.
        KeyValueEntity empty = new KeyValueEntity();
        empty.setValue("");
        model.loadMarketIds(app, empty);
        assertEquals(new HashSet<>(Arrays.asList(1L, 2L)), model.getMarketCustomerIds());
    }

    @Test
    public void orderCountsAreTheRetailersSavedOrdersOfThatDateAndKind() {
        SupportSQLiteDatabase db = application.getDatabase().getOpenHelper().getWritableDatabase();
        // The columns are retailerId, orderDate, discountable, noDiscount and discount. Only the
        // first three rows are retailer 7's on the tested date. The fourth row is a day earlier
        // and the fifth belongs to another retailer, so neither may be counted.
        Object[][] orders = {
                {7, "2026-12-16", 1, 0, 5.0}, {7, "2026-12-16", 1, 0, 0.0}, {7, "2026-12-16", 0, 1, null},
                {7, "2026-12-15", 1, 0, 5.0}, {8, "2026-12-16", 1, 0, 5.0}};
        for (Object[] order : orders) {
            db.execSQL("INSERT INTO saved_order (retailerId, orderDate, discountable, noDiscount, discount)"
                    + " VALUES (?, ?, ?, ?, ?)", order);
        }
        Retailer retailer = new Retailer();
        retailer.setId(7);
        TourPlanViewModel model = new TourPlanViewModel(app);

        // Two discountable rows match, so the count is 2, and the single noDiscount row gives 1.
        // Of the discountable rows only the 5.0 one counts as discounted, not the 0.0 one. The
        // noDiscount row's null discount gives 0.
        assertEquals(2, model.getOrderCount(retailer, "2026-12-16", true, false));
        assertEquals(1, model.getOrderCount(retailer, "2026-12-16", false, true));
        assertEquals(1, model.getDiscountedOrderCount(retailer, "2026-12-16", true, false));
        assertEquals(0, model.getDiscountedOrderCount(retailer, "2026-12-16", false, true));
    }
}
