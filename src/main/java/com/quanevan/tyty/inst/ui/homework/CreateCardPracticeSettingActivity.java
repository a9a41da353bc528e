/*
 * Edits the settings of a card practice workcell (cover, title, description, teaching material,
 * grade, difficulty, applicable age, and attached pictures and videos), then saves or publishes it
 * through ServiceApi. onCreate reads a copied SWorkcell and the isedit and IS_FROM_UPDATE flags
 * from the intent. initViews loads the media, fillViews shows the stored values, and the pickers
 * and buttons write changes back into fields and into workcell. Save and publish both validate the
 * form, upload local media with uploadLocalResources, send the update with saveWorkcell and run a
 * publish check. Save then closes the screen. Publish asks for confirmation and then polls the
 * publish state through PubStatusCallback, rechecking on a shared timer every 5 seconds while the
 * state is pending.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.DataLoader;
import utils.FileUtils;
import utils.ToastUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import callback.UploadCallback;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.media.model.eResourcetype;
import com.quanevan.service.social.model.ClockInActivityLevelFilteringResponse;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.ePubWorkcellTypeEnum;
import com.quanevan.service.social.model.evaluatecenter.Verdict;
import com.quanevan.service.social.model.evaluatecenter.VerdictImg;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.FilterMenuHelper;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.customView.VGAContent;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;
import com.zhy.autolayout.AutoLinearLayout;

import da.ResourceLoader;

import download.ProgressListener;

import titlebar.TitleBar2;

import tracker.ClickTracker;

import dialog.ConfirmDialog2;

import upload.FinishCallback;
import upload.ResultCallback2;

import resources.ResourceUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CreateCardPracticeSettingActivity extends ViewBaseActivity {

    private VGAContent mediaContent;
    private ResourceLoader loader;
    private RoundImageView coverImage;
    private ImageView coverPicker;

    private EditText titleEdit;
    private TextView gradeView;
    private TextView difficultyView;
    private TextView applyAgeView;
    private AutoLinearLayout publishLayout;

    private EditText descEdit;
    private ColorFiltImageView gradeArrow;
    private ColorFiltImageView difficultyArrow;
    private ColorFiltImageView applyAgeArrow;
    private TextView gradeLabel;
    private TextView difficultyLabel;
    private TextView practiceTitleLabel;
    private TextView applyDaysLabel;
    private EditText teachingMaterialEdit;
    private View deleteCoverButton;
    private TextView saveButton;
    private TextView publishButton;

    /**
     * Holds the current cover. It is the stored snapshot URL after fillViews and the uploaded URL
     * after uploadCover. After the delete button it is an empty string in edit mode, or null
     * otherwise. saveWorkcell sends whatever it holds as snapshotUrl.
     */
    private String coverUrl;
    /**
     * Holds the copy read from the intent in onCreate. The pickers, the save and publish handlers,
     * and saveWorkcell all write into this object, and this object is what updateWorkcell
     * receives.
     */
    private SWorkcell workcell;
    /**
     * Set only from a non-empty stored title. The save and publish handlers compare it with the
     * edited title to compute hasModifyTitle.
     */
    private String originalTitle;
    private boolean isEdit;
    /**
     * When true, fillViews hides the publish layout, so only saving is offered.
     */
    private boolean isFromUpdate;
    private String title;
    private String desc;

    /**
     * Created lazily by scheduleStatusCheck and set back to null by cancelStatusTimer, so each
     * poll round gets a new Timer.
     */
    private Timer timer;

    private boolean coverChanged = false;
    /**
     * grade, applyAge and difficultyLevel hold the raw selected values written into workcell. The
     * matching *Name fields hold the displayed text and are used only for validation.
     */
    private String grade;
    private String applyAge;
    private String difficultyLevel;
    private String teachingMaterialName;
    private String gradeName;
    private String applyAgeName;
    private String difficultyName;

    /**
     * Holds media entries that already have server URLs. uploadLocalResources refills this same
     * list in place, and the handlers assign it to workcell.resourceList, so both names refer to
     * one list.
     */
    private List<SWorkcellArgu.ResourceList> remoteResources = new ArrayList<>();

    /**
     * Flips the arrow while the menu is open and resets it on dismiss. A selection goes through
     * setApplyAge, which updates the field, the workcell and the label.
     */
    private void showApplyAgeSelector() {
        applyAgeArrow.setRotation(180);
        FilterMenuHelper.getInstance().showApplyAgeMenu(getActivity2(), applyAge, applyAgeView, new FilterMenuHelper.FilterMenuListener() {
            @Override
            public void onSelected(ClockInActivityLevelFilteringResponse.Title value) {
                setApplyAge(value.title);
            }

            @Override
            public void onDismiss() {
                applyAgeArrow.setRotation(0);
            }
        });
    }

    private void bindClickListeners() {
        coverPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // If a cover exists, tapping shows it in the attachment viewer. Otherwise the
                // media selector opens, and the chosen file is uploaded by uploadCover.
                if (!TextUtils.isEmpty(coverUrl)) {
                    openCustomAttaches(getActivity2(), coverUrl);
                } else {
                    openMediaSelector();
                }
            }
        });

        deleteCoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // 判断是否为编辑模式
                coverImage.setImageDrawable(null);
                // Clears the image at once. Nothing is sent to the server here; the new value only
                // goes out with the next save or publish.
                coverUrl = isEdit ? "" : null;
                coverChanged = true;
                deleteCoverButton.setVisibility(View.GONE);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The labels' text is read rather than the raw values. A field counts as filled
                // only when something is shown in it.
                title = titleEdit.getText().toString();
                gradeName = gradeView.getText().toString();
                applyAgeName = applyAgeView.getText().toString();
                difficultyName = difficultyView.getText().toString();
                // Only the first empty field is reported, in the order title, grade, difficulty,
                // apply age. For example, with a title but no grade, the grade toast shows and
                // nothing is uploaded or saved.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_name));
                } else if (TextUtils.isEmpty(gradeName)) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_choose_grade));
                } else if (TextUtils.isEmpty(difficultyName)) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_choose_difficulty_level));
                } else if (TextUtils.isEmpty(applyAgeName)) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_choose_apply_age));
                } else {
                    uploadLocalResources(new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            // On a failed upload nothing more happens here. uploadLocalResources
                            // has already hidden its progress dialog and cleared remoteResources.
                            if (success) {
                                {
                                    workcell.applyAge = applyAge;
                                    workcell.difficultyLevel = difficultyLevel;
                                    workcell.grade = grade;
                                    desc = descEdit.getText().toString();
                                    coverUrl = getCoverUrlText();
                                    // Assigned after the upload, when remoteResources holds both
                                    // the existing URLs and the newly uploaded ones.
                                    workcell.resourceList = remoteResources;
                                    teachingMaterialName = TextUtils.isEmpty(teachingMaterialEdit.getText().toString()) ? "" : teachingMaterialEdit.getText().toString();
                                    // hasModifyTitle is the inverse of equals. For example, a
                                    // loaded title "Week 1" edited to "Week 2" gives true. The
                                    // lambda routes the update result to handleResponse below.
                                    saveWorkcell(!originalTitle.equals(title), title, desc, coverUrl, teachingMaterialName, workcell, getActivity2(), response -> this.handleResponse(response));
                                }
                            }
                        }


                        private void handleResponse(WorkcellResponse response) {
                            // A null response means handleModifyResponse rejected the update; it
                            // has already dismissed the loading dialog and shown its own message.
                            if (response != null) {
                                // The check's response and exception are not read. Once it
                                // answers, the loading dialog is dismissed, a success toast is
                                // shown, event 155 is posted and the screen finishes.
                                checkPubWorkcell(response.workcell.workcellId, new ResponseCallback<BaseResponse>() {
                                    @Override
                                    public void onResponse(BaseResponse response, Exception ex) {
                                        getActivity2().dismissLoading();
                                        ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_save_success));
                                        AppContext.AppFlags.eventBus.post(155, null);
                                        getActivity2().finish();
                                    }
                                });


                            }
                        }
                    });

                }
            }

        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                title = titleEdit.getText().toString();
                gradeName = gradeView.getText().toString();
                applyAgeName = applyAgeView.getText().toString();
                difficultyName = difficultyView.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_name));
                } else if (TextUtils.isEmpty(gradeName)) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_choose_grade));
                } else if (TextUtils.isEmpty(difficultyName)) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_choose_difficulty_level));
                } else if (TextUtils.isEmpty(applyAgeName)) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_choose_apply_age));
                } else {
                    // Unlike save, the form values are written into workcell before uploading.
                    // Assigning resourceList before the upload still picks up the uploaded URLs,
                    // because it is the same list object that uploadLocalResources fills.
                    workcell.applyAge = applyAge;
                    workcell.difficultyLevel = difficultyLevel;
                    workcell.grade = grade;
                    desc = descEdit.getText().toString();
                    coverUrl = getCoverUrlText();
                    teachingMaterialName = TextUtils.isEmpty(teachingMaterialEdit.getText().toString()) ? "" : teachingMaterialEdit.getText().toString();
                    workcell.resourceList = remoteResources;
                    uploadLocalResources(new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                {
                                    saveWorkcell(!originalTitle.equals(title), title, desc, coverUrl, teachingMaterialName, workcell, getActivity2(), response -> this.handleResponse(response));
                                }
                            }
                        }

                        private void handleResponse(WorkcellResponse response) {
                            if (response != null) {
                                checkPubWorkcell(response.workcell.workcellId, new ResponseCallback<BaseResponse>() {
                                    @Override
                                    public void onResponse(BaseResponse response, Exception ex) {
                                        // After the check answers, the handler posts event 160,
                                        // then event 146 with the saved workcell. It then opens
                                        // the publish confirmation instead of finishing.
                                        getActivity2().dismissLoading();
                                        ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_save_success));
                                        AppContext.AppFlags.eventBus.post(160, null);
                                        AppContext.AppFlags.eventBus.post(146, workcell);
                                        showPublishConfirm(getActivity2(), workcell);
                                    }
                                });


                            }
                        }
                    });
                }
            }
        });

    }

    private void fillViews() {
        // A screen opened through startFromUpdate only offers saving; the publish section is
        // hidden.
        if (isFromUpdate) {
            publishLayout.setVisibility(View.GONE);
        } else {
            publishLayout.setVisibility(View.VISIBLE);
        }
        // Each block copies a value only when it is non-empty. Missing values leave the field null
        // and the view showing its layout default, and validation later catches that.
        if (!TextUtils.isEmpty(workcell.snapshotUrl)) {
            coverUrl = workcell.snapshotUrl;
            deleteCoverButton.setVisibility(View.VISIBLE);
            AppContext.imageLoader.display(coverUrl, coverImage, R.drawable.ls_check_in_activity_cover);
        }

        if (!TextUtils.isEmpty(workcell.title)) {
            originalTitle = workcell.title;
            titleEdit.setText(originalTitle);
        }

        if (!TextUtils.isEmpty(workcell.desc)) {
            desc = workcell.desc;
            descEdit.setText(desc);
        }

        if (!TextUtils.isEmpty(workcell.teachingMaterialName)) {
            teachingMaterialName = workcell.teachingMaterialName;
            teachingMaterialEdit.setText(teachingMaterialName);
        }

        if (!TextUtils.isEmpty(workcell.grade)) {
            grade = workcell.grade;
            gradeView.setText(grade);
        }
        if (!TextUtils.isEmpty(workcell.applyAge)) {
            applyAge = workcell.applyAge;
            // Adds the same age suffix that setApplyAge uses, so loaded and newly picked ages
            // display the same way.
            applyAgeView.setText(workcell.applyAge + "岁");
        }
        if (!TextUtils.isEmpty(workcell.difficultyLevel)) {
            difficultyLevel = workcell.difficultyLevel;
            difficultyView.setText(difficultyLevel);
        }

        // Colors the first character of each required-field label red. The label text must be
        // non-empty, because the span range 0..1 would otherwise fall outside the text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(gradeLabel.getText());
        ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gradeLabel.setText(ssb);

        ssb = new SpannableStringBuilder(applyDaysLabel.getText());
        ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyDaysLabel.setText(ssb);

        ssb = new SpannableStringBuilder(difficultyLabel.getText());
        ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        difficultyLabel.setText(ssb);

        ssb = new SpannableStringBuilder(practiceTitleLabel.getText());
        ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        practiceTitleLabel.setText(ssb);

        // Sets the same down-arrow drawable on the three picker arrows. The pickers rotate it to
        // 180 while their menu is open.
        gradeArrow.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_date_down_arrow_icon));
        difficultyArrow.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_date_down_arrow_icon));
        applyAgeArrow.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_date_down_arrow_icon));
    }

    /**
     * Flips the arrow while the menu is open and resets it on dismiss. The menu is preselected
     * with the current grade, and setGrade stores the pick.
     */
    private void showGradePicker() {
        gradeArrow.setRotation(180);
        FilterMenuHelper.getInstance().showGradeMenu(getActivity2(), grade, gradeView, new FilterMenuHelper.FilterMenuListener() {
            @Override
            public void onSelected(ClockInActivityLevelFilteringResponse.Title value) {
                setGrade(value.title);
            }

            @Override
            public void onDismiss() {
                gradeArrow.setRotation(0);
            }
        });
    }

    /**
     * Flips the arrow while the menu is open and resets it on dismiss. The menu is preselected
     * with the current difficulty, and setDifficultyLevel stores the pick.
     */
    private void showDifficultyPicker() {
        difficultyArrow.setRotation(180);
        FilterMenuHelper.getInstance().showDifficultyMenu(getActivity2(), difficultyLevel, difficultyView, new FilterMenuHelper.FilterMenuListener() {
            @Override
            public void onSelected(ClockInActivityLevelFilteringResponse.Title value) {
                setDifficultyLevel(value.title);
            }

            @Override
            public void onDismiss() {
                difficultyArrow.setRotation(0);
            }
        });
    }

    private void initViews() {
        // Released and set to null in onDestroy.
        loader = new ResourceLoader();
        mediaContent = findViewTyped(R.id.vga_content);
        coverImage = findViewTyped(R.id.iv_cover);
        coverPicker = findViewTyped(R.id.course_cover);

        titleEdit = findViewTyped(R.id.card_title_edit);
        gradeView = findViewTyped(R.id.spinner_nj_view);
        difficultyView = findViewTyped(R.id.spinner_hard_easy_view);
        applyAgeView = findViewTyped(R.id.spinner_synl_view);
        publishLayout = findViewTyped(R.id.ll_publish);

        descEdit = findViewTyped(R.id.card_explain_edit);
        gradeArrow = findViewTyped(R.id.card_nj_type_iv);
        difficultyArrow = findViewTyped(R.id.cfl_right_view);
        applyAgeArrow = findViewTyped(R.id.card_synl_type_iv);
        gradeLabel = findViewTyped(R.id.card_nj_type);
        difficultyLabel = findViewTyped(R.id.card_hard_easy_type);
        practiceTitleLabel = findViewTyped(R.id.card_practice_title);
        applyDaysLabel = findViewTyped(R.id.card_synl_days);
        teachingMaterialEdit = findViewTyped(R.id.card_jc_edit);
        deleteCoverButton = findViewTyped(R.id.cell_pulish_content_delete);

        saveButton = findViewTyped(R.id.btn_save);
        publishButton = findViewTyped(R.id.btn_publish);
        // A card practice keeps pictures and videos (uploadLocalResources sends no audio): the audio
        // tab is taken out and the pictures show first.
        mediaContent.releaseAudioSelection("image");
        // Rebuilds the stored resources as a Verdict so the media view can show them. When the
        // workcell has no resource list, the view is filled empty instead.
        if (workcell != null && workcell.resourceList != null) {
            Verdict verdict = new Verdict();
            verdict.verdictImgs = new ArrayList<>();
            for (SWorkcellArgu.ResourceList resourceList : workcell.resourceList) {
                VerdictImg verdictImg = new VerdictImg();
                // Only PageVideo and PagePhoto map to a type. Any other file type leaves the
                // item's fileType unset.
                if (eFileType.PageVideo == resourceList.fileType) {
                    verdictImg.fileType = "video";
                }
                if (eFileType.PagePhoto == resourceList.fileType) {
                    verdictImg.fileType = "image";
                }
                // The same URL serves as both media and thumbnail, since a stored resource carries
                // only one URL.
                verdictImg.mediaUrl = verdictImg.thumbnailUrl = resourceList.url;
                verdict.verdictImgs.add(verdictImg);
            }
            mediaContent.setMediaContent(verdict);
        } else {
            mediaContent.setMediaContent();
        }

        // Starts the media view in image mode, matching the image selection set above.
        mediaContent.onRecordModeChanged("image");
        // 填充 UI
        fillViews();
        // 绑定监听器
        bindClickListeners();

        // The picker views open their menus here, separately from the cover and button listeners
        // set in bindClickListeners.
        gradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showGradePicker();
            }
        });
        applyAgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showApplyAgeSelector();
            }
        });
        difficultyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showDifficultyPicker();
            }
        });
    }


    /**
     * Handles the updateWorkcell result for both save and publish. On success it does not dismiss
     * the loading dialog, so the progress started in saveWorkcell stays up until the caller's
     * publish check answers.
     */
    private static void handleModifyResponse(BaseActivity activity,
                                             SWorkcell workcell,
                                             ResultCallback2<WorkcellResponse> callback,
                                             WorkcellResponse response,
                                             Exception ex) {
        String errorMsg = ResourceUtils2.getString(R.string.message_tst_modify);
        // On success the callback runs first, then events 34 and 49 are posted.
        if (ResponseChecker2.check(activity, response, ex, errorMsg, false)) {
            SWorkcell updatedWorkcell = response.workcell;
            // Copies back only days and validDays from the server's workcell into the local copy.
            // The other fields keep the values this screen sent.
            workcell.days = updatedWorkcell.days;
            workcell.validDays = updatedWorkcell.validDays;
            callback.onResult(response);
            AppContext.AppFlags.eventBus.post(34, null);
            AppContext.AppFlags.eventBus.post(49, null);
        } else {
            // Failure hides the progress and calls back with null, which the save and publish
            // handlers treat as "do nothing".
            activity.dismissLoading();
            callback.onResult(null);
        }
    }

    /**
     * Uploads a single picked image as the new cover. Upload progress is not shown beyond the
     * loading indicator, because the progress listener is empty.
     */
    private void uploadCover(String filePath) {

        getActivity2().showProgressOnUi();
        ServiceApi.uploader.upload(filePath, new ProgressListener() {
            @Override
            public void onProgress(String localFile, long progress, long total) {

            }
        }, new UploadCallback<String>() {


            @Override
            public void onResult(boolean success, String url) {
                getActivity2().dismissLoading();
                if (success) {
                    // On success it stores the uploaded URL and shows the delete button. The new
                    // URL reaches the server only with the next save or publish.
                    coverUrl = url;
                    deleteCoverButton.setVisibility(View.VISIBLE);
                    coverChanged = true;
                    AppContext.imageLoader.display(coverUrl, coverImage, R.drawable.ls_check_in_activity_cover);
                } else {
                    getActivity2().dismissLoading();
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_pic_upload_fail_try_later));
                }
            }
        });
    }

    /**
     * Schedules a single publish-state check after 5000 ms (5 s). PubStatusCallback calls this
     * again while the state is still wait or ing, which forms the polling loop.
     */
    private void scheduleStatusCheck(
            BaseActivity activity,
            SWorkcell workcell,
            String workcellId) {
        // Stops the loop once the activity is destroyed, so no new checks are queued after that.
        if (isDestroyed()) return;
        try {
            if (timer == null) {
                timer = new Timer();
            }
            // The task body runs on the Timer's own background thread, not the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A cancelled Timer cannot take new tasks. Cancelling and nulling it first
                    // lets the next scheduleStatusCheck create a new one. The check uses
                    // workcell.workcellId.
                    cancelStatusTimer();
                    checkPublishState(activity, workcell, workcell.workcellId);
                }
            }, 5000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a message with a single OK button that only dismisses the dialog. The title parameter
     * becomes the message text.
     */
    private void showPublishFailDialog(final BaseActivity activity,
                                       final String title,
                                       final SWorkcell workcell) {
        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setMessage(title);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();
            }
        });
        dialog.create();
        dialog.show();
    }


    private void openMediaSelector() {
        // Resets the shared selector, applies default options and passes the chosen file path to
        // uploadCover.
        MediaSelector.getInstance().reset().setConfig(MediaSelector.defaultOptions()).start(getActivity2(), path -> this.uploadCover(path));
    }

    /**
     * Builds a new SWorkcell from the listed fields and passes it through the intent, together
     * with the edit flag. IS_FROM_UPDATE is not set, so onCreate reads it as false.
     */
    public static void start(BaseActivity activity, SWorkcell workcell, boolean edit, ActivityLauncher.ActivityResultCallback callback) {
        SWorkcell copiedWorkcell = new SWorkcell();
        copiedWorkcell.days = workcell.days;
        copiedWorkcell.title = workcell.title;
        copiedWorkcell.desc = workcell.desc;
        copiedWorkcell.workcellType = workcell.workcellType;
        copiedWorkcell.snapshotUrl = workcell.snapshotUrl;
        copiedWorkcell.remark = workcell.remark;
        copiedWorkcell.workcellId = workcell.workcellId;
        copiedWorkcell.applyAge = workcell.applyAge;
        copiedWorkcell.grade = workcell.grade;
        copiedWorkcell.teachingMaterialName = workcell.teachingMaterialName;
        copiedWorkcell.difficultyLevel = workcell.difficultyLevel;
        // Only the list reference is copied; the new workcell and the caller's workcell point at
        // the same resource list object.
        copiedWorkcell.resourceList = workcell.resourceList;
        copiedWorkcell.duration = workcell.duration;
        Intent intent = new Intent(activity, CreateCardPracticeSettingActivity.class);
        IntentUtils.putData(intent, copiedWorkcell);
        intent.putExtra("isedit", edit);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Does the same as start, and also passes IS_FROM_UPDATE. When that flag is true, fillViews
     * hides the publish section.
     */
    public static void startFromUpdate(BaseActivity activity, SWorkcell workcell, boolean edit,
                                       boolean isFromUpdate, ActivityLauncher.ActivityResultCallback callback) {
        SWorkcell copiedWorkcell = new SWorkcell();
        copiedWorkcell.days = workcell.days;
        copiedWorkcell.title = workcell.title;
        copiedWorkcell.desc = workcell.desc;
        copiedWorkcell.workcellType = workcell.workcellType;
        copiedWorkcell.snapshotUrl = workcell.snapshotUrl;
        copiedWorkcell.remark = workcell.remark;
        copiedWorkcell.workcellId = workcell.workcellId;
        copiedWorkcell.applyAge = workcell.applyAge;
        copiedWorkcell.grade = workcell.grade;
        copiedWorkcell.teachingMaterialName = workcell.teachingMaterialName;
        copiedWorkcell.difficultyLevel = workcell.difficultyLevel;
        copiedWorkcell.resourceList = workcell.resourceList;
        copiedWorkcell.duration = workcell.duration;
        Intent intent = new Intent(activity, CreateCardPracticeSettingActivity.class);
        IntentUtils.putData(intent, copiedWorkcell);
        intent.putExtra("isedit", edit);
        intent.putExtra("IS_FROM_UPDATE", isFromUpdate);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Keeps the field, workcell and label in step, and adds the age suffix used by fillViews. It
     * also switches the label to the normal text color, replacing the placeholder look.
     */
    private void setApplyAge(String value) {
        applyAge = value;
        workcell.applyAge = value;
        applyAgeView.setText(value + "岁");
        applyAgeView.setTextColor(ResourceUtils2.getColor(R.color.list_header_text_color));
    }

    /**
     * Called from inside the timer task before each check, and from onDestroy. Any exception from
     * cancelling is caught and printed.
     */
    private void cancelStatusTimer() {
        try {
            timer.cancel();
            timer = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Keeps the field, workcell and label in step, and switches the label to the normal text
     * color.
     */
    private void setGrade(String value) {
        grade = value;
        workcell.grade = value;
        gradeView.setText(grade);
        gradeView.setTextColor(ResourceUtils2.getColor(R.color.list_header_text_color));
    }

    /**
     * Keeps the field, workcell and label in step, and switches the label to the normal text
     * color.
     */
    private void setDifficultyLevel(String value) {
        difficultyLevel = value;
        workcell.difficultyLevel = value;
        difficultyView.setText(difficultyLevel);
        difficultyView.setTextColor(ResourceUtils2.getColor(R.color.list_header_text_color));
    }

    /**
     * Wraps the single cover URL in an attachment list for the viewer. Whatever the viewer returns
     * is passed to ignoreResult, which does nothing with it.
     */
    public void openCustomAttaches(BaseActivity activity, String snapshotUrl) {
        CustomAttachesActivity.AttachList attachList = new CustomAttachesActivity.AttachList();
        CustomAttachesActivity.AttachItem item = new CustomAttachesActivity.AttachItem();
        item.url = snapshotUrl;
        attachList.addItem(item);
        CustomAttachesActivity.startWithBackOption(activity, 0, true, attachList, (resultCode, data) -> {
            ignoreResult(resultCode, data);
        });
    }

    private static void ignoreResult(int resultCode, Intent data) {
    }

    /**
     * Holds media still on the device. It is rebuilt on every uploadLocalResources call and read
     * only during that call.
     */
    private List<SWorkcellArgu.ResourceList> localResources = new ArrayList<>();

    /**
     * Splits the media into local files, which are uploaded, and remote URLs, which refill
     * remoteResources as they are. The callback gets true at once when nothing is local;
     * otherwise it gets true only if every upload succeeded.
     */
    public void uploadLocalResources(FinishCallback callback) {
        // Both lists are emptied first, so each call reflects only what the media view holds now.
        localResources.clear();
        remoteResources.clear();

        List<VerdictImg> imgs = mediaContent.getVerdict().getFilesWithType("image");
        List<VerdictImg> videos = mediaContent.getVerdict().getFilesWithType("video");

        // Images are sorted before videos. Remote entries therefore keep image-then-video order,
        // and uploaded entries are appended later in the order their uploads finish.
        for (VerdictImg img : imgs) {
            if (FileUtils.isLocal(img.mediaUrl)) {
                SWorkcellArgu.ResourceList resourceList = new SWorkcellArgu.ResourceList(eResourcetype.normal, eFileType.PagePhoto, img.mediaUrl);
                localResources.add(resourceList);
            } else {
                remoteResources.add(new SWorkcellArgu.ResourceList(eResourcetype.normal, eFileType.PagePhoto, img.mediaUrl));
            }
        }

        for (VerdictImg video : videos) {
            if (FileUtils.isLocal(video.mediaUrl)) {
                SWorkcellArgu.ResourceList resourceList = new SWorkcellArgu.ResourceList(eResourcetype.normal, eFileType.PageVideo, video.mediaUrl);
                localResources.add(resourceList);
            } else {
                remoteResources.add(new SWorkcellArgu.ResourceList(eResourcetype.normal, eFileType.PageVideo, video.mediaUrl));
            }
        }

        // With nothing local, no progress dialog is shown, and the callback runs synchronously
        // before this method returns.
        if (localResources.size() == 0) {
            callback.onFinish(true);
            return;
        }

        ShowPercentProgress progress = new ShowPercentProgress(getActivity2());
        progress.setText(ResourceUtils2.getString(R.string.description_scz_shang), "");
        progress.showDelayed();
        DataLoader loader = new DataLoader("uploadFile");


        for (int index = 0; index < localResources.size(); ++index) {
            SWorkcellArgu.ResourceList resourceList = localResources.get(index);
            // Each task key is the file name plus its index, so two local files with the same name
            // stay distinct, for example a.jpg_0 and a.jpg_1.
            FinishCallback callback2 = loader.addTask(new File(resourceList.url).getName() + "_" + index);
            if (resourceList.fileType == eFileType.PagePhoto) {
                ServiceApi.uploader.uploadFile(eUploadFileType.image, "dynamic", resourceList.url, new ProgressListener() {
                    @Override
                    public void onProgress(String localFile, long progress2, long total) {
                        progress.getProgressManager().onProgress(localFile, progress2, total);
                    }
                }, new UploadCallback<String>() {
                    @Override
                    public void onResult(boolean success, String url) {
                        if (success) {
                            // Only successful uploads add a server URL. A failed one still
                            // finishes its task, with false.
                            remoteResources.add(new SWorkcellArgu.ResourceList(eResourcetype.normal, eFileType.PagePhoto, url, true));
                        }
                        callback2.onFinish(success);
                    }
                });
            } else if (resourceList.fileType == eFileType.PageVideo) {
                ServiceApi.uploader.uploadFile(eUploadFileType.video, "dynamic", resourceList.url, new ProgressListener() {
                    @Override
                    public void onProgress(String localFile, long progress2, long total) {
                        progress.getProgressManager().onProgress(localFile, progress2, total);
                    }
                }, new UploadCallback<String>() {
                    @Override
                    public void onResult(boolean success, String url) {
                        if (success) {
                            remoteResources.add(new SWorkcellArgu.ResourceList(eResourcetype.normal, eFileType.PageVideo, url, true));
                        }
                        callback2.onFinish(success);
                    }
                });
            }

        }
        // Each upload reports through its own callback from loader.addTask; this callback then
        // receives the combined flag.
        loader.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                progress.hideDialog();
                // The caller's callback runs before a failure clears remoteResources, so during
                // onFinish(false) it can still see the entries gathered so far.
                if (callback != null) {
                    callback.onFinish(success);
                }
                if (!success) {
                    remoteResources.clear();
                }
            }
        });
    }

    /**
     * The workcell and both flags are read before initViews, because initViews and fillViews use
     * them. fillViews reads workcell without a null check, so the intent must carry one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workcell = IntentUtils.getData(getIntent(), SWorkcell.class);
        isEdit = getIntent().getBooleanExtra("isedit", false);
        isFromUpdate = getIntent().getBooleanExtra("IS_FROM_UPDATE", false);
        setContentLayout(R.layout.activity_publish_tasks_setting);
        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.title_szdkjs)));
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending state check and releases the resource loader.
        super.onDestroy();
        cancelStatusTimer();
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    /**
     * Writes the form values into the given workcell, then sends the whole object.
     * handleModifyResponse decides what the callback receives.
     */
    public void saveWorkcell(boolean hasModifyTitle, String inputtitle, String desc, String snapshotUrl, String teachingMaterialName, SWorkcell workcell, BaseActivity activity, ResultCallback2<WorkcellResponse> callback) {
        workcell.title = inputtitle;
        workcell.hasModifyTitle = hasModifyTitle;
        workcell.desc = desc;
        workcell.snapshotUrl = snapshotUrl;
        workcell.teachingMaterialName = teachingMaterialName;

        // This progress is dismissed either by handleModifyResponse on failure, or by the caller
        // after its publish check.
        activity.showProgressOnUi();
        ServiceApi.workcellService.updateWorkcell(workcell,
                (response, ex) -> handleModifyResponse(activity, workcell, callback, response, ex));
    }

    /**
     * Asks for confirmation before publishing, using a message formatted with the current
     * session's subject name. Cancel only closes the dialog; confirm starts the state check loop.
     */
    void showPublishConfirm(final BaseActivity activity, final SWorkcell workcell) {
        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setMessage(String.format(ResourceUtils2.getString(R.string.description_qdjmbfbxkjg), AppContext.AppSession.current.getSubjectName()));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // Shows progress for the whole publish sequence. PubStatusCallback and
                // PublishFinishCallback dismiss it when the sequence ends.
                activity.showProgressOnUi();
                checkPublishState(activity, workcell, workcell.workcellId);
            }
        });
        dialog.create();
        dialog.show();
    }

    /**
     * Calls the publish check on the collector service for a workcell-type entry. It is used by
     * both button handlers and by PubStatusCallback when no check is running yet.
     */
    private void checkPubWorkcell(String workcellId, ResponseCallback<BaseResponse> callback) {
        ServiceApi.workcellCollectorService.getCheckPubWorkcell(ePubWorkcellTypeEnum.workcell, workcellId, callback);
    }

    /**
     * Performs the actual publish push once the state check reports success. The callback gets
     * true or false, which PublishFinishCallback turns into finishing or staying on the screen.
     */
    private void pushPubWorkcell(BaseActivity activity, String workcellId, SWorkcell workcell, FinishCallback callback) {
        ServiceApi.workcellCollectorService.pushPubWorkCell(ePubWorkcellTypeEnum.workcell, workcellId, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception ex) {
                // Counts as success only with no exception, a non-null response and isSucess()
                // true.
                if (ex == null && response != null && response.isSucess()) {
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_exam_share_success), Toast.LENGTH_LONG).show();
                    callback.onFinish(true);
                } else {
                    // Prefers the server's message. With no response or an empty message, it falls
                    // back to the poor-network text. The exception is logged only when there is no
                    // response.
                    showPublishFailDialog(activity,
                            response != null && !TextUtils.isEmpty(response.message) ? response.message
                                    : ResourceUtils2.getString(R.string.message_poor_network), workcell);
                    if (response == null && ex != null) {
                        LSLogUtils.d("pushPubWorkCell", ex.getMessage());
                    }
                    callback.onFinish(false);
                }
            }
        });
    }

    /**
     * Each call creates a fresh PubStatusCallback that carries this activity and the ids, so every
     * poll round handles its own answer.
     */
    private void checkPublishState(BaseActivity activity, SWorkcell workcell, String workcellId) {
        ServiceApi.workcellCollectorService.getCheckPubWorkcellState(ePubWorkcellTypeEnum.workcell, workcellId,
                new PubStatusCallback(this, activity, workcell, workcellId));
    }

    // Entry points for the publish state callbacks, which are separate classes
    static void showPublishFail(CreateCardPracticeSettingActivity activity, BaseActivity baseActivity, String message, SWorkcell workcell) {
        // Lets PubStatusCallback open the private failure dialog.
        activity.showPublishFailDialog(baseActivity, message, workcell);
    }

    /**
     * Lets the callbacks queue the next 5-second state check.
     */
    static void scheduleCheck(CreateCardPracticeSettingActivity activity, BaseActivity baseActivity, SWorkcell workcell, String workcellId) {
        activity.scheduleStatusCheck(baseActivity, workcell, workcellId);
    }

    /**
     * Lets PubStatusCallback start the publish push once the state is success.
     */
    static void pushPubWorkcellOf(CreateCardPracticeSettingActivity activity, BaseActivity baseActivity, String workcellId, SWorkcell workcell, FinishCallback callback) {
        activity.pushPubWorkcell(baseActivity, workcellId, workcell, callback);
    }

    /**
     * Lets PubStatusCallback start a publish check when none is running yet.
     */
    static void checkPubWorkcellOf(CreateCardPracticeSettingActivity activity, String workcellId, ResponseCallback<BaseResponse> callback) {
        activity.checkPubWorkcell(workcellId, callback);
    }

    /**
     * Returns whatever coverUrl holds at the time of the call: null, an empty string, or a URL.
     */
    public String getCoverUrlText() {
        return coverUrl;
    }
}
