/*
 * Shows a picker screen for groups of one content type and hosts SelectAgcGroupsSubview, which
 * draws the list itself. The header holds a title, a search toggle and a done button. Callers open
 * the screen through one of the start overloads, which put the content type, the mine flag, the
 * folder flag and a listener creator into the Intent. onCreate reads these back, builds the
 * selection listener from the creator and passes everything to the subview. The subview reports
 * selection changes to enable the done button, and the search and done buttons forward to the
 * subview's searchAction and selectDone.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.ViewBaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderBaseBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderTextBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectPaperListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectAgcGroupsSubview;

import java.util.List;

public class SelectAgcGroupsActivity extends ViewBaseActivity {
    /**
     * Intent extra keys: kAgcType holds a serializable eAgcType, while kIsMine and kCanAddFolder
     * hold booleans that read as false when absent.
     */
    public final static String kAgcType = "kAgcType"; // param
    public final static String kIsMine = "kIsMine"; // param
    /**
     * Extra holding the iActivityListenerCreator; onCreate reads it back with getSerializableExtra
     * and uses it to build mSelectPaperListener.
     */
    public final static String kActivityListenerCreator = "kActivityListenerCreator";
    public final static String kCanAddFolder = "kCanAddFolder"; // param
    public final static int kSelectAgcGroupsResultCode = 1003;
    /**
     * Built at the end of onCreate; both click handlers check it for null before forwarding.
     */
    private SelectAgcGroupsSubview mSelectAgcSubView;
    /**
     * Created from the creator extra in onCreate, and stays null when that extra is missing.
     */
    iSelectPaperListener mSelectPaperListener = null;

    public SelectAgcGroupsActivity() {
    }


    /**
     * Only the enabled flag is used, to switch the done button on or off; the selected data list
     * is ignored.
     */
    static void onButtonEnabledChanged(ColorFiltButton view, boolean enabled, List data) {
        UIUtils.enableImageButton(view, enabled);
    }

    /**
     * Shortest launcher: it sets no type, mine or folder extra, so onCreate sees a null type, uses
     * the courseware title and treats both flags as false.
     */
    public static void start(ActivityForResult activityForResult,
                             iActivityListenerCreator listener,
                             ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activityForResult.getActivity(), SelectAgcGroupsActivity.class);
        intent.putExtra(kActivityListenerCreator, listener);
        activityForResult.startActivityForResult(intent, resultListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackground(AppResources.drawable.ls_works_page_bg);

        // A missing extra gives null here, which picks the courseware title below.
        eAgcType agcType = (eAgcType) (getIntent().getSerializableExtra(kAgcType));
        boolean mine = getIntent().getBooleanExtra(kIsMine, false);
        boolean canAddFolder = getIntent().getBooleanExtra(kCanAddFolder, false);


        String title = null;
        if (agcType != null) {
            // Only music_score and tutorial set a title, each choosing between a mine string and a
            // school string; any other enum value leaves title null.
            switch (agcType) {
                case music_score:
                    title = mine ? SkinResourcesUtils.getString(AppResources.string.description_music) : SkinResourcesUtils.getString(AppResources.string.button_school_muisc);
                    break;
                case tutorial:
                    title = mine ? SkinResourcesUtils.getString(AppResources.string.description_course) : SkinResourcesUtils.getString(AppResources.string.button_school_course);
                    break;
            }
        } else {
            title = SkinResourcesUtils.getString(AppResources.string.message_tst_courseware);
        }

        ActivityHeaderBaseBar headerBar = new ActivityHeaderTextBar(title);
        setHeaderView(headerBar);

        View searchBtn = headerBar.addImageBtn(AppResources.drawable.ls_task_template_search, 72, 72, 20, 0, 0, 0);
        View cancelBtn = headerBar.addLongerBtn(AppResources.string.button_q_xiao);
        // Cancel starts hidden, so only search shows until the subview's searchAction changes the
        // buttons.
        cancelBtn.setVisibility(View.GONE);

        // search and cancel share one handler that toggles the search mode
        View.OnClickListener actionListener = v -> onSearchClick((ColorFiltButton) searchBtn, (ColorFiltButton) cancelBtn, v);

        searchBtn.setOnClickListener(actionListener);
        cancelBtn.setOnClickListener(actionListener);

        View doneBtn = headerBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_q_ding), AppResources.dimen.spinner_2_length_w);
        // Done starts disabled and can only be enabled through the subview's select-items callback
        // wired below.
        UIUtils.enableImageButton(doneBtn, false);

        doneBtn.setOnClickListener(v -> onDoneClick(v));

        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra(kActivityListenerCreator);
        if (creator != null) {
            // The creator receives this screen's ActivityForResult, and its result is cast to
            // iSelectPaperListener.
            mSelectPaperListener = (iSelectPaperListener) creator.create(getActivityForResult());
        }


        if (mSelectPaperListener != null) {
            // Without batch submit the done button is hidden; with batch submit, or with no
            // listener, it stays visible.
            if (!mSelectPaperListener.batchSubmit()) {
                setViewVisible(doneBtn, false);
            }
        }


        // The subview receives, in order, the host activity, the listener, its batch flag, a fixed
        // true, the type, the mine flag and the folder flag.
        mSelectAgcSubView = new SelectAgcGroupsSubview(
                getActivity(),
                mSelectPaperListener,
                mSelectPaperListener.batchSubmit(),
                true,
                agcType,
                mine,
                canAddFolder);
        // Each selection change reported by the subview sets the done button's enabled state
        // again.
        mSelectAgcSubView.setSelectItemsListener((enabled, data) -> onButtonEnabledChanged((ColorFiltButton) doneBtn, enabled, data));
        // The subview builds its view into the container returned by initContainer, after the
        // selection callback has been attached.
        mSelectAgcSubView.createInContainer(initContainer());
    }


    /**
     * Shared by search and cancel; the clicked view is ignored, and the subview receives both
     * buttons so it can switch between them.
     */
    public void onSearchClick(ColorFiltButton searchBtn, ColorFiltButton cancelBtn, View view) {
        if (mSelectAgcSubView != null) {
            mSelectAgcSubView.searchAction(searchBtn, cancelBtn);
        }
    }

    /**
     * Finishing the selection is left to the subview's selectDone; the clicked view is not used.
     */
    void onDoneClick(View view) {
        if (mSelectAgcSubView != null) {
            mSelectAgcSubView.selectDone();
        }
    }


    /**
     * Leaves kCanAddFolder unset, so onCreate reads the folder flag as false.
     */
    public static void start(ActivityForResult activityForResult,
                             iActivityListenerCreator listener,
                             ActivityForResult.ResultListener resultListener,
                             eAgcType agcType,
                             boolean isMine) {
        Intent intent = new Intent(activityForResult.getActivity(), SelectAgcGroupsActivity.class);
        intent.putExtra(kActivityListenerCreator, listener);
        intent.putExtra(kAgcType, agcType);
        intent.putExtra(kIsMine, isMine);

        activityForResult.startActivityForResult(intent, resultListener);
    }


    /**
     * Sets every extra, so onCreate takes all of its inputs from the Intent.
     */
    public static void start(ActivityForResult activityForResult,
                             iActivityListenerCreator listener,
                             ActivityForResult.ResultListener resultListener,
                             eAgcType agcType,
                             boolean isMine,
                             boolean canAddFolder) {
        Intent intent = new Intent(activityForResult.getActivity(), SelectAgcGroupsActivity.class);
        intent.putExtra(kActivityListenerCreator, listener);
        intent.putExtra(kAgcType, agcType);
        intent.putExtra(kIsMine, isMine);
        intent.putExtra(kCanAddFolder, canAddFolder);

        activityForResult.startActivityForResult(intent, resultListener);
    }
}
