package orderapi;

import com.dalveno.generic.response.MarketFenroBexAchievedAmountOfMonthResponse;
import com.dalveno.generic.response.MarketFenroBexTargetAmountOfMonthResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Secondary order amounts of a month; a null argument leaves that criterion out. */
public interface SecondaryOrderService {
    @GET("secondaryOrder/getTargetAmountOfMonth")
    Call<MarketFenroBexTargetAmountOfMonthResponse> getTargetAmountOfMonth(@Query("userIds") List<Long> userIds,
            @Query("year") Integer year, @Query("month") Integer month);

    @GET("secondaryOrder/getAchievedAmountOfMonth")
    Call<MarketFenroBexAchievedAmountOfMonthResponse> getAchievedAmountOfMonth(@Query("userIds") List<Long> userIds,
            @Query("year") Integer year, @Query("month") Integer month);
}
