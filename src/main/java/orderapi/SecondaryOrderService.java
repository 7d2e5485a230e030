/*
 * A Retrofit interface with two GET calls that take the same user-id list, year and month. They
 * differ only in path and response type.
 */
package orderapi;

import com.dalveno.generic.response.MarketSecondaryOrderAchievedAmountOfMonthResponse;
import com.dalveno.generic.response.MarketSecondaryOrderTargetAmountOfMonthResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Secondary order amounts of a month; a null argument leaves that criterion out. */
public interface SecondaryOrderService {
    /**
     * A list query repeats the parameter, as in userIds=1&userIds=2. A null list, year or month
     * leaves that parameter out.
     */
    @GET("secondaryOrder/getTargetAmountOfMonth")
    Call<MarketSecondaryOrderTargetAmountOfMonthResponse> getTargetAmountOfMonth(@Query("userIds") List<Long> userIds,
            @Query("year") Integer year, @Query("month") Integer month);

    @GET("secondaryOrder/getAchievedAmountOfMonth")
    Call<MarketSecondaryOrderAchievedAmountOfMonthResponse> getAchievedAmountOfMonth(@Query("userIds") List<Long> userIds,
            @Query("year") Integer year, @Query("month") Integer month);
}
