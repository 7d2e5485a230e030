/*
 * onData reduces the downloaded list to one Boolean instead of delivering it. The result is TRUE
 * as soon as an unseen notice is found, and FALSE when every notice is seen or the list is empty.
 */
package notice;

import android.content.Context;

import com.dalveno.generic.dto.MyNoticeListDTO;

import java.util.List;

import api.SyncApi;
import task.DownloadTask;
import task.ResultListener;

/** Downloads the user's notices and reports whether any of them is still unseen. */
public class NoticeTask extends DownloadTask<List<MyNoticeListDTO>> {
    public static Integer requestTag = NoticeTask.class.getName().hashCode();

    public NoticeTask(Context context, ResultListener listener) {
        super(context, listener, requestTag, SyncApi::getNotices);
    }

    @Override
    protected Object onData(List<MyNoticeListDTO> data) {
        // The scan stops at the first unseen notice; later notices are not examined.
        for (MyNoticeListDTO notice : data) {
            if (!notice.isSeen()) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
