/*
 * Declares a parameterless GET that returns the reachable markets as a list response.
 */
package api;

import com.dalveno.generic.response.ReachableMarketsListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ReachableMarketApi {
    @GET("reachableMarket/getReachableMarkets")
    Call<ReachableMarketsListResponse> getReachableMarkets();
}
