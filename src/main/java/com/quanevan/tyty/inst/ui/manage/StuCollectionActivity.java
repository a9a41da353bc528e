/*
 * Split page with a left column of tab buttons, each showing a content subview. The tabs depend on
 * the subject configuration: the attainment style gets favorite content and play history, while
 * other styles get at most one collection tab. onCreate finishes by selecting the first tab.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.tyty.common.customView.VerticalScrollButtonsView;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.mine.CollectionSubview;

import playlist.FavContentList;
import playlist.HistoryPlayList;

import callback.ResultCallback;
import buttons.CategoryItemView;

import xp.ResourceUtils2;

import y8.ActionKeys;

public class StuCollectionActivity extends SubviewSplitActivity {

    private VerticalScrollButtonsView buttonsView;
    private CollectionSubview favFragment;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, StuCollectionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();
        // Looked up only after inflateLeftButtonListAdaptive has built the left column.
        buttonsView = (VerticalScrollButtonsView) findViewTyped(R.id.scrollview);
        // The attainment style always adds both tabs in this order, tagged "collection" and
        // "history_play".
        if (AppContext.subjectConfig.isAttainmentStyle()) {
            FavContentList favContentList = new FavContentList(activity);
            CategoryItemView button = (CategoryItemView) buttonsView.createBlankButton(this);
            setTextButtonWithLabel(button, ResourceUtils2.getString(R.string.button_scnr_shou), favContentList, "collection");

            HistoryPlayList history_play = new HistoryPlayList(activity);
            CategoryItemView buttonHistory = (CategoryItemView) buttonsView.createBlankButton(this);
            setTextButtonWithLabel(buttonHistory, ResourceUtils2.getString(R.string.description_title_bfls), history_play, "history_play");
        } else {
            SubjectModelConfig config = AppContext.subjectConfig;
            // The collection tab appears when favorites are enabled, or when a material library
            // exists, sharing to others is on and the user is a school user. Example: with
            // hasFavContent false, a library set, sharing on and a school user, there is one tab
            // with the teacher-share label.
            if (config.hasFavContent
                    || (config.myMaterialLibrary != null &&
                    config.hasShareToOther && AppContext.AppSession.isSchoolUser())) {
                favFragment = new CollectionSubview(activity);
                CategoryItemView button = (CategoryItemView) buttonsView.createBlankButton(this);
                setTextButtonWithLabelRes(button, (AppContext.subjectConfig.hasFavContent ? R.string.button_scnr_shou : R.string.button_teacher_share), favFragment, "collection");
                // 红点
                AppContext.AppFlags.dots.collectionRedDot.bind(button.dotView);

                // A FAV action reloads the collection subview so that it picks up the changed
                // favorites.
                putListener(ActionKeys.FAV, new ResultCallback() {
                    @Override
                    public void onResult(int code, Object data) {
                        if (null != favFragment) {
                            favFragment.reload();
                        }
                    }
                });
            }
        }
        // 默认选择第一个
        selectTab(0);
    }
}
