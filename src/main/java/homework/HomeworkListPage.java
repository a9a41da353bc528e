package homework;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AssignedSharesResponse;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.user.model.SUser;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;
import owner.OwnerKey;
import params.UserIdRequest;
import userdata.UserProvider;

/**
 * The homework assigned to a user, newest first as the server sends it: date and title. Given a
 * date (showDate), only the homework running on that day is listed, and with late tasks enabled
 * also the homework past its end that may still be handed in late.
 */
public class HomeworkListPage extends TextListPage {
    private static final int PAGE_SIZE = 50;
    private final UserProvider userProvider;
    private final String title;
    private final HomeworkListOptions options;
    private String shownDate;
    /** The assignment (share) whose members' homework is listed; null lists a user's homework. */
    private final String ownerId;
    /** With an owner: only this member's homework, or everyone's when null. */
    protected String onlyUserId;
    /** With an owner: only the homework whose tasks are all done. */
    protected boolean completedOnly;

    public HomeworkListPage(Activity activity, UserProvider userProvider) {
        super(activity);
        this.userProvider = userProvider;
        this.title = null;
        this.options = new HomeworkListOptions().defaults();
        this.ownerId = null;
    }

    public HomeworkListPage(Activity activity, String title, UserIdRequest request, SUser user, HomeworkListOptions options) {
        super(activity);
        this.userProvider = () -> {
            if (user != null) {
                return user;
            }
            SUser requested = new SUser();
            requested.userId = request.userId;
            return requested;
        };
        this.title = title;
        this.options = options != null ? options : new HomeworkListOptions().defaults();
        this.ownerId = null;
        this.shownDate = this.options.date;
    }

    /**
     * The homework of one assignment (share): a row per member's homework, name and title.
     */
    public HomeworkListPage(Activity activity, String title, OwnerKey owner, SUser user, HomeworkListOptions options) {
        super(activity);
        this.userProvider = () -> user;
        this.title = title;
        this.options = options != null ? options : new HomeworkListOptions().defaults();
        this.ownerId = owner.ownerId;
        this.shownDate = this.options.date;
        if (this.options.specified && user != null) {
            onlyUserId = user.userId;
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View page = super.onCreateView(inflater, container);
        // Without the screen's skin behind it the list gets a plain white ground.
        if (!options.skinned) {
            page.setBackgroundColor(Color.WHITE);
        }
        return page;
    }

    /**
     * Builds the page's view ahead of its first showing.
     */
    public void init() {
        if (view == null) {
            view = onCreateView(LayoutInflater.from(activity), null);
        }
    }

    /**
     * Lists the homework running on the day (yyyy-MM-dd).
     */
    public void showDate(String date) {
        this.shownDate = date;
        reload();
    }

    @Override
    protected void load() {
        if (!options.embedded) {
            showHeader(title != null ? title : options.title);
        }
        if (ownerId != null) {
            ServiceApi.shareService.fetchContentPreview(ownerId, null, this::onAssignmentsLoaded);
            return;
        }
        SUser user = userProvider.getShownUser();
        if (user == null) {
            showRows(null);
            return;
        }
        ServiceApi.shareService.fetchAssignedShares(user.userId, 0, PAGE_SIZE, null, null, null, null, null, this::onLoaded);
    }

    private void onLoaded(AssignedSharesResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.shares != null) {
            for (SShareAssignment share : response.shares) {
                if (shownDate != null && !runsOn(share, shownDate)) {
                    continue;
                }
                rows.add(share.date != null ? share.date + "  " + share.title : share.title);
            }
        }
        showRows(rows);
    }

    /**
     * With a day shown, only the homework dated that day; with one member named, only theirs.
     */
    private void onAssignmentsLoaded(AssignmentsResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        List<SAssignment> shown = new ArrayList<>();
        if (response.assignments != null) {
            for (SAssignment assignment : response.assignments) {
                if (shownDate != null && !shownDate.equals(day(assignment.date))) {
                    continue;
                }
                String memberId = assignment.toUser != null ? assignment.toUser.userId : null;
                if (onlyUserId != null && !onlyUserId.equals(memberId)) {
                    continue;
                }
                if (completedOnly && !isCompleted(assignment)) {
                    continue;
                }
                String name = assignment.toUser != null && assignment.toUser.nickname != null ? assignment.toUser.nickname + "  " : "";
                rows.add(name + assignment.taskTitle());
                shown.add(assignment);
            }
        }
        showRows(rows);
        onAssignmentsShown(shown);
    }

    /**
     * All of the homework's tasks are done: its done count reaches a total above 0.
     */
    private static boolean isCompleted(SAssignment assignment) {
        try {
            int total = Integer.parseInt(assignment.total.trim());
            return total > 0 && Integer.parseInt(assignment.done.trim()) >= total;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * The assignments now listed, in row order; pages that sum them up override this.
     */
    protected void onAssignmentsShown(List<SAssignment> shown) {
    }

    /**
     * Compares the day part (yyyy-MM-dd) of the share's start and end with the day.
     */
    private boolean runsOn(SShareAssignment share, String date) {
        String start = day(share.startDateTime);
        String end = day(share.endDateTime);
        if (start != null && date.compareTo(start) < 0) {
            return false;
        }
        if (end != null && date.compareTo(end) > 0) {
            return options.lateTasks && share.hasSupportLateTask;
        }
        return true;
    }

    private static String day(String dateTime) {
        if (dateTime == null || dateTime.length() < 10) {
            return null;
        }
        return dateTime.substring(0, 10);
    }

    /**
     * How a homework list shows: embedded in another screen (no header line), and whether
     * homework past its end that accepts late work is listed.
     */
    public static class HomeworkListOptions {
        boolean embedded;
        boolean lateTasks;
        boolean skinned = true;
        boolean specified;
        boolean readOnly;
        boolean correction;
        boolean comment;
        String title;
        String date;

        public HomeworkListOptions defaults() {
            embedded = false;
            lateTasks = false;
            skinned = true;
            specified = false;
            date = null;
            return this;
        }

        /** True limits an assignment's list to the page's own user. */
        public HomeworkListOptions specified(boolean specified) {
            this.specified = specified;
            return this;
        }

        /** The day (yyyy-MM-dd) listed first; null lists every day. */
        public HomeworkListOptions date(String date) {
            this.date = date;
            return this;
        }

        /** True drops the screen's skin behind the list (a plain white ground instead). */
        public HomeworkListOptions withoutSkin(boolean withoutSkin) {
            skinned = !withoutSkin;
            return this;
        }

        public HomeworkListOptions enableLateTasks() {
            lateTasks = true;
            return this;
        }

        /** A read-only list (a task opened to look at); the rows offer no editing either way. */
        public HomeworkListOptions readOnly(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        public HomeworkListOptions withReadOnly(boolean readOnly) {
            return readOnly(readOnly);
        }

        /** Options of a list whose header reads the title when the page is given none of its own. */
        public static HomeworkListOptions withTitle(String title) {
            HomeworkListOptions options = new HomeworkListOptions().defaults();
            options.title = title;
            return options;
        }

        /** The teacher may correct the handed-in work; the rows offer no actions either way. */
        public HomeworkListOptions enableCorrection() {
            correction = true;
            return this;
        }

        /** The teacher may comment on the handed-in work; the rows offer no actions either way. */
        public HomeworkListOptions enableComment() {
            comment = true;
            return this;
        }

        /** True puts the plain white ground behind the list instead of the screen's skin. */
        public HomeworkListOptions useDefaultBackground(boolean useDefault) {
            return withoutSkin(useDefault);
        }

        public HomeworkListOptions setEmbedded(boolean embedded) {
            this.embedded = embedded;
            return this;
        }
    }
}
