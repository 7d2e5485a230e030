/*
 * Fetches the current route from the tour-plan service, keeps a converted copy in the local
 * key-value store and reports the result to a ResultListener. execute() builds the call, shows
 * progress, registers it with addCall and enqueues it. On success the body goes to
 * handleCurrentRouteResponse, which validates it, writes the cache and delivers the list. Network
 * failures and validation failures both end with the listener receiving an EmptyResult tagged with
 * requestTag, so listeners must check the result type rather than expect a list.
 */
package app.tourplan;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.TourPlanDetailDTO;
import com.dalveno.generic.dto.microservice.MyCurrentSecRoutPlanWithCountDto;
import com.dalveno.generic.response.CurrentRouteWithRetailerCountResponse;
import com.dalveno.generic.response.CurrentRouteWithRetailerCountResponseData;
import com.dalveno.redmin.R;
import com.google.gson.Gson;

import app.session.ApiClientFactory;

import dao.KeyValueDao;

import app.api.TourPlanService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import entity.KeyValueEntity;

import exception.MissingFieldException;

import util.DialogUtils;
import util.StringUtils;

public class CurrentRoutePresenter extends BaseTask {

    /**
     * Hash of the class name, attached to every ResultEvent this task emits so a listener shared
     * by several tasks can tell which request answered.
     */
    public static Integer requestTag = CurrentRoutePresenter.class.getName().hashCode();

    public CurrentRoutePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    // convert List<MyCurrentSecRoutPlanWithCountDto>
    // to List<TourPlanDetailDTO>
    private List<TourPlanDetailDTO> toTourPlanDetails(List<MyCurrentSecRoutPlanWithCountDto> myCurrentSecRoutPlanWithCountList) {
        // Each input element becomes one TourPlanDetailDTO, in the same order, carrying only the
        // retailer count and market data; input that fails StringUtils.isNotEmpty yields an empty
        // list, not null. Market and market level are copied only when present, so a missing
        // market leaves the detail's market unset and a market without a level gets no level.
        List<TourPlanDetailDTO> tourPlanDetails = new ArrayList<>();
        if (StringUtils.isNotEmpty(myCurrentSecRoutPlanWithCountList)) {
            for (MyCurrentSecRoutPlanWithCountDto content : myCurrentSecRoutPlanWithCountList) {
                TourPlanDetailDTO tourPlanDetail = new TourPlanDetailDTO();
                tourPlanDetail.setCustomerCount(content.getRetailerCount());
                if (content.getMarket() != null) {
                    MarketDTO market = new MarketDTO();
                    market.setId(content.getMarket().getId());
                    market.setMarketName(content.getMarket().getName());
                    if (content.getMarket().getMarketLevel() != null) {
                        MarketLevelDTO marketLevel = new MarketLevelDTO();
                        marketLevel.setId(content.getMarket().getMarketLevel().getId());
                        marketLevel.setMarketLevelName(content.getMarket().getMarketLevel().getName());
                        marketLevel.setRank(content.getMarket().getMarketLevel().getLevelRank());
                        //add marketLevel to market
                        market.setMarketLevel(marketLevel);
                    }
                    //add market to tourPlanDetail
                    tourPlanDetail.setMarket(market);
                }
                tourPlanDetails.add(tourPlanDetail);
            }
        }
        return tourPlanDetails;
    }

    private void handleCurrentRouteResponse(CurrentRouteWithRetailerCountResponse response) {
        try {
            checkResponse(response);
            CurrentRouteWithRetailerCountResponseData data = response.getData();
            // A missing data block and a missing list are both reported as a missing "Data" field;
            // the catch below turns either into an error dialog followed by an EmptyResult.
            if (data == null) throw new MissingFieldException(errorContext, "Data");

            List<MyCurrentSecRoutPlanWithCountDto> list = data.getList();
            if (list == null) throw new MissingFieldException(errorContext, "Data");

            //save route_list into local storage
            if (StringUtils.isNotEmpty(list)) {
                // The cache is written only for a non-empty list, so an empty response leaves any
                // earlier cached route in place. The stored value is the converted
                // TourPlanDetailDTO list as JSON, under the key TOUR_PLAN_DATE_AND_TIME and
                // stamped with the current time; UpdateRoutePlan deletes this same key after a
                // successful update.
                Calendar cal = Calendar.getInstance();
                KeyValueEntity cacheRecord = new KeyValueEntity();
                Gson gson = new Gson();
                String json = gson.toJson(toTourPlanDetails(list));
                cacheRecord.setKey("TOUR_PLAN_DATE_AND_TIME");
                cacheRecord.setValue(json);
                cacheRecord.setUpdateTime(cal);
                KeyValueDao.getInstance(DalveNoApplication.getInstance().getDatabase()).insert(cacheRecord);
            }
            // The listener gets the original MyCurrentSecRoutPlanWithCountDto list, not the
            // converted details, and an empty list is still delivered as a normal result.
            if (listener != null) listener.onResult(new ResultEvent(list, requestTag));
        } catch (Exception error) {
            // show error dialog
            DialogUtils.showDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void execute() {
        // fetch data
        Retrofit apiBuilder = ApiClientFactory.createDefaultService(context);
        Call<CurrentRouteWithRetailerCountResponse> apiCall = apiBuilder.create(TourPlanService.class).getCurrentRoute();

        // show progress
        showProgress();
        // track & execute call
        addCall(apiCall);
        // Progress is shown and the call registered before enqueueing. Both callbacks hide
        // progress first, so it is gone before any error dialog or listener result appears.
        apiCall.enqueue(new ApiCallback<CurrentRouteWithRetailerCountResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<CurrentRouteWithRetailerCountResponse> response) {
                // hide progress
                hideProgress();

                // handle response
                handleCurrentRouteResponse(response.body());
            }
        });
    }
}
