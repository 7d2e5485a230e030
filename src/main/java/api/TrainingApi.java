/*
 * Declares the training calls. Details take an id query value, and two list calls post the same
 * SearchCriteriaDTO and return the same TrainingListResponse, differing only in path.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TrainingDetailsResponse;
import com.dalveno.generic.response.TrainingListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TrainingApi {
    @GET("training/getTrainingDetails")
    Call<TrainingDetailsResponse> getTrainingDetails(@Query("id") Long id);

    @POST("training/getTrainingList")
    Call<TrainingListResponse> getTrainingList(@Body SearchCriteriaDTO criteria);

    /**
     * Same signature as getTrainingList, so only the path chooses which list comes back.
     */
    @POST("training/getAlternateTrainingList")
    Call<TrainingListResponse> getAlternateTrainingList(@Body SearchCriteriaDTO criteria);
}
