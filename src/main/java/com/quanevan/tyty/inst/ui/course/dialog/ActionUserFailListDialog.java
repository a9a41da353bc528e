/*
 * Builds the summary shown after a bulk student operation. The title line reports how many
 * students succeeded out of the total, and ends in a coloured, clickable link. The link opens a
 * SelectListDialog with the students who failed, and this dialog closes at the same moment.
 * operateType decides the wording and the list source. In the delete mode the list shows the
 * DeleteStudentMessage entries and nothing happens on a tap. In the exchange-class mode, tapping a
 * student loads their study periods and works out which group courses they lack. It then opens
 * CourseDealActivity for those courses and drops the row once that screen reports a refresh.
 */
package com.quanevan.tyty.inst.ui.course.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.ExchangeGroupResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.StuPeriodResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.DeleteStudentMessage;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.CourseDealActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import basedialog.BaseDialog;

import listener.ItemClickListener;
import resources.ResourceUtils2;

import tracking.ClickTracker;

public class ActionUserFailListDialog extends BaseDialog {

    /**
     * Denominator of the "success of total" title text; it stays 0 when the message carries no
     * student list.
     */
    private int studentCount = 0;//学员数量
    /**
     * Number of characters at the end of the title text that get the theme colour and the click
     * span; updateTitleText sets it before the spans are applied.
     */
    private int linkLength = 0;//点击链接的文本长度
    private TextView titleView,tipView;
    private SelectListDialog listDialog;
    /**
     * Course ids the tapped student already has, mapped to their course; it is refilled on every
     * period response and used to find the group courses not yet bought.
     */
    Map<String, SCourseArgu> courseMap = new HashMap<>();
    private ExchangeGroupResponse exchangeResponse;
    /**
     * Group courses missing from courseMap for the tapped student; it is rebuilt per response and
     * handed to CourseDealActivity.
     */
    List<SCourseArgu> unboughtCourses = new ArrayList<>();

    private FinishCallback finishCallback;
    private SGroupInfo groupInfo;
    /**
     * Lookup from a list row's userId to the full SUser needed to fetch periods; a missing map or
     * entry only writes a log line.
     */
    private Map<String, SUser> totalUserMap;
    enum eOperateType {
        delUser,//删除用户
        exchangeClass//更换班级
    }
    /**
     * Chooses the title wording, the link text and which list showListDialog opens.
     */
    private eOperateType operateType = eOperateType.delUser;
    private DeleteStudentMessage deleteMessage;

    /**
     * Takes the student count from the message up front, so the title can show the total even when
     * the list is null.
     */
    public ActionUserFailListDialog(BaseActivity activity, DeleteStudentMessage deleteMessage) {
        super(activity);
        this.deleteMessage = deleteMessage;
        if (deleteMessage.studentMessageList!=null){
            this.studentCount = deleteMessage.studentMessageList.size();
        }
    }

    /**
     * After a tap, a clickable span leaves a highlight background on the TextView; a transparent
     * highlight colour removes it. Views that are not TextViews are ignored.
     */
    private void clearLinkHighlight(View view){
        if(view instanceof TextView){
            ((TextView) view).setHighlightColor(ResourceUtils2.getColor(android.R.color.transparent));
        }
    }

    /**
     * Must run after setDialogContentView, because findView looks up ids in the inflated layout.
     */
    private void initViews() {
        titleView = (TextView) findView(R.id.tv_course_title);
        tipView = (TextView) findView(R.id.tv_course_tip);

        Button dialog_close_btn = (Button) findView(R.id.dialog_close_btn);
        dialog_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });

        // Runs last, because it writes into titleView and may show tipView, and both must already
        // be looked up.
        updateTitleText();
    }


    /**
     * Builds the list dialog for the current operateType, shows it, and then dismisses this
     * summary, so the list takes its place.
     */
    private void showListDialog() {
        // 根据操作类型选择文案
        if (operateType == eOperateType.delUser) {
            String title = ResourceUtils2.getString(R.string.description_scsbxymd);

            listDialog = new SelectListDialog<>(getActivity2(), title, new ItemClickListener<DeleteStudentMessage.studentMessage>() {
                @Override
                public boolean onItemClick(int position, DeleteStudentMessage.studentMessage studentMessage) {
                    return false;
                }
            }, new ListDataSource<DeleteStudentMessage.studentMessage>() {
                @Override
                public void loadData(int index, int pge, DataCallback<DeleteStudentMessage.studentMessage> callback) {
                    // Hands over the whole failure list in one callback, whatever index and page
                    // are asked for.
                    callback.onLoaded(deleteMessage.studentMessageList, null);
                }
            });
            listDialog.setHeight(-2);

        } else {
            String title = ResourceUtils2.getString(R.string.title_select_stu);
            listDialog = new SelectListDialog<>(getActivity2(), title, new ItemClickListener<ExchangeGroupResponse.NoBuyCourseStudentInfosBean>() {
                @Override
                public boolean onItemClick(int position, ExchangeGroupResponse.NoBuyCourseStudentInfosBean item) {
                    // Resolves the row to an SUser, fetches that student's periods and works out
                    // the missing courses before launching the deal screen.
                    if(totalUserMap != null){
                        SUser user = totalUserMap.get(item.userId);
                        if(user != null){
                            ServiceApi.socialService.getStudentPeriod(user.userId, new ResponseCallback<StuPeriodResponse>() {
                                @Override
                                public void onResponse(StuPeriodResponse resp, Exception e) {
                                    // Cleared before the response is checked, so results from a
                                    // previously tapped student never carry over, even when this
                                    // request fails.
                                    courseMap.clear();
                                    unboughtCourses.clear();
                                    if (ResponseChecker2.check(getActivity2(), resp, e)){
                                        // The response arrives asynchronously, and the activity
                                        // may be gone by then.
                                        if(getActivity2() == null) return;
                                        if (resp.studentPeriod.courseList!=null){
                                            for (int i = 0; i < resp.studentPeriod.courseList.size(); i++) {
                                                courseMap.put(resp.studentPeriod.courseList.get(i).id, resp.studentPeriod.courseList.get(i));
                                            }
                                            // Keeps the group courses the student lacks; for
                                            // example, with group courses A, B and C and a student
                                            // holding only A, the result is B and C.
                                            for (int i = 0; i < groupInfo.getCourses().size(); i++) {
                                                if (!courseMap.containsKey(groupInfo.getCourses().get(i).id)){
                                                    unboughtCourses.add(groupInfo.getCourses().get(i));
                                                }
                                            }
                                            CourseDealActivity.Launcher.startWithCoursesCallback(getActivity2(), user, unboughtCourses, new upload.FinishCallback() {
                                                @Override
                                                public void onFinish(boolean refresh) {
                                                    if (refresh) {

                                                        // position is captured from the tap; after the row
                                                        // is removed from the backing list, reload redraws
                                                        // the list without that student.
                                                        exchangeResponse.getNoBuyCourseStudentInfos().remove(position);
                                                        listDialog.reload();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }else {
                            LSLogUtils.dAli("异常：totalUserMap没有找到"+item.userId);
                        }
                    }else {
                        LSLogUtils.dAli("异常：totalUserMap==null");
                    }
                    return false;
                }
            }, new ListDataSource<ExchangeGroupResponse.NoBuyCourseStudentInfosBean>() {
                @Override
                public void loadData(int index, int pge, DataCallback<ExchangeGroupResponse.NoBuyCourseStudentInfosBean> callback) {
                    // Serves the exchange response's list of students without the courses, in one
                    // callback.
                    callback.onLoaded(exchangeResponse.getNoBuyCourseStudentInfos(), null);

                }
            });

            // The exchange-class action button is added only when a finish callback was supplied.
            if (finishCallback != null) {
                listDialog.setActionButton(ResourceUtils2.getString(R.string.description_exchange_class), finishCallback);

            }

        }
        listDialog.setWidth(-1);
        listDialog.show();
        dismiss();
    }

    //修改弹窗上方提示
    private void updateTitleText(){
        String temp;
        //根据操作类型选择文案
        if (operateType == eOperateType.delUser) {
            int look_list = R.string.description_look_list;
            // The +1 covers the ">" appended after the link text; for a 4-character link string
            // the last 5 characters become the link.
            linkLength = ResourceUtils2.getString(look_list).length() + 1;

            String normalText = String.format(ResourceUtils2.getString(R.string.description_del_user), deleteMessage.getSuccessSize(), studentCount);

            // The three spaces separate the counts from the link and fall inside the black span.
            temp = normalText + "   " + ResourceUtils2.getString(look_list) + ">";
        }else {
            int check_failed = R.string.description_cksbxymd;
            // No ">" is appended in this mode, so the link length is the string length alone.
            linkLength = ResourceUtils2.getString(check_failed).length() ;
            String normalText = String.format(ResourceUtils2.getString(R.string.description_xyhbsb_prompt), exchangeResponse.getStudentSuccessNumber(),studentCount);

            temp = normalText + "   " + ResourceUtils2.getString(check_failed);

            // The tip line is shown only in exchange mode.
            tipView.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(temp);

        // 点击后去掉点击高亮，并显示名单弹窗
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clearLinkHighlight(widget);
                showListDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };


        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_color_black));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_color_theme));
        // The black span covers everything before the link, and the theme colour uses exactly the
        // same range as the click span, so the coloured part is the tappable part.
        ssb.setSpan(foregroundColorSpan,0,temp.length()-linkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpan2,temp.length() -linkLength, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickSpan, temp.length() - linkLength, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not forward taps to the ClickableSpan.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        titleView.setText(ssb);
    }

    /**
     * Runs when the exchange-class action button in the list dialog is pressed.
     */
    public interface FinishCallback {
        void onFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogContentView(R.layout.dialog_fail_list);

        // Back presses and outside touches are ignored, so the dialog only leaves through the
        // close button or the link.
        setDialogCancelable(false);
        setDialogCanceledOnTouchOutside(false);

        setTitle(ResourceUtils2.getString(R.string.title_qxdj));


        initViews();
    }
}
