/*
 * Dialog that either creates a new courseware group or edits an existing one; the mode depends on
 * whether a group id was supplied. The name field is prefilled from the old title, and the title,
 * hint and empty-name prompts change with the category type. On confirm, submit either calls the
 * courseware service right away or, when a local image path is set, first uploads it through a
 * FileUploadQuene while a percent-progress dialog shows. In the upload case, the create or update
 * is sent only after the WaitAllFinishHelper reports that uploads are done. The reply goes through
 * CoursewareCollectListener to a static result handler, which notifies the caller's listener on
 * success and dismisses the dialog.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import ParamUtils.TextJoiner;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AgcResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCategoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.EditTextLengthLimit;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.OnClickUntils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.helper.FileUploadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.MultiCallbackAdapter;

import java.io.File;

/**
 * 创建或修改课程组
 */
public class UpdateCoursewareCollectDialog extends CommonDialog {

    /**
     * Group name input. initView limits it to 12 characters, and its text at submit time is the
     * title sent to the service.
     */
    private EditText mNameTv;
    /**
     * Image view that shows the existing cover when an old image URL was given.
     */
    private ImageView mCoverIv;
    /**
     * Stays true under the four-argument constructor. createCoursewareGroup sends it and its
     * negation as two flags, and updateCoursewareGroup sends only its negation.
     */
    private boolean isShowMyUpload = true;
    /**
     * Created fresh by each submit that uploads an image. It holds one waiting object per upload
     * and runs its finish listener once all of them are done.
     */
    WaitAllFinishHelper mWaitAllFinishHelper;

    @Override
    public int getParentWidth() {//自定义宽度
        final int width = 568;
        return width;
    }

    @Override
    public boolean customWidth() {
        return true;
    }

    /**
     * Null or empty means create mode; otherwise it is the id of the group to update. It is final,
     * so the mode never changes after construction.
     */
    private final String mCoursewareGroupId;
    /**
     * Caller's callback. It receives the submitted title and cover after a successful create or
     * update. It may be null and is checked before each use.
     */
    private iAsyncCallP2Listener<String, String> mIAsyncCallP1Listener;

    /**
     * Local file path of a new cover. When it is non-empty, submit uploads this file before
     * sending the request.
     */
    private String mLocalImgUrl;
    /**
     * Cover value sent with create and update. It is set only when an upload succeeds, to the key
     * that upload returns; otherwise it keeps its previous value, which is null if it was never
     * set.
     */
    private String mNewImgUrl;
    /**
     * Existing cover URL. It is only displayed in initView and is never sent on submit.
     */
    private final String mOldImgUrl;
    /**
     * An empty value selects the create-style titles. After a successful update, setmOldTitle
     * overwrites it with the new title.
     */
    private String mOldTitle;
    /**
     * Null under the four-argument constructor. It picks the category-specific strings in
     * setTitle, setEditHint and submit, and is passed to the create call.
     */
    private eCategoryType mCategoryType;
    /**
     * Created on each submit that uploads an image. It takes progress for each file path and is
     * dismissed when the wait helper finishes.
     */
    ShowPercentProgress mShowPercentProgress;

    public UpdateCoursewareCollectDialog(BaseActivity activity, String mCoursewareGroupId, String title, String oldImgUrl) {
        super(activity);
        this.mOldTitle = title;
        this.mOldImgUrl = oldImgUrl;
        this.mCoursewareGroupId = mCoursewareGroupId;
    }

    /**
     * Same as the four-argument constructor, but also sets the category and the upload-visibility
     * flag.
     */
    public UpdateCoursewareCollectDialog(BaseActivity activity, String mCoursewareGroupId, String title, String oldImgUrl, eCategoryType categoryType, boolean isShowMyUpload) {
        super(activity);
        this.mOldTitle = title;
        this.mOldImgUrl = oldImgUrl;
        this.mCoursewareGroupId = mCoursewareGroupId;
        this.mCategoryType = categoryType;
        this.isShowMyUpload = isShowMyUpload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already in place while the base class runs its own
        // onCreate.
        setDefaultXmlThemeChangeable(true);
        super.onCreate(savedInstanceState);
        UIUtils.dialogFullScreen(this);

        // The content layout must be set before initView, because initView's findView calls look
        // up ids inside it.
        setContentLayout(R.layout.dialog_create_coursewarecollect);

        setCloseVisible(false);

        // Picks the create or modify title from mOldTitle and mCategoryType, both of which the
        // constructor has already set.
        setTitle();

        initView();
    }

    private void initView() {
        // 封面
        mCoverIv = (ImageView) findView(R.id.cover_iv_add);
        mCoverIv = (ImageView) findView(R.id.cover_iv);
        mNameTv = (EditText) findView(R.id.name_et);
        setEditHint(mNameTv);
        // This limit of 12 matches the 12 that setEditHint puts into the hint in the category
        // cases. The length callback given here has an empty body.
        EditTextLengthLimit.getNewInstance(mNameTv)
                .setWarningMsg(SkinResourcesUtils.getString(R.string.descrip_zscgxz))
                .setLength(12, (length, max) -> {

                });
        if (!TextUtils.isEmpty(mOldTitle)) {
            mNameTv.setText(mOldTitle);
        }

        // Places the cursor after the prefilled title, or at 0 when the field is empty.
        mNameTv.setSelection(mNameTv.getText().toString().length());

        // Loads the old cover only when a URL was given; otherwise the cover view keeps whatever
        // the layout set.
        if (!TextUtils.isEmpty(mOldImgUrl)) {
            Global.imageLoader.displayCoursewareGroupCover(mOldImgUrl, mCoverIv);
        }
        // 取消按钮
        addCancelButton(SkinResourcesUtils.getString(R.string.button_q_xiao), v -> cancelClick(v));
        // 确定按钮
        addRightButton(SkinResourcesUtils.getString(R.string.button_q_ding), v -> confirmClick(v));
    }

    /**
     * Must be set before the service reply arrives for the caller to be notified. Both show
     * methods set it before calling show().
     */
    public void setListener(iAsyncCallP2Listener<String, String> listener) {
        mIAsyncCallP1Listener = listener;
    }


    /**
     * Closes the dialog without any service call and without notifying the listener.
     */
    public void cancelClick(View v) {
        dismiss();
    }

    public void confirmClick(View v) {
        // When OnClickUntils.isDispatchClick returns false, the click is dropped and submit does
        // not run.
        if (!OnClickUntils.isDispatchClick()) {
            return;
        }
        submit();
    }

    /**
     * A failed upload leaves mNewImgUrl as it was, so the group is then saved with whatever cover
     * value it already held.
     */
    private void setNewImgUrl(boolean success, String key) {
        if (success) {
            mNewImgUrl = key;
        }
    }

    private void checkAndUploadImg(String imgUrl, FileUploadQuene quene) {
        // Asks the helper for a waiting object named "uploadImgs" before queueing the file, so the
        // helper waits for this upload. This is why mWaitAllFinishHelper must already exist when
        // this runs.
        quene.addUploadQuene(eUploadFileType.image, imgUrl, mWaitAllFinishHelper.newWaitingObj("uploadImgs"), (success, url) -> setNewImgUrl(success, url));
    }

    public void submit() {
        // Create mode when no group id was given; otherwise the existing group is updated.
        boolean isCreateCourse = TextUtils.isEmpty(mCoursewareGroupId);
        String collectTitle = mNameTv.getText().toString();
        // An empty title shows a prompt and returns without calling the service. music_inst_all
        // and courseware_inst_all fill the shared message with the music or course description;
        // other categories, and a null category, use the generic courseware-group message.
        if (TextUtils.isEmpty(collectTitle)) {
            if (mCategoryType != null) {
                switch (mCategoryType) {
                    case music_inst_all:
                        ToastUtils.toastShort(getContext(), String.format(SkinResourcesUtils.getString(R.string.message_tst_pls_input_fit_group_name), SkinResourcesUtils.getString(R.string.description_music)));
                        break;
                    case courseware_inst_all:
                        ToastUtils.toastShort(getContext(), String.format(SkinResourcesUtils.getString(R.string.message_tst_pls_input_fit_group_name), SkinResourcesUtils.getString(R.string.description_course)));
                        break;
                    default:
                        ToastUtils.toastShort(getContext(), SkinResourcesUtils.getString(R.string.message_tst_pls_input_courseware_group_name));
                }
            } else {
                ToastUtils.toastShort(getContext(), SkinResourcesUtils.getString(R.string.message_tst_pls_input_courseware_group_name));
            }
            return;
        }
        // With no local image, the request goes out at once, using mNewImgUrl as the cover.
        if (TextUtils.isEmpty(mLocalImgUrl)) {
            if (isCreateCourse)//创建课程
            {
                createCoursewareGroup(collectTitle, mNewImgUrl, mCategoryType);
            } else //修改课程
            {
                updateCoursewareGroup(collectTitle, mNewImgUrl);
            }
        } else {
            // The progress dialog is created and shown before the uploads start, because
            // startUploadFilesQuene reports initial progress to it.
            mShowPercentProgress = new ShowPercentProgress(getActivity());
            mShowPercentProgress.setProgressText(SkinResourcesUtils.getString(R.string.description_scz_shang), "");
            mShowPercentProgress.show();
            //上传图片
            FileUploadQuene quene = new FileUploadQuene();
            // Must be created before checkAndUploadImg, which asks this helper for a waiting
            // object.
            mWaitAllFinishHelper = new WaitAllFinishHelper("publishContentVideo");
            checkAndUploadImg(mLocalImgUrl, quene);
            // 上传文件
            startUploadFilesQuene(quene);
            // 回调
            mWaitAllFinishHelper.setOnFinishListener(success -> {
                mShowPercentProgress.dismiss();
                if (isCreateCourse)//创建课程
                    createCoursewareGroup(collectTitle, mNewImgUrl, mCategoryType);
                else//修改课程
                    updateCoursewareGroup(collectTitle, mNewImgUrl);
            });
        }
    }

    /**
     * Sends isShowMyUpload and its negation as two separate flags. The reply comes back through a
     * CoursewareCollectListener tagged ACTION_CREATE, which holds the title and cover that were
     * submitted.
     */
    private void createCoursewareGroup(String collectTitle, String coverImgs, eCategoryType categoryType) {
        CoursewareCollectListener collectListener = new CoursewareCollectListener(this, collectTitle, coverImgs, ACTION_CREATE);

        DCPService.coursewareService.createCoursewareGroup(collectTitle, coverImgs, categoryType, isShowMyUpload, !isShowMyUpload, collectListener);
    }

    /**
     * Updates the group named by mCoursewareGroupId and sends only the negated visibility flag.
     * The reply comes back tagged ACTION_UPDATE.
     */
    private void updateCoursewareGroup(String collectTitle, String coverImgs) {
        String mGroupId = mCoursewareGroupId;

        CoursewareCollectListener collectListener = new CoursewareCollectListener(this, collectTitle, coverImgs, ACTION_UPDATE);

        DCPService.coursewareService.updateCourseware(mGroupId, collectTitle, coverImgs, !isShowMyUpload, collectListener);
    }

    /**
     * These codes only decide which result handler and response type CoursewareCollectListener
     * uses.
     */
    private static final int ACTION_CREATE = 1;
    private static final int ACTION_UPDATE = 0;

    /**
     * Holds the submitted title and cover so the result handler can give the caller exactly what
     * was sent, not what the fields hold when the reply arrives.
     */
    private static class CoursewareCollectListener implements onServiceListener {
        private final String collectTitle;
        private final String coverImgs;
        private final UpdateCoursewareCollectDialog dialog;
        private final int action;

        CoursewareCollectListener(UpdateCoursewareCollectDialog dialog, String collectTitle, String coverImgs, int action) {
            this.collectTitle = collectTitle;
            this.coverImgs = coverImgs;
            this.dialog = dialog;
            this.action = action;
        }

        @Override
        public void onFinish(Object resultObj, Exception ex) {
            // Create replies are cast to ServiceResponse and update replies to AgcResponse. Each
            // cast runs in the call's argument, so the wrong type throws there.
            switch (action) {
                case ACTION_CREATE:
                    UpdateCoursewareCollectDialog.onCreateGroupResult(dialog, collectTitle, coverImgs, (ServiceResponse) resultObj, ex);
                    break;
                case ACTION_UPDATE:
                    UpdateCoursewareCollectDialog.onUpdateGroupResult(dialog, collectTitle, coverImgs, (AgcResponse) resultObj, ex);
                    break;
            }
        }
    }

    /**
     * When checkServiceResponse passes, using the modify label, this stores the new title through
     * setmOldTitle, which also rewrites the text box, and then notifies the listener with the
     * title and cover. The dialog is dismissed on failure too.
     */
    static void onUpdateGroupResult(UpdateCoursewareCollectDialog dialog, String collectTitle, String coverImgs, AgcResponse resultObj, Exception ex) {
        if (ServiceUtils.checkServiceResponse(dialog.getActivity(), resultObj, ex, SkinResourcesUtils.getString(R.string.button_x_gai), true, true)) {
            dialog.setmOldTitle(collectTitle);
            if (dialog.mIAsyncCallP1Listener != null) {
                dialog.mIAsyncCallP1Listener.onFinish(collectTitle, coverImgs);
            }
        }
        dialog.dismiss();
    }

    /**
     * Same flow as the update handler, but checks with the create label and leaves the stored
     * title unchanged. The dialog is dismissed whether the check passes or fails.
     */
    static void onCreateGroupResult(UpdateCoursewareCollectDialog dialog, String collectTitle, String coverImgs, ServiceResponse resultObj, Exception ex) {
        if (ServiceUtils.checkServiceResponse(dialog.getActivity(), resultObj, ex, SkinResourcesUtils.getString(R.string.button_c_jian), true, true)) {
            if (dialog.mIAsyncCallP1Listener != null) {
                dialog.mIAsyncCallP1Listener.onFinish(collectTitle, coverImgs);
            }
        }
        dialog.dismiss();
    }

    /**
     * Writes to mNameTv, so it needs initView to have run first.
     */
    public void setmOldTitle(String mOldTitle) {
        this.mOldTitle = mOldTitle;
        mNameTv.setText(mOldTitle);
    }

    /**
     * For example, music_inst_all with an empty old title formats the create-collection string
     * with the music description, while a non-empty old title uses the modify-collection string.
     * Other categories, and null, use the plain courseware-collection titles.
     */
    private void setTitle() {
        if (mCategoryType != null) {
            switch (mCategoryType) {
                case music_inst_all:
                    setTitle(TextUtils.isEmpty(mOldTitle) ? String.format(SkinResourcesUtils.getString(R.string.button_create_fit_collection), SkinResourcesUtils.getString(R.string.description_music)) : String.format(SkinResourcesUtils.getString(R.string.title_modify_fit_collection), SkinResourcesUtils.getString(R.string.description_music)));
                    break;
                case courseware_inst_all:
                    setTitle(TextUtils.isEmpty(mOldTitle) ? String.format(SkinResourcesUtils.getString(R.string.button_create_fit_collection), SkinResourcesUtils.getString(R.string.description_course)) : String.format(SkinResourcesUtils.getString(R.string.title_modify_fit_collection), SkinResourcesUtils.getString(R.string.description_course)));
                    break;
                default:
                    setTitle(TextUtils.isEmpty(mOldTitle) ? SkinResourcesUtils.getString(R.string.title_create_courseware_collection) : SkinResourcesUtils.getString(R.string.button_modify_courseware_collection));
            }
        } else {
            setTitle(TextUtils.isEmpty(mOldTitle) ? SkinResourcesUtils.getString(R.string.title_create_courseware_collection) : SkinResourcesUtils.getString(R.string.button_modify_courseware_collection));
        }
    }

    /**
     * The category cases fill the hint with the category description and the same 12-character
     * limit used in initView. Other categories and null take different arguments.
     */
    private void setEditHint(EditText editText) {
        if (mCategoryType != null) {
            switch (mCategoryType) {
                case music_inst_all:
                    editText.setHint(String.format(SkinResourcesUtils.getString(R.string.message_qsrkjjmc_bt), SkinResourcesUtils.getString(R.string.description_music), 12));
                    break;
                case courseware_inst_all:
                    editText.setHint(String.format(SkinResourcesUtils.getString(R.string.message_qsrkjjmc_bt), SkinResourcesUtils.getString(R.string.description_course), 12));
                    break;
                default:
                    editText.setHint(String.format(SkinResourcesUtils.getString(R.string.message_qsrkjjmc_bt), 12));
            }
        } else {
            editText.setHint(String.format(SkinResourcesUtils.getString(R.string.message_qsrkjjmc_bt), SkinResourcesUtils.getString(R.string.message_tst_courseware)));
        }
    }

    /**
     * Opens the dialog without a category, so mCategoryType stays null and isShowMyUpload stays
     * true.
     */
    public static void show(BaseActivity activity, String coursewaregroupid, String grouptitle, String groupimgurl, iAsyncCallP2Listener<String, String> listener) {
        UpdateCoursewareCollectDialog dialog = new UpdateCoursewareCollectDialog(activity, coursewaregroupid, grouptitle, groupimgurl);
        dialog.setListener(listener);
        dialog.show();
    }

    /**
     * Opens the dialog with a category type and an explicit upload-visibility flag.
     */
    public static void show(BaseActivity activity, String coursewaregroupid, String grouptitle, String groupimgurl, iAsyncCallP2Listener<String, String> listener, eCategoryType categoryType, boolean isShowMyUpload) {
        UpdateCoursewareCollectDialog dialog = new UpdateCoursewareCollectDialog(activity, coursewaregroupid, grouptitle, groupimgurl, categoryType, isShowMyUpload);
        dialog.setListener(listener);
        dialog.show();
    }

    /**
     * Works in two passes. The first reports 0 bytes out of each file's size, so the progress
     * dialog knows every total before any upload begins. The second starts each upload with the
     * queue's result listener for that path.
     */
    private void startUploadFilesQuene(FileUploadQuene quene) {
        for (FileUploadQuene.FileUploadItem item : quene.getSameFileUploadItem()) {
            // 初始化每个文件的上传进度
            mShowPercentProgress.getProgressListener().onProgress(item.filePath, 0, FileUtils.getFileSize(new File(item.filePath)));
        }

        for (FileUploadQuene.FileUploadItem item : quene.getSameFileUploadItem()) {
            uploadFiles(item.filePath, quene.getSameFileUploadResultListener(item.filePath));
        }
    }

    private void uploadFiles(String path, iLoadingFinishListener<String> listener) {
        // A null path, or one that TextJoiner.isUploadable rejects, is reported to the listener as
        // failed with an empty key, without calling the upload service.
        if (path != null && TextJoiner.isUploadable(path)) {
            uploadMedia(path, new MultiCallbackAdapter(this, path, MEDIA_ATTACH), listener);
        } else {
            listener.onFinish(false, "");
        }
    }

    /**
     * Passed to MultiCallbackAdapter with each cover upload.
     */
    private static final int MEDIA_ATTACH = 11;

    /**
     * Forwards upload byte counts to the progress dialog, keyed by file path; the key argument is
     * not used. It relies on mShowPercentProgress, which only the upload branch of submit sets.
     */
    public static void reportUploadProgress(UpdateCoursewareCollectDialog dialog, String path, String key, long current, long total) {
        dialog.mShowPercentProgress.getProgressListener().onProgress(path, current, total);
    }

    /**
     * Uploads the file as an image. Progress goes to listener and the final result and key go to
     * loadingListener.
     */
    private void uploadMedia(String path, iGroupProgressListener listener, iLoadingFinishListener<String> loadingListener) {
        DCPService.sUploadService.uploadImage(path, listener, loadingListener);
    }
}
