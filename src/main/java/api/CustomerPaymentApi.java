/*
 * Declares the call for one day's customer payment total; customerIds goes out as one repeated
 * query parameter per id.
 */
package api;

import com.dalveno.generic.response.CustomerPaymentTotalOfDayResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Customer payments; a null argument leaves that criterion out. */
public interface CustomerPaymentApi {
    @GET("customerPayment/getCustomerPaymentTotalOfDay")
    Call<CustomerPaymentTotalOfDayResponse> getCustomerPaymentTotalOfDay(@Query("date") String date,
            @Query("customerIds") List<Long> customerIds);
}
