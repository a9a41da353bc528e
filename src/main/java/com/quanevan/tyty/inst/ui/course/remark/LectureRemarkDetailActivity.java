/*
 * Screen for adding or viewing remarks on a lecture, either for one student or for a batch. Each
 * static starter packs a RemarkParameter into the Intent under "KRemarkParameter". onCreate reads
 * it back, sets the header title and fills the left pane with lecture details. It then hands the
 * parameter to a LectureRemarkDetailSubview, which becomes the client page. A subscription to
 * event 181 forwards remark template changes to that subview until clearResources drops it.
 */
package com.quanevan.tyty.inst.ui.course.remark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.LectureRemarkContent;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SRemarkTemplate;
import com.quanevan.service.social.model.course.eDataOper;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.app.AppGlobals;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;

import event.EventRegistration;

import layout.LayoutSelector;

import ta.ButtonContainer;

import resource.ResourceUtils2;

import y9.UserNameUtils;
public class LectureRemarkDetailActivity extends SubviewSplitActivity {

    private EventRegistration eventRegistration;
    private LectureRemarkDetailSubview detailSubview;

    // ------------------------ init left layout
    private AutoLinearLayout sixContainer;

    private TextView oneTitle, twoTitle, threeTitle, fourTitle, fiveTitle, sixTitle;
    private TextView oneValue, twoValue, threeValue, fourValue, fiveValue, sixValue;


    /**
     * Always builds a parameter with batchAdd and isAdd both true. hasAttend is stored as isAll
     * and attendType as dataOper.
     */
    public static void startBatchRemark(BaseActivity activity, SLecture lecture, boolean hasAttend, eDataOper attendType, ArrayList<String> studentIdList, eRemarkFromType remarkFromType) {
        Intent intent = new Intent(activity, LectureRemarkDetailActivity.class);
        RemarkParameter parameter = new RemarkParameter(lecture, true, hasAttend, attendType, studentIdList, true, remarkFromType);
        intent.putExtra("KRemarkParameter", parameter);
        activity.startActivity(intent);
    }

    /**
     * When isAdd is false the title shows the view string rather than the add string.
     */
    public static void startSingleRemark(BaseActivity activity, SLecture lecture, String studentId, String studentName, boolean isAdd, eRemarkFromType remarkFromType) {
        Intent intent = new Intent(activity, LectureRemarkDetailActivity.class);
        RemarkParameter parameter = new RemarkParameter(lecture, studentId, studentName, isAdd, remarkFromType);
        intent.putExtra("KRemarkParameter", parameter);
        activity.startActivity(intent);
    }

    @Override
    protected void clearResources() {
        super.clearResources();
        // Releases the subview's player before dropping the event subscription that onCreate
        // registered.
        if (detailSubview != null) {
            detailSubview.releasePlayer();
        }
        eventRegistration.unregister();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftLayout(LayoutSelector.select(R.layout.view_left_button_list_with_bg, R.layout.view_left_button_list_port));
        resetHeaderStyle();

        // Both starters store the parameter under this key, and onCreate uses it without a null
        // check.
        RemarkParameter parameter = (RemarkParameter) getIntent().getSerializableExtra("KRemarkParameter");

        updateTitle(parameter);

        inflateLeftDetail(parameter.lecture);

        detailSubview = new LectureRemarkDetailSubview(getActivity2(), parameter);
        setClientPage(detailSubview);
        // 181: remark template changed
        eventRegistration = AppGlobals.flags.eventHub.register(181, this::onTemplateChanged);


    }

    private void updateTitle(RemarkParameter parameter) {
        // When titles are hidden globally, no header text is set at all.
        if (!AppGlobals.isTitleShown()) {
            return;
        }

        String text;
        // A batch parameter always counts as an add, so it never reaches the view branch. Only
        // single remarks format userName into the title.
        if (parameter.isAdd()) {
            text = parameter.batchAdd ? ResourceUtils2.getString(R.string.title_batch_comment_stu) : String.format(ResourceUtils2.getString(R.string.title_comment_stu_name), parameter.userName);
        } else {
            text = String.format(ResourceUtils2.getString(R.string.title_view_comment_stu_name), parameter.userName);
        }

        setHeaderTitle(text);
    }

    private void inflateLeftDetail(SLecture lecture) {
        // onCreate calls this once, and inflate replaces the stub with the chosen layout.
        ViewStub viewStub = (ViewStub) findViewTyped(R.id.snapShot_auto);
        viewStub.setLayoutResource(LayoutSelector.select(R.layout.view_left_course_detail_view, R.layout.view_left_course_detail_view_port));
        View view = viewStub.inflate();

        // 左侧详情
        oneTitle = (TextView) view.findViewById(R.id.view_left_one_title);
        oneValue = (TextView) view.findViewById(R.id.view_left_one);
        twoTitle = (TextView) view.findViewById(R.id.view_left_two_title);
        twoValue = (TextView) view.findViewById(R.id.view_left_two);
        threeTitle = (TextView) view.findViewById(R.id.view_left_three_title);
        threeValue = (TextView) view.findViewById(R.id.view_left_three);
        fourTitle = (TextView) view.findViewById(R.id.view_left_four_title);
        fourValue = (TextView) view.findViewById(R.id.view_left_four);
        fiveTitle = (TextView) view.findViewById(R.id.view_left_five_title);
        fiveValue = (TextView) view.findViewById(R.id.view_left_five);

        sixContainer = (AutoLinearLayout) view.findViewById(R.id.view_left_six_container);
        // The sixth row stays hidden. Its title is set below, but no value is ever set.
        sixContainer.setVisibility(View.GONE);
        sixTitle = (TextView) view.findViewById(R.id.view_left_six_title);
        sixValue = (TextView) view.findViewById(R.id.view_left_six);


        if (lecture.isReservationForTimeTable()) {
            fourTitle.setVisibility(View.GONE);
            fourValue.setVisibility(View.GONE);
            fiveTitle.setVisibility(View.GONE);
            fiveValue.setVisibility(View.GONE);
        }

        // -------------update ui data
        oneTitle.setText(R.string.description_kclx_sub);
        twoTitle.setText(R.string.description_kcmc_sub);

        threeTitle.setText(R.string.description_zjls_sub);
        fourTitle.setText(R.string.description_assistteacher_sub);

        fiveTitle.setText(R.string.description_kcbj);
        sixTitle.setText(R.string.description_title_classroom);


        // -------------data value
        twoValue.setText(lecture.title);

        // A null teacher shows as empty text. A null assistant below shows the "none" string
        // instead.
        threeValue.setText(lecture.teacher == null ? "" : UserNameUtils.getDisplayName(lecture.teacher));

        oneValue.setText(ButtonContainer.labelOf(lecture.lectureType));

        fiveValue.setText(lecture.groupName);

        fourValue.setText(lecture.assistant == null ? ResourceUtils2.getString(R.string.description_wu) : UserNameUtils.getDisplayName(lecture.assistant));

        View fiveContainer = view.findViewById(R.id.view_left_five_container);


        View fourContainer = view.findViewById(R.id.view_left_four_container);

        // This runs after the values are set, so it only decides whether the whole assistant row
        // is shown.
        fourContainer.setVisibility(shouldHideAssistant(lecture) ? View.GONE : View.VISIBLE);

    }

    private boolean shouldHideAssistant(SLecture lecture) {
        // For an institution session the row is hidden for one-to-one live lectures or when there
        // is no assistant. Otherwise it is hidden only for one-to-one live lectures, even when the
        // assistant is null.
        return AppGlobals.session.isInst() ? lecture.lectureType == eLectureType.one_to_one_live || lecture.assistant == null : lecture.lectureType == eLectureType.one_to_one_live;
    }


    private void onTemplateChanged(int event, Object data) {
        // Any other payload for this event is ignored, and so is a template that arrives before
        // the subview exists.
        if (data instanceof SRemarkTemplate) {
            if (detailSubview != null) {
                detailSubview.setTemplate((SRemarkTemplate) data);
            }
        }
    }

    /**
     * Carried through the Intent by Java serialization. Every field, SLecture and the enums
     * included, must therefore serialize.
     */
    public static class RemarkParameter implements Serializable {
        public SLecture lecture;
        public String userId;
        public String userName;
        public boolean singleAdd;//是否是新增的


        //for batch
        public boolean batchAdd;//批量评论
        /**
         * For a batch this holds the hasAttend flag passed to startBatchRemark.
         */
        public boolean isAll;
        public eDataOper dataOper;
        public ArrayList<String> userIdList;

        public eRemarkFromType remarkFromType;

        /**
         * The batch form leaves userId and userName null.
         */
        public RemarkParameter(SLecture lecture, boolean batchAdd, boolean isAll, eDataOper dataOper, ArrayList<String> userIdList, boolean isAdd, eRemarkFromType remarkFromType) {
            this.lecture = lecture;
            this.batchAdd = batchAdd;
            this.isAll = isAll;
            this.dataOper = dataOper;
            this.userIdList = userIdList;
            this.singleAdd = isAdd;
            this.remarkFromType = remarkFromType;
        }

        public void fillArgu(LectureRemarkContent content) {
            // Copies both the batch and the single fields, so whichever set the constructor
            // skipped arrives as null or false. lecture must be non-null, because its id is turned
            // into lectureId.
            content.isHasAllRemark = isAll;
            content.attendType = dataOper;
            content.studentIds = userIdList;

            content.studentId = userId;
            content.studentName = userName;
            content.lectureId = String.valueOf(lecture.id);
        }

        /**
         * The single form leaves batchAdd and isAll false and dataOper and userIdList null.
         */
        public RemarkParameter(SLecture lecture, String stuId, String stuName, boolean isAdd, eRemarkFromType remarkFromType) {
            this.lecture = lecture;
            this.userId = stuId;
            this.userName = stuName;
            this.singleAdd = isAdd;
            this.remarkFromType = remarkFromType;
        }

        public boolean isAdd() {
            // True for any batch, or for a single remark created with isAdd.
            return batchAdd || singleAdd;
        }

    }
}
