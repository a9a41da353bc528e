/*
 * A step-by-step editor for one user's evaluation report, showing one page at a time in a shared
 * container. Page 0 is always template selection. Once a ReportInfo is available, the later pages
 * are rebuilt as cover, then a student-info page and module pages per deploy, then a progress
 * page. The left and right buttons move between pages only when the current page's canGoPrevious
 * or canGoNext allows it, and showPage skips module pages whose age range excludes the report's
 * age. The pages list, modules list and moduleOffset are shared state: modules[i] belongs to
 * pages[i + moduleOffset].
 */
package com.quanevan.tyty.inst.ui.evaluatecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.evaluatecenter.Module;
import com.quanevan.service.social.model.evaluatecenter.ReportDeploy;
import com.quanevan.service.social.model.evaluatecenter.ReportInfo;
import com.quanevan.service.social.model.evaluatecenter.ReportInfoResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import titlebar.MultiOptionTitleBar;
import n1.ClickTracker;

import dialog.ConfirmDialog2;
import re.CoverPage;
import re.InputValuePage;
import re.ProgressPage;
import re.ReportController;
import re.StarLevelPage;
import re.StudentInfoPage;

import xp.ResourceUtils2;

import y9.UserNameUtils;
import y9.SpanUtils;

public class EvaluateCenterActivity extends ViewBaseActivity
{
    private TextView titleView;
    private Button leftButton, rightButton;
    private ViewGroup subviewContainer;

    /**
     * Null until addModelSelectPage creates it; addPage relies on that happening first.
     */
    private List<ReportPage> pages = null;

    private ReportController reportController;

    private TextView rightHelpText;

    private AutoLinearLayout rightContainer;

    /**
     * Set from the IS_EDIT extra: true when opened through loadReportAndEdit, false through start.
     */
    private boolean isEdit;
    //要编辑或重新上传的报告
    private ReportInfo reportInfo;
    private SUser user;

    //当前页索引
    private int currentPageIndex = 0;

    /**
     * True once reportInfo holds a report. It decides whether a later template pick replaces
     * template fields on the existing report or adopts the new report outright.
     */
    private boolean hasReportLoaded;

    /**
     * Kept aligned with pages from moduleOffset on; a null entry marks a page in that range that
     * has no module, such as a later student-info page.
     */
    private List<Module> modules;

    //编辑模式中从选择模板上升到module之前的pages的偏移
    private int moduleOffset;

    private NestedScrollView scrollView;

    private void bindViews() {
        leftButton = (Button) findViewTyped(R.id.evaluate_left_button);
        rightButton = (Button) findViewTyped(R.id.evaluate_right_button);
        subviewContainer = (ViewGroup) findViewTyped(R.id.subview_container);
        titleView = (TextView) findViewTyped(R.id.evaluate_center_title);
        rightContainer = (AutoLinearLayout) findViewTyped(R.id.evaluate_center_right_container);
        rightHelpText = (TextView) findViewTyped(R.id.right_help_tv);
        scrollView = (NestedScrollView) findViewTyped(R.id.scroll_view);
    }

    /**
     * 绑定铵钮事件
     */
    private void bindButtons() {
        leftButton.setOnClickListener(this::onPreviousClicked);
        rightButton.setOnClickListener(this::onNextClicked);
    }


    /**
     * The fetch is asynchronous; the callback dismisses the progress indicator and only opens the
     * editor when the response passes the check.
     */
    public static void loadReportAndEdit(BaseActivity activity, int reportId, SUser user) {
        activity.showProgressOnUi();
        ServiceApi.evaluateCenterService.fetchReportInfo(reportId, (response, ex) -> openEditorAfterSave(activity, user, response, ex));
    }

    //获取报告详情后打开编辑页面
    private static void openEditorAfterSave(BaseActivity activity, SUser user, ReportInfoResponse response, Exception ex) {
        activity.dismissLoading();
        // When the check fails, this returns with no editor opened; the loading indicator has
        // already been dismissed.
        if (!ResponseChecker2.check(activity, response, ex, ResourceUtils2.getString(R.string.description_hqcsbgxq), false, true)) {
            return;
        }
        //跳转到编辑页面，携带ReportInfo
        Intent intent = new Intent(activity, EvaluateCenterActivity.class);
        // The user and the report are both stored as models, and onCreate reads them back by
        // class.
        intent.putExtra("IS_EDIT", true);
        IntentHelper.putModel(intent, user);
        IntentHelper.putModel(intent, response.reportInfo);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //从上方选择模板启动的value为false，重新编辑从选择报告启动的为true
        isEdit = getIntent().getBooleanExtra("IS_EDIT", false);
        user = IntentHelper.getModel(getIntent(), SUser.class);
        // The title is formatted with the user's display name, so the user extra must be present.
        setTitleBar(new MultiOptionTitleBar(new String[]{String.format(ResourceUtils2.getString(R.string.title_evaluate_center_enq_s), UserNameUtils.getDisplayName(user))}));
        setContentLayout(R.layout.container_evaluate_center);
        //绑定控件
        bindViews();
        bindButtons();
        // Created before any page because every page built below gets this controller.
        reportController = new ReportController(isEdit);

        // In edit mode all pages are built at once and page 1, the cover, is shown. In new mode
        // only page 0 exists until onReportInfoLoaded supplies a report.
        if (isEdit) {
            hasReportLoaded = true;
            reportInfo = IntentHelper.getModel(getIntent(), ReportInfo.class);
            reportController.bindReport(reportInfo);
            //非增量，直接生成报告，编辑时可以将之前基本信息以及模块生成出来
            setupPages();
            showPage(1);
        } else {
            //增量，选择报告模板后才生成
            addModelSelectPage();//多加一个选择模板的页面
            showPage(0);
        }
    }

    /**
     * 选择报告类型后回调生成报告信息
     *
     * @param info 评估报告详情
     */
    private void onReportInfoLoaded(ReportInfo info) {
        // Callback from the template page, called with the report of the chosen template.
        if (hasReportLoaded) {
            //跟上次选择的模板不一致
            if (reportInfo != null && reportInfo.tmpId != info.tmpId) {
                reportInfo.deploys = info.deploys;
                reportInfo.tmpId = info.tmpId;
                reportInfo.hasGender = info.hasGender;
                reportInfo.hasHeight = info.hasHeight;
                reportInfo.hasWeight = info.hasWeight;
                reportInfo.hasBirthday = info.hasBirthday;
                reportInfo.coverImg = info.coverImg;

                reportInfo.templateCoverTitle = info.templateCoverTitle;
                reportInfo.tmpCoverTitle = info.tmpCoverTitle;
                reportInfo.tmpTitle = info.tmpTitle;

                // In edit mode the photo stored in the report is kept.
                if (!isEdit) {
                    reportInfo.photoUrl = user.photourl;
                }
                collectModules();
                reportController.bindReport(reportInfo);
                reportController.refresh();
                rebuildPages();
            }
        } else {
            // The first pick in new mode adopts the fetched report and fills in its student fields
            // from the user.
            if (!isEdit) {
                hasReportLoaded = true;
                reportInfo = info;
                //填充基本信息
                reportInfo.birthday = user.birthday;
                reportInfo.studentId = user.userId;
                reportInfo.studentName = user.nickname;
                reportInfo.gender = user.gender;
                reportInfo.photoUrl = user.photourl;
                reportController.bindReport(info);
                rebuildPages();
            }
        }
        //选择类型后切换到该报告第一页
        showPage(1);
    }

    /**
     * Flattens the module lists of all deploys, in deploy order, into modules; hidden modules are
     * included.
     */
    private void collectModules() {
        if (modules == null) modules = new ArrayList<>();
        else modules.clear();
        List<ReportDeploy> deploys = reportInfo.deploys;
        for (int i = 0; i < deploys.size(); i++) {
            List<Module> reportModules = deploys.get(i).modules;
            if (reportModules != null && reportModules.size() > 0) {
                //模块
                modules.addAll(reportModules);
            }
        }
    }

    /**
     * Edit-mode setup; reportInfo must already be bound, because rebuildPages reads its deploys.
     */
    private void setupPages() {
        //先加入模板选择页面，再根据报告模板的信息生成页面
        addModelSelectPage();
        rebuildPages();
    }

    /**
     * 生成选择模板
     */
    private void addModelSelectPage() {
        if (pages == null) pages = new ArrayList<>();
        EvaluateCenterActivity activity = this;
        // The template page reports the chosen template through onReportInfoLoaded.
        ReportPage page = new ModelSelectPage(this, isEdit, ResourceUtils2.getString(R.string.description_xzcpmb), activity::onReportInfoLoaded);
        page.setMoreText(ResourceUtils2.getString(R.string.button_more_model));
        page.setMoreClickListener(activity::onMoreModelClicked);
        //加入所有模板都未选中情况下的页面
        addPage(page);
    }

    /**
     * 页面生成逻辑
     */
    private void rebuildPages() {
        // Keeps page 0 and rebuilds the rest, with the module list and offset of this report
        // alone. The order is cover, then per deploy its student-info page and module pages, then
        // progress.
        if (modules == null) modules = new ArrayList<>();
        else modules.clear();
        // Reset here and set again when the first deploy with modules is reached.
        moduleOffset = 0;
        if (pages != null && pages.size() > 0) {
            ReportPage firstPage = pages.get(0);
            pages.clear();
            //保留选择报告模板页面
            pages.add(firstPage);
        }
        List<ReportDeploy> deploys = reportInfo.deploys;

        //封面页
        addPage(new CoverPage(this, "专属封面", reportController));
        for (int i = 0; i < deploys.size(); i++) {
            //基本信息模块
            if (deploys.get(i).deployType.equals("studentInformation") && !deploys.get(i).hasHide) {
                //模块页之后的基本信息页占一个空模块位，保持页面与模块对齐
                if (moduleOffset != 0) modules.add(null);
                addPage(new StudentInfoPage(this, ResourceUtils2.getString(R.string.description_txjbxx), reportController));
            }
            //模板中的模块列表
            List<Module> reportModules = deploys.get(i).modules;
            if (reportModules != null && reportModules.size() > 0) {
                //有模块的情况下记录模块页之前的页面数量作为偏移
                if (moduleOffset == 0) {
                    // This is the number of pages before the first module page. For example, with
                    // template, cover and student-info pages it is 3, so page 3 maps to
                    // modules[0].
                    if (pages != null) moduleOffset = pages.size();
                }
                for (int j = 0; j < reportModules.size(); j++) {
                    //生成模块页面
                    Module module = reportModules.get(j);
                    // Null or hidden modules get neither a page nor a modules entry, which keeps
                    // both lists in step.
                    if (module == null || module.hasHide) continue;
                    ReportPage page = null;
                    // For any other show type, page stays null, yet the module and the null page
                    // are both added, so the index alignment still holds.
                    switch (module.appraisalShowType) {
                        case nProgress:
                            page = new ProgressMeterPage(this, module, module.moduleTitle, reportController);
                            break;
                        case descPercentile:
                        case percentileLevel:
                            page = new PercentilePage(this, module, module.moduleTitle, reportController);
                            break;
                        case starLevel:
                            page = new StarLevelPage(this, module, module.moduleTitle, reportController);
                            break;
                        case inputValue:
                            page = new InputValuePage(this, module, module.moduleTitle, reportController);
                            break;
                        default:
                            break;
                    }
                    modules.add(module);
                    //添加模块页面
                    addPage(page);
                }
            }
        }
        //添加铵进度页面
        addPage(new ProgressPage(this, ResourceUtils2.getString(R.string.description_cpjl), user, reportController, rightButton));
    }

    /**
     * The dialog highlights part of the message in the theme color, and its single button only
     * dismisses it.
     */
    private void onMoreModelClicked(View v) {
        ClickTracker.onClick(v);
        SpannableString tip = SpanUtils.highlight(ResourceUtils2.getString(R.string.message_more_model_alert), ResourceUtils2.getString(R.string.message_more_model_alert_highlight), ResourceUtils2.getColor(R.color.ls_color_theme));
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_qxdj));
        dialog.setMessage(tip);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_wzdl_le), v1 -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Needs pages to exist, which addModelSelectPage ensures by creating it first.
     */
    public void addPage(ReportPage page) {
        pages.add(page);
    }

    /**
     * The left button is hidden on page 0, so this only moves back from page 1 or later, and the
     * page itself can refuse. In edit mode page 1 only dims the button; it still acts.
     */
    private void onPreviousClicked(View v) {
        ClickTracker.onClick(v);
        ReportPage page = pages.get(currentPageIndex);
        if (page.canGoPrevious()) {
            AppConfig.clickSound.play();
            showPage(currentPageIndex - 1);
        }
    }

    /**
     * On the last page, canGoNext is called for what the page does in it, the result is ignored,
     * and the index does not move.
     */
    private void onNextClicked(View v) {
        ClickTracker.onClick(v);
        if (currentPageIndex < pages.size() - 1) {
            ReportPage page = pages.get(currentPageIndex);
            if (page.canGoNext()) {
                AppConfig.clickSound.play();
                showPage(currentPageIndex + 1);
            }
        } else if (currentPageIndex == pages.size() - 1) {
            AppConfig.clickSound.play();
            ReportPage page = pages.get(currentPageIndex);
            page.canGoNext();
        }
    }

    /**
     * 绑定页面
     *
     * @param index 页面索引
     */
    private void showPage(int index) {
        // A bound of -1 means no limit. Skipping recurses in the direction of travel until an
        // in-range page is found. For example, moving from page 4 to 5 with age 8 and a minimum
        // age of 10 at page 5 shows page 6.
        if (hasModuleAt(index)) {
            Module module = modules.get(moduleIndexOf(index));
            if (module.moduleMinAge != -1 && reportInfo.age < module.moduleMinAge || module.moduleMaxAge != -1 && reportInfo.age > module.moduleMaxAge) {
                //年龄不在模块范围内时跳过该页
                if (index > currentPageIndex) {
                    showPage(index + 1);
                } else {
                    showPage(index - 1);
                }
                return;
            }
        }
        // Each page is initialized once into the container; after that its content view is reused.
        ReportPage page = pages.get(index);
        if (!page.isInitialized()) {
            page.initialize(subviewContainer);
        }
        subviewContainer.removeAllViews();
        subviewContainer.addView(page.getContentView());
        if (hasModuleAt(index)) {
            //绑定页面数据。
            page.bindModule(modules.get(moduleIndexOf(index)));
        }
        //滚动至顶部
        scrollView.scrollTo(0, 0);


        titleView.setText(page.getTitle());
        if (TextUtils.isEmpty(page.getHelpText())) {
            rightContainer.setVisibility(View.GONE);
        } else {
            rightHelpText.setText(page.getHelpText());
            rightContainer.setVisibility(View.VISIBLE);
            rightContainer.setOnClickListener(page.getHelpClickListener());
        }
        currentPageIndex = index;
        // Page 0 hides both buttons, because the template page moves on through its own callback;
        // onShown is called only for page 0.
        if (index == 0) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            pages.get(0).onShown();
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            if (isEdit && (currentPageIndex == 1)) {
                leftButton.setAlpha(0.6f);
            } else {
                leftButton.setAlpha(1);
            }
        }
        // The last page shows the submit label, and every other page shows next.
        if (currentPageIndex == pages.size() - 1) {
            rightButton.setText(ResourceUtils2.getString(R.string.button_sccpbg));
        } else {
            rightButton.setText(ResourceUtils2.getString(R.string.button_xyb));
        }
    }

    /**
     * 切换到模块页面需要考虑的移动到页面索引
     */
    private int moduleIndexOf(int index) {
        // Turns a page index into an index in modules; the result is negative for pages before the
        // first module page.
        return index - moduleOffset;
    }

    /**
     * index页面是不是模块页
     */
    private boolean hasModuleAt(int index) {
        // False for pages before moduleOffset, for pages without a module, and for those past the
        // modules list, such as the progress page.
        return modules != null && moduleIndexOf(index) >= 0 && modules.size() > moduleIndexOf(index) && modules.get(moduleIndexOf(index)) != null;
    }

    /**
     * 开始评估界面
     *
     * @param context 上下文
     * @param user    声明用户
     */
    public static void start(Context context, SUser user) {
        // Opens a new report, starting at template selection.
        Intent intent = new Intent(context, EvaluateCenterActivity.class);
        IntentHelper.putModel(intent, user);
        intent.putExtra("IS_EDIT", false);
        context.startActivity(intent);
    }


}
