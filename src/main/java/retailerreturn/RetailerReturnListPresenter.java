/*
 * Loads the caller's page of return-by-order orders and reports them to a ResultListener under
 * requestId. loadReturnList creates the call through ApiClientFactory's default service, shows
 * progress, registers the call with addCall and enqueues it. onSuccess passes the body to
 * handleReturnList, which checks both response levels and sends the inner list. onFailure sends
 * EmptyResult.
 */
package retailerreturn;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.retailerReturnByOrder.RetailerReturnByOrderListDTO;
import com.dalveno.generic.dto.retailerReturnByOrder.RetailerReturnByOrderListRequestDTO;
import com.dalveno.generic.response.RetailerReturnByOrderListResponse;
import com.dalveno.generic.response.RetailerReturnByOrderListResponseData;
import com.dalveno.redmin.R;

import api.RetailerReturnByOrderApi;

import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DialogUtils;

import exception.MissingFieldException;

/**
 * Presenter for retailer return orders
 *
 */
public class RetailerReturnListPresenter extends BaseTask {

  /**
   * Tags both the list result and the failure result so the listener can route them.
   */
  public static Integer requestId = RetailerReturnListPresenter.class.getName().hashCode();

  /**
   * Basic constructor
   *
   * @param context current context
   * @param listener result listener reference
   */
  public RetailerReturnListPresenter(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Load return orders by search criteria
   *
   * @param request request
   */
  public void loadReturnList(RetailerReturnByOrderListRequestDTO request) {
    // The request is sent unchanged, so filtering and paging come entirely from the caller's DTO.
    Call<RetailerReturnByOrderListResponse> call =
        ApiClientFactory.createDefaultService(context)
            .create(RetailerReturnByOrderApi.class)
            .getList(request);
    // Progress is shown only once the call exists, so a failure while creating the service reaches
    // the caller as an exception with no spinner left up.
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<RetailerReturnByOrderListResponse>(context) {
          @Override
          public void onFailure(Throwable t) {
            // Call failures report EmptyResult to a non-null listener, with no error dialog.
            hideProgress();
            if (listener != null) {
              listener.onResult(
                  new ResultEvent(new EmptyResult(), requestId));
            }
          }

          @Override
          public void onSuccess(Response<RetailerReturnByOrderListResponse> response) {
            hideProgress();
            // body() may be null. Then either checkResponse or getData throws, and the catch shows
            // the error dialog and sends EmptyResult.
            handleReturnList(response.body());
          }
        });
  }

  /**
   * Handle return orders list
   *
   * @param response API response
   */
  private void handleReturnList(RetailerReturnByOrderListResponse response) {
    // Null data and a null list both end in the catch. An empty list is a valid result and is
    // delivered as-is.
    try {
      checkResponse(response);
      // A valid result needs both levels. For example, data holding an empty list delivers that
      // empty list, while a missing data object throws before the list is read.
      RetailerReturnByOrderListResponseData data = response.getData();
      if (data == null) {
        throw new MissingFieldException(errorContext, "Data");
      }
      List<RetailerReturnByOrderListDTO> list = data.getList();
      if (list == null) {
        // A missing list is reported under the field name "Details", so that is the text the error
        // message carries.
        throw new MissingFieldException(errorContext, "Details");
      }
      if (listener != null) {
        // Sent as a List of RetailerReturnByOrderListDTO. The listener casts it when requestId
        // matches, and must also handle EmptyResult carrying the same id.
        listener.onResult(new ResultEvent(list, requestId));
      }
    } catch (Exception e) {
      // Shows the exception message in a dialog, then sends EmptyResult so the listener hears back
      // exactly once.
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult(new ResultEvent(new EmptyResult(), requestId));
      }
    }
  }
}
