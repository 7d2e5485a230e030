/*
 * Declares one POST that filters distribution centers by a SearchCriteriaDTO body and returns them
 * as a list response.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributionCenterListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DistributionCenterApi {
    @POST("distributionCenter/getDistributionCenters")
    Call<DistributionCenterListResponse> getDistributionCenters(@Body SearchCriteriaDTO criteria);
}
