package attendance;

import android.content.Context;

import com.dalveno.generic.dto.microservice.MyAttendanceDto;
import com.dalveno.generic.response.DataResponse;

import java.util.List;

import api.DashboardApi;
import app.session.ApiClientFactory;
import exception.MissingFieldException;
import retrofit2.Call;
import retrofit2.Response;
import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

/**
 * Loads the signed-in user's attendance records. The listener gets the list, or an EmptyResult
 * when the server gives none.
 */
public class MyAttendanceLoader extends BaseTask {
    public static Integer TAG = MyAttendanceLoader.class.getName().hashCode();

    public MyAttendanceLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** Starts the load, with a progress dialog over the screen when showProgress is true. */
    public void load(boolean showProgress) {
        setShowProgress(showProgress);
        Call<DataResponse<List<MyAttendanceDto>>> call = ApiClientFactory.createDefaultService(context).create(DashboardApi.class).getMyAttendance();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DataResponse<List<MyAttendanceDto>>>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                listener.onResult(new ResultEvent(new EmptyResult(), TAG));
            }

            @Override
            public void onSuccess(Response<DataResponse<List<MyAttendanceDto>>> response) {
                hideProgress();
                try {
                    checkResponse(response.body());
                    if (response.body().getData() == null) throw new MissingFieldException(errorContext, "Data");
                    listener.onResult(new ResultEvent(response.body().getData(), TAG));
                } catch (Exception e) {
                    listener.onResult(new ResultEvent(new EmptyResult(), TAG));
                }
            }
        });
    }
}
