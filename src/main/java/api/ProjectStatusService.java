/*
 * Declares a parameterless GET that returns the list of project statuses.
 */
package api;

import com.dalveno.generic.response.ProjectStatusListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ProjectStatusService {
    @GET("projectStatus/getProjectStatusList")
    Call<ProjectStatusListResponse> getProjectStatusList();
}
