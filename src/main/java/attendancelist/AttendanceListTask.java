/*
 * A DownloadTask given SyncApi::getAttendanceRoles as its call and requestTag, derived from this
 * class's full name, as its tag.
 */
package attendancelist;

import android.content.Context;

import com.dalveno.generic.dto.microservice.UserRoleDto;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the roles whose users' attendance the user sees. */
public class AttendanceListTask extends DownloadTask<List<UserRoleDto>> {
    public static Integer requestTag = AttendanceListTask.class.getName().hashCode();

    public AttendanceListTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getAttendanceRoles);
    }
}
