/*
 * Fetches today's active trainings from the business API, choosing between two list endpoints, and
 * reports either the list or an EmptyResult to a ResultListener under this class's tag.
 * loadTrainingList builds the search criteria, shows progress, registers the call with BaseTask
 * and enqueues it. handleResponse checks the body and passes on the content list.
 */
package training;

import android.content.Context;

import api.TrainingApi;

import app.session.ApiClientFactory;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.response.TrainingListResponse;
import com.dalveno.generic.response.TrainingListResponseData;
import com.dalveno.redmin.R;

import java.util.Calendar;
import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;
import util.DateUtils;

import exception.MissingFieldException;

public class TrainingListPresenter extends BaseTask {
    /**
     * Hash of the class name, placed in every ResultEvent so that a shared listener can tell this
     * task's answers from others.
     */
    public static Integer tag = TrainingListPresenter.class.getName().hashCode();

    public TrainingListPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * listType 2 picks the alternate list endpoint; every other value, including 0 and 1, uses the
     * default one.
     */
    public void loadTrainingList(int listType) {
        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Only Id, Title and Seen are requested. From and to are both formatted from the same
        // Calendar, so the search window is the single current date.
        searchCriteria.setResponseFields("Id,Title,Seen");
        Calendar calendar = Calendar.getInstance();
        searchCriteria.setFromDate(DateUtils.formatDate(calendar));
        searchCriteria.setToDate(DateUtils.formatDate(calendar));
        searchCriteria.setSortOrder("desc");
        TrainingApi apiInterface = apiBuilder.create(TrainingApi.class);
        Call<TrainingListResponse> apiCall;
        if (listType == 2) {
            apiCall = apiInterface.getAlternateTrainingList(searchCriteria);
        } else apiCall = apiInterface.getTrainingList(searchCriteria);

        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<TrainingListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // This callback shows no dialog itself and sends the same EmptyResult as
                // handleResponse's error path, so the event alone does not tell a network failure
                // from a bad response.
                if (listener != null) listener.onResult(new ResultEvent(new EmptyResult(), tag));
            }

            @Override
            public void onSuccess(Response<TrainingListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(TrainingListResponse response) {
        try {
            checkResponse(response);
            TrainingListResponseData data = response.getData();
            if (data == null) throw new MissingFieldException(errorContext, "Data");
            // An empty list is passed on as a normal result; only a missing list counts as an
            // error, reported with the field name Details.
            List<TrainingDTO> trainingList = data.getContent();
            if (trainingList == null) throw new MissingFieldException(errorContext, "Details");
            if (listener != null) listener.onResult(new ResultEvent(trainingList, tag));
        } catch (Exception ex) {
            // Errors show a dialog and then still send an EmptyResult. With a null listener, only
            // the dialog appears.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new ResultEvent(new EmptyResult(), tag));
        }
    }
}
