/*
 * Binds one notice to a list row. setNotice stores the notice and marks the row dirty through
 * invalidateAll; executeBindings later writes the title and announcement into the two text views
 * and clears the flag.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import binding.PlainBinding;

import com.dalveno.generic.dto.MyNoticeListDTO;
import com.dalveno.redmin.R;

/** Hand-written binding of layout notice_list_item: variable notice shown as its title and announcement. */
public class NoticeListItemBinding extends PlainBinding {
    public final View noticeLayout;
    public final TextView tvTitle;
    public final TextView tvAnnouncement;
    private MyNoticeListDTO notice;
    /**
     * True from invalidateAll until executeBindings runs, and hasPendingBindings reports it.
     */
    private boolean dirty;

    public NoticeListItemBinding(View root) {
        super((Object) null, root, 0);
        noticeLayout = root.findViewById(R.id.notice_layout);
        tvTitle = root.findViewById(R.id.tv_title);
        tvAnnouncement = root.findViewById(R.id.tv_announcement);
        setRootTag(root);
    }

    public void setNotice(MyNoticeListDTO notice) {
        this.notice = notice;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null notice blanks both views, so a recycled row shows no stale text.
        tvTitle.setText(notice == null ? null : notice.getTitle());
        tvAnnouncement.setText(notice == null ? null : notice.getAnnouncement());
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // requestRebind schedules executeBindings instead of running it now, so several
        // invalidations lead to one bind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}
