/*
 * Sends an approve or disapprove decision for one engagement and reports the outcome to a
 * ResultListener. approve stores the flag and posts an ApproveDisapproveDTO with the id and the
 * flag. handleApproveResponse then passes that same flag on, or shows an error dialog and sends an
 * EmptyResult; a failed call also yields an EmptyResult.
 */
package engagement;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.redmin.R;

import api.EngagementApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

public class EngagementApproveTask extends BaseTask {
    public static Integer requestTag = EngagementApproveTask.class.getName().hashCode();
    /**
     * Holds the flag from the latest approve call and is what the listener receives on success, so
     * a later call made before an earlier reply arrives changes what that earlier reply reports.
     */
    private Boolean approved;

    public EngagementApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }

            // A reply whose success is false is treated as an error: it throws
            // MissingFieldException, so the listener gets an EmptyResult rather than the flag.
            boolean isApproved = data.getSuccess();
            if (!isApproved) {
                throw new MissingFieldException(errorContext, "Details");
            }
            if (listener != null) {
                // The flag passed on here is the one that was sent, not a value read from the
                // reply.
                listener.onResult(new ResultEvent(approved, requestTag));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

    /**
     * The flag is stored before the request is built because the success path reads it back from
     * the field.
     */
    public void approve(Long id, Boolean approved) {
        this.approved = approved;
        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(id);
        dto.setIsApproved(approved);
        Call<BaseApproveResponse> call = apiBuilder.create(EngagementApi.class).approveEngagement(dto);
        showProgress();
        addCall(call);
        call.enqueue(
                new ApiCallback<BaseApproveResponse>(context) {
                    @Override
                    public void onSuccess(Response<BaseApproveResponse> response) {
                        hideProgress();
                        handleApproveResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                        }
                    }
                });
    }
}
