/*
 * Declares the Retrofit endpoints of the backend's user section. Each method returns a Call that
 * does nothing until the caller executes or enqueues it. POST methods send their DTO as the
 * request body through the configured converter, and GET methods take no arguments.
 */
package service;

import com.dalveno.generic.dto.AttendanceLocationUpdateReqDTO;
import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.CountFieldOperativesResponse;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserSelfDetailsResponse;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserUpdateProfilePictureResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserService {
    @POST("user/updateAttendanceLocation")
    Call<BaseSuccessResponse> updateAttendanceLocation(@Body AttendanceLocationUpdateReqDTO dto);

    @POST("user/changePassword")
    Call<BaseSuccessResponse> changePassword(@Body ChangePasswordDTO dto);

    @GET("user/countFieldOperatives")
    Call<CountFieldOperativesResponse> countFieldOperatives();

    /**
     * The picture request is posted as a SearchCriteriaDTO, the same body type that getUserList
     * sends.
     */
    @POST("user/updateProfilePicture")
    Call<UserUpdateProfilePictureResponse> updateProfilePicture(@Body SearchCriteriaDTO criteria);

    @POST("user/getUserList")
    Call<UserListResponse> getUserList(@Body SearchCriteriaDTO criteria);

    /**
     * These are two separate endpoints with different response types, so callers pick the one
     * whose fields they need.
     */
    @GET("user/getUserSelfDetails")
    Call<UserSelfDetailsResponse> getUserSelfDetails();

    @GET("user/getUserSelf")
    Call<UserSelfResponse> getUserSelf();
}
