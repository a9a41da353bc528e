/*
 * Lists subjects for the user to pick, as a grid on tablets in multi-select mode and otherwise as
 * a single column. The launch helpers pack a SubjectParameter into the intent, and onCreate loads
 * it into the presenter. The RecyclerViewBinder pulls rows through loadData and binds them in
 * bindItem. A tap calls presenter.selectSubject, which either finishes the screen or comes back
 * through onAuthResult, where the title bar handles the login. Per-subject status that arrives
 * later marks invalid subjects.
 */
package com.quanevan.tyty.inst.activity.selectSubject;

import toolkit.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ScreenAdapter.DensityUtils;

import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.SUserStatusInfoResponse;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ActivityUtils;
import com.quanevan.tyty.inst.activity.SelectSubjectPortJPActivity;
import com.quanevan.tyty.inst.activity.TitleBarHelper;
import com.quanevan.tyty.inst.customView.widget.GridSpacingItemDecoration;
import com.quanevan.tyty.inst.ui.adapter.cell.SelectSubjectCell;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import upload.ResultCallback2;

import java.util.HashMap;
import java.util.List;

import tracking.ClickTracker;

import resource.ResourceUtils2;

import utils.FontUtils;

import contract.SelectSubjectView;

import selector.LayoutSelector;

public class SelectSubjectActivity_H extends ViewBaseActivity<SelectSubjectView, SelectSubjectPresenter> implements ListDataSource<SSubject>, AdapterDataSource<SSubject, SelectSubjectCell>, SelectSubjectView {

    private TextView textView;
    private ColorFiltImageView ivBack;
    private RecyclerViewBinder<SSubject, SelectSubjectCell> recyclerViewBinder;
    private RecyclerView recyclerView;
    /**
     * Keyed by subject instId. loadData adds entries from the status reply and bindItem reads
     * them; the shown code never removes entries.
     */
    public HashMap<String, SUserStatusInfoResponse> subjectStatusMap = new HashMap<>();

    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
     * press always shows the toast.
     */
    private long lastTime = 0;

    /**
     * Called by titleBarHelper after the login response. On success it loads the current subject's
     * image and refreshes the title bar; this method hides the loading indicator only on failure.
     */
    private void onAuthSwitched(boolean success) {
        if (success) {
            presenter.loadCourseImage(getActivity2());
            titleBarHelper.refresh(true, null);
        } else {
            hideLoading();
        }
    }

    /**
     * Runs for taps on the subject image in multi-select mode. The Land variant below is attached
     * to the whole container in single-select mode. Both record the click and pass the same
     * arguments to the presenter.
     */
    private void onSubjectSelected(int position, SSubject subject, View v) { ClickTracker.onClick(v);presenter.selectSubject(position, subject); }

    private void onSubjectSelectedLand(int position, SSubject subject, View v) {  ClickTracker.onClick(v);presenter.selectSubject(position, subject); }

    private TitleBarHelper titleBarHelper;

    /**
     * Exit needs two presses within 2000 ms. For example, presses at 10000 and 11500 ms: the first
     * shows the toast and stores 10000, and the second comes 1500 ms later and exits the app.
     */
    private void showExitHint() {
        if (System.currentTimeMillis() - lastTime > 2000) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_one_more_exit), Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            IntentUtils.exitApp();
        }
    }

    public static void launchWithTitle(BaseActivity activity, AuthResponse authResponse, List<SSubject> subjects, String sharePreferenceKey, String title, boolean disableBack, boolean multiSelect) {
        Intent intent = null;
        // Phones in single-select mode open SelectSubjectPortJPActivity instead of this screen;
        // both read the same parameter under key_Parameter.
        if (multiSelect || FontUtils.isPad(activity)){
            intent = new Intent(activity, SelectSubjectActivity_H.class);
        }else{
            intent = new Intent(activity, SelectSubjectPortJPActivity.class);
        }
        SelectSubjectPresenter.SubjectParameter parameter = new SelectSubjectPresenter.SubjectParameter();
        parameter.authResponse = authResponse;
        parameter.titleText = title;
        parameter.hideBackButton = disableBack;
        parameter.multiSelect = multiSelect;
        parameter.subjects = subjects;
        parameter.recentKey = sharePreferenceKey;
        IntentUtils.putExtra(intent, parameter, "key_Parameter");
        activity.startActivity(intent);
    }


    /**
     * Same as launchWithTitle but leaves titleText null.
     */
    public static void launch(BaseActivity activity, AuthResponse authResponse, List<SSubject> subjects, String sharePreferenceKey, boolean disableBack, boolean multiSelect) {
        Intent intent = null;
        if (multiSelect || FontUtils.isPad(activity)){
            intent = new Intent(activity, SelectSubjectActivity_H.class);
        }else{
            intent = new Intent(activity, SelectSubjectPortJPActivity.class);
        }
        SelectSubjectPresenter.SubjectParameter parameter = new SelectSubjectPresenter.SubjectParameter();
        parameter.authResponse = authResponse;
        parameter.hideBackButton = disableBack;
        parameter.multiSelect = multiSelect;
        parameter.subjects = subjects;
        parameter.recentKey = sharePreferenceKey;
        IntentUtils.putExtra(intent, parameter, "key_Parameter");
        activity.startActivity(intent);
    }

    @Override
    public void onAuthResult(AuthResponse authResponse) {
        showLoading();
        titleBarHelper.handleLoginResponse(authResponse, false, result -> onAuthSwitched(result));
    }

    public void initViews() {
        // SelectSubjectPresenter always returns false here, so the views below are set up; if it
        // returned true, none of them would be bound.
        if (presenter.isCustomStatus()) {
            ActivityUtils.handleInvalidState(this);
            return;
        }

        ivBack = (ColorFiltImageView) findViewById(R.id.back_iv);
        ivBack.setVisibility(presenter.getParameter().hideBackButton ? View.GONE : View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });

        textView = (TextView) findViewById(R.id.title_select_subject);
        textView.setText(ResourceUtils2.getString(R.string.title_xzxk));

        recyclerView = (RecyclerView) findViewById(R.id.subject_select_view);
        if (AppConfig.isTablet() && presenter.multiSelect) {
            recyclerViewBinder = new RecyclerViewBinder<>(this, recyclerView,
                    AppConfig.isTablet() ? new GridSpacingItemDecoration(2, DensityUtils.dpToPx(20), true) : null, 2, 2);
        } else {
            recyclerViewBinder = new RecyclerViewBinder<>(this, recyclerView, null, presenter.multiSelect ? 1 : 0, 1);
        }
        recyclerViewBinder.setRequester(this, this, -1);
        recyclerViewBinder.reload();
    }


    @Override
    public void bindItem(SelectSubjectCell cell, int position, SSubject subject) {
        SSubject item = recyclerViewBinder.getItem(position);
        // The recommend label shows only for the watermelon course type. equals is called on
        // item.courseType, so that field must not be null.
        if (item.courseType.equals(eSubjectType.watermelon.toString())){
            cell.recommendText.setVisibility(View.VISIBLE);
        }else{
            cell.recommendText.setVisibility(View.GONE);
        }
        // The invalid badge needs a status entry for this instId that asks for it. Until the
        // status reply arrives the map is empty, so every badge stays hidden.
        SUserStatusInfoResponse statusInfoResponse = subjectStatusMap.get(item.instId);
        if (statusInfoResponse != null && statusInfoResponse.isShowInvalidTag()) {
            cell.invalidImage.setVisibility(View.VISIBLE);
        } else {
            cell.invalidImage.setVisibility(View.GONE);
        }
        cell.labelText.setVisibility(View.GONE);
        cell.bindSubject(position, item.photoUrl, false);
        // With back allowed, row 0 is marked as current. This matches selectSubject, where tapping
        // row 0 only finishes the screen.
        if (presenter.multiSelect) {
            if (position == 0 && !presenter.hideBackButton) {
                cell.subjectCurrent.setVisibility(View.VISIBLE);
                cell.subjectContainer.setBackgroundResource(LayoutSelector.select(R.drawable.round_corner_select, R.drawable.ls_qp_shape_stroke_radius_10dp));
            } else {
                cell.subjectContainer.setBackgroundResource(R.drawable.round_corner);
                cell.subjectCurrent.setVisibility(View.GONE);
            }
            cell.subjectImage.setOnClickListener(v -> onSubjectSelected(position, subject, v));
        } else {
            cell.subjectContainer.setOnClickListener(v -> onSubjectSelectedLand(position, subject, v));
        }
        cell.subjectName.setText(subject.courseName);
    }

    @Override
    public void onBackPressed() {
        if (!presenter.hideBackButton) {
            super.onBackPressed();
        } else {
            showExitHint();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parameter must be bound before setContentView, because getLayoutId reads
        // presenter.hideBackButton.
        SelectSubjectPresenter.SubjectParameter parameter = IntentUtils.getExtra(getIntent(), SelectSubjectPresenter.SubjectParameter.class, "key_Parameter");
        presenter.setParameter(parameter);
        presenter.bindParameters();
        setContentView(getLayoutId());
        titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.init("", presenter.getParameter().titleText);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy, a late status reply in loadData finds the binder null and skips
        // notifyDataChanged.
        recyclerViewBinder = null;
        recyclerView = null;
    }

    @Override
    public void loadData(int skip, int take, DataCallback<SSubject> callback) {
        // All rows come at once from sortSubjects, whatever skip and take are; the status request
        // below gets the list sorted again.
        callback.onLoaded(presenter.sortSubjects(), null);
        presenter.loadSubjectStatus(presenter.sortSubjects(), new ResultCallback2<HashMap>() {
            @Override
            public void onResult(HashMap hashmap) {
                // A null or empty reply leaves the list unchanged.
                if (hashmap != null && hashmap.size() > 0 && recyclerViewBinder != null) {
                    subjectStatusMap.putAll(hashmap);
                    recyclerViewBinder.notifyDataChanged();
                }
            }
        });
    }

    protected int getLayoutId() {
        return FontUtils.isPad(getActivity2()) && presenter.hideBackButton ? R.layout.activity_select_subject_land : R.layout.activity_select_subject;
    }

    @Override
    protected SelectSubjectPresenter createPresenter() {
        return new SelectSubjectPresenter();
    }

    @Override
    public void onFinishRequest() {
        finish();
    }

    @Override
    public SelectSubjectCell createItemHolder(ViewGroup parent, int viewType) {
        // presenter.subjects must already be set, which bindParameters does in onCreate.
        return new SelectSubjectCell(parent, viewType, presenter.subjects.size(), presenter.multiSelect, FontUtils.isPad(getActivity2()));
    }
}
