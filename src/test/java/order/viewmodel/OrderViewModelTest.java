/*
 * Tests OrderViewModel against preferences and the Room tables behind it. It checks which
 * order-option and permission flags apply to primary, secondary and dealer orders, and that
 * primary order types and distribution centres are written into the payment-method and
 * stock-availability tables the screen reads. It also checks how order details follow the order
 * kind and the latest loaded summary. TestRows inserts raw rows and waits on a LiveData until a
 * predicate holds.
 */
package order.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.TestRows;
import com.dalveno.generic.dto.DistributionCenterDTO;
import com.dalveno.generic.dto.microservice.PrimaryOrderTypeMicroDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import entity.OrderItem;
import entity.PaymentMethod;
import entity.StockAvailability;
import enums.OrderOption;
import model.Permission;
import summary.OrderSummary;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class OrderViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Test
    public void theOrderKindChoosesTheOptionKeysOfItsFlags() {
        for (OrderOption option : new OrderOption[]{OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER,
                OrderOption.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL,
                OrderOption.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER, OrderOption.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE,
                OrderOption.CHECK_STOCK_DURING_SECONDARY_ORDER, OrderOption.IMAGE_ADD_FOR_SECONDARY_ORDER}) {
            Preferences.putBoolean(app, option.getName(), true);
        }
        OrderViewModel model = new OrderViewModel(app);
        Preferences.putBoolean(app, Permission.VIEW_PRIMARY_ORDER_TYPE.getName(), true);
        // No order kind has been set yet, so the secondary image flag reads false even though its
        // option is stored.
        assertFalse(model.isImageAddSecondary());

        model.setPrimaryOrder(false);
        // Once the order is secondary, the secondary-order options apply, and the
        // VIEW_PRIMARY_ORDER_TYPE permission granted after construction is still seen, so the
        // flags are read when the kind is set.
        assertTrue(model.isApplyAdditionalDiscount() && model.isCalculateAdditionalDiscount() && model.isViewStockDuringOrder()
                && model.isImageAddSecondary() && model.isViewPrimaryOrderType());
        // The primary-only options stay off for a secondary order, and nothing granted the
        // distribution-point permission.
        assertFalse(model.isApplyAdjustment() || model.isSetDiscountPercentage() || model.isViewDistributorDistributionPoint());

        model.setPrimaryOrder(true);
        assertFalse(model.isApplyAdditionalDiscount() || model.isCalculateAdditionalDiscount() || model.isViewStockDuringOrder());
        // isImageAddSecondary stays true for a primary order too, so that flag does not depend on
        // the kind.
        assertTrue(model.isApplyAdjustment() && model.isSetDiscountPercentage() && model.isImageAddSecondary());

        Preferences.putBoolean(app, OrderOption.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER.getName(), true);
        // A dealer order reads its own additional-discount key and drops the primary-only flags,
        // even though setPrimaryOrder(true) was the last kind set.
        model.setDealerOrder(true);
        assertTrue(model.isApplyAdditionalDiscount());
        assertFalse(model.isApplyAdjustment() || model.isSetDiscountPercentage());
    }

    @Test
    public void primaryOrderTypesAndDistributionCentresAreWrittenThroughToTheTablesTheScreenReads() throws Exception {
        OrderViewModel model = new OrderViewModel(app);
        // The types are given out of id order, 2 before 1.
        model.setPrimaryOrderTypes(gson.fromJson("[{\"id\":2,\"name\":\"Credit\"},{\"id\":1,\"name\":\"Cash\"}]",
                new TypeToken<List<PrimaryOrderTypeMicroDto>>() { }.getType()));
        List<PaymentMethod> methods = TestRows.await(model.getPaymentMethods(), value -> value != null && value.size() == 2);
        // Cash (id 1) comes first and id 2 second, so the stored list does not keep the input
        // order.
        assertEquals("Cash", methods.get(0).getName());
        assertEquals(2, methods.get(1).getId());

        // Waits for the stock table's first emission before writing centres, so the later wait
        // sees the update and not the initial value.
        TestRows.await(model.getStockAvailability(), value -> value != null);
        model.setDistributionCenters(gson.fromJson("[{\"id\":5,\"name\":\"Dhaka DC\"}]",
                new TypeToken<List<DistributionCenterDTO>>() { }.getType()));
        // One centre was written, so the wait ends when the table holds exactly one row.
        List<StockAvailability> centres = TestRows.await(model.getStockAvailability(), value -> value.size() == 1);
        assertEquals("Dhaka DC", centres.get(0).getName());
    }

    @Test
    public void orderDetailsWithoutASummaryAreTheOrderItemsOfTheOrderKind() throws Exception {
        TestRows.insert("order_item", "product", "Rice", "primaryOrder", true);
        TestRows.insert("order_item", "product", "Oil", "primaryOrder", false);
        OrderViewModel model = new OrderViewModel(app);
        model.setPrimaryOrder(true);
        // A null summary falls back to the order items of the current kind, and only the row with
        // primaryOrder true matches.
        model.loadOrderSummary(null);
        List<OrderItem> items = TestRows.await(model.getOrderDetailsSource(), value -> value != null);
        assertEquals(1, items.size());
        assertEquals("Rice", items.get(0).getProduct());
    }

    @Test
    public void aNewSummaryDropsTheItemsOfTheOneBefore() {
        // the cash method's id is passed where the query takes the customer id
        OrderViewModel model = new OrderViewModel(app);
        model.setPrimaryOrder(true);
        List<String> shown = new ArrayList<>();
        TestRows.atOnce(() -> {
            TestRows.insert("order_item", "product", "Rice", "customerId", 11, "primaryOrder", true);
            TestRows.insert("order_item", "product", "Salt", "customerId", 12, "primaryOrder", true);
            model.getOrderDetailsSource().observeForever(items -> shown.add(items.get(0).getProduct()));
            model.loadOrderSummary(gson.fromJson("{\"paymentMethodCash\":{\"id\":11}}", OrderSummary.class));
            // Loading a second summary replaces the source of the first.
            model.loadOrderSummary(gson.fromJson("{\"paymentMethodCash\":{\"id\":12}}", OrderSummary.class));
            TestRows.insert("order_item", "product", "Sugar", "customerId", 11, "primaryOrder", true);
        });
        // Rice comes from the first summary (11), Salt from the second (12); inserting Sugar under
        // 11 then re-emits only the current source, whose first item is still Salt, so the first
        // source no longer reaches the observer.
        assertEquals(List.of("Rice", "Salt", "Salt"), shown);
    }
}
