/*
 * A dialog that takes a folder name and, optionally, a cover image, then creates a new folder or
 * edits an existing one through the folder service. The constructor that is used sets the mode,
 * which picks the title, the prefilled fields and the service call. On confirm, submit checks the
 * name. If there is a local image, it shows a progress dialog and queues the upload against a
 * WaitAllFinishHelper; when that helper finishes, saveFolder sends the request with the uploaded
 * URL in mNewImgUrl. Static result handlers check the response, pass the name and cover URL to the
 * listener, and always dismiss the dialog.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import ParamUtils.TextJoiner;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderArguRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.FolderListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eFolderType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.EditTextLengthLimit;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.OnClickUntils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.helper.FileUploadQuene;

import java.io.File;

public class CreateOrUpdateFolderDialog extends CommonDialog {

    /**
     * Set only by the update constructor; imgUrl is the existing cover shown when the dialog
     * opens.
     */
    private String folderId, folderName, imgUrl;
    private ImageView mCoverIv;
    private EditText mNameTv;

    /**
     * True only through the first constructor; it selects the title text, the prefilled fields and
     * edit versus create.
     */
    private boolean update = false;

    // 上传后的云图片
    private String mNewImgUrl;
    // 本地图片
    private String mLocalImgUrl;
    /**
     * Created only in the upload branch of submit, fed by the progress reports and dismissed in
     * saveFolder.
     */
    private ShowPercentProgress mShowPercentProgress;

    /**
     * Receives the name and cover URL after a response passes the check; it may be null and is
     * tested before use.
     */
    private iAsyncCallP2Listener<String, String> mIAsyncCallP1Listener;
    /**
     * A new helper is made on each upload submit, and its finish listener triggers saveFolder.
     */
    private WaitAllFinishHelper mWaitAllFinishHelper;

    /**
     * Used only by create, which calls name() on it; the update constructor leaves it, parentId
     * and groupId unset.
     */
    private eFolderType folderType;
    private String parentId;
    private String groupId;


    /**
     * Update mode: keeps the existing id, name and cover URL and sets update to true.
     */
    public CreateOrUpdateFolderDialog(BaseActivity activity, String folderId, String folderName, String imgUrl, iAsyncCallP2Listener<String, String> iAsyncCallP1Listener) {
        super(activity);

        this.folderId = folderId;
        this.folderName = folderName;
        this.imgUrl = imgUrl;

        update = true;
        mIAsyncCallP1Listener = iAsyncCallP1Listener;
    }

    /**
     * Create mode: a null folderType becomes group_book_folder, so create always has a type to
     * send.
     */
    public CreateOrUpdateFolderDialog(BaseActivity activity, eFolderType folderType, String parentId, String groupId, iAsyncCallP2Listener<String, String> iAsyncCallP1Listener) {
        super(activity);

        this.folderType = folderType == null ? eFolderType.group_book_folder : folderType;
        this.parentId = parentId;
        this.groupId = groupId;

        mIAsyncCallP1Listener = iAsyncCallP1Listener;
    }


    @Override
    public boolean customWidth() {
        return true;
    }

    @Override
    public int getParentWidth() {
        // Fixed dialog width, applied because customWidth returns true.
        return 568;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setDefaultXmlThemeChangeable(true);
        super.onCreate(savedInstanceState);

        UIUtils.dialogFullScreen(this);

        // The layout must be set before initView, which looks up views in it.
        setContentLayout(AppResources.layout.dialog_create_coursewarecollect);
        setCloseVisible(false);
        setTitle();
        initView();
    }

    private void initView() {
        ImageView mAddCoverIv = (ImageView) findView(AppResources.id.cover_iv_add);
        mCoverIv = (ImageView) findView(AppResources.id.cover_iv);
        mNameTv = (EditText) findView(AppResources.id.name_et);
        mNameTv.setHeight(AutoUtils.getPosPercentWidthPx(100));
        mNameTv.setHint(SkinResourcesUtils.getString(AppResources.string.description_input_file_name_limit_12));
        // Caps the name at 12 characters with a warning message; the length callback adds nothing
        // more.
        EditTextLengthLimit.getNewInstance(mNameTv)
                .setWarningMsg(SkinResourcesUtils.getString(AppResources.string.descrip_zscgxz))
                .setLength(12, (msg, length) -> {
                });

        mNameTv.setSelection(mNameTv.getText().toString().length());

        // Only update mode prefills the name, and it loads a cover only when imgUrl is non-empty.
        if (update) {
            mNameTv.setText(folderName);
            if (!TextUtils.isEmpty(imgUrl)) {
                Global.imageLoader.displayCoursewareGroupCover(imgUrl, mCoverIv);
            }
        }

        addCancelButton(SkinResourcesUtils.getString(AppResources.string.button_q_xiao), dialogView -> cancelClick(dialogView));
        addRightButton(SkinResourcesUtils.getString(AppResources.string.button_q_ding), dialogView -> confirmClick(dialogView));
    }

    /**
     * Sends straight away when there is no local image; otherwise it uploads first and lets the
     * helper's finish callback do the save.
     */
    public void submit() {
        String name = mNameTv.getText().toString();
        // An empty name shows a toast and returns without any service call.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toastShort(getContext(), SkinResourcesUtils.getString(AppResources.string.description_please_enter_the_file_name));
            return;
        }
        // Without a local image, mNewImgUrl is sent as it stands, which is null unless an earlier
        // upload succeeded.
        if (TextUtils.isEmpty(mLocalImgUrl)) {
            if (!update) {
                createCoursewareGroup(name, mNewImgUrl);
            } else {
                updateCoursewareGroup(name, mNewImgUrl);
            }
        } else {
            mShowPercentProgress = new ShowPercentProgress(getActivity());
            mShowPercentProgress.setProgressText(SkinResourcesUtils.getString(AppResources.string.description_scz_shang), "");
            mShowPercentProgress.show();
            FileUploadQuene fileUploadQuene = new FileUploadQuene();
            // The helper must exist before checkAndUploadImg, because that call asks it for a
            // waiting object.
            mWaitAllFinishHelper = new WaitAllFinishHelper("publishContentVideo");
            checkAndUploadImg(mLocalImgUrl, fileUploadQuene);
            startUploadFilesQuene(fileUploadQuene);
            // When every waiting object has finished, saveFolder runs with the combined success
            // flag.
            mWaitAllFinishHelper.setOnFinishListener(bSuc -> saveFolder(name, bSuc));
        }
    }

    private void setTitle() {
        setTitle(SkinResourcesUtils.getString(update ? AppResources.string.description_modify_file_folder : AppResources.string.description_create_a_new_folder));
    }


    public void cancelClick(View v) {
        dismiss();
    }

    public void confirmClick(View v) {
        // When isDispatchClick returns false, the tap is ignored and nothing is submitted.
        if (!OnClickUntils.isDispatchClick())
            return;

        submit();
    }


    /**
     * 上传结束后创建或修改文件夹
     */
    private void saveFolder(String name, boolean success) {
        // The save goes ahead whatever success is; if the upload failed, mNewImgUrl keeps its
        // earlier value.
        mShowPercentProgress.dismiss();
        if (!update) {
            createCoursewareGroup(name, mNewImgUrl);
        } else {
            updateCoursewareGroup(name, mNewImgUrl);
        }
    }

    /**
     * 上传图片
     */
    private void checkAndUploadImg(String loaclImgUrl, FileUploadQuene fileUploadQuene) {
        // The waiting object registers this upload with the helper, and the callback swaps the
        // argument order into onImgUploaded(url, success).
        fileUploadQuene.addUploadQuene(eUploadFileType.image, loaclImgUrl,
                mWaitAllFinishHelper.newWaitingObj("uploadImgs"),
                (success, url) -> onImgUploaded(url, success));
    }

    /**
     * 上传完毕回调，获取上传之后的imgUrl
     */
    public void onImgUploaded(String url, boolean success) {
        // Only a successful upload overwrites the stored cloud URL.
        if (success) {
            mNewImgUrl = url;
        }
    }

    /**
     * 上传封面
     */
    private void startUploadFilesQuene(FileUploadQuene quene) {
        // The first pass reports each file at zero progress, with its size as the total, so the
        // progress dialog knows every file before any upload begins.
        for (FileUploadQuene.FileUploadItem uploadItem : quene.getSameFileUploadItem()) {
            mShowPercentProgress.getProgressListener().onProgress(uploadItem.filePath, 0, FileUtils.getFileSize(new File(uploadItem.filePath)));
        }
        for (FileUploadQuene.FileUploadItem uploadItem : quene.getSameFileUploadItem()) {
            String filePath = uploadItem.filePath;
            // The second pass starts each upload with the queue's result listener for that path.
            uploadFiles(filePath, quene.getSameFileUploadResultListener(filePath));
        }
    }

    /**
     * 任务上传队列，开始上传文件
     */
    private void uploadFiles(String filePathUrl, iLoadingFinishListener<String> listener) {
        // A null or non-uploadable path finishes at once with failure and an empty URL, so the
        // waiting helper still completes.
        if (filePathUrl == null || !TextJoiner.isUploadable(filePathUrl)) {
            listener.onFinish(false, "");
            return;
        }
        // Progress is reported per file key to the shared progress dialog.
        uploadMedia(filePathUrl, (key, size, totalSize) -> reportUploadProgress(key, size, totalSize), listener);
    }

    private void reportUploadProgress(String key, long size, long totalSize) {
        mShowPercentProgress.getProgressListener().onProgress(key, size, totalSize);
    }

    /**
     * 上传文件
     */
    private void uploadMedia(String filePath, iGroupProgressListener progressListener, iLoadingFinishListener<String> listener) {
            // The image upload goes through the shared upload service, which reports progress and
            // the final URL to the listeners.
            DCPService.sUploadService.uploadImage(filePath, progressListener, listener);
    }


    /**
     * 创建课件集
     */
    private void createCoursewareGroup(String name, String snapshotUrl) {
        // The create request carries the title, parent, group, cover URL and the folder type's
        // enum name.
        FolderArguRequest folderArguRequest = new FolderArguRequest();
        FolderArgu folderArgu = new FolderArgu();
        folderArgu.setTitle(name);
        folderArgu.setParentId(parentId);
        folderArgu.setGroupId(groupId);
        folderArgu.setSnapshoturl(snapshotUrl);
        folderArgu.setFolderType(folderType.name());

        folderArguRequest.setFolderArgu(folderArgu);

        DCPService.sFolderService.createFolders(folderArguRequest, (response, e) -> onCreateFolderResult(this, name, snapshotUrl, response, e));
    }

    /**
     * 修改，更新课件集
     */
    private void updateCoursewareGroup(String name, String snapshotUrl) {
        // The edit request adds the folder id; in update mode parentId and groupId are null, since
        // that constructor does not set them.
        FolderArguRequest folderArguRequest = new FolderArguRequest();
        FolderArgu folderArgu = new FolderArgu();
        folderArgu.setTitle(name);
        folderArgu.setParentId(parentId);
        folderArgu.setGroupId(groupId);
        folderArgu.setId(folderId);
        folderArgu.setSnapshoturl(snapshotUrl);

        folderArguRequest.setFolderArgu(folderArgu);

        DCPService.sFolderService.editFolders(folderArguRequest, (response, e) -> onUpdateFolderResult(this, name, snapshotUrl, response, e));
    }


    /**
     * Checks the response under the create label; the listener is called only when the check
     * passes, and the dialog is dismissed either way.
     */
    public static void onCreateFolderResult(CreateOrUpdateFolderDialog createOrUpdateFolderDialog, String name, String snapshotUrl, FolderListResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(createOrUpdateFolderDialog.getActivity(), response, e, SkinResourcesUtils.getString(AppResources.string.button_c_jian),true,true)) {
            if (createOrUpdateFolderDialog.mIAsyncCallP1Listener != null)
                createOrUpdateFolderDialog.mIAsyncCallP1Listener.onFinish(name, snapshotUrl);
        }
        createOrUpdateFolderDialog.dismiss();
    }

    /**
     * Same as the create handler, but the check uses the modify label.
     */
    public static void onUpdateFolderResult(CreateOrUpdateFolderDialog createOrUpdateFolderDialog, String name, String snapshotUrl, FolderListResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(createOrUpdateFolderDialog.getActivity(), response, e, SkinResourcesUtils.getString(AppResources.string.button_x_gai),true,true)) {
            if (createOrUpdateFolderDialog.mIAsyncCallP1Listener != null)
                createOrUpdateFolderDialog.mIAsyncCallP1Listener.onFinish(name, snapshotUrl);
        }
        createOrUpdateFolderDialog.dismiss();
    }

}
