package alviro;

import android.content.Context;

import app.session.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Response;

import com.dalveno.generic.dto.alviRoByOrder.AlviRoByOrderListDTO;
import com.dalveno.generic.dto.alviRoByOrder.AlviRoByOrderListRequestDTO;
import com.dalveno.generic.response.AlviRoByOrderListResponse;
import com.dalveno.generic.response.AlviRoByOrderListResponseData;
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
public class AlviRoListPresenter extends BaseTask {

  /**
   * Tags both the list result and the failure result so the listener can route them.
   */
  public static Integer requestId = AlviRoListPresenter.class.getName().hashCode();

  /**
   * Basic constructor
   *
   * @param context current context
   * @param listener result listener reference
   */
  public AlviRoListPresenter(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Load return orders by search criteria
   *
   * @param request request
   */
  public void loadReturnList(AlviRoByOrderListRequestDTO request) {
    // The request is sent unchanged, so filtering and paging come entirely from the caller's DTO.
    Call<AlviRoByOrderListResponse> call =
        ApiClientFactory.createDefaultService(context)
            .create(RetailerReturnByOrderApi.class)
            .getList(request);
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<AlviRoByOrderListResponse>(context) {
          @Override
          public void onFailure(Throwable t) {
            // Call failures report EmptyResult to a non-null listener, with no error dialog.
            AlviRoListPresenter.this.hideProgress();
            if (AlviRoListPresenter.this.listener != null) {
              AlviRoListPresenter.this.listener.onResult(
                  new ResultEvent(new EmptyResult(), requestId));
            }
          }

          @Override
          public void onSuccess(Response<AlviRoByOrderListResponse> response) {
            AlviRoListPresenter.this.hideProgress();
            AlviRoListPresenter.this.handleReturnList(response.body());
          }
        });
  }

  /**
   * Handle return orders list
   *
   * @param response API response
   */
  private void handleReturnList(AlviRoByOrderListResponse response) {
    // Null data and a null list both end in the catch. An empty list is a valid result and is
    // delivered as-is.
    try {
      checkResponse(response);
      AlviRoByOrderListResponseData data = response.getData();
      if (data == null) {
        throw new MissingFieldException(errorContext, "Data");
      }
      List<AlviRoByOrderListDTO> list = data.getList();
      if (list == null) {
        // A missing list is reported under the field name "Details", so that is the text the error
        // message carries.
        throw new MissingFieldException(errorContext, "Details");
      }
      if (listener != null) {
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
