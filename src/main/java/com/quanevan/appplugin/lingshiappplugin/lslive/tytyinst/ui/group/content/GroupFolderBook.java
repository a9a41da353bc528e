/*
 * Supplies the book content of a group's folder: it gives the tab title, the media and folder
 * types, builds and fills list cells, opens a book picker to add books, and opens a tapped book
 * for playback. A list elsewhere creates rows with createCellView and fills them with
 * updateCellView, which picks a portrait or landscape path from Global.isPortraitApp. The stored
 * activity is used by cell creation, the picker and playback, and release sets it to null. Taps on
 * content are guarded by a global reentry checker keyed on this instance.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eFolderType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseListCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.GroupContentCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookShareToGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;

public class GroupFolderBook implements iGroupFolderContent {

    protected SGroupInfo mGroupInfo;
    /**
     * Used to inflate cells, launch the picker and show toasts; cleared by release.
     */
    public BaseActivity mBaseActivity;

    public GroupFolderBook(BaseActivity activity, SGroupInfo aInfo) {
        mBaseActivity = activity;
        mGroupInfo = aInfo;
    }

    @Override
    public void release() {
        // Only the activity is dropped; the group info stays readable through getGroupInfo.
        mBaseActivity = null;
    }

    @Override
    public String getConttentName() {
        return SkinResourcesUtils.getString(AppResources.string.description_k_ben);
    }

    @Override
    public eQueryMeidaType getMediaType() {
        return eQueryMeidaType.book;
    }

    @Override
    public SGroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    @Override
    public eFolderType getFolderType() {
        return eFolderType.group_book_folder;
    }

    @Override
    public Class<?> getCellClass() {
        return GroupContentCell.class;
    }

    @Override
    public View createCellView(ViewGroup aParent) {
        return GroupContentCell.createViewCover(mBaseActivity.getLayoutInflater(), aParent);
    }

    @Override
    public void updateCellView(int position, View aCellView, SShare aShare) {
        // Portrait apps take a separate path that reads the tag as a BaseListCell; the landscape
        // path below needs a GroupContentCell.
        if (Global.isPortraitApp()){
            updateCellViewPort(position, aCellView, aShare);
            return;
        }

        // The view's tag must hold a GroupContentCell or this cast throws ClassCastException.
        GroupContentCell cell = (GroupContentCell) aCellView.getTag();

        cell.showEvaluateFlag(aShare);

        cell.bottomTitle.setText(aShare.title);
        if (aShare.hasAgeDesc()) {
            // ageDesc is passed as the single argument to the localized format string; without an
            // age description the field is hidden.
            cell.mAgeTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), aShare.ageDesc));
            cell.mAgeTv.setVisibility(View.VISIBLE);
        } else {
            cell.mAgeTv.setVisibility(View.GONE);
        }
        // In landscape, folders get a folder cover with a fallback drawable, while ordinary books
        // load their snapshot through the cell.
        if (aShare.isFolder()) {
            Global.imageLoader.displayFolderCove(aShare.snapshotUrl, cell.photo, AppResources.drawable.ls_img_cover_folder_icon);
        } else {
            cell.updatePhoto(aShare.snapshotUrl);
        }

        cell.updateContentFlag(aShare);
    }

    private void updateCellViewPort(int position, View aCellView, SShare aShare) {
        BaseListCell cell = (BaseListCell) aCellView.getTag();

        cell.showEvaluateFlag(aShare);
        cell.bottomTitle.setText(aShare.title);
        if (aShare.hasAgeDesc()) {
            cell.mAgeTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_sui_enq_s), aShare.ageDesc));
            cell.mAgeTv.setVisibility(View.VISIBLE);
        } else {
            cell.mAgeTv.setVisibility(View.GONE);
        }
        if (aShare.isFolder()) {
            // Unlike the landscape path, no fallback drawable is passed for folder covers here.
            Global.imageLoader.displayFolderCove(aShare.snapshotUrl, cell.photo);
        } else {
            cell.updatePhoto(aShare.snapshotUrl);
        }
        cell.updateContentFlag(aShare);
    }

    @Override
    public void showIndexView(int position, View aCellView, boolean show) {
        // Casts to GroupContentCell whatever the orientation, so portrait rows must carry that tag
        // type too.
        GroupContentCell cell = (GroupContentCell) aCellView.getTag();
        cell.indexView.setVisibility(show ? View.VISIBLE:View.GONE);
        // The position is shown as given, so position 0 is displayed as "0".
        cell.indexView.setText(String.valueOf(position));
    }

    @Override
    public void addContent(String gid, iAsyncCallListener aListener) {
        // The ten booleans are positional constructor flags; dubbing and public-content
        // availability come from the subject config.
        SelectBookPresenter.Parameter p = new SelectBookPresenter.Parameter(false, false, true, false, true, false, Global.subjectConfig.hasDubbing(), Global.subjectConfig.hasPublicContent(), true,false);
        {
            // Self dubbing needs both the institution's dubbing flag and the subject's; every
            // category flag after it is switched off for this picker.
            p.hasSelfDubbing = Global.user.adInst.hasDubbing && Global.subjectConfig.hasDubbing();
            p.hasNGbook = false;
            p.hasAmuseLearnBook = false;
            p.hasLoveWithWord = false;
            p.hasAiReadTogether = false;
            p.hasArtKnowledge = false;
            p.hasCalligraphyAppreciation = false;
            p.hasCompanionTraining = false;
            p.hasSynchronousWord = false;
            p.hasBigCat = false;
            p.HaiMaKnight = false;
            p.hasAttainment = false;
            p.isShowChimpionWithTaskType = false;
            p.isShowHashulalaWithTaskType = false;

            p.hasHardPenCalligraphy = false;
            p.hasSoftPenCalligraphy = false;
            p.hasChineseAndEnglishScripts = false;
            p.hasDramaAppreciation = false;
            p.hasDramaGradingTextbooks = false;
            p.hasAestheticEduClassroom = false;
        }

        // Chosen books are shared to this group using its id and title plus the given gid.
        SelectBookActivity_H.startAddContent(mBaseActivity, SelectBookShareToGroup.creator(mGroupInfo.id, mGroupInfo.title, gid), p,
                true, true, true, new ActivityForResult.ResultListener(){
                    @Override
                    public void onActivityForResult(int resultCode, Intent data) {
                        // Reports success only for RESULT_OK, so a cancel or any other result code
                        // reports false.
                        aListener.onFinish(resultCode == Activity.RESULT_OK);
                    }
                });
    }

    @Override
    public void onClickContent(SShare aShare) {
        // Ignores a second tap while an open is still running, since enter returns false when this
        // instance is already inside.
        if (!Global.common.reentryChecker.enter(this)) {
            return;
        }

        // The service parameter is built from the share's domain and server id.
        ServiceParam storyUrl = BookUtils.getSafeServiceParam(aShare.domain, aShare.serverId);
        BookViewUtils.openShare(storyUrl, mBaseActivity, aShare, eLoadStoryType.lessonRecord, eBVShowType.Play, null, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                // leave runs before the success check so the guard is released on both outcomes;
                // otherwise every later tap would be ignored.
                Global.common.reentryChecker.leave(GroupFolderBook.this);
                if (!success) {
                    // tell the user the book could not be downloaded
                    Toast.makeText(mBaseActivity, AppResources.string.message_tst_download_book_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
