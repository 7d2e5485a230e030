/*
 * Checks the tour-plan permission view model's visit rules. These cover planned amounts, customer
 * approval and location, the engagement permission, the stored ordered-customer key and the cached
 * tour plan's markets. Options and permissions are boolean preferences, so each rule is switched
 * on by a preference before the model under test is built or called. Room and key-value data reach
 * the model through LiveData, read here with valueOf.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.TestServer;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.TourPlanDetailDTO;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.session.AppPrefs;
import dao.CustomerDao;
import dao.KeyValueDao;
import entity.TourPlanDetail;
import enums.OrderOption;
import model.Permission;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class TourPlanPermissionViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DalveNoApplication application = (DalveNoApplication) app;

    /** The value a Room LiveData delivers once observed. */
    static <T> T valueOf(LiveData<T> live) throws InterruptedException {
        live.observeForever(value -> { });
        TestServer.await(() -> live.getValue() != null);
        return live.getValue();
    }

    private static CustomerDTO customer(long id, Boolean approved, Double latitude, Double longitude) {
        CustomerDTO customer = new CustomerDTO();
        customer.setId(id);
        customer.setIsApproved(approved);
        customer.setLatitude(latitude);
        customer.setLongitude(longitude);
        return customer;
    }

    private static TourPlanDetailDTO plannedMarket(long marketId) {
        MarketDTO market = new MarketDTO();
        market.setId(marketId);
        TourPlanDetailDTO detail = new TourPlanDetailDTO();
        detail.setMarket(market);
        return detail;
    }

    @Test
    public void checkCustomerVisitFollowsThePlannedAmountsTheCustomerAndTheEngagementPermission() {
        // The planned amounts are null, 0, 250 and 120.
        List<TourPlanDetail> plan = Arrays.asList(new TourPlanDetail(1, null), new TourPlanDetail(2, 0d),
                new TourPlanDetail(3, 250d), new TourPlanDetail(4, 120d));
        CustomerDTO unlocated = customer(42, true, null, null);
        TourPlanPermissionViewModel model = new TourPlanPermissionViewModel(app);

        // With an empty plan both flags are false.
        Pair<Boolean, Boolean> noPlan = model.checkCustomerVisit(app, Collections.emptyList(), unlocated, null);
        assertFalse(noPlan.first);
        assertFalse(noPlan.second);

        // Without the engagement permission the first flag is false and the second true, and the
        // order amount taken from the plan is 120.
        Pair<Boolean, Boolean> withoutPermission = model.checkCustomerVisit(app, plan, unlocated, null);
        assertFalse(withoutPermission.first);
        assertTrue(withoutPermission.second);
        assertEquals(120d, model.getOrderAmount(), 0);

        // With the permission, an approved customer with no location gets the first flag; a
        // location or a null approval takes it away.
        Preferences.putBoolean(app, Permission.CREATE_CUSTOMER_ENGAGEMENT.getName(), true);
        assertTrue(model.checkCustomerVisit(app, plan, unlocated, null).first);
        assertFalse(model.checkCustomerVisit(app, plan, customer(42, true, 23.78, 90.41), null).first);
        assertFalse(model.checkCustomerVisit(app, plan, customer(42, null, null, null), null).first);

        // When no entry has a positive amount, even an unapproved customer with a location gets
        // the first flag, and the order amount becomes Double.MAX_VALUE.
        List<TourPlanDetail> noAmounts = Arrays.asList(new TourPlanDetail(1, null), new TourPlanDetail(2, 0d));
        assertTrue(model.checkCustomerVisit(app, noAmounts, customer(42, null, 23.78, 90.41), null).first);
        assertEquals(Double.MAX_VALUE, model.getOrderAmount(), 0);
    }

    @Test
    public void theOrderedCustomerKeyAllowsAVisitOnlyToTheRetailerItNames() throws Exception {
        // The stored value is a time and a customer id separated by a comma; splitting it puts 42
        // in the ordered list.
        KeyValueDao.getInstance(application.getDatabase()).save(AppPrefs.orderedCustomerKey(42L), "2026-12-16 10:05,42");
        List<TourPlanDetail> plan = Collections.singletonList(new TourPlanDetail(1, 100d));
        TourPlanPermissionViewModel model = new TourPlanPermissionViewModel(app);

        model.loadOrderedCustomer(42L);
        List<String> ordered = Arrays.asList(valueOf(model.getOrderedCustomerKeyValue()).getValue().split(","));
        // Only customer 42 passes against that list, while an empty list lets customer 43 through.
        assertTrue(model.checkCustomerVisit(app, plan, customer(42, true, null, null), ordered).second);
        assertFalse(model.checkCustomerVisit(app, plan, customer(43, true, null, null), ordered).second);
        assertTrue(model.checkCustomerVisit(app, plan, customer(43, true, null, null), new ArrayList<>()).second);
    }

    @Test
    public void theStoredTourPlanLimitsVisitsToItsMarketsAndOnceADayWaitsForTheAttendance() throws Exception {
        CustomerDao.getInstance(application.getDatabase()).insertAll(Arrays.asList(
                CustomerViewModelsTest.customer(1, "Alpha Store", 10L),
                CustomerViewModelsTest.customer(2, "Beta Mart", 11L),
                CustomerViewModelsTest.customer(3, "Gamma", 12L)));
        // The cached plan names market 10 twice and market 11 once; customers 1, 2 and 3 sit in
        // markets 10, 11 and 12.
        KeyValueDao.getInstance(application.getDatabase()).save("TOUR_PLAN_DATE_AND_TIME",
                new Gson().toJson(Arrays.asList(plannedMarket(10), plannedMarket(11), plannedMarket(10))));
        Preferences.putBoolean(app, OrderOption.ONLY_PLANNED_RETAILERS_CAN_BE_VISITED.getName(), true);

        TourPlanPermissionViewModel model = new TourPlanPermissionViewModel(app);
        // Before loadMarketIds runs, no market is known, so customer 1 in market 10 is refused.
        assertFalse(model.checkCustomerInMarket(1L));
        model.loadMarketIds(app, valueOf(model.getTourPlanDateAndTime()));
        assertTrue(model.checkCustomerInMarket(2L));
        assertFalse(model.checkCustomerInMarket(3L));
        // Idling delivers the value posted by the last check, the refused customer 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(model.getCustomerInMarket().getValue());

        // With the once-a-day option, a fresh model refuses customer 1 in a planned market until
        // setInSubmittedToday(true) is called.
        Preferences.putBoolean(app, OrderOption.ONE_RETAILER_CAN_BE_VISITED_ONLY_ONCE_A_DAY.getName(), true);
        TourPlanPermissionViewModel onceADay = new TourPlanPermissionViewModel(app);
        onceADay.loadMarketIds(app, valueOf(onceADay.getTourPlanDateAndTime()));
        assertFalse(onceADay.checkCustomerInMarket(1L));
        onceADay.setInSubmittedToday(true);
        assertTrue(onceADay.checkCustomerInMarket(1L));
    }
}
