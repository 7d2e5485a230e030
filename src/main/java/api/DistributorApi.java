/*
 * Retrofit declarations for distributor balance, recent visit orders, a paged sync list and
 * transactions. Two calls take query values and two post request bodies.
 */
package api;

import com.dalveno.generic.dto.DistributorLastVisitOrderRequest;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorBalanceResponse;
import com.dalveno.generic.response.DistributorLastVisitOrderResponse;
import com.dalveno.generic.response.DistributorSyncToAppListResponse;
import com.dalveno.generic.response.DistributorTransactionListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The distributor endpoints; getTransactions is called on the biz client, the rest on the default one. */
public interface DistributorApi {
    /**
     * A null distributorId is left out of the query by Retrofit.
     */
    @GET("distributor/getBalance")
    Call<DistributorBalanceResponse> getBalance(@Query("distributorId") Long distributorId);

    @POST("distributor/getLastVisitOrders")
    Call<DistributorLastVisitOrderResponse> getLastVisitOrders(@Body DistributorLastVisitOrderRequest request);

    /**
     * The caller drives paging. pageNumber and recordsPerPage are primitive ints, so both are
     * always sent.
     */
    @GET("distributor/getSyncList")
    Call<DistributorSyncToAppListResponse> getSyncList(@Query("pageNumber") int pageNumber,
            @Query("recordsPerPage") int recordsPerPage);

    @POST("distributor/getTransactions")
    Call<DistributorTransactionListResponse> getTransactions(@Body SearchCriteriaDTO criteria);
}
