/*
 * Saves an engagement through the business service and reports the new id to a ResultListener.
 * saveEngagement cuts the linked distributor, customer and user down to id-only objects and posts
 * the DTO. handleSaveResponse checks Data and its id before passing the id on. Failures reach the
 * listener as an EmptyResult, and on a failed call that result also carries the throwable's
 * message.
 */
package engagement;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.redmin.R;

import api.EngagementApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

public class EngagementSaveTask extends BaseTask {
    public static Integer requestTag = EngagementSaveTask.class.getName().hashCode();

    public EngagementSaveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleSaveResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingFieldException(errorContext, "Data");
            }
            // A reply without an id is reported under "Details", since the id is the only result
            // this task passes on.
            Long id = data.getId();
            if (id == null) {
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

    /**
     * Changes the caller's dto in place: afterwards its distributor, customer and user are new
     * objects holding only ids, so any other fields on those links are gone from that dto.
     */
    public void saveEngagement(EngagementDTO dto) {
        // A null dto returns without sending a request or any listener event.
        if (dto == null) {
            return;
        }
        // Referenced entities are sent with their id only.
        if (dto.getDistributor() != null) {
            // Each link is replaced only when present; a null link stays null.
            DistributorDTO d = new DistributorDTO();
            d.setId(dto.getDistributor().getId());
            dto.setDistributor(d);
        }
        if (dto.getCustomer() != null) {
            CustomerDTO c = new CustomerDTO();
            c.setId(dto.getCustomer().getId());
            dto.setCustomer(c);
        }
        if (dto.getUser() != null) {
            UserDTO u = new UserDTO();
            u.setId(dto.getUser().getId());
            dto.setUser(u);
        }

        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        Call<BaseAddResponse> call = apiBuilder.create(EngagementApi.class).addEngagement(dto);
        showProgress();
        addCall(call);
        call.enqueue(
                new ApiCallback<BaseAddResponse>(context) {
                    @Override
                    public void onSuccess(Response<BaseAddResponse> response) {
                        hideProgress();
                        handleSaveResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        // Unlike the EmptyResult from handleSaveResponse, this one carries the
                        // failure message, so the listener can see why the save did not go
                        // through.
                        EmptyResult er = new EmptyResult();
                        er.setMessage(t.getMessage());
                        if (listener != null) {
                            listener.onResult(new ResultEvent(er, requestTag));
                        }
                    }
                });
    }
}
