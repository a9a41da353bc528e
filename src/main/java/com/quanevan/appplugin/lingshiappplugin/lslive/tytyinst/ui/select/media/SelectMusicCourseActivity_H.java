/*
 * Shows a tabbed screen in which the user picks media content, such as series courses, class or
 * school music and course groups, shared categories, expand material, live and lecture content,
 * public libraries and custom modules. Each add method creates a tab button in mScrollButtonsView
 * and pairs it, through addSubview, with either a single subview or a StockSubviewHost. A
 * StockSubviewHost is a stack of pages, so choosing a class can push a new page over the class
 * list. Some tabs fetch data asynchronously and then push either a content subview or a
 * NoDataSubview onto their host. Tabs with a dropdown arrow keep that arrow in the button's tag,
 * and a tab-manager listener swaps the arrow image as tabs show and hide. A message with id 50
 * ends the screen with RESULT_OK.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.StockSubviewHost;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.AreasModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.SubassemblyBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eAreaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabButtonSimple;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.MainDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.CustomContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.NoDataSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.PublicMetrialSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.SelectClassesSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.iSelectGroupListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectMusicCoursePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView.iSelectMusicCourseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ExpandMaterialSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.OpwSelectSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectCategoryShareSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectLectureLessonsSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectLiveContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectTeacherSharesSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

import java.util.List;

/**
 * The generic arguments bind this activity to iSelectMusicCourseView and
 * SelectMusicCoursePresenter. The tab-building methods below implement that view interface, and
 * createPresenter supplies the presenter.
 */
@Deprecated
public class SelectMusicCourseActivity_H extends SelectContentActivity_H<iSelectMusicCourseView, SelectMusicCoursePresenter>
        implements
        iCloseSubview, iSelectMusicCourseView {

    /**
     * Each host is created only when its tab is added and stays null until then. Any code that
     * pushes onto a host must run after the method that creates it.
     */
    private StockSubviewHost mMySubviewHost;
    private StockSubviewHost mClassSubviewHost;
    private StockSubviewHost mOpwSubviewHost;
    private StockSubviewHost mSchoolSubviewHost;
    private StockSubviewHost mReadContentSubviewHost;
    private StockSubviewHost mTzSubviewHost;

    /**
     * mArrowView belongs to the read-content tab, and mExpanArrowView belongs to the
     * expand-material tab. mExpanTitle holds the expand-material tab's title, and the show/hide
     * listener compares button text with it to find which arrow to change.
     */
    private ImageView mArrowView;  // 右侧指示箭头
    private ImageView mExpanArrowView;
    private String mExpanTitle;

    /**
     * Packs the listener creator, the flag and the presenter parameter into the intent under fixed
     * keys. The result comes back through resultListener. The "kActivityLisstenerCreator" key must
     * stay the same as the one onOpwCategoriesResult reads back with getSerializableExtra.
     */
    public static void start(ActivityForResult activityForResult, boolean isFromAddjc, iActivityListenerCreator creator, SelectMusicCoursePresenter.Parameter parameter, ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activityForResult.getActivity(), SelectMusicCourseActivity_H.class);

        intent.putExtra("kActivityLisstenerCreator", creator);
        intent.putExtra("isfromAddjc", isFromAddjc);
        intent.putExtra("showKey", parameter);

        activityForResult.startActivityForResult(intent, resultListener);
    }

    /**
     * Adds the series-course tab and then loads its content. The tab appears straight away with an
     * empty host and gets a page only when the request finishes.
     */
    @Override
    public void addOpwSubview() {
        // Uses the full-size layout when the language setting is ch and the small layout
        // otherwise.
        View btnView = mScrollButtonsView.addView(SelectMusicCourseActivity_H.this,
                (Global.setting.language == eLan.ch)? AppResources.layout.container_category_manage : AppResources.layout.container_category_manage_small);
        TabButtonSimple btn = new TabButtonSimple(btnView);

        ImageView arrow = (ImageView) btnView.findViewById(AppResources.id.category_manage_arrow);

        UIUtils.formatTabBtn(btn.button);
        // Stores the arrow view in the button's tag so that code holding only the button can reach
        // its arrow.
        btn.button.setTag(arrow);
        mOpwSubviewHost = new StockSubviewHost(SelectMusicCourseActivity_H.this);
        addSubview(btn, MainDataHelper.getMainDataName(eMainItemActionType.seriesCourses), mOpwSubviewHost);

        // The request is sent only after mOpwSubviewHost exists, because the callback pushes onto
        // it.
        getOpwCategories(btn);
    }

    /**
     * Shows the loading view and asks the course service for the series list with both arguments
     * set to 0. The callback passes through the static handleOpwCategoriesResult, which must
     * dismiss the loading view again.
     */
    private void getOpwCategories(TabButtonSimple btn) {
        showLoadingView();
        DCPService.courseService.getSeriesList(0, 0, new onServiceListener<SeriesResponse>() {
            @Override
            public void onFinish(SeriesResponse response, Exception e) {
                handleOpwCategoriesResult(SelectMusicCourseActivity_H.this, btn, response, e);
            }
        });
    }

    /**
     * Always dismisses the loading view first. A failed check, a null mThisActivity, or a null or
     * empty series list each push a NoDataSubview under the series-course title. Otherwise the
     * series list is used only for this emptiness test, and OpwSelectSubview is built with the
     * listener creator taken from the launch intent.
     */
    private void onOpwCategoriesResult(TabButtonSimple btn, SeriesResponse response, Exception e) {
        dismissLoadingView();
        boolean ret = ServiceUtils.checkServiceResponse(getActivity(), response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl));
        if (!ret || mThisActivity == null) {
            showNoDataCategory(mOpwSubviewHost, MainDataHelper.getMainDataName(eMainItemActionType.seriesCourses));
            return;
        }

        if (response.getSeriesList() == null || response.getSeriesList().isEmpty()) {
            showNoDataCategory(mOpwSubviewHost, MainDataHelper.getMainDataName(eMainItemActionType.seriesCourses));
            return;
        }
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");

        OpwSelectSubview subview = new OpwSelectSubview(this.getActivity(), "", "", true, this, creator);
        mOpwSubviewHost.push(subview);

        // From now on the tab button's touches go to the listener that the subview returns. This
        // is set only on success, so a tab that shows no data keeps its default touch handling.
        btn.button.setOnTouchListener(subview.showBookMenuView());
    }

    /**
     * A static entry point that only forwards to the private instance handler, on the activity
     * passed in.
     */
    public static void handleOpwCategoriesResult(SelectMusicCourseActivity_H activity, TabButtonSimple btn, SeriesResponse response, Exception e) {
        activity.onOpwCategoriesResult(btn, response, e);
    }

    @Override
    public SelectMusicCoursePresenter createPresenter() {
        return new SelectMusicCoursePresenter();
    }

    /**
     * Delegates JSON handling to JsonUtils, using this activity as the context.
     */
    @Override
    public String getJsonString(String json, boolean isok) {
        return JsonUtils.getJson(getActivity(), json, isok);
    }

    /**
     * The presenter decides whether several items can be selected at once.
     */
    @Override
    public boolean canMultiSelect() {
        return mPresenter.canMultiSelect();
    }

    /**
     * Hands the launch intent to the presenter, which builds its content from the extras.
     */
    @Override
    public void initBooks() {
        mPresenter.initBooks(getIntent());
    }

    @Override
    public void closeSubview() {
        // do nothing
    }

    /**
     * Shows the white arrow when the tab is open and the black arrow when it is closed. A null
     * view is skipped, because findViewById may have found no arrow or the field may not be set
     * yet.
     */
    private void setImageDrawable(ImageView iv, boolean isOpen) {
        if (iv != null) {
            iv.setImageDrawable(SkinResourcesUtils.getDrawable(isOpen ? AppResources.drawable.ls_sort_right_white_arrows : AppResources.drawable.ls_sort_right_black_arrows));
        }
    }

    /**
     * Registers for message 50. When it arrives while getActivity() is still non-null, the screen
     * shows a success toast, sets RESULT_OK and finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().registMessage(50, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int messageId, Object content) {
                if (getActivity() != null) {
                    ToastUtils.toastLong(SelectMusicCourseActivity_H.this.getApplicationContext(), SkinResourcesUtils.getString(AppResources.string.message_tst_add_success));
                    // The result intent carries no extras; the caller gets only the result code.
                    Intent intent = new Intent();
                    SelectMusicCourseActivity_H.this.getActivity().setResult(RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

    }

    /**
     * The chained assignment stores the same new host both in the field and in the parameter, so
     * the group subview can push its own pages onto the stack that the tab shows. This differs
     * from the school variant only in turning on the my-upload display.
     */
    @Override
    public void addMySubviewForMusicCourseGroupTab(MusicCourseGroupTabSubview.Parameter parameter, String title) {
        parameter.mSubviewStock = mMySubviewHost = new StockSubviewHost(this);
        MusicCourseGroupTabSubview contentSubview = new MusicCourseGroupTabSubview(this, parameter);
        contentSubview.setShowMyUpdload(true);
        mMySubviewHost.push(contentSubview);
        addSubview(mScrollButtonsView.createSimpleTabButton(getActivity()), title, mMySubviewHost);
    }

    /**
     * Same as the my-content tab but without setShowMyUpdload. The host is kept in
     * mSchoolSubviewHost.
     */
    @Override
    public void addSchoolSubviewForMusicCourseGroupTab(MusicCourseGroupTabSubview.Parameter parameter, String title) {
        parameter.mSubviewStock = mSchoolSubviewHost = new StockSubviewHost(this);
        MusicCourseGroupTabSubview contentSubview = new MusicCourseGroupTabSubview(this, parameter);
        mSchoolSubviewHost.push(contentSubview);
        addSubview(mScrollButtonsView.createSimpleTabButton(getActivity()), title, mSchoolSubviewHost);
    }

    /**
     * Opens the content of one given class directly, with no class list under it. For this reason
     * no stock back button is enabled. This method pushes onto mClassSubviewHost, so
     * addSubviewForClassSubviewHost must have run first.
     */
    @Override
    public void singleClassMusic(SGroupInfo classGroupInfo, SelectMusicCoursePresenter.Parameter parameter, iSelectLessonListener listener) {
        MusicCourseGroupTabSubview.Parameter parameter1 = new MusicCourseGroupTabSubview.Parameter();
        parameter1.mClassGroupInfo = classGroupInfo;
        parameter1.mSubviewStock = mClassSubviewHost;
        parameter1.mCanAddFolder = parameter.mCanAddFolder;  //创建文件夹
        parameter1.mSelectLessonListener = listener;
        parameter1.mIsShowClassData = true;
        parameter1.mShowMusicTab = parameter.isShowClassMusic;  //班级音乐
        parameter1.mShowCourseTab = parameter.isShowClassCourse;
        parameter1.eFrom = parameter.eFrom;
        MusicCourseGroupTabSubview contentSubview = new MusicCourseGroupTabSubview(this, parameter1);
        mClassSubviewHost.push(contentSubview);
    }

    /**
     * Pushes the class list as the bottom page of mClassSubviewHost. Choosing a class pushes that
     * class's group tab above it, built from the same presenter parameter fields that
     * singleClassMusic copies.
     */
    @Override
    public void addClassList(SelectMusicCoursePresenter.Parameter parameter, iSelectLessonListener listener) {

        SelectClassesSubview_H classesSubview = new SelectClassesSubview_H(this);
        classesSubview.setSelectListener(new iSelectGroupListener() {
            @Override
            public void onSelectGroup(SGroupInfo mClassGroupInfo) {
                MusicCourseGroupTabSubview.Parameter parameter1 = new MusicCourseGroupTabSubview.Parameter();
                parameter1.mClassGroupInfo = mClassGroupInfo;
                parameter1.mSubviewStock = mClassSubviewHost;
                parameter1.mCanAddFolder = parameter.mCanAddFolder;
                parameter1.mSelectLessonListener = listener;
                parameter1.mIsShowClassData = true;
                parameter1.mShowMusicTab = parameter.isShowClassMusic;
                parameter1.mShowCourseTab = parameter.isShowClassCourse;
                // This page sits above the class list, so a back button lets the user pop back to
                // the list.
                parameter1.mShowStockBackBtn = true;
                parameter1.eFrom = parameter.eFrom;
                MusicCourseGroupTabSubview subview = new MusicCourseGroupTabSubview(SelectMusicCourseActivity_H.this, parameter1);
                mClassSubviewHost.push(subview);
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> sGroupInfoList) {

            }
        });
        mClassSubviewHost.push(classesSubview);
    }

    /**
     * Creates the class host and its tab. singleClassMusic and addClassList depend on this having
     * run first.
     */
    @Override
    public void addSubviewForClassSubviewHost(String title) {
        mClassSubviewHost = new StockSubviewHost(this);
        addSubview(mScrollButtonsView.createSimpleTabButton(getActivity()), title, mClassSubviewHost);
    }

    /**
     * Always uses the full-size layout, whatever the language. The arrow starts black (closed)
     * before any content loads. This method also installs the tab manager's show/hide listener,
     * which updates the arrows of both this tab and the expand-material tab.
     */
    @Override
    public void addSubviewForReadContent(iSelectLessonListener listener) {
        View btnView = mScrollButtonsView.addView(this, AppResources.layout.container_category_manage);
        TabButtonSimple btn = new TabButtonSimple(btnView);
        mArrowView = (ImageView) btnView.findViewById(AppResources.id.category_manage_arrow);
        if (mArrowView != null) {
            mArrowView.setImageDrawable(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_sort_right_black_arrows));
        }
        UIUtils.formatTabBtn(btn.button);

        btn.button.setTag(mArrowView);

        mReadContentSubviewHost = new StockSubviewHost(this);
        addSubview(btn, SkinResourcesUtils.getString(AppResources.string.button_ydq), mReadContentSubviewHost);

        // The categories list is only tested for emptiness here. On success the
        // SelectCategoryShareSubview is pushed and takes over the button's touches. On failure a
        // no-data page is pushed under the same title instead.
        mPresenter.getCategories(new onServiceListener<CategoriesResponse>() {
            @Override
            public void onFinish(CategoriesResponse response, Exception e) {
                boolean ret = ServiceUtils.checkServiceResponse(getActivity(), response, e,SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl));
                if (!ret || mThisActivity == null) {
                    showNoDataCategory();
                    return;
                }
                List<LSCategory> list = response.categories;
                if (list == null || list.size() == 0) {
                    showNoDataCategory();
                    return;
                }
                SelectCategoryShareSubview subview = new SelectCategoryShareSubview(getActivity(), SelectMusicCourseActivity_H.this, false, mPresenter.mParameter.eFrom, listener);
                mReadContentSubviewHost.push(subview);

                btn.button.setOnTouchListener(subview.showMenuView());
            }
        });
        getTabManager().setShowItemListener(new TabSubviewManager.showItemListener() {
            @Override
            public void hiddenItem(View v, UISubviewBase subview) {
                // Tabs are identified by their button text, not by reference. The read-content
                // title is checked first, so if an expand area's name equalled that title, only
                // mArrowView would change. Views that are not Buttons are ignored.
                if (v instanceof Button) {
                    String text = ((Button) v).getText().toString();
                    if (SkinResourcesUtils.getString(AppResources.string.button_ydq).equals(text)) {
                        setImageDrawable(mArrowView, false);
                    } else if (mExpanTitle != null && mExpanTitle.equals(text)) {
                        setImageDrawable(mExpanArrowView, false);
                    }
                }
            }

            @Override
            public void showItem(View v, UISubviewBase subview) {
                if (v instanceof Button) {
                    String text = ((Button) v).getText().toString();
                    if (SkinResourcesUtils.getString(AppResources.string.button_ydq).equals(text)) {
                        setImageDrawable(mArrowView, true);
                    } else if (mExpanTitle != null && mExpanTitle.equals(text)) {
                        setImageDrawable(mExpanArrowView, true);
                    }
                }
            }
        });
    }

    /**
     * No-data page for the read-content tab, titled the same as its button.
     */
    private void showNoDataCategory() {
        showNoDataCategory(mReadContentSubviewHost, SkinResourcesUtils.getString(AppResources.string.button_ydq));
    }

    /**
     * No-data page for the expand-material host. It is called only after mTzSubviewHost has been
     * created.
     */
    private void showNoDataCategoryTz() {
        showNoDataCategory(mTzSubviewHost, SkinResourcesUtils.getString(AppResources.string.title_tzjc));
    }

    /**
     * Builds a NoDataSubview with the tab title and the shared no-content message, and pushes it
     * onto the given host. The host must not be null.
     */
    private void showNoDataCategory(StockSubviewHost contentSubviewHost, String title) {
        NoDataSubview noDataSubview = new NoDataSubview(this.getActivity(), title, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_teacher_share));
        contentSubviewHost.push(noDataSubview);
    }

    /**
     * Scans the template areas for any of the three expand-material area types. The loop does not
     * break, so the last match wins: for the areas [manage_expandMaterial A, other,
     * tea_expandMaterial B], B is used. With no match, no tab is added. If the match has no
     * subassemblys, the tab is added with a no-data page.
     */
    @Override
    public void addSubViewForExpandMaterial(iSelectLessonListener listener) {
        List<SubassemblyBean> subassemblyBeanList = null;
        AreasModel areasModel = null;
        // Only the areas list is null-checked; customNoveltyConfig_V4 and its template are
        // dereferenced directly.
        List<AreasModel> list = Global.var.customNoveltyConfig_V4.template.areas;
        if (list != null) {
            for (AreasModel item : list) {
                if (item.areaType == eAreaType.manage_expandMaterial ||
                        item.areaType == eAreaType.tea_expandMaterial ||
                        item.areaType == eAreaType.stu_expandMaterial) {
                    subassemblyBeanList = item.subassemblys;
                    areasModel = item;
                }
            }
        }
        if (areasModel == null) {
            return;
        }
        View btnView = mScrollButtonsView.addView(this, (Global.setting.language == eLan.ch) ? AppResources.layout.container_category_manage : AppResources.layout.container_category_manage_small);
        mExpanArrowView = (ImageView) btnView.findViewById(AppResources.id.category_manage_arrow);
        if (mExpanArrowView != null) {
            mExpanArrowView.setImageDrawable(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_sort_right_black_arrows));
        }
        // The title is saved before the tab is added so the show/hide listener can recognise this
        // tab's button.
        mExpanTitle = areasModel.getName();
        TabButtonSimple btn = new TabButtonSimple(btnView);
        UIUtils.formatTabBtn(btn.button);
        btn.button.setTag(mExpanArrowView);
        mTzSubviewHost = new StockSubviewHost(this);
        addSubview(btn, areasModel.getName(), mTzSubviewHost);
        if (subassemblyBeanList == null || subassemblyBeanList.size() == 0) {
            showNoDataCategoryTz();
            return;
        }
        // Passes mReadContentSubviewHost as it stands at this moment, which is still null unless
        // addSubviewForReadContent ran earlier.
        ExpandMaterialSubview subview = new ExpandMaterialSubview(subassemblyBeanList, true, mPresenter.mParameter.eFrom, this, this, this, mReadContentSubviewHost, listener);
        mTzSubviewHost.push(subview);
        btn.button.setOnTouchListener(subview.showMenuView());
    }

    /**
     * A plain tab with no arrow. The subview is added directly rather than through a host, so it
     * has no page stack.
     */
    @Override
    public void addSubviewForSelectLiveContent() {
        SelectLiveContentSubview subview = new SelectLiveContentSubview(this, this);
        addSubview(mScrollButtonsView.createSimpleTabButton(this), SkinResourcesUtils.getString(AppResources.string.title_living_zbkj), subview);
    }

    /**
     * A plain tab for lecture lessons. eFrom is passed straight through to the subview.
     */
    @Override
    public void addSubviewForLectureBook(String eFrom) {
        SelectLectureLessonsSubview subview = new SelectLectureLessonsSubview(this, eFrom, this);
        addSubview(mScrollButtonsView.createSimpleTabButton(this), SkinResourcesUtils.getString(AppResources.string.title_show_lecturebooks_skjc), subview);
    }

    /**
     * The title argument goes to the subview, while the tab button always uses the fixed
     * teacher-share string.
     */
    @Override
    public void addSubviewForSelectTeacherShares(String title, iSelectLessonListener listener, String from) {
        SelectTeacherSharesSubview_H selectTeacherSharesSubview = new SelectTeacherSharesSubview_H(getActivity(), this, true, title, listener, from);
        addSubview(mScrollButtonsView.createSimpleTabButton(this),
                SkinResourcesUtils.getString(AppResources.string.title_teacher_share),
                selectTeacherSharesSubview);
    }

    /**
     * A public-library tab that always uses the full-size layout. The fixed key string passed to
     * PublicMetrialSubview_H selects the library, and the subview's menu listener handles touches
     * on the button.
     */
    @Override
    public void addSubviewForChampionBookPublicLib() {
        View btnView = mScrollButtonsView.addView(SelectMusicCourseActivity_H.this, AppResources.layout.container_category_manage);

        PublicMetrialSubview_H selectBookSubview = new PublicMetrialSubview_H(this.getActivity(), "", "", true, true, "Champion_Book", this);
        TabButtonSimple btn = new TabButtonSimple(btnView);

        ImageView arrow = (ImageView) btnView.findViewById(AppResources.id.category_manage_arrow);
        if (arrow != null) {
            arrow.setImageDrawable(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_sort_right_black_arrows));
        }
        UIUtils.formatTabBtn(btn.button);
        btn.button.setTag(arrow);
        addSubview(btn, SkinResourcesUtils.getString(AppResources.string.title_champion_book), selectBookSubview);
        btn.button.setOnTouchListener(selectBookSubview.showBookMenuView());
    }

    /**
     * A custom-module tab titled with moduleName and keyed by moduleId, with mThisActivity as its
     * context. Like the series-course tab, it picks the small layout unless the language is ch.
     */
    @Override
    public void addCustomContent(CustomConfigResponse.ModulesBean subModuleBean) {
        View btnView = mScrollButtonsView.addView(SelectMusicCourseActivity_H.this,
                (Global.setting.language == eLan.ch)? AppResources.layout.container_category_manage : AppResources.layout.container_category_manage_small);
        CustomContentSubview subview = new CustomContentSubview(mThisActivity, this, true, subModuleBean.moduleId); //自定义
        TabButtonSimple btn = new TabButtonSimple(btnView);

        ImageView arrow = (ImageView) btnView.findViewById(AppResources.id.category_manage_arrow);

        if (arrow != null) {
            arrow.setImageDrawable(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_sort_right_black_arrows));
        }

        UIUtils.formatTabBtn(btn.button);
        btn.button.setTag(arrow);
        addSubview(btn, subModuleBean.moduleName, subview);

        btn.button.setOnTouchListener(subview.showBookMenuView());
    }

    /**
     * The same as the one-argument overload, but the subview also receives the presenter's eFrom
     * and the lesson listener, so selections are reported back.
     */
    @Override
    public void addCustomContent(CustomConfigResponse.ModulesBean subModuleBean, iSelectLessonListener listener) {
        View btnView = mScrollButtonsView.addView(SelectMusicCourseActivity_H.this,
                (Global.setting.language == eLan.ch) ? AppResources.layout.container_category_manage : AppResources.layout.container_category_manage_small);
        CustomContentSubview subview = new CustomContentSubview(mThisActivity, this, true, subModuleBean.moduleId, mPresenter.mParameter.eFrom, listener); //自定义
        TabButtonSimple btn = new TabButtonSimple(btnView);

        ImageView arrow = (ImageView) btnView.findViewById(AppResources.id.category_manage_arrow);
        if (arrow != null) {
            arrow.setImageDrawable(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_sort_right_black_arrows));
        }

        UIUtils.formatTabBtn(btn.button);
        btn.button.setTag(arrow);
        addSubview(btn, subModuleBean.moduleName, subview);
        btn.button.setOnTouchListener(subview.showBookMenuView());
    }

    /**
     * Built the same way as the other public-library tab, with a different library key and tab
     * title.
     */
    @Override
    public void addSubviewForHulalaPublicLib() {
        View btnView = mScrollButtonsView.addView(SelectMusicCourseActivity_H.this, AppResources.layout.container_category_manage);

        PublicMetrialSubview_H selectBookSubview = new PublicMetrialSubview_H(this.getActivity(), "", "", true, true, "Hulala_Book", this);
        TabButtonSimple btn = new TabButtonSimple(btnView);

        ImageView arrow = (ImageView) btnView.findViewById(AppResources.id.category_manage_arrow);

        if (arrow != null) {
            arrow.setImageDrawable(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_sort_right_black_arrows));
        }

        UIUtils.formatTabBtn(btn.button);
        btn.button.setTag(arrow);
        addSubview(btn, SkinResourcesUtils.getString(AppResources.string.button_hulala_content), selectBookSubview);

        btn.button.setOnTouchListener(selectBookSubview.showBookMenuView());
    }
}
