/*
 * Polls the pending expense claims of the signed-in user and posts a notification when claims
 * appear that the previous poll did not see. checkPendingExpenseClaims starts an asynchronous
 * loader. Its callback compares the fetched claim ids with ids stored as CSV in preferences and
 * notifies about the difference. It then overwrites the stored ids with the current set, even when
 * nothing is new, so claims that stopped being pending drop out of later comparisons. The stored
 * list is the only state carried between polls.
 */
package app.session;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimMonthlyActivity;
import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import enums.ExpenseClaimStatus;
import model.Permission;
import loader.ExpenseClaimLoader;
import logging.AppLogger;
import request.ExpenseClaimRequest;
import task.EmptyResult;
import task.ResultEvent;
import util.Preferences;
import util.StringUtils;

public class ExpenseClaimNotifier {

    public static void checkPendingExpenseClaims(Context context) {
        // Users without the view permission never trigger a request, and their stored id list
        // stays untouched.
        if (!PermissionUtils.hasPermission(context, Permission.VIEW_EXPENSE_CLAIM)) return;
        ExpenseClaimRequest request = new ExpenseClaimRequest();
        Long userId = UserSession.getUserId(context);
        request.setUserId(userId);
        request.setStatus(ExpenseClaimStatus.PENDING.getName());
        request.setDate(Calendar.getInstance());
        ExpenseClaimLoader task = new ExpenseClaimLoader(context, result -> handlePendingClaimsResult(context, result));
        task.setRequest(request);
        // Runs without a progress indicator because this check is a background poll.
        task.setShowProgress(false);
        task.execute();
    }

    private static void handlePendingClaimsResult(Context context, ResultEvent result) {
        try {
            // An empty result is turned into an exception so that it falls into the catch below.
            // That skips both the notification and the saving of ids.
            if (result.getResult() instanceof EmptyResult) {
                throw new Exception();
            }
            List<?> expenseClaims = (List<?>) result.getResult();
            List<Long> pendingExpenseClaimIds = new ArrayList<>();
            if (StringUtils.isNotEmpty(expenseClaims)) {
                for (Object claim : expenseClaims) {
                    // Each element is cast to ExpenseClaimDTO; an element of another type throws
                    // ClassCastException, which the catch swallows. Null claims and claims without
                    // an id are skipped.
                    ExpenseClaimDTO expenseClaim = (ExpenseClaimDTO) claim;
                    if (expenseClaim != null && expenseClaim.getId() != null) {
                        pendingExpenseClaimIds.add(expenseClaim.getId());
                    }
                }
            }

            // Identify new expense claims
            Set<Long> newExpenseClaims = new HashSet<>(pendingExpenseClaimIds);

            // Example: stored ids 5,7 and fetched ids 5,7,9 leave {9}, so the notification reads
            // "1 new Pending Expense Claim" and 5,7,9 is then stored.
            List<Long> oldPendingExpenseClaimIds = getPendingExpenseClaimIds(context);
            if (StringUtils.isNotEmpty(oldPendingExpenseClaimIds)) {
                for (Long claimId : oldPendingExpenseClaimIds) {
                    newExpenseClaims.remove(claimId);
                }
            }

            AppLogger.log("new pending expense claim: " + newExpenseClaims.size());
            // Notify user if new expense claim ids are found
            if (!newExpenseClaims.isEmpty()) {
                // Create an explicit intent for an Activity in your app
                Intent intent = new Intent(context, ExpenseClaimMonthlyActivity.class);
                // These flags clear the app's existing task and open the monthly claim screen in a
                // fresh one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("TYPE", "FIELD_FORCE_PENDING_EXPENSE_CLAIM");
                int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                // FLAG_IMMUTABLE is added from Android 12 (S), where a PendingIntent must declare
                // whether it is mutable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flag = flag | PendingIntent.FLAG_IMMUTABLE;
                }
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flag);

                // Notification head
                String notificationHead = "Pending Expense Claim";
                String notificationContent = newExpenseClaims.size() + " new Pending Expense Claim";

                // Posts on the BACKGROUND_PULLER channel. createChannel runs before notify so that
                // the channel exists on versions that require one.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "BACKGROUND_PULLER")
                        .setSmallIcon(R.drawable.outline_notifications_24)
                        .setContentTitle(notificationHead)
                        .setContentText(notificationContent)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

                NotificationChannels.createChannel(context);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                // The id is derived from the current time, so a later notification normally gets a
                // different id instead of replacing an earlier one.
                notificationManager.notify((int) System.currentTimeMillis(), builder.build());
            }
            // Save latest pending expense claim ids to preference
            savePendingExpenseClaimIds(context, pendingExpenseClaimIds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Stores the ids as one CSV string under a fixed preference key, replacing the previous list.
     */
    public static void savePendingExpenseClaimIds(Context context, List<Long> lastPendingExpenseClaimIds) {
        String lastPendingExpenseClaimIdsCSV = StringUtils.toCsv(lastPendingExpenseClaimIds);
        Preferences.putString(context, "pref_expense_claim_pending_id_list_csv", lastPendingExpenseClaimIdsCSV);
    }

    /**
     * Reads back the CSV written by savePendingExpenseClaimIds. When nothing is stored, null is
     * passed to StringUtils.toLongList, and the caller checks the result with isNotEmpty before
     * using it.
     */
    public static List<Long> getPendingExpenseClaimIds(Context context) {
        String oldPendingExpenseClaimIdsCSV = Preferences.getString(context, "pref_expense_claim_pending_id_list_csv", null);
        return StringUtils.toLongList(oldPendingExpenseClaimIdsCSV);
    }
}
