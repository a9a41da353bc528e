/*
 * Drives the screen that shows an Agc exercise built from a lesson. It carries the lesson data and
 * any existing show ids, and it is passed as a Serializable extra to EditAgcActivity. It decides
 * what saving does: either it creates new content, or, after a confirm dialog, it replaces an
 * existing show. Both paths register an upload callback on the PageEditor obtained from the
 * TaskHost, start the upload, and then call the media service with the resulting content url. On
 * success the lesson is removed from lessonManager and marked changed, and a popup with a 30-point
 * star record offers book, class and share actions.
 */
package com.quanevan.tyty.inst.ui.homework.custom.agc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.CreateContentResponse;
import com.quanevan.service.media.model.GetShowDetailResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;

import upload.FinishCallback;
import upload.ResultCallback3;

import k8.PopupBuilder;

import tracker.ClickTracker;

import dialog.ConfirmDialog2;

import w9.LessonShareAction;
import share.ReportDialogHelper;
import w9.ShareAction2;

import resources.ResourceUtils2;

import user.UserNameUtils;

/**
 * Must survive serialization through the Intent: only plain fields travel, while agcContent and
 * the inherited weak references are transient and are rebuilt after arrival.
 */
public class AgcShowController extends BaseController {
    private String showId;
    private String showContentId;
    private eContentType showContentType;
    private String agcContentJson;   //为了使数据代理类AgcShowController能够事先Serializable,这里将SAgcContent对象序列化为Json
    /**
     * Cache for getAgcContent. It is null after deserialization, and also after withAgcContent,
     * which writes only the JSON form.
     */
    private transient SAgcContent agcContent;


    private String lessonId;
    private String lessonTite;
    private String lessonCover;
    private eContentType lessonContentType;

    public AgcShowController(String lessonTite, String lessonCover, String lessonId, eContentType lessonContentType) {
        this.lessonTite = lessonTite;
        this.lessonCover = lessonCover;
        this.lessonId = lessonId;
        this.lessonContentType = lessonContentType;
    }

    /**
     * Recording an existing show makes onClickSave replace rather than create. showContentType
     * then decides whether the replace goes straight to replaceShow (AgcShow) or goes through
     * loadShowDetail.
     */
    public AgcShowController withShow(String showId, String showContentId, eContentType showContentType) {
        this.showId = showId;
        this.showContentId = showContentId;
        this.showContentType = showContentType;
        return this;
    }

    /**
     * Only the JSON is stored and the object is rebuilt lazily by getAgcContent, so calling this
     * again does not refresh an agcContent that is already cached.
     */
    public AgcShowController withAgcContent(SAgcContent agcContent) {
        this.agcContentJson = new Gson().toJson(agcContent);
        return this;
    }

    @Override
    public String getTitle() {
        // The placeholder in the title format string is filled with lessonTite.
        return String.format(ResourceUtils2.getString(R.string.title_djj_enq_s), lessonTite);
    }

    /**
     * The controller is sent under key kEditDelegate, which EditAgcActivity reads back. The
     * receiving activity gets a deserialized instance, so transient state here is not carried
     * over.
     */
    public static void openEditAgcView(BaseActivity activity, AgcShowController agcShowController) {
        Intent intent = new Intent(activity, EditAgcActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("kEditDelegate", agcShowController);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public boolean isEditable() {
        //这里开始的初始化作业只用来浏览，无法编辑
        return false;
    }

    @Override
    public String getHelptext() {
        return null;
    }

    @Override
    public int getSaveImg() {
        return R.drawable.ls_submit_btn;
    }

    @Override
    public SAgcContent getAgcContent() {
        // The first call after deserialization parses agcContentJson; later calls return the
        // cached object.
        if (this.agcContent == null) {
            this.agcContent = new Gson().fromJson(agcContentJson, SAgcContent.class);
        }
        return this.agcContent;
    }

    @Override
    public eContentType getContentType() {
        return eContentType.AgcShow;
    }

    @Override
    public boolean onClickBack() {
        // While the activity is alive, back is consumed and an explanatory message is shown.
        // Returning false lets EditAgcActivity fall through to the default back behaviour.
        if (mWeakActivity != null && mWeakActivity.get() != null) {
            ConfirmDialog2.showMessage(mWeakActivity.get(), R.string.message_explain_not_done_yet);
            return true;
        }
        return false;
    }

    @Override
    public void onClickSave() {
        // Assumes initController has already run, as EditAgcActivity does in onCreate; before
        // that, mWeakActivity is null.
        final BaseActivity activity = mWeakActivity.get();
        if (activity == null) return;

        // Example: a null showId goes to createShow. A showId with type AgcShow asks for
        // confirmation and then runs replaceShow. Any other type asks for confirmation and then
        // runs loadShowDetail.
        if (this.showId == null) {
            //创建新的实体
            createShow(activity);
        } else {
            //替换已有的 SAgcShow 实体
            //showContentId  ==== showContentType ==  eContentType.AgcShow 时， showid也是 agcShowlist的id，
            //否则，它对应对一个 SShow实体
            confirmReplace(new FinishCallback() {
                @Override
                public void onFinish(boolean confirmed) {
                    // Runs only from the dialog's positive button, or directly when no activity is
                    // alive, because those are the only places confirmReplace invokes the
                    // callback.
                    if (showContentType == eContentType.AgcShow) {
                        replaceShow(activity);
                    } else {
                        loadShowDetail(activity);
                    }
                }
            });

        }
    }

    /**
     * Registers the upload result handler before createContent starts the upload, so the handler
     * is in place by the time the upload reports back.
     */
    private void createShow(final BaseActivity activity) {
        getDelegate().setUploadCallback(new ResultCallback3<String>() {
            @Override
            public void onResult(boolean bFinished, String contentUrl) {
                if (bFinished) {

                    // Checked when the upload finishes, not when it starts, so it uses whatever
                    // show fields are current at that moment.
                    if (AgcShowController.this.showId != null && AgcShowController.this.showContentType == eContentType.AgcShow)
                    {
                        ServiceApi.mediaService.replaceShow(AgcShowController.this.showId, contentUrl, eContentType.AgcShow, lessonTite, null, null, new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse resp, Exception e) {
                                if (ResponseChecker2.succeeded(resp, e, ResourceUtils2.getString(com.quanevan.service.R.string.tst_q_qiu))) {
                                    setShowAndPopup(activity, showId, contentUrl, eContentType.AgcShow);
                                }
                            }
                        });
                    } else {
                        // New content is created against the lesson id and type. The returned id
                        // becomes showId and the uploaded url becomes showContentId.
                        ServiceApi.mediaService.createContent(contentUrl, eContentType.AgcShow, lessonTite, lessonId, lessonContentType, new ResponseCallback<CreateContentResponse>() {
                            @Override
                            public void onResponse(CreateContentResponse data, Exception e) {
                                if (ResponseChecker2.succeeded(data, e, ResourceUtils2.getString(com.quanevan.service.R.string.tst_q_qiu))) {
                                    setShowAndPopup(activity, data.id, contentUrl, eContentType.AgcShow);
                                }
                            }
                        });
                    }
                } else {
                    //被cancel了，但是创建了一个empty的quiz,应该删除，但只是浪费点空间，并不影响外部逻辑，这里不删除
                    Log.d(AgcShowController.class.getSimpleName(), "onFinish: created a garbage data");
                }
            }
        });
        getDelegate().createContent(lessonTite, activity);
    }

    private void loadShowDetail(final BaseActivity activity) {
        // Fetches the detail as EduShow using showId. Only when showDetails is present does it go
        // on to createShow; otherwise the save ends without creating anything.
        ServiceApi.mediaService.getShowDetail(eContentType.EduShow, this.showId, new ResponseCallback<GetShowDetailResponse>() {
            @Override
            public void onResponse(GetShowDetailResponse resp, Exception e) {
                if (ResponseChecker2.validate(activity, resp, e)) {
                    if (resp.showDetails != null) {
                        //在另外创建新的agc实体
                        createShow(activity);
                    }
                }
            }
        });
    }

    /**
     * Uses the same callback-then-start order as createShow, but the upload updates the existing
     * content identified by getAgcContent().id. The show fields are left unchanged, so the popup
     * uses the ids given through withShow.
     */
    private void replaceShow(final BaseActivity activity) {
        getDelegate().setUploadCallback(new ResultCallback3<String>() {
            @Override
            public void onResult(boolean bFinished, String contentUrl) {
                if (!bFinished) return;
                ServiceApi.mediaService.replaceShow(showId, contentUrl, eContentType.AgcShow, lessonTite, null, null, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse resp, Exception e) {
                        if (ResponseChecker2.succeededIn(activity, resp, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
                            // On success the lesson entry is removed from lessonManager, as in
                            // setShowAndPopup, before the popup is shown.
                            AppContext.lessonManager.remove(lessonId);
                            showPopup(activity);
                        }
                    }
                });
            }
        });
        getDelegate().updateContent(mWeakActivity.get(), getAgcContent().id);
    }

    private void confirmReplace(final FinishCallback finishCallback) {
        // With no live activity there is nothing to show the dialog on, so the callback runs at
        // once as if the user had confirmed.
        if (mWeakActivity.get() == null) {
            finishCallback.onFinish(true);
            return;
        }

        ConfirmDialog2 confirmDialog = new ConfirmDialog2(mWeakActivity.get());
        confirmDialog.setTitle(R.string.title_cxtjjj);
        confirmDialog.setMessage(R.string.meesage_warin_to_replace_old_show);
        // The negative button gets no listener, so cancelling never invokes finishCallback and the
        // save stops there.
        confirmDialog.setNegativeButton(R.string.button_q_xiao);
        confirmDialog.setPositiveButton(R.string.button_q_ding, new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View button) {
                finishCallback.onFinish(true);
            }
        });
        confirmDialog.show();
    }

    private void setShow(String showId, String showContentId, eContentType showContentType) {
        this.showId = showId;
        this.showContentId = showContentId;
        this.showContentType = showContentType;
    }

    /**
     * Show fields are set first so that showPopup's button builders see non-null ids. The lesson
     * is then removed from lessonManager before showPopup marks it changed.
     */
    private void setShowAndPopup(BaseActivity activity, String showId, String showContentId, eContentType showContentType) {
        setShow(showId, showContentId, showContentType);

        AppContext.lessonManager.remove(lessonId);

        showPopup(activity);
    }

    private void showPopup(final BaseActivity activity) {
        // The lesson is marked changed and event 32 is posted with no payload only when a lesson
        // id exists.
        if (lessonId != null) {
            AppContext.lessonManager.setChanged(lessonId, true);
            AppContext.hub.bus.post(32, null);
        }

        // The star record ties 30 points to the lesson as EduLesson with score type AgcShow.
        PopupBuilder.Builder builder = new PopupBuilder.Builder()
                .setTitle(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_j_jie))
                .setStarArgu(SStarArgu.createRecord(this.lessonId, eContentType.EduLesson, eSCoreType.AgcShow))
                .setScore(30)
                .setGiveStar(true).setTeacherMode(true).addButton(R.drawable.ls_popup_book_btn, R.string.description_tbdyw, buildBookClickListener(activity));
        // With attainment style on, the class button is left out, so the popup has two buttons
        // instead of three.
        if (!AppContext.config.isAttainmentStyle()) {
            builder.addButton(R.drawable.ls_popup_class_btn, R.string.description_send_class, buildClassClickListener(activity));
        }
        builder.addButton(R.drawable.ls_popup_share_btn, R.string.button_f_xiang, buildShareClickListener(activity))
                .setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        HomeworkCallbacks callbacks = new HomeworkCallbacks();
                        callbacks.lessonId = lessonId;
                        callbacks.showId = showId;
                        callbacks.showContentId = showContentId;
                        callbacks.lessonContentType = lessonContentType;
                        AppContext.hub.bus.post(64, callbacks);
                        activity.finish();
                    }
                });
        builder.build(activity);
    }

    /**
     * Each of the three listener builders returns null unless both showId and showContentId are
     * set, and that null is what the popup builder receives as the button listener.
     */
    private View.OnClickListener buildBookClickListener(final BaseActivity activity) {
        if (this.showId == null || this.showContentId == null)
            return null;
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                LessonShareAction lessonShareAction = new LessonShareAction(null, lessonId, lessonContentType, lessonTite, showContentType, showId, showContentId);
                lessonShareAction.execute(activity);
            }
        };
    }

    private View.OnClickListener buildClassClickListener(final BaseActivity activity) {
        if (this.showId == null || this.showContentId == null)
            return null;
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                ShareAction2 shareAction = new ShareAction2(eContentType.AgcShow, lessonTite, showContentId);
                shareAction.share(activity);
            }
        };
    }

    private View.OnClickListener buildShareClickListener(final BaseActivity activity) {
        if (this.showId == null || this.showContentId == null)
            return null;
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                ReportDialogHelper.showShareDialog(activity, showContentId, eContentType.AgcShow, lessonTite,
                        ResourceUtils2.getString(R.string.description_j_jie),
                        lessonCover, null, "");
            }
        };
    }
}
