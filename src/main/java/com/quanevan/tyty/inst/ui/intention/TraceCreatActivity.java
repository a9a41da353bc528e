/*
 * Screen for recording a follow-up trace: the user picks a trace mode and stage from global lists
 * and an intention level from four radio buttons, writes content, may set a next follow-up time
 * and can attach images. Inputs build up in one AddTraceArgu that the list dialogs, the time
 * picker and the uploads all write into. Saving checks mode, stage and content. It then either
 * submits at once or first uploads every image, collecting the returned URLs into the argument's
 * picture list before submitting. Submitting only hands the argument to the static callback given
 * to start; the screen closes when the result listener registered in onCreate fires.
 */
package com.quanevan.tyty.inst.ui.intention;

import a5.DataLoader;
import utils.FileUtils;
import utils.ToastUtils;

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

import ScreenAdapter.DensityUtils;

import clicks.ClickHook;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.common.app.CommonContext;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.user.model.AddTraceArgu;
import com.quanevan.service.user.model.EnumItemBean;
import com.quanevan.service.user.model.eIntentionLevel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.LayoutRadioButton.CustomLayoutRadioButton;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.MediaPickerUtil;
import com.quanevan.tyty.inst.customView.pickerView.lib.WheelView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;
import com.quanevan.tyty.inst.ui.homework.custom.SelectMediaDialog;
import com.quanevan.tyty.inst.ui.homework.custom.UploadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import callback.UploadCallback;
import dialog.ViewUtils;
import download.ProgressListener;
import callback.ResultCallback;
import picker.DateTimePicker;
import resources.ResourceUtils2;
import y9.FontUtils;
import titlebar.TitleBar;
import titlebar.TitleBar2;
import wheel.WheelItem;

public class TraceCreatActivity extends ViewBaseActivity {

    private final int maxImages = 9;
    /**
     * Receives the finished argument. start writes it before the activity launches, so each start
     * call replaces the receiver for every instance, and submitArgu skips it when it is null.
     */
    private static ArgsCallback callback;

    public interface ArgsCallback {
        void onArgsReady(AddTraceArgu argu);
    }


    private DataLoader uploader;
    private ShowPercentProgress progressDialog;
    private ColorFiltButton saveButton;

    private TextView timeView, levelView;

    private RadioGroupManager<eIntentionLevel> levelRadioGroup;

    private CustomLayoutRadioButton roleManagerButton, roleJiaowuChargeButton, roleTeacherChargeButton, roleTeacherButton;

    private ColorFilterTextView traceWayView, traceStageView;
    private EditText traceContentEdit, nextContentEdit;

    private TextView planTimeView;

    private DateTimePicker timePicker;
    private String planTime = "";

    /**
     * Read once from the app globals when the activity is built. A null list makes the matching
     * picker dialog do nothing, so that field can never be chosen and saving stops at validation.
     */
    private final List<EnumItemBean> modeList = AppContext.globals.traceModes;
    private final List<EnumItemBean> stageList = AppContext.globals.traceStages;


    /**
     * Last chosen entries, passed back to their dialogs so the previous choice shows as selected
     * when a dialog is reopened.
     */
    private ViewUtils.Item modeItem, stageItem;

    private NestedScrollView scrollLayout;


    /**
     * Single argument object filled in steps: mode and stage by the list dialogs, plan time by the
     * picker, picture URLs by uploads, and the text and level fields in submitArgu.
     */
    private final AddTraceArgu argu = new AddTraceArgu();

    private eIntentionLevel level = eIntentionLevel.UNKNOWN;
    /**
     * Numeric form of level, parsed from its mLevel string on each radio change and sent as a
     * string in submitArgu; it stays 0 until a change is reported.
     */
    private int levelValue = 0;

    private ImageAdapter imageAdapter;
    /**
     * Local paths of the chosen images in display order; the adapter derives its tiles from this
     * list and startUpload uploads every entry.
     */
    private final List<String> imagePaths = new ArrayList<>();

    /**
     * Stores the receiver before starting the activity, so it is already set by the time the user
     * can save.
     */
    public static void start(BaseActivity activity, ArgsCallback argsCallback) {
        Intent intent = new Intent(activity, TraceCreatActivity.class);
        callback = argsCallback;
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_create_trace);

        initTitleBar();
        initViews();
        bindListeners();

        // The screen finishes whatever result arrives for key 184; submitArgu itself never closes
        // the activity.
        getActivity2().putListener(184, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object args) {
                finish();
            }
        });
    }

    private void initTitleBar() {
        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.button_tjgjxx));
        setTitleBar(titleBar);
        // The returned button is the save action wired in bindListeners, so this must run first.
        saveButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
    }

    private void initViews() {
        traceWayView = findViewById(R.id.tv_trace_way);
        traceStageView = findViewById(R.id.tv_trace_stage);
        traceContentEdit = findViewById(R.id.et_trace_content);

        levelRadioGroup = new RadioGroupManager<>();
        roleManagerButton = findViewTyped(R.id.user_role_manager);
        roleJiaowuChargeButton = findViewTyped(R.id.user_role_jiaowu_charge);
        roleTeacherChargeButton = findViewTyped(R.id.user_role_teacher_charge);
        roleTeacherButton = findViewTyped(R.id.user_role_teacher);

        planTimeView = findViewById(R.id.tv_plan_time);
        nextContentEdit = findViewById(R.id.et_next_content);

        RecyclerView rvImages = findViewById(R.id.rv_images);
        scrollLayout = findViewById(R.id.scroll_layout);

        levelView = findViewById(R.id.tv_level);
        timeView = findViewById(R.id.tv_time);

        imageAdapter = new ImageAdapter();
        rvImages.setAdapter(imageAdapter);
        // maxImages is also the grid's span count, so up to nine tiles fit on a single row.
        rvImages.setLayoutManager(new GridLayoutManager(getActivity2(), maxImages));
        rvImages.addItemDecoration(new CommonItemDivider(DensityUtils.scaleWidth(0), DensityUtils.scaleHeight(20)));


        // Maps each button to one intention level, HIGH, MEDIUM, LOW and UNKNOWN; changes are
        // reported through the listener set in bindListeners.
        levelRadioGroup.addButton(roleManagerButton, ResourceUtils2.getString(R.string.button_high), eIntentionLevel.HIGH);
        levelRadioGroup.addButton(roleJiaowuChargeButton, ResourceUtils2.getString(R.string.button_middle), eIntentionLevel.MEDIUM);
        levelRadioGroup.addButton(roleTeacherChargeButton, ResourceUtils2.getString(R.string.button_lower), eIntentionLevel.LOW);
        levelRadioGroup.addButton(roleTeacherButton, ResourceUtils2.getString(R.string.description_unknown), eIntentionLevel.UNKNOWN);

        levelView.setText(ResourceUtils2.getString(R.string.list_header_title_gjjd) + "：");
        timeView.setText(ResourceUtils2.getString(R.string.description_xcgjsj) + "：");

    }

    /**
     * Built lazily on the first openTimePicker call and reused after that. The wheels hold hours 0
     * to 23 and minutes 0 to 59 with no third column, and setShowDays adds a day list.
     */
    private void initTimePicker() {
        DateTimePicker.Builder<Object, WheelItem> builder = new DateTimePicker.Builder<Object, WheelItem>(getActivity2(), null)
                .setOutSideCancelable(true)
                .setContentTextSize(FontUtils.getFontSize(getActivity2(), R.dimen.text_content_normal_font));

        timePicker = builder
                .setCyclicOptions(false, false, false)
                .setDividerType(WheelView.DividerType.PARCEL)
                .setDividerColor(Color.parseColor("#FFF4F4F5"))
                .setItemPadding(DensityUtils.scaleWidth(15)) //分割线间隔距离
                .setTitleSize(R.dimen.text_button_normal_font)
                .setTitleColor(FontUtils.getColor(getActivity2(), R.color.ls_color_black))
                .setTitleText(ResourceUtils2.getString(R.string.title_xzsj))
                .setSelectOptions(0, 0, 0)
                .build();

        List<WheelItem> hourList = new ArrayList<>();
        for (int hour = 0; hour <= 23; hour++) {
            hourList.add(new WheelItem(hour, ResourceUtils2.getString(R.string.description_shi_hour)));
        }

        List<WheelItem> minList = new ArrayList<>();
        for (int min = 0; min <= 59; min++) {
            minList.add(new WheelItem(min, ResourceUtils2.getString(R.string.description_minute)));
        }

        timePicker.setPicker(hourList, minList, null);

        timePicker.setShowDays(true);
    }

    private void bindListeners() {
        saveButton.setOnClickListener(this::onSaveClick);
        traceWayView.setOnClickListener(this::onTraceWayClick);
        traceStageView.setOnClickListener(this::onTraceStageClick);

        // Keeps level and levelValue in step with the radio selection; Integer.parseInt throws if
        // an mLevel string is not a decimal number.
        levelRadioGroup.setValueChangeListener(new RadioGroupManager.ValueChangeListener<eIntentionLevel>() {
            @Override
            public void onValueChanged(eIntentionLevel newValue) {
                level = newValue;
                levelValue = Integer.parseInt(newValue.mLevel);
            }
        });
        // Selects the current level, UNKNOWN at start, after the listener is attached.
        levelRadioGroup.select(level);

        planTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickHook.onClick(v);
                openTimePicker();
            }
        });
    }

    /**
     * Index 1 of the media dialog takes a photo. Index 0 opens the gallery with the limit and the
     * current count so the picker can cap the total. Any other index is ignored.
     */
    private void onMediaTypeSelected(int index) {
        if (1 == index) {
            MediaPickerUtil.capturePhoto(getActivity2(), uri -> addImage(uri));
        } else if (0 == index) {
            MediaPickerUtil.pickImages(getActivity2(), maxImages, imagePaths.size(), paths -> addImages(paths));
        }
    }

    /**
     * A full refresh is needed because the item count and the add tile's position both shift with
     * the list size.
     */
    private void addImage(String url) {
        imagePaths.add(url);
        imageAdapter.notifyDataSetChanged();
    }

    private void addImages(List<String> urls) {
        // A null or empty result, such as a cancelled pick, leaves the list and the grid
        // untouched.
        if (urls != null && urls.size() > 0) {
            imagePaths.addAll(urls);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks mode, stage and content in that order and shows one toast for the first missing
     * field; the next content and the plan time are optional.
     */
    private void onSaveClick(View view) {
        ClickHook.onClick(view);

        if (TextUtils.isEmpty(argu.traceMode)) {
            ToastUtils.show(getActivity2(), String.format(ResourceUtils2.getString(R.string.message_select_notice), ResourceUtils2.getString(R.string.description_gjfs)));
            return;
        }
        if (TextUtils.isEmpty(argu.traceStage)) {
            ToastUtils.show(getActivity2(), String.format(ResourceUtils2.getString(R.string.message_select_notice), ResourceUtils2.getString(R.string.list_header_title_gjjd)));
            return;
        }
        if (TextUtils.isEmpty(traceContentEdit.getText().toString())) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.title_qsrbcgjnr));
            return;
        }

        // With no images the argument is handed over at once. Otherwise save is disabled so a
        // second tap cannot start another upload, and only a failed upload batch turns it back on.
        if (imagePaths.size() == 0) {
            submitArgu();
        } else {
            saveButton.setClickable(false);
            startUpload();
        }
    }

    private void onTraceWayClick(View v) {
        ClickHook.onClick(v);
        showModeList();
    }

    private void onTraceStageClick(View v) {
        ClickHook.onClick(v);
        showStageList();
    }

    /**
     * Copies the two text fields, the plan time and the level into argu just before handing it on,
     * so edits made up to the save tap are included.
     */
    private void submitArgu() {
        AddTraceArgu params = argu;
        params.content = traceContentEdit.getText().toString(); //跟进内容
        params.traceContent = nextContentEdit.getText().toString();
        params.planTime = planTime;
        params.level = String.valueOf(levelValue);

        if (callback != null) callback.onArgsReady(params);
    }

    private void showModeList() {
        if (modeList == null) return;

        List<ViewUtils.Item> items = new ArrayList<>();
        for (EnumItemBean bean : modeList) {
            // Each dialog item carries id, title and type; only the type goes into the argument,
            // and the title is shown in the field.
            items.add(new ViewUtils.Item(bean.id, bean.title, bean.type));
        }
        String title = ResourceUtils2.getString(R.string.description_select_gjfs);
        ViewUtils dialog = new ViewUtils(getActivity2(), title, false, new ViewUtils.SelectionListener() {
            @Override
            public void onSelected(ViewUtils dlg, ViewUtils.Item item) {
                modeItem = item;
                argu.traceMode = item.type;
                traceWayView.setText(item.title);
            }
        });

        // Passing the last choice lets the dialog mark it; it is null on first open.
        dialog.setSelectedItem(modeItem);
        dialog.setItems(items);
        dialog.show();
    }

    /**
     * Works like showModeList for stages: the chosen type goes into argu.traceStage, which
     * onSaveClick requires.
     */
    private void showStageList() {
        if (stageList == null) return;

        List<ViewUtils.Item> items = new ArrayList<>();
        for (EnumItemBean bean : stageList) {
            items.add(new ViewUtils.Item(bean.id, bean.title, bean.type));
        }
        String title = ResourceUtils2.getString(R.string.description_select_gjjd);
        ViewUtils dialog = new ViewUtils(getActivity2(), title, false, new ViewUtils.SelectionListener() {
            @Override
            public void onSelected(ViewUtils dlg, ViewUtils.Item item) {
                stageItem = item;
                argu.traceStage = item.type;
                traceStageView.setText(item.title);
            }
        });
        dialog.setSelectedItem(stageItem);
        dialog.setItems(items);
        dialog.show();
    }

    private void openMediaDialog() {
        // The third description is null; the index of the chosen option goes to
        // onMediaTypeSelected.
        SelectMediaDialog selectMediaDialog = new SelectMediaDialog(getActivity2(), SelectMediaDialog.noOptions());
        selectMediaDialog.setDescriptions(ResourceUtils2.getString(R.string.title_xzmslx), ResourceUtils2.getString(R.string.description_tplx), null, ResourceUtils2.getString(R.string.description_splx));
        selectMediaDialog.setModeListener(index -> {
            onMediaTypeSelected(index);
        });

        selectMediaDialog.show();
    }

    /**
     * Device time sets the wheels to the current hour and minute and marks today as both the
     * selected and the current day, while the select handler compares against the server clock.
     */
    private void openTimePicker() {
        Calendar calendar = Calendar.getInstance();

        if (timePicker == null) {
            initTimePicker();
        }

        // The listener is set again on each open, replacing the previous one.
        timePicker.setOnSelectListener((DateTimePicker.OnSelectListener<Object, WheelItem>) (set, hour, minute, item3, v) -> {
            Calendar selectedCalendar = Calendar.getInstance();
            selectedCalendar.setTimeInMillis(CommonContext.instance.serverClock.now());
            // With a chosen day, setTime replaces the whole date and time with the parsed day, and
            // the hour and minute set below overwrite the time, so only the day comes from the
            // set. With no day, today by the server clock is used.
            if (!set.isEmpty()) {
                String date = (String) set.iterator().next();
                selectedCalendar.setTime(DateUtils.parseDate(date, "yyyy-MM-dd"));
            }
            selectedCalendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
            selectedCalendar.set(Calendar.MINUTE, minute.getValue());

            Calendar curCalendar = Calendar.getInstance();
            curCalendar.setTimeInMillis(CommonContext.instance.serverClock.now());
            // Difference in whole days by integer division. For example, a choice 30 hours before
            // now gives -108000000 / 86400000 = -1, so it is rejected with a toast and planTime
            // stays unchanged.
            long timeDistance = (selectedCalendar.getTimeInMillis() - curCalendar.getTimeInMillis()) / (1000 * 60 * 60 * 24);
            if (timeDistance < 0) {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_start_must_later_current_again));
                return;
            }

            planTime = DateUtils.dateMinuteFormat.formatCalendar(selectedCalendar);
            planTimeView.setText(planTime);
            argu.planTime = planTime;

            // The next-content field appears only after a valid time. The scroll is posted so it
            // runs after that field's layout pass.
            nextContentEdit.setVisibility(View.VISIBLE);
            nextContentEdit.post(() -> scrollToBottom());
        });

        timePicker.setSelectOptions(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        HashSet<String> days = new HashSet<>();
        String date = DateUtils.dateFormat.formatCalendar(calendar);
        days.add(date);

        timePicker.setSelectedDays(days);
        timePicker.setCurrentDay(date);
        timePicker.show(true);
    }

    private void scrollToBottom() {
        // Scrolls down by a fixed 200 units scaled to the screen, not to an exact bottom.
        scrollLayout.scrollBy(0, AppContext.globals.screenInfo.getScaler().scale(200));
    }

    /**
     * Order matters: uploadImages must fill the batch before uploadAllFiles reads its items, and
     * the finish callback is attached after every task has been added to the loader.
     */
    private void startUpload() {
        progressDialog = new ShowPercentProgress(getActivity2());
        progressDialog.setText(ResourceUtils2.getString(R.string.description_scz_shang), "");
        progressDialog.showDelayed();

        final UploadRequest batch = new UploadRequest();
        uploader = new DataLoader("uploadTracerImage");
        uploadImages(batch);
        uploadAllFiles(batch);
        uploader.onAllFinished(this::onUploadFinished);
    }

    private void uploadImages(final UploadRequest batch) {
        for (String path : imagePaths) {
            // Each path gets its own loader task, and its result goes to onPictureUploaded.
            batch.upload(eUploadFileType.image, path, uploader.addTask("traceImages"), (success, url) -> {
                onPictureUploaded(success, url);
            });
        }
    }

    private void onPictureUploaded(boolean success, String url) {
        // Only successful uploads add a URL, and the list is created on the first one; failed
        // images are left out of pictureList.
        if (success) {
            if (argu.pictureList == null) {
                argu.pictureList = new ArrayList<>();
            }
            argu.pictureList.add(url);
        }
    }

    private void uploadAllFiles(UploadRequest batch) {
        // 初始化并显示所有进度
        for (UploadRequest.UploadItem item : batch.getUploadItems()) {
            // Registers every file at 0 of its size first, so the dialog lists all of them before
            // any progress arrives.
            progressDialog.getProgressManager().onProgress(item.path, 0, FileUtils.getFileSize(new File(item.path)));
        }
        // 遍历所有文件
        for (UploadRequest.UploadItem item : batch.getUploadItems()) {
            uploadFile(item.fileType, item.path, batch.getUploadCallback(item.path));
        }
    }

    private void uploadFile(eUploadFileType type, String path, final UploadCallback<String> callback) {
        // A null or missing path reports failure with an empty URL straight to the batch callback,
        // with no network call.
        if (path == null || !new File(path).exists()) {
            callback.onResult(false, "");
            return;
        }
        uploadTraceFile(type, path, (percent, loaded, total) -> onUploadProgress(path, percent, loaded, total), callback);
    }

    private void onUploadProgress(String path, String percent, long loaded, final long total) {
        progressDialog.getProgressManager().onProgress(path, loaded, total); //ui刷新
    }

    /**
     * The dialog is hidden in both cases. Success submits the argument with the collected URLs;
     * failure leaves the form as it is and enables save for another try.
     */
    private void onUploadFinished(boolean success) {
        progressDialog.hideDialog();
        if (success) {
            submitArgu();
        } else {
            saveButton.setClickable(true);
        }
    }

    private void uploadTraceFile(eUploadFileType type, String path, ProgressListener progressListener, UploadCallback<String> callback) {
        // Uploads under the fixed category "trace", passing progress and the result to the given
        // listeners.
        ServiceApi.uploader.uploadFile(type, "trace", path, progressListener, callback);
    }

    /**
     * Opens the attachment viewer at curPos over all current local paths, each typed as a page
     * photo; the viewer's result is ignored.
     */
    public void showAttaches(BaseActivity activity, int curPos) {
        CustomAttachesActivity.AttachList attachList = new CustomAttachesActivity.AttachList();
        if (imagePaths != null) {
            for (String url : imagePaths) {
                CustomAttachesActivity.AttachItem item = new CustomAttachesActivity.AttachItem();
                item.url = url;
                item.fileType = eFileType.PagePhoto;
                attachList.addItem(item);
            }
        }
        CustomAttachesActivity.start(activity, curPos, attachList, (resultCode, data) -> {
        });
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, deleteView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_trace);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Tile rules: no images gives one add tile. Fewer than maxImages gives the images plus a
     * trailing add tile. maxImages or more shows only the first maxImages images. For example,
     * three images make four items, with the add tile at position 3.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {


        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_trace_image, null);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            if (imagePaths.size() == 0) {//空，需要展示一个“+”号
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ResourceUtils2.setImage(holder.imageView, R.drawable.btn_add_pic);
                holder.imageView.setOnClickListener(this::onAddClick);
                holder.deleteView.setVisibility(View.GONE);

            } else if (imagePaths.size() >= maxImages) {//满了
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AppContext.imageLoader.load(imagePaths.get(position), holder.imageView, true);
                holder.imageView.setOnClickListener(view -> onImageClick(position, view));
                holder.deleteView.setVisibility(View.VISIBLE);

            } else {
                if (position == imagePaths.size()) {
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ResourceUtils2.setImage(holder.imageView, R.drawable.btn_add_pic);
                    holder.imageView.setOnClickListener(this::onEmptyAddClick);
                    holder.deleteView.setVisibility(View.GONE);

                } else {
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    AppContext.imageLoader.load(imagePaths.get(position), holder.imageView, true);
                    holder.imageView.setOnClickListener(view -> onImagePreviewClick(position, view));
                    holder.deleteView.setVisibility(View.VISIBLE);
                }
            }
            // Attached to every tile, but add tiles hide the delete view, so it can only be
            // reached on images.
            holder.deleteView.setOnClickListener(view -> onDeleteClick(position, view));
        }

        @Override
        public int getItemCount() {
            if (imagePaths.size() == 0) return 1;
            if (imagePaths.size() >= maxImages) return maxImages;
            return imagePaths.size() + 1;
        }

        /**
         * Both image tap handlers open the same viewer at the tapped index.
         */
        private void onImageClick(int position, View v) {
            ClickHook.onClick(v);
            showAttaches(getActivity2(), position);
        }

        private void onImagePreviewClick(int position, View v) {
            ClickHook.onClick(v);
            showAttaches(getActivity2(), position);
        }

        private void onAddClick(View v) {
            ClickHook.onClick(v);
            openMediaDialog();
        }

        private void onEmptyAddClick(View v) {
            ClickHook.onClick(v);
            openMediaDialog();
        }

        /**
         * Removes by value, so with duplicate paths the first equal entry goes. The full refresh
         * rebinds the positions captured in the click lambdas.
         */
        private void onDeleteClick(int position, View v) {
            ClickHook.onClick(v);
            imagePaths.remove(imagePaths.get(position));
            imageAdapter.notifyDataSetChanged();
        }
    }
}
