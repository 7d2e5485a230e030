/*
 * Checks the customer view models on Robolectric's main looper. The cases cover filtering a held
 * customer list, debounced search text, and joining zero-invoiced records with customers stored in
 * the local database. A list model is also checked, whose selection reaches observers only once.
 * Idling the looper advances virtual time so posted work runs at known points. Room-backed
 * LiveData is read through TourPlanPermissionViewModelTest.valueOf, which waits for a value.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.ZeroInvoicedCustomerInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dao.CustomerDao;
import entity.Customer;

@RunWith(RobolectricTestRunner.class)
public class CustomerViewModelsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A screen that stays resumed. */
    static class Owner implements LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    /**
     * Also used by TourPlanPermissionViewModelTest; only id, name and market id are set.
     */
    static Customer customer(long id, String name, Long marketId) {
        Customer customer = new Customer();
        customer.setId(id);
        customer.setCustomerName(name);
        customer.setMarketId(marketId);
        return customer;
    }

    @Test
    public void filterCustomersKeepsTheCurrentCustomersThatTheFilterHolds() {
        CustomerViewModel model = new CustomerViewModel(app);
        CustomerDTO a = new CustomerDTO(), b = new CustomerDTO(), c = new CustomerDTO();
        // With no current list, filtering gives an empty list rather than null.
        model.filterCustomers(Arrays.asList(a, b));
        assertEquals(Collections.emptyList(), model.getCustomers().getValue());

        model.setCustomers(Arrays.asList(a, b, c));
        // With a current list, the kept items follow its order, so filtering by c and a yields a
        // then c; clearing sets the value back to null.
        model.filterCustomers(Arrays.asList(c, a));
        assertEquals(Arrays.asList(a, c), model.getCustomers().getValue());
        model.clearCustomers();
        assertNull(model.getCustomers().getValue());
    }

    @Test
    public void searchPostsOnlyTheLastTextAfterSixHundredMilliseconds() {
        // Each search restarts a 600 ms wait. "ra" is replaced after 400 ms, so 599 ms after "rah"
        // nothing has been posted, and one more millisecond posts "rah" alone.
        ZeroInvoicedViewModel model = new ZeroInvoicedViewModel(app);
        model.search("ra");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        model.search("rah");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(599));
        assertNull(model.getSearchText().getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("rah", model.getSearchText().getValue());
    }

    @Test
    public void zeroInvoicedCustomersAreTheStoredCustomersNamedWithTheirLastSalesDates() {
        // Three customers are stored, and the infos name 3, 1 and the unstored 9. So 9 is dropped
        // and 2, which has no info, is left out.
        CustomerDao.getInstance(((DalveNoApplication) app).getDatabase()).insertAll(Arrays.asList(
                customer(1, "Alpha Store", 10L), customer(2, "Beta Mart", 10L), customer(3, "Gamma", 11L)));
        List<ZeroInvoicedCustomerInfo> infos = new Gson().fromJson(
                "[{\"id\":3,\"lastSalesDate\":\"2026-11-02\"},{\"id\":1,\"lastSalesDate\":\"2026-10-20\"},{\"id\":9}]",
                new TypeToken<List<ZeroInvoicedCustomerInfo>>() {}.getType());
        ZeroInvoicedViewModel model = new ZeroInvoicedViewModel(app);
        model.setZeroInvoicedCustomers(infos);
        // Idling runs the work that posts the joined list on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        List<Long> ids = new ArrayList<>();
        for (CustomerDTO dto : model.getCustomers().getValue()) ids.add(dto.getId());
        // Customer 1 comes before 3 although the infos list 3 first; each id keeps the last sales
        // date its info carried.
        assertEquals(Arrays.asList(1L, 3L), ids);
        assertEquals("2026-10-20", model.getLastSalesDates().get(1L));
        assertEquals("2026-11-02", model.getLastSalesDates().get(3L));

        // A null list sets the customers to an empty list, not null.
        model.setZeroInvoicedCustomers(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), model.getCustomers().getValue());
    }

    @Test
    public void listViewModelFollowsTheCustomerTableAndHandsEachSelectionOnce() throws Exception {
        CustomerDao.getInstance(((DalveNoApplication) app).getDatabase()).insertAll(Arrays.asList(
                customer(1, "Beta Mart", 10L), customer(2, "Alpha Store", 10L)));
        ListViewModel model = new ListViewModel(app);
        List<String> names = new ArrayList<>();
        for (Customer customer : TourPlanPermissionViewModelTest.valueOf(model.getCustomers())) names.add(customer.getCustomerName());
        // Names come back sorted, with Alpha Store first although its id is 2.
        assertEquals(Arrays.asList("Alpha Store", "Beta Mart"), names);

        Owner owner = new Owner();
        owner.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        List<Selection> first = new ArrayList<>(), second = new ArrayList<>();
        // The first observer receives the selection once. The second, added after delivery, gets
        // nothing, so a selection is handed out only once.
        model.getSelection().observe(owner, first::add);
        Selection selection = new Selection();
        model.setSelection(selection);
        shadowOf(Looper.getMainLooper()).idle();
        model.getSelection().observe(owner, second::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(selection), first);
        assertEquals(Collections.emptyList(), second);
    }
}
