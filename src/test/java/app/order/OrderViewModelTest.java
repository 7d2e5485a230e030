/*
 * Checks OrderViewModel in three areas. First, how the primary, secondary or dealer order kind
 * selects the option keys behind its flags. Second, how visit and engagement check-out requests
 * are built from the signed-in user, the stored engagement, the customer and the field ids. Third,
 * how priced lines and asset data follow rows in the local tables. visitModel sets up the shared
 * state: a user of org "RTM", a stored engagement string and a customer. The tests idle the main
 * looper after setCustomer so that queued main-thread work has run before any request is built.
 */
package app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.session.UserSession;

import com.dalveno.generic.TestRows;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.Engagement.EngagementCheckOutRequestDto;
import com.dalveno.generic.dto.UserDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import checkout.CheckOutResult;
import entity.OrderItem;
import enums.OrderOption;
import model.EngagementPrefs;
import model.FeatureFlag;
import model.Permission;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class OrderViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    private OrderViewModel visitModel(String customerJson) {
        // The org code decides whether asset fields are sent; the check-out test shows that
        // another org code drops them.
        UserSession.saveUser(app, gson.fromJson("{\"id\":1,\"orgCode\":\"RTM\"}", UserDTO.class));
        // The check-in location in the built visit comes from the last two values of this string:
        // 23.81 becomes latitude and 90.41 longitude.
        Preferences.putString(app, "PREF_ENGAGEMENT", "3,2026-12-16,09:30,90.41,23.81");
        OrderViewModel model = new OrderViewModel(app);
        model.setCustomer(gson.fromJson(customerJson, CustomerDTO.class));
        shadowOf(Looper.getMainLooper()).idle();
        model.setCheckOutLatitude(23.8);
        model.setCheckOutLongitude(90.4);
        // Visit type 7 appears in both requests. Field id 12 is the serial field; the image field
        // id is left unset here.
        model.setVisitTypeId(7L);
        model.setSerialFieldId(12L);
        return model;
    }

    @Test
    public void theOrderKindChoosesTheOptionKeysOfItsFlags() {
        for (OrderOption option : new OrderOption[]{OrderOption.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE,
                OrderOption.CHECK_STOCK_DURING_SECONDARY_ORDER, OrderOption.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE,
                OrderOption.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION, OrderOption.SAVE_SECONDARY_ORDER_BEFORE_SUBMITTING,
                OrderOption.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE}) {
            Preferences.putBoolean(app, option.getName(), true);
        }
        // The campaign flag and the visit-type permission are stored true, but like the option
        // keys they only take effect once an order kind is set.
        Preferences.putBoolean(app, FeatureFlag.CAMPAIGN.getName(), true);
        Preferences.putBoolean(app, Permission.VIEW_VISIT_TYPE.getName(), true);
        OrderViewModel model = new OrderViewModel(app);
        // Nothing is enabled until setPrimaryOrder has been called.
        assertFalse(model.isCampaignEnabled());

        model.setPrimaryOrder(false);
        assertTrue(model.isCampaignEnabled() && model.isVisitTypeViewEnabled());
        // Customer engagement is reported off for a secondary order; no key for it was written.
        assertFalse(model.isCustomerEngagementEnabled());
        assertTrue(model.isVatOnDiscountedPriceEnabled() && model.isStockCheckEnabled() && model.isDiscountInPercentage()
                && model.isPaymentCashCreditEnabled() && model.isSaveSecondaryBeforeSubmit());
        // The primary-order VAT key is true, yet a secondary order does not read it.
        assertFalse(model.isVatOnDeclaredPriceEnabled());

        model.setPrimaryOrder(true);
        assertFalse(model.isVatOnDiscountedPriceEnabled() || model.isStockCheckEnabled() || model.isDiscountInPercentage()
                || model.isPaymentCashCreditEnabled());
        assertTrue(model.isVatOnDeclaredPriceEnabled());
        Preferences.putBoolean(app, OrderOption.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE.getName(), true);
        // A dealer order reads its own VAT-on-discounted-price key, written just before this call.
        // It turns declared-price VAT off again even though the primary key is still true.
        model.setDealerOrder(true);
        assertTrue(model.isVatOnDiscountedPriceEnabled());
        assertFalse(model.isVatOnDeclaredPriceEnabled());
        // read for secondary orders only: the primary order keeps the secondary order's value
        assertTrue(model.isSaveSecondaryBeforeSubmit());
    }

    @Test
    public void aVisitCarriesTheCheckInOfTheStoredEngagementAndTheAssetFieldsOfAnRtmCustomer() {
        // An assetCount of 2 together with the RTM org makes the visit carry the asset field list.
        // The customer's latitude is not copied into the visit.
        OrderViewModel model = visitModel("{\"id\":5,\"customerName\":\"Alpha Store\",\"customerCode\":\"C-5\",\"assetCount\":2,\"latitude\":23.0}");
        model.setImageFieldId(11L);
        EngagementPrefs prefs = gson.fromJson("{\"image\":\"file:///asset.jpg\"}", EngagementPrefs.class);
        // The customer keeps only id, name and code. Field 11 takes the image from prefs, field 12
        // takes the serial argument, and the visit type is named ORDER.
        assertEquals("{\"visitFor\":\"VISIT_FOR_CUSTOMER\",\"customer\":{\"id\":5,\"customerName\":\"Alpha Store\",\"customerCode\":\"C-5\"},"
                        + "\"checkInLocation\":{\"latitude\":23.81,\"longitude\":90.41},\"checkOutLocation\":{\"latitude\":23.8,\"longitude\":90.4},"
                        + "\"visitType\":{\"id\":7,\"name\":\"ORDER\"},\"fieldList\":[{\"field\":{\"id\":11,\"name\":\"ASSET_IMAGE\"},\"value\":\"file:///asset.jpg\"},"
                        + "{\"field\":{\"id\":12,\"name\":\"ASSET_SERIAL\"},\"value\":\"SN-1\"}]}",
                gson.toJson(model.buildVisit(prefs, "SN-1")));

        // With assetCount 0 the fieldList is left out entirely, and the missing name and code are
        // omitted.
        model.setCustomer(gson.fromJson("{\"id\":6,\"assetCount\":0}", CustomerDTO.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"visitFor\":\"VISIT_FOR_CUSTOMER\",\"customer\":{\"id\":6},\"checkInLocation\":{\"latitude\":23.81,\"longitude\":90.41},"
                        + "\"checkOutLocation\":{\"latitude\":23.8,\"longitude\":90.4},\"visitType\":{\"id\":7,\"name\":\"ORDER\"}}",
                gson.toJson(model.buildVisit(prefs, "SN-1")));
    }

    @Test
    public void anEngagementCheckOutSendsOnlyTheFieldsWhoseIdsAreSetWithANewGuidEachTime() {
        OrderViewModel model = visitModel("{\"id\":5,\"assetCount\":1}");
        EngagementPrefs prefs = gson.fromJson("{\"image\":\"file:///asset.jpg\"}", EngagementPrefs.class);
        // The image field id was never set here, so only serial field 12 is sent.
        EngagementCheckOutRequestDto first = model.buildEngagementCheckOut(3L, prefs, "SN-1");
        JsonObject json = gson.toJsonTree(first).getAsJsonObject();
        // The guid differs on every call, so it is removed before the comparison and checked
        // separately below.
        String guid = json.remove("guid").getAsString();
        assertEquals("{\"engagementId\":3,\"latitude\":23.8,\"longitude\":90.4,\"visitTypeId\":7,"
                + "\"visitTypeFields\":[{\"fieldInfoId\":12,\"fieldValue\":\"SN-1\"}]}", json.toString());
        assertNotEquals(guid, gson.toJsonTree(model.buildEngagementCheckOut(3L, prefs, "SN-1")).getAsJsonObject().get("guid").getAsString());

        UserSession.saveUser(app, gson.fromJson("{\"id\":1,\"orgCode\":\"OTHER\"}", UserDTO.class));
        // A fresh model under another org code, with no coordinates, visit type or field ids set,
        // sends only the engagement id.
        json = gson.toJsonTree(new OrderViewModel(app).buildEngagementCheckOut(3L, prefs, "SN-1")).getAsJsonObject();
        json.remove("guid");
        assertEquals("{\"engagementId\":3}", json.toString());
    }

    @Test
    public void pricedLinesFollowTheOrderItemRowsOfTheCheckedOutCustomerAndOrderKind() throws Exception {
        // Only the first row matches customer 5 and a secondary order; the other two differ in
        // order kind or in customer.
        TestRows.insert("order_item", "product", "Rice", "customerId", 5, "primaryOrder", false);
        TestRows.insert("order_item", "product", "Oil", "customerId", 5, "primaryOrder", true);
        TestRows.insert("order_item", "product", "Salt", "customerId", 6, "primaryOrder", false);
        OrderViewModel model = new OrderViewModel(app);
        model.setPrimaryOrder(false);
        model.loadPricing(gson.fromJson("{\"customer\":{\"id\":5}}", CheckOutResult.class));
        // getPricedLines is LiveData that follows the table, so the test waits until it delivers a
        // non-null value.
        List<OrderItem> lines = TestRows.await(model.getPricedLines(), value -> value != null);
        assertEquals("Rice", lines.get(0).getProduct());
        assertEquals(1, lines.size());

        // A row inserted after loading shows up without another loadPricing call, so the lines
        // keep following the table. New rows come last.
        TestRows.insert("order_item", "product", "Sugar", "customerId", 5, "primaryOrder", false);
        lines = TestRows.await(model.getPricedLines(), value -> value.size() == 2);
        assertEquals("Sugar", lines.get(1).getProduct());
    }

    @Test
    public void pricingAnotherCustomerDropsTheLinesOfTheOneBefore() {
        OrderViewModel model = new OrderViewModel(app);
        model.setPrimaryOrder(false);
        List<String> shown = new ArrayList<>();
        TestRows.atOnce(() -> {
            TestRows.insert("order_item", "product", "Rice", "customerId", 11, "primaryOrder", false);
            TestRows.insert("order_item", "product", "Salt", "customerId", 12, "primaryOrder", false);
            // The observer reads lines.get(0), so every delivered list must be non-empty.
            model.getPricedLines().observeForever(lines -> shown.add(lines.get(0).getProduct()));
            model.loadPricing(gson.fromJson("{\"customer\":{\"id\":11}}", CheckOutResult.class));
            model.loadPricing(gson.fromJson("{\"customer\":{\"id\":12}}", CheckOutResult.class));
            TestRows.insert("order_item", "product", "Sugar", "customerId", 11, "primaryOrder", false);
        });
        // Rice is shown for customer 11 and Salt for customer 12. Salt appears again when a
        // customer-11 row is added, so the earlier customer's lines stop being delivered and a
        // table change re-sends only the current customer's lines.
        assertEquals(List.of("Rice", "Salt", "Salt"), shown);
    }

    @Test
    public void assetDataComesFromTheAssetRecordTaggedWithTheOrderVisitType() throws Exception {
        // Of the two asset records, only id 9 is tagged ORDER. Its data rows are used, and record
        // 4's survey image is ignored.
        TestRows.insert("customer_order_asset", "id", 4, "visitType", "SURVEY");
        TestRows.insert("customer_order_asset", "id", 9, "visitType", "ORDER");
        TestRows.insert("asset_data", "customerOrderAssetId", 4, "type", "ASSET_IMAGE", "value", "survey.jpg");
        TestRows.insert("asset_data", "customerOrderAssetId", 9, "type", "ASSET_SERIAL", "value", "SN-9");
        TestRows.insert("asset_data", "customerOrderAssetId", 9, "type", "ASSET_IMAGE", "value", "order.jpg");
        OrderViewModel model = new OrderViewModel(app);
        // Image and serial come from record 9's rows of type ASSET_IMAGE and ASSET_SERIAL.
        assertEquals("order.jpg", TestRows.await(model.getImageAssets(), value -> value != null).getValue());
        assertEquals("SN-9", TestRows.await(model.getSerialAssets(), value -> value != null).getValue());
    }
}
