/*
 * Retrofit declarations for customer engagements: list, details, add and approval, plus the ids of
 * customers already visited. The list and the writes post DTO bodies, while details take the id as
 * a query value.
 */
package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.CustomerEngagementListResponse;
import com.dalveno.generic.response.EngagementDetailsResponse;
import com.dalveno.generic.response.VisitedCustomerIdListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The customer engagement endpoints, on the biz client. */
public interface EngagementApi {
    @POST("engagement/getCustomerEngagementList")
    Call<CustomerEngagementListResponse> getCustomerEngagementList(@Body SearchCriteriaDTO criteria);

    @POST("engagement/approveEngagement")
    Call<BaseApproveResponse> approveEngagement(@Body ApproveDisapproveDTO dto);

    /**
     * The id is a boxed Long; a null id is left out of the query by Retrofit.
     */
    @GET("engagement/getEngagementDetails")
    Call<EngagementDetailsResponse> getEngagementDetails(@Query("id") Long id);

    @POST("engagement/addEngagement")
    Call<BaseAddResponse> addEngagement(@Body EngagementDTO dto);

    /**
     * Takes no parameters, so nothing in the request narrows which ids come back.
     */
    @GET("engagement/getVisitedCustomerIdList")
    Call<VisitedCustomerIdListResponse> getVisitedCustomerIdList();
}
