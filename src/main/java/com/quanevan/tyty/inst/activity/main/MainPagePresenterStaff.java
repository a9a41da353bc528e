package com.quanevan.tyty.inst.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.social.model.ContestListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.adapter.MOrTUserInfoViewHolder;
import com.quanevan.tyty.inst.ui.user.info.ShowUserInfoActivity;

import java.util.ArrayList;
import java.util.List;

import listener.SubassemblyClickListener;
import mainpage.BooksItemHolder;
import mainview.MainCallback;
import mainview.ResourceUtils;

/**
 * A teacher's or manager's personalised home: the module areas side by side on the teacher page
 * (MainPageTeacherFragment), the user's card among them; it applies the rows' texts, colours and
 * pictures as they ask.
 */
public class MainPagePresenterStaff extends MainPagePresenter implements MOrTUserInfoViewHolder.UserInfoActionListener {

    private MainPageTeacherFragment teacherPage;
    private final SubassemblyClickListener listener;

    public MainPagePresenterStaff(BaseActivity activity, MainCallback callback, BooksItemHolder host,
                                  StudentCenterPresenter courseController, ResourceUtils resources, SubassemblyClickListener listener) {
        super(activity, courseController, callback, host, listener);
        this.listener = listener;
        adapter.setItemListener(this);
    }

    @Override
    protected void showAreas(List<AreasModel> areas) {
        if (teacherPage == null) {
            activity.findViewById(R.id.personalize_list).setVisibility(View.GONE);
            teacherPage = new MainPageTeacherFragment(adapter.getActionTextViews(), areas == null ? new ArrayList<>() : new ArrayList<>(areas), true, this, listener, this);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.personalize_teacher_page, teacherPage).commitNow();
        } else {
            teacherPage.setAreas(areas);
        }
    }

    @Override
    public void refreshModules() {
        super.refreshModules();
        if (teacherPage != null) {
            teacherPage.refresh();
        }
    }

    @Override
    public void onViewHolderReady(MOrTUserInfoViewHolder holder) {
    }

    /** No activities list in this app: the card's activities entry stays hidden. */
    @Override
    public ContestListResponse getContestList() {
        return null;
    }

    @Override
    public void bindViews(TextView tvStart, TextView tvFlower, TextView tvXSheCount, TextView sheName, TextView nickName,
                          ImageView sendImage, ImageView haveImage) {
        bind(tvStart, tvFlower, tvXSheCount);
    }

    /** The card opens the user's own information. */
    @Override
    public void onCardClick() {
        ShowUserInfoActivity.start(activity, AppContext.session.profile.userId);
    }
}
