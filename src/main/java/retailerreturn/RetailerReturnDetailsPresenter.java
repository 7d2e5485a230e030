/*
 * Loads one return-by-order record's details and reports them to a ResultListener under requestId.
 * loadReturnDetails builds the call through ApiClientFactory's default service, shows progress,
 * registers the call with addCall and enqueues it. On success the body goes to
 * handleReturnDetails, which checks it and forwards the data object. On failure, or when a check
 * fails, the listener gets an EmptyResult instead.
 */
package retailerreturn;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.response.RetailerReturnByOrderDetailsResponse;
import com.dalveno.redmin.R;

import api.RetailerReturnByOrderApi;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

/**
 * Presenter for retailer return details data
 *
 */
public class RetailerReturnDetailsPresenter extends BaseTask {
  /**
   * Tags both the details result and the empty result sent on failure.
   */
  public static Integer requestId = RetailerReturnDetailsPresenter.class.getName().hashCode();

  /**
   * Basic constructor
   *
   * @param context context
   * @param listener result listener
   */
  public RetailerReturnDetailsPresenter(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Load return details data
   *
   * @param id 'return by order' id
   */
  public void loadReturnDetails(Long id) {
    // The id goes to getDetails as given. This method does not check it for null.
    Call<RetailerReturnByOrderDetailsResponse> call =
        ApiClientFactory.createDefaultService(context)
            .create(RetailerReturnByOrderApi.class)
            .getDetails(id);
    // Progress goes up only after the call is built, so an exception while creating the service
    // leaves no spinner. Each callback then hides it before reporting.
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<RetailerReturnByOrderDetailsResponse>(context) {
          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            // On call failure, a non-null listener gets EmptyResult and no dialog is shown.
            if (listener != null) {
              listener.onResult(
                  new ResultEvent(new EmptyResult(), requestId));
            }
          }

          @Override
          public void onSuccess(Response<RetailerReturnByOrderDetailsResponse> response) {
            hideProgress();
            // body() may be null. A null body ends in the catch, either inside checkResponse or at
            // getData, so the listener still gets EmptyResult.
            handleReturnDetails(response.body());
          }
        });
  }

  /**
   * Handle return details response
   *
   * @param response API response
   */
  private void handleReturnDetails(RetailerReturnByOrderDetailsResponse response) {
    // Only the data object is required. It is sent to the listener as the result itself, not
    // unwrapped into a list.
    try {
      checkResponse(response);
      if (response.getData() == null) {
        throw new MissingFieldException(errorContext, "Data");
      }
      if (listener != null) {
        // The listener receives the response's data object, not the whole response. It must cast
        // it when requestId matches and also accept EmptyResult under the same id.
        listener.onResult(new ResultEvent(response.getData(), requestId));
      }
    } catch (Exception e) {
      // Any exception from the checks shows its message, then the listener gets EmptyResult.
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult(new ResultEvent(new EmptyResult(), requestId));
      }
    }
  }
}
