/*
 * loadKpi builds the dashboard service through ApiClientFactory on every call. It then passes the
 * KPI call to the inherited reportData, together with TAG.
 */
package kpi;

import android.content.Context;

import com.dalveno.generic.dto.microservice.UserKpiRequestDto;

import api.DashboardApi;
import app.session.ApiClientFactory;
import task.BaseTask;
import task.ResultListener;

/**
 * Loads the plan, visit, order and invoice counts of the user's team over a period. The listener
 * gets the list, or an EmptyResult when the server gives none.
 */
public class UserKpiLoader extends BaseTask {
    /**
     * The hash of the class name tells this loader's results apart. Being static, it is shared by
     * every instance.
     */
    public static Integer TAG = UserKpiLoader.class.getName().hashCode();

    public UserKpiLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadKpi(UserKpiRequestDto request) {
        reportData(ApiClientFactory.createDefaultService(context).create(DashboardApi.class).getUserKpi(request), TAG);
    }
}
