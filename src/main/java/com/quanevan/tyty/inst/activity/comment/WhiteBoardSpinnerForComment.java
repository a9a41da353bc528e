/*
 * A popup window for whiteboard comments that builds one of three panels, chosen by the eType
 * given to the constructor: a row of eraser sizes, an audio-record panel, or rows of shapes, paint
 * sizes and colors. Each row is a horizontal RecyclerView fed by the inner ImageAdapter. The
 * adapter reads the outer selected-index fields to mark the pressed icon, and on a click it
 * reports to the ItemSelectListener and then stores the new index. The record panel asks for
 * permissions, toggles recording, and runs a repeating timer that updates an mm:ss label and stops
 * on its own after five minutes. The record button calls recordListener without a null check, so
 * setRecordListener must be called before the panel is used.
 */
package com.quanevan.tyty.inst.activity.comment;

import a5.PermissionHelper;
import a5.PlaybackController;
import a5.ToastUtils;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import upload.FinishCallback;
import n1.ClickTracker;
import xp.ResourceUtils2;

public class WhiteBoardSpinnerForComment extends PopupWindow {

    /**
     * Receives the value of the recording field before the toggle flips it. The panel starts its
     * timer when it passes true, and it reports false when recording stops by a click or by the
     * five-minute limit.
     */
    public interface RecordStateListener {
        void onRecordStateChanged(boolean isRecording);
    }

    /**
     * loadIconLists fills only the lists for the active type, and the other lists stay null.
     */
    private    List<Integer>  shapeIcons;
    private    List<Integer>  sizeIcons;
    private    List<Integer>  colorIcons;
    private    List<Integer>  eraserSizeIcons;
    /**
     * Only the adapters for the active type are created. The eraser panel creates only
     * eraserAdapter, and the record panel creates none.
     */
    private ImageAdapter   sizeAdapter;
    private ImageAdapter   shapeAdapter;
    private ImageAdapter   colorAdapter;
    private ImageAdapter   eraserAdapter;

    private String tag = "WhiteBoardSpinnerForComment";
    private boolean         isEnabled = true;
    private Activity activity;
    private View contentView;
    private RecyclerView shapeList;
    private RecyclerView sizeList;
    private RecyclerView colorList;
    private RecyclerView eraserList;
    private eType type;
    private boolean keepOpen = false;

    public int getSelectedEraserSize() {
        return selectedEraserSize;
    }

    public int getSelectedPaintSize() {
        return selectedPaintSize;
    }

    public int getSelectedShape() {
        return selectedShape;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Each selected field is an index into its icon list. Paint size starts from the app-wide
     * flag, and the others start at the first icon.
     */
    private int       selectedPaintSize  = AppContext.AppFlags.commentPaintSizeIndex;
    private int       selectedColor      = 0;
    private int       selectedShape      = 0;
    private int       selectedEraserSize = 0;

    private RecordStateListener recordListener;
    private boolean             recording;
    private AnimationDrawable   recordingAnimation;
    private ImageView           recordingIcon;
    private TextView            recordTimeText;
    private Button              commitButton;
    /**
     * Non-null only while a timer runs. Stopping and restarting both cancel it and reset it to
     * null.
     */
    protected PlaybackController recordTimer = null;
    private   long               recordStartTime;
    private SimpleDateFormat timeFormat;

    private ItemSelectListener itemListener;

    public void setRecordListener(RecordStateListener recordListener) {
        this.recordListener = recordListener;
    }

    public boolean isRecording() {
        return recording;
    }


    public void setItemListener(ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public enum eType {
        PAINT_SIZE, PAINT_COLOR, PAINT_SHAPE, ERASER_SIZE, RECORD
    }

    /**
     * The content is built at once, so type and keepOpen must be assigned before setupContent
     * runs.
     */
    public WhiteBoardSpinnerForComment(Activity activity, boolean keepOpen, eType type) {
        super(activity, null, R.style.common_dialog_style);
        this.activity = activity;
        this.keepOpen = keepOpen;
        this.type = type;
        setupContent();
    }

    /**
     * Inflates the layout for the type and sets a scaled height of 110 for the eraser panel and
     * 240 for the others. measure(0, 0) uses unspecified measure specs so the content gets a
     * measured size before it is shown.
     */
    private void setupContent() {
    if (type == eType.ERASER_SIZE) {
        contentView = activity.getLayoutInflater().inflate(R.layout.layout_popup_white_board_func_comment_eraser, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(AppContext.AppFlags.screen.layoutScaler().scale(110));

        // Must run before the adapter is built, because the adapter keeps a reference to the list
        // rather than reading it later.
        loadIconLists();

        eraserList = (RecyclerView) contentView.findViewById(R.id.eraser_size_listview);

        eraserList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        eraserAdapter = new ImageAdapter(eraserSizeIcons, this.type);
        eraserList.setAdapter(eraserAdapter);

        contentView.measure(0, 0);
        setOutsideTouchable(true);
    } else if (type == eType.RECORD) {
        contentView = activity.getLayoutInflater().inflate(R.layout.layout_popup_white_board_func_comment_record, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(AppContext.AppFlags.screen.layoutScaler().scale(240));

        recordingIcon = contentView.findViewById(R.id.iv_recording);
        // Uses the animation set as the icon background in the layout. If there is none, the
        // animation drawable is loaded and attached here so that start and stop always have a
        // target.
        recordingAnimation = (AnimationDrawable) recordingIcon.getBackground();
        if (recordingAnimation == null) {
            recordingAnimation = (AnimationDrawable)ResourceUtils2.getDrawable(R.drawable.animate_audio_recording_oxford_letter);
            recordingIcon.setBackground(recordingAnimation);
        }

        recordTimeText     = contentView.findViewById(R.id.tv_record_time);
        commitButton       = contentView.findViewById(R.id.commit_btn);
        // The starting state comes from the button's layout text. It is true when the text equals
        // the button_k_shi string, which means the next click starts the timer.
        recording          = ResourceUtils2.getString(R.string.button_k_shi).equals(commitButton.getText());
        commitButton.setOnClickListener(WhiteBoardSpinnerForComment.this::toggleRecording);

        contentView.measure(0, 0);
    } else {
        contentView = activity.getLayoutInflater().inflate(R.layout.layout_popup_white_board_func_comment, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(AppContext.AppFlags.screen.layoutScaler().scale(240));

        loadIconLists();

        shapeList     = (RecyclerView) contentView.findViewById(R.id.paint_shape_listview);
        sizeList      = (RecyclerView) contentView.findViewById(R.id.paint_size_listview);
        colorList     = (RecyclerView) contentView.findViewById(R.id.paint_color_listview);


        shapeList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        sizeList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        colorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        shapeAdapter = new ImageAdapter(shapeIcons, eType.PAINT_SHAPE);
        sizeAdapter = new ImageAdapter(sizeIcons, eType.PAINT_SIZE);
        colorAdapter = new ImageAdapter(colorIcons, eType.PAINT_COLOR);


        shapeList.setAdapter(shapeAdapter);
        sizeList.setAdapter(sizeAdapter);
        colorList.setAdapter(colorAdapter);


        setOutsideTouchable(true);
        contentView.measure(0, 0);
    }
}

    /**
     * The label is reset first, and the rest runs only after the permission result. Example: with
     * recording true, a granted click reports true, starts the timer, switches the button to
     * button_j_shu and leaves recording false. The next click reports false, cancels the timer and
     * sets recording back to true.
     */
    private void toggleRecording(View v) {
        ClickTracker.onClick(v);

        recordTimeText.setText("00:00");
        PermissionHelper.INSTANCE.requestPermissions((BaseActivity) activity, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE }, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    recordListener.onRecordStateChanged(recording);

                    if (recording) {
                        startRecordTimer();
                        recordingAnimation.start();
                        commitButton.setText(ResourceUtils2.getString(R.string.button_j_shu));
                    } else {
                        commitButton.setText(ResourceUtils2.getString(R.string.button_k_shi));
                        recordingAnimation.stop();
                        // This branch assumes a running timer. The five-minute stop also flips
                        // recording, so after it the next click takes the start branch instead of
                        // reaching this cancel.
                        recordTimer.cancel();
                        recordTimer = null;
                    }
                    recording = !recording;
                } else {
                    // On denial only a toast is shown, and neither the recording state nor the
                    // button changes.
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_get_authority_of_micro_phone_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The formatter is set to GMT so that elapsed milliseconds format as minutes and seconds with
     * no local offset. For example, 75000 ms gives "01:15".
     */
    private void startRecordTimer() {
        recordStartTime = System.currentTimeMillis();
        recordTimeText.setText("00:00");
        // 格式化
        timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        // Cancels any earlier timer so two repeating tasks never write the label at once.
        if (recordTimer != null) {
            // 取消之前的
            recordTimer.cancel();
            recordTimer = null;
        }
        recordTimer = new PlaybackController();
        recordTimer.scheduleRepeating(new Runnable() {
            @Override
            public void run() {
                int diff = (int) (System.currentTimeMillis() - recordStartTime);
                recordTimeText.setText(formatTime(diff));
                // 5 * 60 * 1000 = 300000 ms. At or past it, the panel resets the way a stop click
                // would, flips recording and reports false to the listener.
                if (diff >= 5 * 60 * 1000) {
                    recordTimeText.setText("00:00");
                    commitButton.setText(ResourceUtils2.getString(R.string.button_k_shi));
                    recordingAnimation.stop();
                    recordTimer.cancel();
                    recordTimer = null;
                    recording = !recording;
                    recordListener.onRecordStateChanged(false);
                }
            }
        }, 500); // 每0.5秒更新一下
    }

    /**
     * SimpleDateFormat.format accepts a Number as milliseconds since the epoch, so the int elapsed
     * time is formatted directly.
     */
    private String formatTime(int time) {
        return timeFormat.format(time);
    }

    /**
     * Called before the adapter stores the new index, so the getters still return the old
     * selection inside this callback.
     */
    public interface ItemSelectListener {
        public void onItemSelected(ImageAdapter.ViewHolder holder, int position,eType type);
    }


    /**
     * Each setter stores the index and rebinds its rows so the pressed icon moves. It works only
     * on a popup whose type created that adapter.
     */
    public void setSelectedColor(int position) {
        selectedColor = position;
        colorAdapter.notifyDataSetChanged();
    }

    public void setSelectedEraserSize(int position) {
        selectedEraserSize = position;
        eraserAdapter.notifyDataSetChanged();
    }

    public void setSelectedShape(int position) {
        selectedShape = position;
        shapeAdapter.notifyDataSetChanged();
    }

    public void setSelectedPaintSize(int position) {
        selectedPaintSize = position;
        sizeAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the adapters so pressed states match indices changed while the popup was closed,
     * then centers the popup under the anchor. Example: anchor 200 and width 300 give xOffset -50.
     * The width argument only feeds this offset and does not resize the window.
     */
    public void showPopup(View anchorView, int width) {
        if (contentView == null) {
            setupContent();
        } else {
            if (type == eType.ERASER_SIZE) {
                eraserAdapter.notifyDataSetChanged();
            } else if (type != eType.RECORD) {
                shapeAdapter.notifyDataSetChanged();
                sizeAdapter.notifyDataSetChanged();
                colorAdapter.notifyDataSetChanged();
            }
        }

        int popupWidth = width;
        int anchorWidth = anchorView.getWidth();

        int xOffset = (anchorWidth - popupWidth) / 2;

        int yOffset = AppContext.AppFlags.screen.offsetScaler().scale(10);

        this.showAsDropDown(anchorView, xOffset, yOffset);
    }

    /**
     * Builds new lists on each call: 3 eraser sizes, or 5 shapes, 5 sizes and 6 colors. The list
     * positions are the indices stored in the selected fields.
     */
    public void loadIconLists() {
        if (type == eType.ERASER_SIZE) {
            eraserSizeIcons = new ArrayList<>();
            eraserSizeIcons.add(R.drawable.ls_icon_paint_size_1);
            eraserSizeIcons.add(R.drawable.ls_icon_paint_size_3);
            eraserSizeIcons.add(R.drawable.ls_icon_paint_size_5);
        } else {
            shapeIcons = new ArrayList<>();
            sizeIcons = new ArrayList<>();
            colorIcons = new ArrayList<>();
            shapeIcons.add(R.drawable.ls_icon_paint_shape_curve);
            shapeIcons.add(R.drawable.ls_icon_paint_shape_line);
            shapeIcons.add(R.drawable.ls_icon_paint_shape_rect);
            shapeIcons.add(R.drawable.ls_icon_paint_shape_circle);
            shapeIcons.add(R.drawable.ls_icon_paint_shape_arrow);


            sizeIcons.add(R.drawable.ls_icon_paint_size_1);
            sizeIcons.add(R.drawable.ls_icon_paint_size_2);
            sizeIcons.add(R.drawable.ls_icon_paint_size_3);
            sizeIcons.add(R.drawable.ls_icon_paint_size_4);
            sizeIcons.add(R.drawable.ls_icon_paint_size_5);

            colorIcons.add(R.drawable.ls_icon_paint_color_red);
            colorIcons.add(R.drawable.ls_icon_paint_color_yellow);
            colorIcons.add(R.drawable.ls_icon_paint_color_green);
            colorIcons.add(R.drawable.ls_icon_paint_color_blue);
            colorIcons.add(R.drawable.ls_icon_paint_color_black);
            colorIcons.add(R.drawable.ls_icon_paint_color_white);
        }

    }

    /**
     * A non-static inner class, so it reads and writes the outer popup's selected fields directly.
     */
    public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
        private List<Integer> icons;
        private eType type;



        public ImageAdapter(List<Integer> icons, eType type) {
            this.icons = icons;
            this.type = type;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The eraser adapter falls into the final else branch, because no adapter is built for
            // RECORD.
            final int iconResId = icons.get(position);
            holder.iconView.setImageResource(iconResId);
            if (type == eType.PAINT_SIZE) {
                holder.iconView.setPressed(selectedPaintSize == position);
            } else if (type == eType.PAINT_COLOR) {
                holder.iconView.setPressed(selectedColor == position);
            } else if (type == eType.PAINT_SHAPE) {
                holder.iconView.setPressed(selectedShape == position);
            } else {
                holder.iconView.setPressed(selectedEraserSize == position);
            }

            // The selection is stored only when an ItemSelectListener is set. This handler does
            // not rebind the rows, so the pressed marks refresh only on the next setter call or
            // showPopup.
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (itemListener != null) {

                        itemListener.onItemSelected(holder, position, type);

                        if (type == eType.ERASER_SIZE) {
                            selectedEraserSize = position;
                        } else if (type == eType.PAINT_SIZE) {
                            selectedPaintSize = position;
                        } else if (type == eType.PAINT_SHAPE) {
                            selectedShape = position;
                        } else if (type == eType.PAINT_COLOR) {
                            selectedColor = position;
                        }
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return icons.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // There is only one item layout, so viewType is just passed on.
            return new ViewHolder(parent, viewType);
        }

        public final class ViewHolder extends ViewHolderBase {
            ImageView iconView;

            /**
             * Passes the item layout id to ViewHolderBase and looks up the single icon view that
             * the adapter binds.
             */
            public ViewHolder(ViewGroup parent, int viewType) {
                super(R.layout.layout_item_review_paint_selecte, parent, viewType);
                iconView = (ImageView) findView(R.id.item_review_paint_selecte);
            }
        }


    }


}
