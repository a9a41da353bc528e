/*
 * Runs the screen for one user's remark on a lecture: free text, star scores for each template
 * item, a recorded audio clip, pictures or video, a flower award, and a strip of lecture results.
 * Loading, saving, playback and recording go through the LectureTimeUtils held in presenter, which
 * is given this view when it is built; the public setters here write loaded data and player state
 * back into the widgets. The mode field (add, review or modify) decides whether the screen is
 * editable, and canEdit also requires that no recording is running. refreshEditState reapplies
 * focus, button, visibility and flower state after any change to mode or recording. onCreate calls
 * initViews before it asks the presenter to load, so every view field is set before any setter can
 * run.
 */
package com.quanevan.tyty.inst.ui.course.remark;

import a5.PermissionHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;
import cd.DubbingViewHolder;
import cd.PracticePresenter;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.LectureRemarkContent;
import com.quanevan.service.social.model.course.LectureRemarkDetailResponse;
import com.quanevan.service.social.model.course.LectureUserAchieve;
import com.quanevan.service.social.model.course.SRemarkTemplate;
import com.quanevan.service.social.model.course.eDataOper;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.CustomRatingBar;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import r7.TextLimitBuilder;

import w9.ReportDialogHelper;

import xp.ResourceUtils2;

import y9.FontUtils;

/**
 * Extends PracticePresenter, which supplies getActivity, the activity field, findView, the title
 * bar and content layout setters, and the onCreate and onDestroy lifecycle hooks used below.
 */
public class LectureRemarkDetailSubview extends PracticePresenter {
    /**
     * Passes the template to the presenter. presenter is assigned in the constructor, so the null
     * check only matters if this is called before construction has finished.
     */
    public void setTemplate(SRemarkTemplate remarkTemplate) {
        if (presenter != null) {
            presenter.applyTemplate(remarkTemplate);
        }
    }

    /**
     * In an editable mode, only stops playback through setMediaType. In review mode, hides the add
     * and recording controls and numbers the visible sections. The record player is updated in
     * both branches.
     */
    public void updateMediaVisibility(boolean hasAudio, boolean isPic, boolean isVideo, boolean showRecording) {
        if (isEditable()) {
            setMediaType(isPic ? "image" : isVideo ? "video" : "audio");
        } else {
            addPicVideoLayout.setVisibility(View.GONE);
            addRecordLayout.setVisibility(View.GONE);
            onRecordingLayout.setVisibility(View.GONE);
            recordPlayContainer.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            reviewContainer.setVisibility(showRecording ? View.VISIBLE : View.GONE);
            if(isPic||isVideo) {
                imgVideoTitleLayout.setVisibility(View.VISIBLE);
                picVideoRecycle.setVisibility(View.VISIBLE);
            }else{
                imgVideoTitleLayout.setVisibility(View.GONE);
                picVideoRecycle.setVisibility(View.GONE);
            }
            // The picture and video section is third when the recording review section is shown
            // above it, and second otherwise.
            imgVideoIndex.setText(showRecording?"3":"2");
            // The flower section number counts the visible sections before it: review and
            // picture/video both shown gives "4", neither shown gives "2", and exactly one shown
            // gives "3". Both visibilities are read back from the views set just above, so this
            // line must stay after them.
            sendFlowerIndex.setText(reviewContainer.getVisibility()==View.VISIBLE&&imgVideoTitleLayout.getVisibility()==View.VISIBLE?"4":(reviewContainer.getVisibility()==View.GONE&&imgVideoTitleLayout.getVisibility()==View.GONE?"2":"3"));
        }
        // In review mode this runs after the add-record layout was hidden above, and
        // updateRecordPlayState only shows it again when editable.
        updateRecordPlayState(hasAudio);
    }

    private TextView imgVideoIndex;
    private TextView sendFlowerIndex;

    /**
     * add and modify are the editable modes, as isEditable checks; review is read-only until the
     * submit button switches it to modify.
     */
    enum eModel {
        add,
        review,
        modify,
    }


    /**
     * Filled in initViews in the order 5, 10 and 15 flowers. updateFlowerSelection turns a count
     * into a list index, so this order must match the tags.
     */
    private ArrayList<AutoLinearLayout> flowerItems = new ArrayList<>();
    // -1 means the flower panel is hidden
    private int selectedFlowerIndex = -1;

    private AutoLinearLayout recordPreContainer;
    public AutoLinearLayout recordPlayContainer;
    private ColorFiltButton recordPlayBtn;
    private TextView recordTotalTime;
    private SeekBar recordSeekBar;
    private ColorFiltButton recordDelBtn;

    private AutoLinearLayout userStatusContainer;
    private AutoLinearLayout answerContainer;
    private AutoLinearLayout classTimeContainer;

    private AutoLinearLayout parentLayout;
    private TextView statusText;
    private TextView flowerCountText;
    private TextView answerText;
    private TextView classTimeText;

    private AutoLinearLayout reviewContainer;
    private AutoRelativeLayout editReviewContainer;

    private AutoLinearLayout switchReviewContainer;

    public AutoConstraintLayout  addPicVideoLayout;
    public AutoConstraintLayout addRecordLayout;

    public RecyclerView picVideoRecycle;
    public AutoLinearLayout imgVideoTitleLayout;

    private ColorFiltButton submitBtn;
    private ColorFiltButton shareBtn;

    private View titleView = null;
    private TextView readStatusText = null;

    /**
     * Starts as add; onCreate sets the real mode from the parameter before loading.
     */
    private eModel mode = eModel.add;

    private DubbingViewHolder titleBar;

    private LectureRemarkDetailActivity.RemarkParameter parameter;
    /**
     * Owns loading, saving, the audio player, recording and the picture/video list. The views only
     * forward clicks to it.
     */
    private LectureTimeUtils presenter;

    /**
     * The presenter is built before the parameter field is stored, and both before onCreate, which
     * reads parameter to choose the mode and the data to load.
     */
    public LectureRemarkDetailSubview(BaseActivity activity,LectureRemarkDetailActivity.RemarkParameter parameter) {
        super(activity);
        this.presenter = new LectureTimeUtils(this,parameter);
        this.parameter = parameter;
    }

    private void initPicVideoViews() {
        addPicVideoLayout= (AutoConstraintLayout) findView(R.id.cl_add_pic_video);
        addPicVideoLayout.setOnClickListener(this::onAddPicVideoClick);
        imgVideoTitleLayout=(AutoLinearLayout) findView(R.id.cl_img_video_title);
    }

    /**
     * picVideoRecycle is looked up first because the posted updatePicVideoPadding uses it.
     */
    private void initPicVideoRecycle(){
        picVideoRecycle = (RecyclerView) findView(R.id.rv_pic_video);
        // Posted to the parent so the work runs after layout, when getMeasuredWidth returns a real
        // width instead of zero.
        parentLayout.post(() -> updatePicVideoPadding());
    }

    /**
     * Listeners are only attached when enabling. Disabling makes the items non-clickable but
     * leaves any listener that was set earlier.
     */
    private void setFlowerItemsEnabled(boolean enabled) {
        for (AutoLinearLayout item : flowerItems) {
            item.setEnabled(enabled);
            item.setClickable(enabled);
            if (enabled) {
                item.setOnClickListener(this::onFlowerItemClick);
            }
        }
    }

    /**
     * True between startRecording and stopRecording. While set, canEdit is false and the submit
     * button is disabled.
     */
    private boolean isRecording;
    private AnimationDrawable recordAnimation;
    private ImageView onRecordingImg;
    private AutoLinearLayout onRecordingLayout;

    private void initRecordViews() {
        addRecordLayout = (AutoConstraintLayout) findView(R.id.cl_add_record);
        addRecordLayout.setOnClickListener(this::onAddRecordClick);
        onRecordingLayout = (AutoLinearLayout) findView(R.id.ll_on_recording);
        onRecordingImg = (ImageView) findView(R.id.iv_on_recording);
        onRecordingLayout.setOnClickListener(this::onOnRecordingClick);
    }
    private void onSwitchTemplateClick(View view) {
        ClickTracker.onClick(view);
        presenter.showTemplatePicker(getActivity());
    }
    private void onSwitchReviewClick(View v) {
        ClickTracker.onClick(v);
        presenter.showReviewPicker(getActivity());
    }
    private void onRecordPlayClick(View view) {
        ClickTracker.onClick(view);
        presenter.togglePlay(getActivity());
    }
    private void onRecordDelClick(View view) {
        ClickTracker.onClick(view);
        presenter.deleteRecord();
    }
    private void onAddPicVideoClick(View view) {
        ClickTracker.onClick(view);
        presenter.addPicVideo(getActivity());
    }
    /**
     * The list gets the parent's inner width. For example, a measured width of 1080 with 30 px
     * padding on each side gives 1020, which is handed to the presenter together with a 9 dp left
     * padding.
     */
    private void updatePicVideoPadding() {
        int width = parentLayout.getMeasuredWidth() - parentLayout.getPaddingLeft()
                - parentLayout.getPaddingRight();
        picVideoRecycle.setPadding(FontUtils.dpToPx(getActivity(), 9.0F), 0, 0, 0);
        presenter.initPicVideoList(getActivity(), picVideoRecycle, width);
    }

    /**
     * Both the add-record layout and the on-recording layout go through the permission request, so
     * one path starts a recording and the other ends it through the presenter's toggle.
     */
    private void onAddRecordClick(View view) {
        ClickTracker.onClick(view);
        requestRecordPermission();
    }
    private void onOnRecordingClick(View view) {
        ClickTracker.onClick(view);
        requestRecordPermission();
    }
    /**
     * On a successful save the activity is closed. In add mode, message 105 is also sent through
     * AppContext.flags.messenger. A failed save leaves the screen open as it was.
     */
    private void onSaveFinished(boolean success) {
        if (success) {
            getActivity().finish();
            if (isAddMode()) {
                AppContext.flags.messenger.send(105, null);
            }
        }
    }
    /**
     * Maps a lecture status to a color resource. Statuses not listed, and a null status, keep the
     * gray default. Three different statuses share the good-result color.
     */
    private int getStatusColor(eDataOper option) {
        int colorRes = R.color.ls_color_gray;
        if (option != null) {
            switch (option) {
                case leave:
                    colorRes = R.color.text_stress_color;
                    break;
                case consuming:
                case leave_extra_done:
                case absent_extra_done:
                    colorRes = R.color.text_warming_good;
                    break;
                case absenteeism:
                    colorRes = R.color.ls_color_red_100;
                    break;
                case unlabeled:
                    colorRes = R.color.ls_color_light;
                    break;
            }
        }
        return colorRes;
    }

    /**
     * Playback is stopped first in both branches. In an editable mode the remark is submitted,
     * with isAddMode telling the presenter whether this is a new remark. In review mode the first
     * press only switches the screen to modify mode, so saving needs a second press.
     */
    private void onSubmitClick(View view) {
        ClickTracker.onClick(view);
        presenter.stopPlayer();
        if (isEditable()) {
            presenter.submitRemark(getActivity(), isAddMode(), this::onSaveFinished);
        } else {
            // The mode must change before refreshEditState, which reads it through isEditable and
            // canEdit to enable the editor and show the modify-mode sections.
            setMode(eModel.modify);
            setReadStatusVisible(false);
            // titleView is only set on phones, so on tablets the title is left unchanged.
            if (titleView != null) {
                ((TextView) titleView).setText(String.format(ResourceUtils2.getString(R.string.title_edit_comment_stu_name), parameter.userName));
            }
            submitBtn.setText(ResourceUtils2.getString(R.string.button_submit));
            refreshEditState();
        }
    }
    private void onShareClick(View view) {
        ClickTracker.onClick(view);
        this.shareReport();
    }
    /**
     * Plays the shared click sound before toggling the item.
     */
    private void onFlowerItemClick(View v) {
        ClickTracker.onClick(v);
        AppContext.clickSound.play();
        selectFlowerItem(v);
    }

    /**
     * Keeps at most one item selected. The clicked item toggles and gets the theme stroke
     * background when selected; every other item is deselected and reset. Passing a view that is
     * not in the list deselects all three.
     */
    private void selectFlowerItem(View flowerItem) {
        for (AutoLinearLayout item : flowerItems) {
            if (item.equals(flowerItem)) {
                item.setSelected(!item.isSelected());
                if(item.isSelected()){
                    item.setBackground(ResourceUtils2.getDrawable(R.drawable.background_theme_stroke_short));
                }else{
                    item.setBackground(ResourceUtils2.getDrawable(R.drawable.edit_box_bg8));
                }
            } else {
                item.setSelected(false);
                item.setBackground(ResourceUtils2.getDrawable(R.drawable.edit_box_bg8));
            }
        }
    }

    /**
     * Shows the chosen template name and calls release on the star list binder.
     */
    public void setTemplateName(String name) {
        switchTemplateText.setText(name);
        vdoingBinder.release();
    }

    /**
     * Reapplies every state that depends on mode and recording; called after mode changes and at
     * both ends of a recording.
     */
    public void refreshEditState() {
        if (this.canEdit()) {
            this.textEdit.setFocusable(true);
            this.textEdit.setFocusableInTouchMode(true);
            this.textEdit.requestFocus();
            // Puts the cursor after the last character so typing continues the existing text.
            this.textEdit.setSelection(this.textEdit.getText().toString().length());
        } else {
            this.textEdit.setFocusable(false);
            this.textEdit.setFocusableInTouchMode(false);
        }

        this.updateSwitchReviewState(this.canEdit());
        this.updateSwitchTemplateState(this.canEdit());
        // Submit stays disabled for as long as a recording runs, in every mode.
        FontUtils.setEnabled(this.submitBtn, !this.isRecording);
        // Rebinds the star rows so each star bar picks up the current canEdit as its clickable
        // flag.
        this.vdoingBinder.notifyDataChanged();
        this.recordDelBtn.setVisibility(this.isEditable() ? View.VISIBLE : View.GONE);
        this.textEditCount.setVisibility(this.isEditable() ? View.VISIBLE : View.GONE);
        this.presenter.refreshMediaViews();
        if (this.canEdit()) {
            // Editable media controls are only refreshed while editing is possible; recording or
            // review mode skips this step.
            this.presenter.refreshEditableMediaViews();
        }
        // Modify mode always shows the review section, so the later sections are fixed at 3 and 4,
        // unlike the counted numbering in updateMediaVisibility.
        if (eModel.modify == mode) {
            this.setMediaType("audio");
            this.reviewContainer.setVisibility(View.VISIBLE);
            this.editReviewContainer.setVisibility(View.VISIBLE);
            imgVideoIndex.setText("3");
            sendFlowerIndex.setText("4");
        }
        // A read-only remark with no flowers passes selectedFlowerIndex, which hides the flower
        // panel. Every other case passes the saved flower count: 0 shows selectable items, and 5,
        // 10 or 15 shows that one item.
        this.updateFlowerSelection(!this.isEditable() && presenter.getFlowerCount() == 0 ? this.selectedFlowerIndex : presenter.getFlowerCount());
    }
    public void setPlaybackProgress(String start, String end, int progress) {
        recordTotalTime.setText(start);
        recordSeekBar.setProgress(progress);
    }
    /**
     * Hides the panel when the argument equals selectedFlowerIndex, which starts at -1.
     */
    public void updateFlowerSelection(int flowerCount) {
        if (flowerCount == this.selectedFlowerIndex) {
            this.sendFlowerContainer.setVisibility(View.GONE);
        } else {
            this.sendFlowerContainer.setVisibility(View.VISIBLE);
            if (flowerCount == 0) {
                // sendFlowerContainer is not one of the items, so this clears every selection
                // before the items are made clickable.
                this.selectFlowerItem(this.sendFlowerContainer);
                this.setFlowerItemsEnabled(true);
            } else {
                this.setFlowerItemsEnabled(false);
                // items hold 5, 10 and 15 flowers
                int selectedIndex = flowerCount / 5 - 1;
                // For example, 10 flowers gives index 10 / 5 - 1 = 1, so only the second item
                // stays visible. A count that is not 5, 10 or 15 gives an index that matches no
                // item or the wrong one.
                for (int i = 0; i < this.flowerItems.size(); i++) {
                    this.flowerItems.get(i).setVisibility(i == selectedIndex ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
    /**
     * The switch is shown in both editable modes but only accepts taps while canEdit is true;
     * while recording it stays visible but disabled and gray.
     */
    public void updateSwitchReviewState(boolean canEdit) {
        this.switchReviewContainer.setVisibility(this.isEditable() ? View.VISIBLE : View.GONE);
        this.switchReviewContainer.setEnabled(canEdit);
        this.switchReviewText.setTextColor(ResourceUtils2.getColor(canEdit ? R.color.ls_color_theme : R.color.ls_color_gray));
        ResourceUtils2.setImage(this.switchReviewImg, canEdit ? R.drawable.arrows : R.drawable.ls_arrow_icon);
    }


    private TextView switchReviewText;
    private ImageView switchReviewImg;
    private EditText textEdit;
    private TextView textEditCount;
    private RecyclerView vdoingRecycle;
    /**
     * Lists the current template's items as star rows. Each row writes its rating straight into
     * the item's score field, so the template object carries the scores the presenter later reads.
     */
    private RecyclerViewBinder<SRemarkTemplate.VdoingsBean, VdoItemHolder> vdoingBinder;

    /**
     * Adds the read/unread label once, only in a read-only mode; later calls and editable modes
     * add nothing.
     */
    public void showReadStatus(LectureRemarkDetailResponse response) {
        if (this.readStatusText == null && !this.isEditable()) {
            this.readStatusText = titleBar.addLabel(ResourceUtils2.getString(response.record.readStatus ? R.string.description_evaluate_student_read : R.string.description_evaluate_student_unread));
            this.readStatusText.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_1_assist_20_radius));
        }
    }

    /**
     * Same rules as updateSwitchReviewState, applied to the template switch.
     */
    public void updateSwitchTemplateState(boolean canEdit) {
        this.switchTemplateContainer.setVisibility(this.isEditable() ? View.VISIBLE : View.GONE);
        this.switchTemplateContainer.setEnabled(canEdit);
        this.switchTemplateText.setTextColor(ResourceUtils2.getColor(canEdit ? R.color.ls_color_theme : R.color.ls_color_gray));
        ResourceUtils2.setImage(this.templateImg, canEdit ? R.drawable.arrows : R.drawable.ls_arrow_icon);
    }

    /**
     * The text section is only hidden for an empty remark shown read-only; in an editable mode it
     * stays visible so text can be typed.
     */
    public void setEditContent(String content) {
        this.textEdit.setText(content);
        this.editReviewContainer.setVisibility(TextUtils.isEmpty(content)&&!isEditable() ? View.GONE : View.VISIBLE);
    }

    private ImageView recordSpreadView;

    /**
     * Swaps the recording layout back for the add layout and clears isRecording before
     * refreshEditState, so editing and submit are enabled again in that refresh.
     */
    public void stopRecording() {
        this.addRecordLayout.setVisibility(View.VISIBLE);
        this.onRecordingLayout.setVisibility(View.GONE);
        this.recordAnimation.stop();
        this.isRecording = false;
        this.refreshEditState();
    }

    /**
     * Looks up all views and wires listeners. Must run before any setter, and it ends with the
     * record and picture/video views, whose post reads parentLayout set at its start.
     */
    private void initViews() {
        ResourceUtils2.setImage(findView(R.id.poster_flower_icon1),R.drawable.ls_poster_flower);
        ResourceUtils2.setImage(findView(R.id.poster_flower_icon2),R.drawable.ls_poster_flower);
        ResourceUtils2.setImage(findView(R.id.poster_flower_icon3),R.drawable.ls_poster_flower);
        parentLayout = (AutoLinearLayout) findView(R.id.ll_parent);
        userStatusContainer = (AutoLinearLayout) findView(R.id.allUserStatus);
        statusText = (TextView) findView(R.id.tvStatus);
        flowerCountText = (TextView) findView(R.id.tvFlowerCount);
        answerContainer = (AutoLinearLayout) findView(R.id.allAnswer);
        answerText = (TextView) findView(R.id.tvAnswer);
        classTimeContainer = (AutoLinearLayout) findView(R.id.allClassTime);
        classTimeText = (TextView) findView(R.id.tvClassTime);
        recordSpreadView = (ImageView) findView(R.id.record_spread_view);
        ResourceUtils2.setImage(this.recordSpreadView, R.drawable.ls_icon_read_speak);
        switchTemplateContainer = (AutoLinearLayout) findView(R.id.remark_switch_template_container);
        switchTemplateText = (TextView) findView(R.id.remark_switch_template_tv);
        templateImg = (ImageView) findView(R.id.remark_template_img);
        vdoingRecycle = (RecyclerView) findView(R.id.remark_detail_vdoing_recycle);
        reviewContainer = (AutoLinearLayout) findView(R.id.remark_review_container);
        editReviewContainer = (AutoRelativeLayout) findView(R.id.remark_edit_review_container);
        switchReviewContainer = (AutoLinearLayout) findView(R.id.switch_review_container);
        switchReviewText = (TextView) findView(R.id.remark_switch_review_tv);
        switchReviewImg = (ImageView) findView(R.id.remark_switch_review_img);
        textEdit = (EditText) findView(R.id.remark_text_edit);
        this.textEdit.setOnTouchListener(this.textEditTouchListener);
        textEditCount = (TextView) findView(R.id.remark_text_edit_count);
        switchTemplateContainer.setOnClickListener(this::onSwitchTemplateClick);
        switchReviewContainer.setOnClickListener((v) -> onSwitchReviewClick(v));
        // On a tablet the binder gets 1 as its last argument instead of 2.
        this.vdoingBinder = new RecyclerViewBinder<>(getActivity(), this.vdoingRecycle, null, 2, AppContext.isTablet() ? 1 : 2);
        // The data source ignores paging and returns the whole vdoings list of the presenter's
        // current template in one callback.
        this.vdoingBinder.setRequester(new ListDataSource<SRemarkTemplate.VdoingsBean>() {
            @Override
            public void loadData(int requestSize, int pageNo, DataCallback<SRemarkTemplate.VdoingsBean> callback) {
                List<SRemarkTemplate.VdoingsBean> remotes = LectureRemarkDetailSubview.this.presenter.getTemplate().vdoings;
                callback.onLoaded(remotes, null);
            }
        }, new AdapterDataSource<SRemarkTemplate.VdoingsBean, VdoItemHolder>() {
            @Override
            public void bindItem(final VdoItemHolder holder, int pos, final SRemarkTemplate.VdoingsBean data) {
                // The star bar is refilled from the bean on every bind, and its clickable flag
                // follows canEdit at bind time.
                holder.starBar.setStar(data.score, false);
                holder.desc.setText(data.vdoingTitle);
                holder.starBar.setClickable(LectureRemarkDetailSubview.this.canEdit());
                holder.starBar.setOnRatingListener(new CustomRatingBar.OnRatingListener() {
                    @Override
                    public void onRatingChanged(Object sender, int rating) {
                        data.score = rating;
                    }
                });
            }

            @Override
            public VdoItemHolder createItemHolder(ViewGroup parent, int viewType) {
                return new VdoItemHolder(parent, viewType);
            }
        }, -1);
        // Limits the remark to 1000 characters. Each change shows a counter such as "12/1000" and
        // copies the text into the current template's content when a template is loaded.
        TextLimitBuilder.of(this.textEdit).limit(1000, new TextLimitBuilder.TextLimitCallback() {
            @Override
            public void onLengthChanged(int maxLength, int currentLength) {
                LectureRemarkDetailSubview.this.textEditCount.setText(String.format("%d/%d", currentLength, maxLength));
                if (LectureRemarkDetailSubview.this.presenter.getTemplate() != null) {
                    LectureRemarkDetailSubview.this.presenter.getTemplate().content = LectureRemarkDetailSubview.this.textEdit.getText().toString();
                }
            }
        });
        recordPreContainer = (AutoLinearLayout) findView(R.id.remark_record_pre_container);
        // A single animation drawable is reused: startRecording attaches and starts it, and
        // stopRecording stops it.
        recordAnimation = (AnimationDrawable) ResourceUtils2.getDrawable(R.drawable.animation_rect_record_remark);
        recordPlayContainer = (AutoLinearLayout) findView(R.id.remark_record_play_container);
        recordPlayBtn = (ColorFiltButton) findView(R.id.remark_record_play_btn);
        recordSeekBar = (SeekBar) findView(R.id.remark_record_play_seek_bar);
        recordSeekBar.setEnabled(true);
        recordSeekBar.setProgress(0);
        // Progress runs from 0 to 100; the setters below and the seek callback use that range.
        recordSeekBar.setMax(100);
        recordSeekBar.setThumb(ResourceUtils2.getDrawable(R.drawable.seek_bar_ls_theme));
        recordSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking only happens when the finger is lifted, so dragging does not move playback
            // until release.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.track(seekBar);
                LectureRemarkDetailSubview.this.presenter.seekTo(seekBar, seekBar.getProgress());
            }
        });
        recordTotalTime = (TextView) findView(R.id.remark_record_total_time_tv);
        recordDelBtn = (ColorFiltButton) findView(R.id.remark_record_del_btn);
        recordPlayBtn.setOnClickListener(this::onRecordPlayClick);
        recordDelBtn.setOnClickListener(this::onRecordDelClick);
        sendFlowerContainer = (AutoLinearLayout) findView(R.id.remark_send_flower_container);
        sendFlowerIndex = (TextView) findView(R.id.reamrk_send_flower_index_tv);
        imgVideoIndex =  (TextView) findView(R.id.tv_img_video_index);
        // The same format string labels the three items with 5, 10 and 15, matching the tags set
        // below.
        String threshold = ResourceUtils2.getString(R.string.description_duo_enq_s);
        ((TextView) findView(R.id.remark_send_flower_tv0)).setText(String.format(threshold, 5));
        ((TextView) findView(R.id.remark_send_flower_tv1)).setText(String.format(threshold, 10));
        ((TextView) findView(R.id.remark_send_flower_tv2)).setText(String.format(threshold, 15));
        // Each tag holds the item's flower count, which getSelectedFlowerCount returns as is.
        AutoLinearLayout flower1 = (AutoLinearLayout) findView(R.id.remark_send_flower_0);
        flower1.setTag(5);
        AutoLinearLayout flower2 = (AutoLinearLayout) findView(R.id.remark_send_flower_1);
        flower2.setTag(10);
        AutoLinearLayout flower3 = (AutoLinearLayout) findView(R.id.remark_send_flower_2);
        flower3.setTag(15);
        flowerItems.add(flower1);
        flowerItems.add(flower2);
        flowerItems.add(flower3);
        // These helpers run last because initPicVideoRecycle posts work that needs parentLayout,
        // found earlier in this method.
        initRecordViews();
        initPicVideoViews();
        initPicVideoRecycle();
    }
    // lets a long remark text scroll inside the parent scroll view
    View.OnTouchListener textEditTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only when the text runs past four lines does the parent stop intercepting touches,
            // so the field can scroll its own text. Lifting the finger hands touches back to the
            // parent.
            if (v.getId() == R.id.remark_text_edit && isTextOverflow(LectureRemarkDetailSubview.this.textEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

            // Returning false lets the EditText handle the event as usual, including focus and
            // cursor placement.
            return false;
        }
    };

    /**
     * Counts laid-out lines; a remark wrapped over five or more lines counts as overflowing.
     */
    private boolean isTextOverflow(EditText textView) {
        return textView.getLineCount() > 4;
    }

    private boolean isAddMode() {
        return this.mode == LectureRemarkDetailSubview.eModel.add;
    }

    private AutoLinearLayout sendFlowerContainer;
    private AutoLinearLayout switchTemplateContainer;
    private TextView switchTemplateText;
    private ImageView templateImg;



    /**
     * Asks for audio recording and storage read access together. Only on success is the presenter
     * asked to toggle recording; a refusal leaves the screen unchanged.
     */
    private void requestRecordPermission() {
        PermissionHelper.instance.requestPermissions(this.getActivity(), new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"}, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    LectureRemarkDetailSubview.this.presenter.toggleRecording(LectureRemarkDetailSubview.this.getActivity());
                }
            }
        });
    }

    public boolean isEditable() {
        return this.mode == LectureRemarkDetailSubview.eModel.add || this.mode == LectureRemarkDetailSubview.eModel.modify;
    }

    /**
     * Editable but recording gives false, which locks text, switches and star ratings for the
     * length of the recording.
     */
    public boolean canEdit() {
        return this.isEditable() && !this.isRecording;
    }

    /**
     * Only stores the mode; callers must call refreshEditState for the widgets to follow.
     */
    public void setMode(LectureRemarkDetailSubview.eModel mode) {
        this.mode = mode;
    }

    // the media type is not used; playback is only stopped
    public void setMediaType(String mediaType) {
        presenter.stopPlayer();
    }

    public String getTextContent() {
        return this.textEdit.getText().toString();
    }

    public void releasePlayer() {
        this.presenter.stopPlayer();
    }

    /**
     * Picks the button background from whether audio is playing.
     */
    public void setPlayButtonState(boolean isPlaying) {
        recordPlayBtn.setBackground(ResourceUtils2.getDrawable(isPlaying ? R.drawable.ls_comment_audio_play : R.drawable.ls_comment_audio_pause));
    }
    /**
     * Sets isRecording before refreshEditState so that refresh disables the editor and submit.
     */
    public void startRecording() {
        addRecordLayout.setVisibility(View.GONE);
        onRecordingLayout.setVisibility(View.VISIBLE);
        onRecordingImg.setBackground(recordAnimation);
        recordAnimation.start();
        isRecording = true;
        refreshEditState();
    }
    /**
     * Cancels any view animation on the spread icon, then fades it from opaque to clear over one
     * second with an accelerating curve. The icon is shown when the fade starts and hidden when it
     * ends or is cancelled.
     */
    public void fadeOutRecordSpread() {
        if (this.recordSpreadView.getAnimation() != null) {
            this.recordSpreadView.getAnimation().cancel();
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(this.recordSpreadView, "alpha", new float[]{1.0F, 0.0F});
        animator.setDuration(1000L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                LectureRemarkDetailSubview.this.recordSpreadView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LectureRemarkDetailSubview.this.recordSpreadView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LectureRemarkDetailSubview.this.recordSpreadView.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Fills the result strip. A missing status shows "-" in the default text color, and missing
     * results show 0 flowers, "0%" and 0 minutes.
     */
    public void setLectureContent(LectureRemarkContent content) {
        eDataOper lectureStatus = content.lectureStatus;

        if (lectureStatus != null) {
            this.statusText.setText(lectureStatus.getName());
            ResourceUtils2.setTextColor(this.statusText, this.getStatusColor(content.lectureStatus));
        } else {
            this.statusText.setText("-");
        }

        LectureUserAchieve achieve = content.userLiveAchieve;

        if (achieve != null) {
            this.flowerCountText.setText(String.valueOf(achieve.flower));
            // For example, a rate of 85 is shown as "85%".
            this.answerText.setText(String.format("%d%%", content.userLiveAchieve.answerRightRate));
            this.classTimeText.setText(String.format(ResourceUtils2.getString(R.string.description_surplus_live_minute), content.userLiveAchieve.studyMinute));
        } else {
            this.flowerCountText.setText("0");
            this.answerText.setText("0%");
            this.classTimeText.setText(String.format(ResourceUtils2.getString(R.string.description_surplus_live_minute), 0));
        }
    }

    /**
     * Builds share text from the user name, lecture title and lesson index, and a title from the
     * institution name and user name, then opens the share dialog for this user and lecture.
     */
    public void shareReport() {
        String content = ResourceUtils2.getString(R.string.description_khdp_share_content);
        Object[] args = new Object[3];
        args[0] = this.parameter.userName;
        args[1] = this.parameter.lecture.title;
        args[2] = this.parameter.lecture.lessonIndex;
        content = String.format(content, args);
        String title = String.format(ResourceUtils2.getString(R.string.title_share_class_report), AppContext.session.institution.title, this.parameter.userName);
        ReportDialogHelper.showShareDialog(this.getActivity(), this.parameter.userId, String.valueOf(this.parameter.lecture.id), content, title);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The title bar is kept in a field because buttons and the read-status label are added to
        // it later.
        this.setTitleBar(this.titleBar = new DubbingViewHolder());
        // The layout is chosen between a default and a portrait variant before initViews, which
        // looks up views in it.
        this.setContentLayout(oa.LayoutSelector.select(R.layout.subview_lecture_remark_detail, R.layout.subview_lecture_remark_detail_port));
        this.initViews();
        String userName = this.parameter.userName;
        // Names longer than 10 characters are cut to their first 10 plus "...", so a 12-character
        // name becomes 13 characters in the title.
        if (!TextUtils.isEmpty(userName) && userName.length() > 10) {
            userName = userName.substring(0, 10) + "...";
        }

        // On a tablet only the mode is set and no title text is written, so titleView stays null.
        if (AppContext.isTablet()) {
            this.setMode(this.parameter.isAdd() ? eModel.add : eModel.review);
        } else {
            String title;
            if (this.parameter.isAdd()) {
                // A batch add uses a fixed title with no user name.
                title = this.parameter.batchAdd ? ResourceUtils2.getString(R.string.title_batch_comment_stu) : String.format(ResourceUtils2.getString(R.string.title_comment_stu_name), userName);
                this.setMode(eModel.add);
            } else {
                title = String.format(ResourceUtils2.getString(R.string.title_view_comment_stu_name), userName);
                this.setMode(eModel.review);
            }

            this.titleView = this.titleBar.getHeader().setTitle(title);
        }

        DubbingViewHolder bar = this.titleBar;
        int submitTextRes;
        if (this.parameter.isAdd()) {
            submitTextRes = R.string.button_submit;
        } else {
            submitTextRes = R.string.description_xgdp;
        }

        this.submitBtn = bar.addButton(submitTextRes);
        this.submitBtn.setOnClickListener(this::onSubmitClick);
        // Loading starts only after the mode, views and submit button exist, as the loaded data is
        // written into them.
        if (this.parameter.isAdd()) {
            this.presenter.loadNewRemark(this.activity);
        } else {
            this.presenter.loadRemark(this.activity, this.parameter.userId);
        }

        this.shareBtn = this.titleBar.addButton(R.string.button_f_xiang);
        this.shareBtn.setOnClickListener(this::onShareClick);
        // fromClass keeps submit and hides sharing and results; fromUserInfo hides submit and
        // shows sharing and results. Any other source leaves the layout defaults.
        eRemarkFromType remarkFromType = this.parameter.remarkFromType;
        if (remarkFromType == eRemarkFromType.fromClass) {
            this.userStatusContainer.setVisibility(View.GONE);
            this.shareBtn.setVisibility(View.GONE);
            this.submitBtn.setVisibility(View.VISIBLE);
        } else if (remarkFromType == eRemarkFromType.fromUserInfo) {
            this.submitBtn.setVisibility(View.GONE);
            this.shareBtn.setVisibility(View.VISIBLE);
            this.userStatusContainer.setVisibility(View.VISIBLE);
            // Offline lectures keep only the status and flower results, hiding the answer rate and
            // class time.
            if (this.parameter.lecture.lectureType == eLectureType.offline) {
                this.answerContainer.setVisibility(View.GONE);
                this.classTimeContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing until showReadStatus has created the label.
     */
    public void setReadStatusVisible(boolean visible) {
        if (this.readStatusText == null) {
            return;
        }

        this.readStatusText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the stored touch listener reference is dropped.
        super.onDestroy();
        this.textEditTouchListener = null;
    }

    /**
     * With a recording, the player replaces the add button. Without one, the add button comes back
     * only in an editable mode, and the player is hidden in both modes.
     */
    public void updateRecordPlayState(boolean hasRecord) {
        if (hasRecord) {
            this.addRecordLayout.setVisibility(View.GONE);
            this.recordPlayContainer.setVisibility(View.VISIBLE);
        } else {
            if (this.isEditable()) {
                this.addRecordLayout.setVisibility(View.VISIBLE);
            }

            this.recordPlayContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the tag of the selected item: 5, 10 or 15. Returns 0 when nothing is selected, for
     * example after a selected item is clicked again.
     */
    public int getSelectedFlowerCount() {
        for (AutoLinearLayout v : flowerItems) {
            if (v.isSelected()) {
                return (int) v.getTag();
            }
        }
        return 0;
    }

    /**
     * Same as setPlaybackProgress but takes a single time text; progress uses the seek bar's 0 to
     * 100 range.
     */
    public void setPlaybackProgressText(String time, int progress) {
        recordTotalTime.setText(time);
        recordSeekBar.setProgress(progress);
    }
}
