package com.quanevan.tyty.inst.ui.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * A report form: the report text and the pictures picked for it. The add button opens the picture
 * picker for the pictures still allowed; each picked picture shows as a thumbnail before the button.
 */
public class ReportFormView {
    private static final int MAX_PICTURES = 9;

    private final BaseActivity activity;
    public EditText contentInput;
    public final List<String> pictures = new ArrayList<>();
    private LinearLayout pictureRow;
    private View addButton;

    public ReportFormView(BaseActivity activity) {
        this.activity = activity;
    }

    public void attachTo(ViewGroup container) {
        View root = activity.getLayoutInflater().inflate(R.layout.view_report_form, container, false);
        container.addView(root);
        contentInput = root.findViewById(R.id.report_content_input);
        pictureRow = root.findViewById(R.id.report_picture_row);
        addButton = root.findViewById(R.id.report_add_picture);
        addButton.setOnClickListener(v -> MediaSelector.getInstance().reset()
                .setMaxCount(MAX_PICTURES - pictures.size()).pickMultiple(activity, this::addPictures));
    }

    private void addPictures(List<String> paths) {
        for (String path : paths) {
            pictures.add(path);
            ImageView thumb = new ImageView(activity);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = addButton.getLayoutParams().width;
            pictureRow.addView(thumb, pictureRow.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
            AppContext.imageLoader.displayLocalImage(path, thumb, false);
        }
        addButton.setVisibility(pictures.size() < MAX_PICTURES ? View.VISIBLE : View.GONE);
    }
}
