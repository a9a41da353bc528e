package presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.remark.RecommendRemarkDet;
import com.quanevan.service.social.model.remark.RecommendRemarkListResponse;
import com.quanevan.service.social.model.remark.SRecommendRemark;
import com.quanevan.service.social.model.remark.eCommentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend.addnewremark.EditRecommendRemarkActivity;

import event.EventRegistration;
import subview.ListItem;
import xp.ResourceUtils2;

/**
 * The remarks of one remark group. A remark opens the remark editor; addRemark opens it for a new
 * remark in this group. The list reloads when the editor saves (event 102).
 */
public class RemarkListPresenter extends ListItem {

    private final eCommentType commentType;
    private final SRecommendRemark group;
    private LinearLayout listLayout;
    private EventRegistration registration;

    public RemarkListPresenter(Activity activity, eCommentType commentType, SRecommendRemark group) {
        super(activity);
        this.commentType = commentType;
        this.group = group;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ScrollView scrollView = new ScrollView(container.getContext());
        listLayout = new LinearLayout(container.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        registration = AppContext.app.eventCenter.register(102, (code, data) -> loadRemarks());
        loadRemarks();
        return scrollView;
    }

    private void loadRemarks() {
        ServiceApi.remarkService.getRemarkList(0, 0, commentType, true, "", (response, e) -> onRemarksLoaded(response, e));
    }

    private void onRemarksLoaded(RecommendRemarkListResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_get_remarks))) {
            return;
        }
        listLayout.removeAllViews();
        if (response.remarkCategorys == null) {
            return;
        }
        for (SRecommendRemark one : response.remarkCategorys) {
            if (TextUtils.equals(one.categoryId, group.categoryId) && one.remarkList != null) {
                for (RecommendRemarkDet remark : one.remarkList) {
                    TextView row = new TextView(activity);
                    row.setText(remark.getContent());
                    row.setOnClickListener(v -> EditRecommendRemarkActivity.launch((BaseActivity) activity, commentType, remark));
                    listLayout.addView(row);
                }
            }
        }
    }

    /** Opens the remark editor for a new remark in this group. */
    public void addRemark() {
        EditRecommendRemarkActivity.launch((BaseActivity) activity, commentType, new RecommendRemarkDet(group.categoryId, group.categoryType));
    }

    @Override
    public void destroy() {
        super.destroy();
        if (registration != null) {
            registration.unregister();
        }
    }
}
