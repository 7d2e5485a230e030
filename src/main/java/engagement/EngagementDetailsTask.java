package engagement;

import android.content.Context;

import app.session.ApiClientFactory;

import network.ApiBuilder;
import network.ApiCall;
import network.ApiResponse;

import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.EngagementDetailsResponse;
import com.dalveno.generic.response.EngagementDetailsResponseData;
import com.dalveno.redmin.R;

import api.EngagementApi;

import base.ApiCallback;
import base.BaseTask;
import base.EmptyResult;
import base.ResultEvent;
import base.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

/**
 * Loads the full details of one engagement. The result is an EngagementDTO, or an EmptyResult on
 * any failure.
 */
public class EngagementDetailsTask extends BaseTask {
    public static Integer requestTag = EngagementDetailsTask.class.getName().hashCode();

    public EngagementDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Missing data or a missing engagement in the response shows an error dialog, then sends an
     * EmptyResult.
     */
    private void handleDetailsResponse(EngagementDetailsResponse response) {
        try {
            checkResponse(response);
            EngagementDetailsResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(tag, "Data");
            }
            EngagementDTO dto = data.getEngagement();
            if (dto == null) {
                throw new MissingFieldException(tag, "Details");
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

    /**
     * Only the id of the given dto is used. A null dto or null id returns at once, with no loading
     * shown and no listener call.
     */
    public void loadEngagement(EngagementDTO dto) {
        if (dto == null || dto.getId() == null) {
            return;
        }
        ApiBuilder apiBuilder = ApiClientFactory.createBizService(context);
        ApiCall<EngagementDetailsResponse> call =
                apiBuilder.create(EngagementApi.class).getEngagementDetails(dto.getId());
        // Loading is shown before enqueueing so that both callbacks can hide it.
        showLoading();
        addCall(call);
        call.enqueue(
                new ApiCallback<EngagementDetailsResponse>(context) {
                    @Override
                    public void onSuccess(ApiResponse<EngagementDetailsResponse> response) {
                        hideLoading();
                        handleDetailsResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideLoading();
                        // A network failure sends an EmptyResult without a dialog or message.
                        if (listener != null) {
                            listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                        }
                    }
                });
    }
}
