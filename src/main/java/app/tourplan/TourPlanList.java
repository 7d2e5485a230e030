/*
 * Queries TourPlanService through the biz Retrofit client for the active tour plans of one user,
 * either on the date set beforehand or with no date. Callers set the optional date and userId,
 * then call execute, which builds a SearchCriteriaDTO and enqueues the request. The callback hides
 * progress, then either reports an EmptyResult or passes the body to handleListResponse. That
 * handler validates the response, stores the list as JSON under the TOUR_PLAN_DATE_AND_TIME key
 * when the date is today, and hands the list to the listener. The date and userId fields persist
 * between calls, so a reused instance repeats them.
 */
package app.tourplan;

import android.content.Context;

import app.session.ApiClientFactory;
import app.session.UserSession;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TourPlanDetailDTO;
import com.dalveno.generic.response.TourPlanListByUserAndDateResponse;
import com.dalveno.generic.response.TourPlanListByUserAndDateResponseData;
import com.dalveno.redmin.R;
import com.google.gson.Gson;

import dao.KeyValueDao;

import app.api.TourPlanService;

import java.util.Calendar;
import java.util.List;

import task.ApiCallback;
import task.BaseTask;
import task.EmptyResult;
import task.ResultEvent;
import task.ResultListener;

import util.DateUtils;

import entity.KeyValueEntity;

import exception.MissingFieldException;

import util.DialogUtils;
import util.StringUtils;

/**
 * Lists active tour plans for one user on an optional date, and caches the list when that date is
 * today.
 */
public class TourPlanList extends BaseTask {

    /**
     * Tag on every ResultEvent this task sends, whether it holds a list or an EmptyResult.
     */
    public static Integer requestTag = TourPlanList.class.getName().hashCode();

    /**
     * Optional. When unset, the request carries no date and nothing is cached.
     */
    private Calendar date;
    /**
     * Optional. When unset, the id of the session user is used.
     */
    private Long userId;

    public TourPlanList(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The cache insert is issued before the listener call. If the insert throws, the catch reports
     * an EmptyResult even though the list was fetched.
     */
    private void handleListResponse(TourPlanListByUserAndDateResponse response) {
        try {
            checkResponse(response);
            TourPlanListByUserAndDateResponseData data = response.getData();
            if (data == null) throw new MissingFieldException(errorContext, "Data");

            List<TourPlanDetailDTO> list = data.getContent();
            // A null list is an error. An empty list is passed to the listener but is not cached.
            if (list == null) throw new MissingFieldException(errorContext, "List");

            // The list is cached only when the requested date falls on today by the device clock
            // and the list is non-empty. The stored date is the requested date, not the current
            // time.
            Calendar currentCalendar = Calendar.getInstance();
            //cache tour plan list which is equal to currentCalendar
            if (date != null && DateUtils.isSameDay(date, currentCalendar) && StringUtils.isNotEmpty(list)) {
                // The record takes the requested Calendar as its update time, so a reader can tell
                // which day the cached JSON belongs to.
                KeyValueEntity cacheRecord = new KeyValueEntity();
                Gson gson = new Gson();
                String json = gson.toJson(list);
                // CurrentRoutePresenter writes to this same key, so the last write wins.
                cacheRecord.setKey("TOUR_PLAN_DATE_AND_TIME");
                cacheRecord.setValue(json);
                cacheRecord.setUpdateTime(date);
                KeyValueDao.getInstance(DalveNoApplication.getInstance().getDatabase()).insert(cacheRecord);
            }

            if (listener != null) listener.onResult(new ResultEvent(list, requestTag));
        } catch (Exception error) {
            // show error dialog
            DialogUtils.showDialog(context, R.string.dialog_title_error, error.getMessage());
            // listener callback
            if (listener != null)
                listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
        }
    }

    /**
     * Takes effect only if called before execute, and stays set for later executes.
     */
    public void setDate(Calendar date) {
        this.date = date;
    }

    /**
     * Set this before execute. A null here falls back to UserSession.getUserId at request time.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Reads date and userId at call time, so setters called after execute affect only the next
     * call.
     */
    @Override
    public void execute() {
        // get list
        Retrofit apiBuilder = ApiClientFactory.createBizService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Only active plans are requested.
        criteria.setActive(true);
        if (userId != null)
            criteria.setUserId(userId);
        else criteria.setUserId(UserSession.getUserId(context));
        if (date != null) {
            //calendar to String
            String dateStr = DateUtils.formatDate(date);
            criteria.setDate(dateStr);
        }
        // Only these fields are requested, so every other field on the returned details stays
        // unset.
        criteria.setResponseFields("Id,TourDate,DayName,Market(Id,MarketName,MarketCode),IsHoliday,IsWeekend");
        // Each execute builds a fresh criteria object, so nothing carries over from an earlier
        // request except date and userId.
        Call<TourPlanListByUserAndDateResponse> apiCall = apiBuilder.create(TourPlanService.class).getTourPlanList(criteria);

        // show progress
        showProgress();
        // track & execute call
        addCall(apiCall);
        // Progress is hidden in both callbacks before the listener runs.
        apiCall.enqueue(new ApiCallback<TourPlanListByUserAndDateResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                // listener callback
                if (listener != null)
                    listener.onResult(new ResultEvent(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<TourPlanListByUserAndDateResponse> response) {
                // hide progress
                hideProgress();
                // handle response
                handleListResponse(response.body());
            }
        });
    }
}
