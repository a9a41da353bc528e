package pages;

import android.app.Activity;

import com.quanevan.service.user.model.SUser;

import homework.HomeworkListPage;
import owner.OwnerKey;

/**
 * The homework of a serial assignment, one day at a time: the members' homework dated the chosen
 * day (the options' initial date first), or one member's only.
 */
public class SerialHomeworkPage extends HomeworkListPage {
    public SerialHomeworkPage(Activity activity, String title, OwnerKey owner, SUser user, SerialPageOptions options) {
        super(activity, title, owner, user, new HomeworkListOptions().defaults().setEmbedded(!options.showTitle));
        if (options.specifyUser) {
            onlyUserId = options.userId != null ? options.userId : (user != null ? user.userId : null);
        }
        if (options.allStudents) {
            onlyUserId = null;
        }
        completedOnly = options.completedOnly;
        if (options.initialDate != null) {
            showDate(options.initialDate);
        }
    }

    /**
     * Builds the page's view ahead of its first showing.
     */
    public void initView() {
        init();
    }

    /**
     * Lists the homework dated the day (yyyy-MM-dd).
     */
    public void selectDate(String date) {
        showDate(date);
    }

    /**
     * The day shown first, whether the page is used for statistics, and whether it is limited to
     * one member (specifyUser with userId).
     */
    public static class SerialPageOptions {
        String initialDate;
        boolean statisticsMode;
        boolean specifyUser;
        String userId;
        boolean showTitle;
        boolean allStudents;
        boolean completedOnly;
        boolean readOnly;
        boolean portraitMode;
        String startDate;

        public SerialPageOptions withDefaults() {
            initialDate = null;
            statisticsMode = false;
            specifyUser = false;
            userId = null;
            showTitle = false;
            allStudents = false;
            completedOnly = false;
            return this;
        }

        /** The base look: the title line above the rows. */
        public SerialPageOptions withBaseConfig() {
            showTitle = true;
            return this;
        }

        public SerialPageOptions initialDate(String date) {
            initialDate = date;
            return this;
        }

        public SerialPageOptions statisticsMode(boolean statisticsMode) {
            this.statisticsMode = statisticsMode;
            return this;
        }

        public SerialPageOptions specifyUser(boolean specifyUser) {
            this.specifyUser = specifyUser;
            return this;
        }

        /** True limits the page to its own user's homework (or userId's, when given). */
        public SerialPageOptions specified(boolean specified) {
            return specifyUser(specified);
        }

        /** True lists every member's homework, whatever user the page was given. */
        public SerialPageOptions withAllStudents(boolean allStudents) {
            this.allStudents = allStudents;
            return this;
        }

        /** True lists only the homework whose tasks are all done. */
        public SerialPageOptions withCompletedOnly(boolean completedOnly) {
            this.completedOnly = completedOnly;
            return this;
        }

        public SerialPageOptions userId(String userId) {
            this.userId = userId;
            return this;
        }

        /** A read-only page (a task opened to look at); the rows offer no editing either way. */
        public SerialPageOptions readOnly(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        public SerialPageOptions withReadOnly(boolean readOnly) {
            return readOnly(readOnly);
        }

        /** The phone layout; the rows read the same on either. */
        public SerialPageOptions portraitMode(boolean portraitMode) {
            this.portraitMode = portraitMode;
            return this;
        }

        /** The title line naming the assignment the homework comes from. */
        public SerialPageOptions withSource() {
            return withBaseConfig();
        }

        /** The first day of the serial assignment (yyyy-MM-dd). */
        public SerialPageOptions startDate(String startDate) {
            this.startDate = startDate;
            return this;
        }

        public SerialPageOptions withStartDate(String startDate) {
            return startDate(startDate);
        }
    }
}
