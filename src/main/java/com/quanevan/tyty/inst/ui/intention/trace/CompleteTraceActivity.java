/*
 * Screen that completes one follow-up record. It seeds an AddTraceArgu from the TraceDetail
 * carried in the launching intent, and the user picks mode, stage, intention level and next
 * follow-up time, types content, and adds up to nine images. Each picker callback writes straight
 * into traceArgu, and submitTrace copies in the two text fields and planTime just before sending.
 * On confirm, mode and stage are required; with no images the trace is sent at once, otherwise the
 * images upload first, each successful URL goes into traceArgu.pictureList, and the trace is sent
 * only when the DataLoader reports every upload finished successfully. imagePaths is shared by the
 * image grid, the upload flow and the attachment viewer, and a successful save returns RESULT_OK
 * to the callback passed to start.
 */
package com.quanevan.tyty.inst.ui.intention.trace;

import a5.DataLoader;
import a5.FileUtils;
import a5.ToastUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ao.DensityUtils;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.common.app.AppContext;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.TraceManageList;
import com.quanevan.service.user.model.AddTraceArgu;
import com.quanevan.service.user.model.EnumItemBean;
import com.quanevan.service.user.model.eIntentionLevel;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.LayoutRadioButton.CustomLayoutRadioButton;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.MediaPickerUtil;
import com.quanevan.tyty.inst.customView.pickerView.lib.WheelView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;
import com.quanevan.tyty.inst.ui.homework.custom.SelectMediaDialog;
import com.quanevan.tyty.inst.ui.homework.custom.UploadRequest;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import callback.UploadCallback;
import picker.DateTimePicker;

import n1.ClickTracker;

import wheel.WheelItem;

import dialog.ViewUtils;

import download.ProgressListener;

import xp.ResourceUtils2;

import y9.FontUtils;

public class CompleteTraceActivity extends ViewBaseActivity {
    /**
     * Upper limit on images: it is passed to the gallery picker, caps the grid's tile count, and
     * equals the grid's column count, so all tiles fit in one row.
     */
    private final int maxImageCount = 9;
    /**
     * Both option lists are read from AppConfig.flags when the activity is constructed and may be
     * null, in which case the matching picker silently does not open.
     */
    private final List<EnumItemBean> traceModeList = AppConfig.flags.traceModes;
    private final List<EnumItemBean> traceStageList = AppConfig.flags.traceStages;
    /**
     * Request body built up across the screen: fillFromDetail seeds id, content and student id,
     * the picker callbacks set mode, stage, level and plan time, and the upload callback fills
     * pictureList.
     */
    private final AddTraceArgu traceArgu = new AddTraceArgu();
    /**
     * Local file paths of the chosen images, in the order they were added; the grid, the upload
     * batch and the attachment viewer all read this same list.
     */
    private final List<String> imagePaths = new ArrayList<>();
    private ColorFiltButton confirmButton;
    private eIntentionLevel intentionLevel = eIntentionLevel.UNKNOWN;
    private ColorFilterTextView traceWayView;
    private ColorFilterTextView traceStageView;
    private EditText traceContentEdit;
    private RadioGroupManager<eIntentionLevel> levelSelector;
    private TextView planTimeView;
    private EditText nextContentEdit;
    private NestedScrollView scrollView;
    /**
     * Stays empty until a valid time is picked and is sent as it is, so a trace sent without
     * choosing a time carries an empty plan time.
     */
    private String planTime = "";

    /**
     * Built lazily on first use by initTimePicker, then reused.
     */
    private DateTimePicker<String, WheelItem> timePicker;
    /**
     * Remembered so that the mode and stage dialogs reopen with the previous choice highlighted.
     */
    private ViewUtils.Item selectedTraceMode;
    private ViewUtils.Item selectedTraceStage;
    private TraceImageAdapter imageAdapter;

    /**
     * Created anew for each upload attempt in startUploadFlow; startUpload and onFileUploaded
     * report into it, so they must run only after it is assigned.
     */
    private ShowPercentProgress progressDialog;
    /**
     * Also recreated for each attempt; uploadImages adds one task per image to it, and
     * onUploadFinished runs when it reports all tasks done.
     */
    private DataLoader uploader;

    /**
     * The detail travels in the intent for fillFromDetail to read; onResult is invoked when this
     * screen finishes and sees RESULT_OK only after a successful save.
     */
    public static void start(BaseActivity activity, TraceManageList.TraceDetail traceDetail, ActivityLauncher.ActivityResultCallback onResult) {
        Intent intent = new Intent(activity, CompleteTraceActivity.class);
        IntentUtils.putExtra(intent, traceDetail);
        activity.startActivityWithCallback(intent, onResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_complete_trace);
        // Order matters: bindListeners needs confirmButton from initTopBar and the views from
        // initViews, and fillFromDetail writes into traceContentEdit, so both init calls must come
        // first.
        initTopBar();
        initViews();
        fillFromDetail();
        bindListeners();
    }

    private void initTopBar() {
        String title = ResourceUtils2.getString(R.string.pull_down_title_wcgj);
        TitleBar titleBar = new TitleBar2(title);
        setTitleBar(titleBar);
        // Kept in a field because the confirm flow disables it during uploads and re-enables it
        // when uploading fails or the server answers.
        confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
    }

    private void initViews() {
        traceWayView = findViewById(R.id.tv_trace_way);
        traceStageView = findViewById(R.id.tv_trace_stage);
        traceContentEdit = findViewById(R.id.et_trace_content);
        levelSelector = new RadioGroupManager<eIntentionLevel>();
        CustomLayoutRadioButton highRadio = findViewTyped(R.id.user_role_manager);
        CustomLayoutRadioButton midRadio = findViewTyped(R.id.user_role_jiaowu_charge);
        CustomLayoutRadioButton lowRadio = findViewTyped(R.id.user_role_teacher_charge);
        CustomLayoutRadioButton unkownRadio = findViewTyped(R.id.user_role_teacher);
        planTimeView = findViewById(R.id.tv_plan_time);
        nextContentEdit = findViewById(R.id.et_next_content);
        RecyclerView recyclerView = findViewById(R.id.rv_images);
        scrollView = findViewById(R.id.scroll_layout);
        TextView levelTitleView = findViewById(R.id.tv_level);
        TextView nextTimeTitleView = findViewById(R.id.tv_time);

        imageAdapter = new TraceImageAdapter();
        recyclerView.setAdapter(imageAdapter);
        // Nine columns equal maxImageCount, so the grid never wraps past one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity2(), 9));
        recyclerView.addItemDecoration(new CommonItemDivider(DensityUtils.dpToPx(0), DensityUtils.scale(20)));

        // Each radio is tied to one level, and onLevelSelected receives the enum of whichever
        // radio is checked.
        levelSelector.add(highRadio, ResourceUtils2.getString(R.string.button_high), eIntentionLevel.HIGH);
        levelSelector.add(midRadio, ResourceUtils2.getString(R.string.button_middle), eIntentionLevel.MEDIUM);
        levelSelector.add(lowRadio, ResourceUtils2.getString(R.string.button_lower), eIntentionLevel.LOW);
        levelSelector.add(unkownRadio, ResourceUtils2.getString(R.string.description_unknown), eIntentionLevel.UNKNOWN);

        levelTitleView.setText(ResourceUtils2.getString(R.string.list_header_title_gjjd) + "：");
        nextTimeTitleView.setText(ResourceUtils2.getString(R.string.description_xcgjsj) + "：");
    }

    private void fillFromDetail() {
        TraceManageList.TraceDetail model = IntentUtils.getExtra(getIntent(), TraceManageList.TraceDetail.class);
        // With no detail in the intent the form starts empty, and traceArgu gets no id or student
        // id.
        if (model == null) {
            return;
        }

        traceArgu.id = model.id;
        traceArgu.content = model.content;
        traceArgu.intendedStudentId = model.intendedStudentId;
        // Level defaults to UNKNOWN, so a trace can be sent without touching the radios; this
        // matches the intentionLevel field's starting value.
        traceArgu.level = eIntentionLevel.UNKNOWN.mLevel;

        // Null content becomes an empty string, so setText never receives null.
        String contentText = TextUtils.isEmpty(traceArgu.content) ? "" : model.content;
        traceContentEdit.setText(contentText);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        traceWayView.setOnClickListener(this::onTraceWayClick);
        traceStageView.setOnClickListener(this::onTraceStageClick);
        levelSelector.setOnChangeListener(this::onLevelSelected);
        planTimeView.setOnClickListener(this::onPlanTimeClick);
    }

    private void onSubmitResult(BaseResponse r, Exception e) {
        // Runs for success and failure alike, so the loading indicator is gone and the button
        // usable again before the result is checked.
        dismissLoading();
        confirmButton.setClickable(true);
        // Only when ResponseChecker2.check returns true does the screen report RESULT_OK and
        // close; otherwise it stays open with the entered data so the user can send again.
        if (ResponseChecker2.check(getActivity2(), r, e, ResourceUtils2.getString(R.string.button_g_jin), false)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void submitTrace() {
        // The text fields are read at send time rather than on each edit, so the latest typed text
        // is what goes out; planTime is copied in again for the same reason.
        traceArgu.content = traceContentEdit.getText().toString();
        traceArgu.traceContent = nextContentEdit.getText().toString();
        traceArgu.planTime = planTime;
        showLoading();
        // onSubmitResult receives either the response or the exception.
        ServiceApi.traceService.addTrace(traceArgu, this::onSubmitResult);
    }

    private void uploadImages(UploadRequest batch) {
        // Clearing first keeps URLs from an earlier failed attempt out of this one.
        traceArgu.pictureList = null;
        for (String path : imagePaths) {
            // Each path gets its own task on uploader; startUpload later reads the paths and their
            // callbacks back through getUploadItems and getUploadCallback.
            batch.upload(eUploadFileType.image, path,
                    uploader.addTask("traceImages"),
                    this::onImageUploaded);
        }
    }

    /**
     * Failed uploads are skipped. URLs are appended in the order the callbacks arrive. The list
     * is reset by uploadImages at the start of each attempt.
     */
    private void onImageUploaded(boolean success, String imageUrl) {
        // pictureList is created only on the first success, so if every upload fails it stays
        // null.
        if (success) {
            if (traceArgu.pictureList == null) {
                traceArgu.pictureList = new ArrayList<>();
            }
            traceArgu.pictureList.add(imageUrl);
        }
    }

    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        // Mode is checked before stage, so with both missing only the mode prompt shows; level,
        // plan time and content are not required.
        if (TextUtils.isEmpty(traceArgu.traceMode)) {
            String tip = String.format(ResourceUtils2.getString(R.string.message_select_notice),
                    ResourceUtils2.getString(R.string.description_gjfs));
            ToastUtils.show(getActivity2(), tip);
            return;
        }
        if (TextUtils.isEmpty(traceArgu.traceStage)) {
            String tip = String.format(ResourceUtils2.getString(R.string.message_select_notice),
                    ResourceUtils2.getString(R.string.list_header_title_gjjd));
            ToastUtils.show(getActivity2(), tip);
            return;
        }
        // Without images the trace goes out directly; with images the button is disabled first, so
        // a second tap cannot start a parallel upload, and sending waits for onUploadFinished.
        if (imagePaths.isEmpty()) {
            submitTrace();
        } else {
            confirmButton.setClickable(false);
            startUploadFlow();
        }
    }

    private void onTraceWayClick(View view) {
        ClickTracker.onClick(view);
        showModePicker();
    }

    private void onTraceStageClick(View view) {
        ClickTracker.onClick(view);
        showStagePicker();
    }

    private void onLevelSelected(eIntentionLevel level) {
        intentionLevel = level;
        // mLevel is the value sent in the request; intentionLevel keeps the enum itself.
        traceArgu.level = level.mLevel;
    }

    private void onPlanTimeClick(View view) {
        ClickTracker.onClick(view);
        showTimePicker();
    }

    private void addImagePath(String path) {
        imagePaths.add(path);
        // The adapter reads imagePaths directly, so a full refresh is enough to show the new tile
        // and to move or drop the add tile.
        imageAdapter.notifyDataSetChanged();
    }

    private void addImagePaths(List paths) {
        // A null or empty list from the picker changes nothing.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        imagePaths.addAll(paths);
        imageAdapter.notifyDataSetChanged();
    }

    private void onImageSourceSelected(int type) {
        // 1 takes one photo with the camera, and 0 opens the gallery with the limit and the number
        // of images already chosen; any other value is ignored.
        if (1 == type) {
            MediaPickerUtil.capturePhoto(getActivity2(), this::addImagePath);
        } else if (type == 0) {
            MediaPickerUtil.pickImages(getActivity2(), maxImageCount, imagePaths.size(), this::addImagePaths);
        }
    }

    private void onTimeSelected(HashSet<String> datas, WheelItem pickerItem1, WheelItem pickerItem2, WheelItem pickerItem3, View view) {

        // Starts from the app clock's current time, so seconds and milliseconds stay as they are
        // now and only the day, hour and minute are replaced.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(AppContext.appState.clock.currentMillis());
        // Only the first day the set yields is used; with an empty set the day stays today.
        if (!datas.isEmpty()) {
            Iterator<String> iterator = datas.iterator();
            if (iterator.hasNext()) {
                String time = iterator.next();
                Date date = DateUtils.parseDate(time, "yyyy-MM-dd");
                calendar.setTime(date);
            }
        }
        // The first wheel holds hours 0 to 23 and the second minutes 0 to 59, as built in
        // initTimePicker.
        calendar.set(Calendar.HOUR_OF_DAY, pickerItem1.getValue().intValue());
        calendar.set(Calendar.MINUTE, pickerItem2.getValue().intValue());

        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTimeInMillis(AppContext.appState.clock.currentMillis());

        // rejects only a time that lies at least one whole day before now
        long dateDiff = (calendar.getTimeInMillis() - calendarCurrent.getTimeInMillis()) / (1000 * 60 * 60 * 24);
        // Example: a time two days before now gives about minus 48 hours, which divides to minus 2
        // and is rejected; a time one hour earlier today gives minus one hour, which divides to 0
        // and is accepted.
        if (dateDiff < 0) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_start_must_later_current_again));
            return;
        }
        planTime = DateUtils.dateFormat.formatDateWithPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");
        planTimeView.setText(planTime);

        traceArgu.planTime = planTime;
        // The next-content field appears only once a time is set, and the scroll is posted so it
        // runs after the field has been laid out.
        nextContentEdit.setVisibility(View.VISIBLE);
        nextContentEdit.post(this::scrollToBottom);
    }

    private void onStageSelected(ViewUtils dialog, ViewUtils.Item item) {
        selectedTraceStage = item;
        // item.type is the value sent in the request; the title is only shown on screen.
        traceArgu.traceStage = item.type;
        traceStageView.setText(item.title);
    }

    private void onModeSelected(ViewUtils dialog, ViewUtils.Item item) {
        selectedTraceMode = item;
        // As with the stage, only item.type goes into the request.
        traceArgu.traceMode = item.type;
        traceWayView.setText(item.title);
    }

    /**
     * Passed to CustomAttachesActivity.start as a static method reference, so it holds no
     * reference to this activity.
     */
    private static void onAttachResult(int result, Intent data) {
        // nothing to handle when the attachment page returns
    }

    private void onUploadFinished(boolean bOK) {
        // The dialog is hidden whether or not every upload worked.
        progressDialog.hideDialog();
        // On failure only the button is re-enabled; the next confirm tap builds a new dialog and
        // uploader and uploads all images again.
        if (bOK) {
            submitTrace();
        } else {
            confirmButton.setClickable(true);
        }
    }

    // region media
    private void showSelectMediaDialog() {
        SelectMediaDialog dialog = new SelectMediaDialog(getActivity2(), SelectMediaDialog.noOptions());
        dialog.setDescriptions(
                ResourceUtils2.getString(R.string.title_xzmslx),
                ResourceUtils2.getString(R.string.description_tplx),
                null,
                ResourceUtils2.getString(R.string.description_splx));
        // The chosen option arrives as an int and is handled by onImageSourceSelected.
        dialog.setModeListener(this::onImageSourceSelected);
        dialog.show();
    }
    // endregion media

    // region pickers
    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();

        if (timePicker == null) {
            initTimePicker();
        }
        // The listener is set on every show, not only when the picker is built.
        timePicker.setOnSelectListener(this::onTimeSelected);

        // Preselects the device's current hour and minute and marks today as the only selected
        // day, so confirming without scrolling picks the present time today.
        timePicker.setSelectOptions(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        HashSet<String> set = new HashSet<>();
        String today = DateUtils.dateFormat.formatCalendar(calendar);
        set.add(today);
        timePicker.setSelectedDays(set);
        timePicker.setCurrentDay(today);
        timePicker.show(true);
    }

    private void initTimePicker() {
        timePicker = new DateTimePicker.Builder<String, WheelItem>(getActivity2(), null)
                .setOutSideCancelable(true)
                .setContentTextSize(FontUtils.getFontSize(getActivity2(), R.dimen.text_content_normal_font))
                .setCyclicOptions(false, false, false)
                .setDividerType(WheelView.DividerType.PARCEL)
                .setDividerColor(Color.parseColor("#FFF4F4F5"))
                .setItemPadding(DensityUtils.dpToPx(15))
                .setTitleSize(R.dimen.text_button_normal_font)
                .setTitleColor(FontUtils.getColor(getActivity2(), R.color.ls_color_black))
                .setTitleText(ResourceUtils2.getString(R.string.title_xzsj))
                .setSelectOptions(0, 0, 0)
                .build();
        // Each wheel item carries its number and a unit label; onTimeSelected reads the number
        // back through getValue.
        ArrayList<WheelItem> pickerItemsHour = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            WheelItem pickerItem = new WheelItem(i, ResourceUtils2.getString(R.string.description_shi_hour));
            pickerItemsHour.add(pickerItem);
        }
        ArrayList<WheelItem> pickerItemsMinute = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            WheelItem pickerItem = new WheelItem(i, ResourceUtils2.getString(R.string.description_minute));
            pickerItemsMinute.add(pickerItem);
        }
        // Only two wheels are filled and the third is null, so onTimeSelected never reads its
        // third item.
        timePicker.setPicker(pickerItemsHour, pickerItemsMinute, null);
        // Day selection is shown next to the wheels, and the chosen days reach onTimeSelected as
        // the string set.
        timePicker.setShowDays(true);
    }

    private void showStagePicker() {
        if (traceStageList == null) {
            return;
        }
        // Each item keeps the option's id, title and type; onStageSelected stores the type.
        List<ViewUtils.Item> actions = new ArrayList<>();
        for (EnumItemBean item : traceStageList) {
            actions.add(new ViewUtils.Item(item.id, item.title, item.type));
        }
        ViewUtils dialog = new ViewUtils(getActivity2(),
                ResourceUtils2.getString(R.string.description_select_gjjd),
                false,
                this::onStageSelected);
        // Passing the last choice highlights it; it is null until a stage has been chosen.
        dialog.setSelectedItem(selectedTraceStage);
        dialog.setItems(actions);
        dialog.show();
    }

    private void showModePicker() {
        if (traceModeList == null) {
            return;
        }
        List<ViewUtils.Item> actions = new ArrayList<>();
        for (EnumItemBean item : traceModeList) {
            actions.add(new ViewUtils.Item(item.id, item.title, item.type));
        }
        ViewUtils dialog = new ViewUtils(getActivity2(),
                ResourceUtils2.getString(R.string.description_select_gjfs),
                false,
                this::onModeSelected);
        // Same as the stage dialog: the last chosen mode, or null before any choice, is
        // highlighted.
        dialog.setSelectedItem(selectedTraceMode);
        dialog.setItems(actions);
        dialog.show();
    }

    /**
     * Every current path is wrapped as a PagePhoto attachment in grid order, and the tapped
     * position is passed on as activityResult.
     */
    public void openAttaches(BaseActivity activity, int activityResult) {
        CustomAttachesActivity.AttachList imageList = new CustomAttachesActivity.AttachList();

        if (imagePaths != null) {
            for (String path : imagePaths) {
                CustomAttachesActivity.AttachItem item = new CustomAttachesActivity.AttachItem();
                item.url = path;
                item.fileType = eFileType.PagePhoto;
                imageList.addItem(item);
            }
        }
        // onAttachResult ignores the result, so nothing on this screen changes when the viewer
        // closes.
        CustomAttachesActivity.start(activity, activityResult, imageList, CompleteTraceActivity::onAttachResult);
    }
    // endregion pickers

    private void startUploadFlow() {
        // A new dialog is made for each attempt, and showDelayed is called before any upload
        // starts.
        progressDialog = new ShowPercentProgress(getActivity2());
        progressDialog.setText(ResourceUtils2.getString(R.string.description_scz_shang), "");
        progressDialog.showDelayed();

        UploadRequest batch = new UploadRequest();
        // Must exist before uploadImages runs, because that method adds one task per image to it.
        uploader = new DataLoader("uploadTracerImage");

        // Registers every image on both the batch and uploader before startUpload goes through the
        // batch.
        uploadImages(batch);

        startUpload(batch);

        uploader.onAllFinished(this::onUploadFinished);
    }

    private void startUpload(UploadRequest batch) {
        // The first pass reports each file at zero of its full length before any transfer starts,
        // so the progress manager knows every file's size up front; the second pass starts the
        // uploads.
        for (UploadRequest.UploadItem item : batch.getUploadItems()) {
            progressDialog.getProgressManager().onProgress(item.path, 0, FileUtils.getFileLength(new File(item.path)));
        }
        for (UploadRequest.UploadItem item : batch.getUploadItems()) {
            uploadOne(item.fileType, item.path, batch.getUploadCallback(item.path));
        }
    }

    private void uploadOne(eUploadFileType fileType, String filePath, UploadCallback<String> callback) {
        // A null or missing file is reported at once as a failure with an empty URL, without
        // calling the upload service.
        if (filePath == null || !new File(filePath).exists()) {
            callback.onResult(false, "");
        } else {
            // Progress events are forwarded with the file path so the dialog can track each file
            // separately; the final result goes to the batch's callback for that path.
            uploadFile(fileType, filePath, (fileKey, currentSize, totalSize) -> onFileUploaded(filePath, fileKey, currentSize, totalSize), callback);
        }
    }

    private void onFileUploaded(String filePath, String fileKey, long currentSize, long totalSize) {
        progressDialog.getProgressManager().onProgress(filePath, currentSize, totalSize);
    }

    private void uploadFile(eUploadFileType fileType, String filePath, ProgressListener progressCallback, UploadCallback<String> callback) {
        // Every image of this screen is uploaded with the fixed string "trace" as the second
        // argument.
        ServiceApi.uploader.uploadFile(fileType, "trace", filePath, progressCallback, callback);
    }

    private void scrollToBottom() {
        int deltaY = AppConfig.globals.screenInfo.getScaler().scale(200);
        // Scrolls by a fixed 200 units scaled to the screen, not to the exact end of the content.
        scrollView.scrollBy(0, deltaY);
    }

    /**
     * Holds the thumbnail and the delete badge of one grid tile.
     */
    static class TraceImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteView;

        public TraceImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_trace);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }

    class TraceImageAdapter extends RecyclerView.Adapter<TraceImageHolder> {

        @Override
        public int getItemCount() {
            // Example: no images gives 1 tile, the add button; three images give 4, three photos
            // plus the add button; nine or more give 9 photos and no add button.
            if (imagePaths.isEmpty()) {
                return 1;
            } else if (imagePaths.size() >= maxImageCount) {
                return maxImageCount;
            } else {
                return imagePaths.size() + 1;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull TraceImageHolder holder, int position) {

            // The three branches match getItemCount: an empty list shows only the add tile, a full
            // list shows only photos, and otherwise the tile just past the last photo is the add
            // tile.
            if (imagePaths.isEmpty()) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ResourceUtils2.setImage(holder.imageView, R.drawable.btn_add_pic);
                holder.imageView.setOnClickListener(this::onEmptyAddClick);
                holder.deleteView.setVisibility(View.GONE);
            } else if (imagePaths.size() >= maxImageCount) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AppConfig.imageLoader.load(imagePaths.get(position), holder.imageView, true);
                holder.imageView.setOnClickListener(view -> onPhotoClick(position, view));
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                if (position == imagePaths.size()) {
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ResourceUtils2.setImage(holder.imageView, R.drawable.btn_add_pic);
                    holder.imageView.setOnClickListener(this::onAddClick);
                    holder.deleteView.setVisibility(View.GONE);
                } else {
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    AppConfig.imageLoader.load(imagePaths.get(position), holder.imageView, true);
                    holder.imageView.setOnClickListener(view -> onPhotoTap(position, view));
                    holder.deleteView.setVisibility(View.VISIBLE);
                }
            }

            // The delete listener is set on every tile, including the add tile, where the badge is
            // hidden.
            holder.deleteView.setOnClickListener(view -> onDeleteClick(position, view));
        }

        @NonNull
        @Override
        public TraceImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TraceImageHolder holder = new TraceImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trace_image, null));
            return holder;
        }

        private void onEmptyAddClick(View view) {
            ClickTracker.onClick(view);
            showSelectMediaDialog();
        }

        /**
         * Both photo tap handlers open the attachment viewer on the whole list, passing the tapped
         * position.
         */
        private void onPhotoClick(int position, View view) {
            ClickTracker.onClick(view);
            openAttaches(getActivity2(), position);
        }

        private void onAddClick(View view) {
            ClickTracker.onClick(view);
            showSelectMediaDialog();
        }

        private void onPhotoTap(int position, View view) {
            ClickTracker.onClick(view);
            openAttaches(getActivity2(), position);
        }

        private void onDeleteClick(int position, View view) {
            ClickTracker.onClick(view);
            // Removes by value, not by index, so if the same path was added twice the first copy
            // goes; the whole grid is then redrawn, which rebinds the positions captured in the
            // listeners.
            imagePaths.remove(imagePaths.get(position));
            imageAdapter.notifyDataSetChanged();
        }

    }
}
