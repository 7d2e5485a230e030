/*
 * Retrofit declarations for market target and achievement reports. The brand, market-wise and
 * total market-wise reports post request bodies. The per-product report spells its filters out as
 * query values, and the field list takes no input at all.
 */
package api;

import com.dalveno.generic.dto.MarketProductBrandTargetAchievementRequest;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementRequest;
import com.dalveno.generic.dto.microservice.MarketWiseTargetAchievementReportOfProductRequest;
import com.dalveno.generic.response.MarketProductBrandTargetAchievementResponse;
import com.dalveno.generic.response.MarketProductTargetAchievementResponse;
import com.dalveno.generic.response.MarketTargetAchievementFieldListResponse;
import com.dalveno.generic.response.MarketWiseTargetAchievementResponse;
import com.dalveno.generic.response.TotalMarketWiseTargetAchievementResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Market target and achievement reports. */
public interface MarketService {
    @POST("market/getProductBrandTargetAchievement")
    Call<MarketProductBrandTargetAchievementResponse> getProductBrandTargetAchievement(@Body MarketProductBrandTargetAchievementRequest request);

    /**
     * month and year are primitive ints and are always sent, while typeId, marketId and productId
     * are boxed Longs that Retrofit drops from the query when null. Example: month 3 with a null
     * productId sends typeId, month, year and marketId only.
     */
    @GET("market/getProductTargetAchievement")
    Call<MarketProductTargetAchievementResponse> getProductTargetAchievement(@Query("typeId") Long typeId, @Query("month") int month,
            @Query("year") int year, @Query("marketId") Long marketId, @Query("productId") Long productId);

    @GET("market/getTargetAchievementFields")
    Call<MarketTargetAchievementFieldListResponse> getTargetAchievementFields();

    /**
     * Its request type comes from the microservice DTO package, unlike the other two report
     * bodies.
     */
    @POST("market/getMarketWiseTargetAchievement")
    Call<MarketWiseTargetAchievementResponse> getMarketWiseTargetAchievement(@Body MarketWiseTargetAchievementReportOfProductRequest request);

    @POST("market/getTotalMarketWiseTargetAchievement")
    Call<TotalMarketWiseTargetAchievementResponse> getTotalMarketWiseTargetAchievement(@Body TotalMarketWiseTargetAchievementRequest request);
}
