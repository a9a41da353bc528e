package com.quanevan.tyty.inst.ui.group.homework;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.user.model.SUser;

import java.util.List;

import itemlist.BaseBoardFragment;
import homework.HomeworkListPage;
import owner.OwnerKey;

/**
 * The member's own homework of one assignment (share), under the options' title; a serial
 * assignment lists the day it starts on (the options' first day, else the assignment's own).
 * isReady turns true once the rows are shown.
 */
public class HomeworkDetailPage extends BaseBoardFragment<BaseView, BasePresenter<BaseView>> {
    public boolean isReady;
    private final MemberHomework list;

    public HomeworkDetailPage(BaseActivity activity, String userName, String taskCover, boolean serial, String data, String endDate,
                              String timeId, String workCellName, OwnerKey owner, SUser user, HomeworkDetailOptions options) {
        super(activity, 0);
        list = new MemberHomework(activity, options.title != null ? options.title : workCellName, owner, user,
                new HomeworkListPage.HomeworkListOptions().defaults().specified(true)
                        .date(serial ? day(options.initDate != null ? options.initDate : data) : null));
    }

    private static String day(String dateTime) {
        return dateTime != null && dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        FrameLayout frame = new FrameLayout(baseActivity);
        list.attachTo(frame);
        rootView = frame;
        contentView = rootView;
        onCreateView();
        return rootView;
    }

    /** Scrolls to the homework at the position. */
    public void locate(long position) {
        list.locate(position);
    }

    private class MemberHomework extends HomeworkListPage {
        MemberHomework(BaseActivity activity, String title, OwnerKey owner, SUser user, HomeworkListOptions options) {
            super(activity, title, owner, user, options);
        }

        @Override
        protected void showRows(List<String> rows) {
            super.showRows(rows);
            isReady = true;
        }

        void locate(long position) {
            if (position >= 0 && getRows() != null && position < getRows().size()) {
                scrollToRow((int) position);
            }
        }
    }

    /** The page's title, whether the member's handed-in work can be reviewed, and the first day shown. */
    public static class HomeworkDetailOptions {
        String title;
        boolean review;
        String initDate;

        public static HomeworkDetailOptions withTitle(String title) {
            HomeworkDetailOptions options = new HomeworkDetailOptions();
            options.title = title;
            return options;
        }

        public HomeworkDetailOptions enableReview() {
            review = true;
            return this;
        }

        public HomeworkDetailOptions setInitDate(String initDate) {
            this.initDate = initDate;
            return this;
        }

        public HomeworkDetailOptions build() {
            return this;
        }
    }
}
