/*
 * Loads the full details of one engagement by id and passes the resulting EngagementDTO to a
 * ResultListener. loadEngagement sends the request, and handleDetailsResponse unwraps Data and
 * then the engagement. When either is missing, or checkResponse throws, it shows an error dialog
 * and sends an EmptyResult instead; a failed call also yields an EmptyResult.
 */
package engagement;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.EngagementDetailsResponse;
import com.dalveno.generic.response.EngagementDetailsResponseData;
import com.dalveno.redmin.R;

import api.EngagementApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

public class EngagementDetailsTask extends BaseTask {
    public static Integer requestTag = EngagementDetailsTask.class.getName().hashCode();

    public EngagementDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleDetailsResponse(EngagementDetailsResponse response) {
        try {
            checkResponse(response);
            EngagementDetailsResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            EngagementDTO dto = data.getEngagement();
            // A missing engagement is reported under the "Details" field name, kept apart from a
            // missing "Data" above.
            if (dto == null) {
                throw new MissingFieldException(errorContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(dto, requestTag));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

    public void loadEngagement(EngagementDTO dto) {
        // A null dto or a null id returns at once, with no progress indicator and no listener
        // call, so a caller waiting on a result receives nothing.
        if (dto == null || dto.getId() == null) {
            return;
        }
        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        // Only the id is sent; the rest of the passed dto plays no part in the request.
        Call<EngagementDetailsResponse> call =
                apiBuilder.create(EngagementApi.class).getEngagementDetails(dto.getId());
        showProgress();
        addCall(call);
        call.enqueue(
                new ApiCallback<EngagementDetailsResponse>(context) {
                    @Override
                    public void onSuccess(Response<EngagementDetailsResponse> response) {
                        hideProgress();
                        handleDetailsResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // This failure path sends an EmptyResult and shows no dialog itself,
                        // unlike handleDetailsResponse.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                        }
                    }
                });
    }
}
