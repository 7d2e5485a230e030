/*
 * Declares one POST, named body, that sends a SearchCriteriaDTO and returns the matching
 * organization settings as a list response.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrganizationSettingsListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrganizationSettingsService {
    @POST("organizationSettings/body")
    Call<OrganizationSettingsListResponse> body(@Body SearchCriteriaDTO criteria);
}
