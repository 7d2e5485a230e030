/*
 * Builds the action menu for one site, adding each entry only when its location, approval or
 * permission condition holds. The order is fixed: map, location update, engagement history,
 * demand, sample requisition add, sample requisition list, then follow-up. Each entry targets
 * either a navigation destination id or an activity class, with a Bundle carrying the site or its
 * id plus flags. A null context, or a site with no id, gives an empty list.
 */
package app.session;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.ui.engagement.EngagementListActivity;
import com.dalveno.generic.ui.requisition.SampleRequisitionAddActivity;
import com.dalveno.generic.ui.requisition.SampleRequisitionListActivity;
import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;

import model.Permission;
import enums.VisitFor;
import model.MenuItem2;
import util.StringUtils;
import model.Site;

public class SiteMenuBuilder {

    public static List<MenuItem2> buildSiteMenuItems(Context context, Site site) {
        List<MenuItem2> menuItemList = new ArrayList<>();
        if (context == null) return menuItemList;
        Long siteId = site != null ? site.getId() : null;
        // A null site also gives a null id, so once this check passes, the code below can use site
        // without a null check. The follow-up entry needs the id as a long.
        if (siteId == null) return menuItemList;
        // At most one of the first two entries can appear. The map entry needs stored coordinates;
        // the update-location entry needs empty coordinates plus permission to edit the project or
        // update its location.
        if (!StringUtils.isEmptyLocation(site.getLatitude(), site.getLongitude())) {
            Bundle bundle = new Bundle();
            bundle.putDouble("LATITUDE", site.getLatitude());
            bundle.putDouble("LONGITUDE", site.getLongitude());
            bundle.putBoolean("SHOW_DIRECTION_AT_MAP", true);
            MenuItem2 mapMenuItem = new MenuItem2(R.string.menu_site_view_location, R.drawable.ic_location, R.id.dest_map, bundle);
            mapMenuItem.setEnabled(true);
            menuItemList.add(mapMenuItem);
        }
        if (StringUtils.isEmptyLocation(site.getLatitude(), site.getLongitude()) && (PermissionUtils.hasPermission(context, Permission.EDIT_PROJECT) || PermissionUtils.hasPermission(context, Permission.UPDATE_PROJECT_LOCATION))) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("site", site);
            MenuItem2 menuItemUpdateLocation = new MenuItem2(R.string.menu_site_update_location, R.drawable.ic_location_new, R.id.dest_site_update_location, bundle);
            menuItemUpdateLocation.setEnabled(true);
            menuItemList.add(menuItemUpdateLocation);
        }
        // The engagement history and demand entries need an approved site, as judged by
        // StringUtils.isTrue on getApproved, plus their own permission.
        if (StringUtils.isTrue(site.getApproved()) && PermissionUtils.hasPermission(context, Permission.VIEW_PROJECT_ENGAGEMENT)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FOR_PROJECT", true);
            bundle.putString("VISIT_TYPE", "VISIT_HISTORY_FROM_PROJECT");
            bundle.putString("VISIT_FOR", VisitFor.VISIT_FOR_PROJECT.getName());
            bundle.putSerializable("site", site);
            MenuItem2 visitHistoryMenuItem = new MenuItem2(context.getString(R.string.project_engagement_list), R.drawable.ic_visit_list_new, EngagementListActivity.class, bundle);
            visitHistoryMenuItem.setEnabled(true);
            menuItemList.add(visitHistoryMenuItem);
        }
        if (StringUtils.isTrue(site.getApproved()) && PermissionUtils.hasPermission(context, Permission.VIEW_PROJECT_DEMAND)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("site", site);
            MenuItem2 demandManageMenuItem = new MenuItem2(R.string.project_demand, R.drawable.ic_demand, R.id.dest_project_demand_manage, bundle);
            demandManageMenuItem.setEnabled(true);
            menuItemList.add(demandManageMenuItem);
        }
        // The two sample requisition entries depend only on permissions, so they also appear for
        // sites that are not approved.
        if (PermissionUtils.hasPermission(context, Permission.CREATE_SAMPLE_REQUISITION_FOR_PROJECT)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FOR_PROJECT", true);
            bundle.putSerializable("site", site);
            MenuItem2 sampleRequisitionMenuItem = new MenuItem2(context.getString(R.string.menu_sample_requisition_add), R.drawable.ic_stock_new, SampleRequisitionAddActivity.class, bundle);
            sampleRequisitionMenuItem.setEnabled(true);
            menuItemList.add(sampleRequisitionMenuItem);
        }
        if (PermissionUtils.hasPermission(context, Permission.VIEW_SAMPLE_REQUISITIONS_FOR_PROJECT)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FOR_PROJECT", true);
            bundle.putSerializable("site", site);
            MenuItem2 sampleRequisitionMenuItem = new MenuItem2(context.getString(R.string.menu_sample_requisition_list), R.drawable.ic_stock_new, SampleRequisitionListActivity.class, bundle);
            sampleRequisitionMenuItem.setEnabled(true);
            menuItemList.add(sampleRequisitionMenuItem);
        }
        if (PermissionUtils.hasPermission(context, Permission.FOLLOW_UP_VIEW_NEXT_FOLLOW_UPS_FOR_PROJECT)) {
            Bundle bundle = new Bundle();
            // The follow-up entry receives only the already-checked id, not the site object.
            bundle.putLong("DETAILS_ID_KEY", siteId);
            MenuItem2 followUpMenuItem = new MenuItem2(R.string.menu_follow_up, R.drawable.ic_calendar, R.id.dest_follow_up, bundle);
            followUpMenuItem.setEnabled(true);
            menuItemList.add(followUpMenuItem);
        }
        return menuItemList;
    }
}
