/*
 * Stores a user's Firebase token with the business service and reports the id from the reply to a
 * ResultListener. setUser and setToken fill the fields that execute copies into a
 * UserFirebaseInfoDTO. handleSaveResponse requires Data and an id; otherwise it shows an error
 * dialog and sends an EmptyResult, and a failed call also sends an EmptyResult.
 */
package firebase;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserFirebaseInfoDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.redmin.R;

import api.FirebaseApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

public class FirebaseTokenSaveTask extends BaseTask {

    public static Integer requestTag = FirebaseTokenSaveTask.class.getName().hashCode();
    private String token;
    /**
     * Sent as given, without being cut down to an id.
     */
    private UserDTO user;

    public FirebaseTokenSaveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null Data or a null id raises MissingFieldException under "Data" or "Details". The catch
     * turns these, and anything checkResponse throws, into a dialog plus an EmptyResult.
     */
    private void handleSaveResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            Long id = data.getId();
            if(id == null){
                throw new MissingFieldException(errorContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new ResultEvent(id, requestTag));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    @Override
    public void execute() {

        // Both fields are read here, so the setters must be called before execute; either one left
        // unset is sent as null.
        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        UserFirebaseInfoDTO firebaseInfo = new UserFirebaseInfoDTO();
        firebaseInfo.setUser(user);
        firebaseInfo.setToken(token);
        Call<BaseAddResponse> call = apiBuilder.create(FirebaseApi.class).saveFirebaseInfo(firebaseInfo);
        // This task has no showProgress/hideProgress pair, so the save runs without a loading
        // indicator.
        addCall(call);
        call.enqueue(
                new ApiCallback<BaseAddResponse>(context) {
                    @Override
                    public void onSuccess(Response<BaseAddResponse> response) {
                        handleSaveResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A failed call gives a bare EmptyResult with no message and no dialog
                        // from this class.
                        if (listener != null) {
                            listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
                        }
                    }
                });
    }
}
