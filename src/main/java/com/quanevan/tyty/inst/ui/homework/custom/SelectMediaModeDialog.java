/*
 * Shows a bottom-sheet dialog that offers two media-source options, chosen by the courseware
 * content type, and reports the picked integer mode to a listener. For audioPPT it also shows a
 * palette entry. After onCreate sets the layout, initView fills the title, icons and texts from
 * the type-keyed lookups getTitle, getOptionModes, getOptionIcon and getOptionTexts. A click on an
 * option runs the matching permission request, and only a granted result reaches selectMode, which
 * notifies the listener and dismisses. The palette entry skips permissions and selects mode 2
 * directly.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import a5.PermissionHelper;
import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.tyty.common.customView.CommonBottomSheetDialog;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

import y9.FontUtils;

import tracking.ClickTracker;

/**
 * One dialog instance is the click listener for every clickable view, and onClick dispatches by
 * view id.
 */
public class SelectMediaModeDialog extends CommonBottomSheetDialog implements View.OnClickListener {

    public interface OnModeSelectedListener {
        void onModeSelected(int mode);
    }

    /**
     * Set once at construction and read by every lookup and by onClick, so the modes shown are the
     * same ones that are requested on click.
     */
    private eCoursewareContentType contentType;
    /**
     * May stay null, in which case a selection only dismisses the dialog.
     */
    private OnModeSelectedListener listener;

    public SelectMediaModeDialog(BaseActivity act, eCoursewareContentType type) {
        super(act);
        this.contentType = type;
    }

    /**
     * Must run after setContentView in onCreate, because every findViewById here depends on that
     * layout. Icons, texts and clicks all use index 0 or 1 of arrays built from the same type, so
     * each option's icon, text and mode stay aligned.
     */
    private void initView() {
        TextView title = findViewById(R.id.dialog_title);
        title.setText(getTitle(contentType));

        View btnClose = findViewById(R.id.dialog_close_btn);
        btnClose.setOnClickListener(this);

        ImageView ivOne = findViewById(R.id.dialog_option_one_icon);
        ivOne.setImageResource(getOptionIcon(getOptionModes(contentType)[0]));
        ivOne.setOnClickListener(this);

        TextView tvOne = findViewById(R.id.dialog_option_one_text);
        tvOne.setText(getOptionTexts(contentType)[0]);
        tvOne.setOnClickListener(this);

        ImageView ivTwo = findViewById(R.id.dialog_option_two_icon);
        ivTwo.setImageResource(getOptionIcon(getOptionModes(contentType)[1]));
        ivTwo.setOnClickListener(this);

        TextView tvTwo = findViewById(R.id.dialog_option_two_text);
        tvTwo.setText(getOptionTexts(contentType)[1]);
        tvTwo.setOnClickListener(this);

        // The click listener is attached for every type, but this code makes the palette row and
        // its spacer visible only for audioPPT; for other types the layout's own visibility
        // stands.
        View layoutPalette = findViewById(R.id.layout_palette);
        layoutPalette.setOnClickListener(this);
        View spacePalette = findViewById(R.id.space_palette);
        if (contentType == eCoursewareContentType.audioPPT) {
            layoutPalette.setVisibility(View.VISIBLE);
            spacePalette.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a type to its two mode codes. For example, video gives {5, 6}, so option one later asks
     * for camera, audio and storage. Any type outside these three cases leaves the array at its
     * default {0, 0}, so both options then act as mode 0.
     */
    private int[] getOptionModes(eCoursewareContentType type) {
        int[] optionModes = new int[2];
        switch (type) {
            case audioPPT: {
                optionModes[0] = 0;
                optionModes[1] = 1;
                break;
            }
            case video: {
                optionModes[0] = 5;
                optionModes[1] = 6;
                break;
            }
            case audio: {
                optionModes[0] = 4;
                optionModes[1] = 10;
                break;
            }

        }
        return optionModes;
    }

    /**
     * Any mode without a case, such as 2, keeps the default_image drawable.
     */
    private int getOptionIcon(int mode) {
        int icon = R.drawable.default_image;
        switch (mode) {
            case 0:
                icon = R.drawable.ls_icon_choose_picture_portrait;
                break;
            case 1:
                icon = R.drawable.ls_icon_choose_takephoto_portrait;
                break;
            case 4:
                icon = R.drawable.ls_icon_choose_record_portrait;
                break;
            case 5:
                icon = R.drawable.ls_icon_choose_shoot_portrait;
                break;
            case 6:
                icon = R.drawable.ls_icon_choose_msvideo_portrait;
                break;
            case 10:
                icon = R.drawable.ls_icon_choose_mssound_portrait;
                break;
        }
        return icon;
    }

    // Each mode requests the permissions its media source needs before it is reported
    private void checkPermissionAndSelect(int mode) {
        // Modes 0 and 6 share the helper's media-permission request, and the other modes pass
        // explicit permission sets. Mode 2 and any unmatched code fall through with no request, so
        // they never reach selectMode.
        switch (mode) {
            case 0:
            case 6:
                PermissionHelper.INSTANCE.requestMediaPermissions(getActivity(), aBoolean -> handleAllPermissionsResult(mode, aBoolean));
                break;
            case 1:
                PermissionHelper.INSTANCE.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        aBoolean -> handleCameraStorageResult(mode, aBoolean));
                break;
            case 4:
            case 10:
                PermissionHelper.INSTANCE.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE},
                        aBoolean -> handleAudioStorageResult(mode, aBoolean));
                break;
            case 5:
                PermissionHelper.INSTANCE.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE},
                        aBoolean -> handleCameraAudioResult(mode, aBoolean));
                break;
        }
    }

    /**
     * For a type outside the three cases both entries stay null, and initView passes those nulls
     * to setText.
     */
    private String[] getOptionTexts(eCoursewareContentType type) {
        String[] optionTexts = new String[2];
        switch (type) {
            case audio:
                optionTexts[0] = ResourceUtils2.getString(R.string.button_l_yin);
                optionTexts[1] = ResourceUtils2.getString(R.string.button_yin_pin);
                break;
            case video:
                optionTexts[0] = ResourceUtils2.getString(R.string.description_p_she);
                optionTexts[1] = ResourceUtils2.getString(R.string.button_s_pin);
                break;
            case audioPPT:
                optionTexts[0] = ResourceUtils2.getString(R.string.button_t_pian);
                optionTexts[1] = ResourceUtils2.getString(R.string.button_p_zhao);
                break;
        }
        return optionTexts;
    }

    /**
     * Starts from the generic mode-selection title and replaces it only for audio, video and
     * audioPPT.
     */
    private String getTitle(eCoursewareContentType type) {
        String title = ResourceUtils2.getString(R.string.title_select_creation_work_mode_tea);
        switch (type) {
            case audio:
                title = ResourceUtils2.getString(R.string.title_upload_audio);
                break;
            case video:
                title = ResourceUtils2.getString(R.string.title_upload_video);
                break;
            case audioPPT:
                title = ResourceUtils2.getString(R.string.title_upload_picture);
                break;
        }
        return title;
    }

    @Override
    public void onClick(View v) {
        // Tracks the click before dispatching, so close clicks are recorded too.
        ClickTracker.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.dialog_close_btn) {
            dismiss();
        } else if (viewId == R.id.dialog_option_one_icon || viewId == R.id.dialog_option_one_text) {
            // The icon and the text of an option share one branch, and the mode is derived from
            // contentType again on every click.
            checkPermissionAndSelect(getOptionModes(contentType)[0]);
        } else if (viewId == R.id.dialog_option_two_icon || viewId == R.id.dialog_option_two_text) {
            checkPermissionAndSelect(getOptionModes(contentType)[1]);
        } else if (viewId == R.id.layout_palette) {
            selectMode(2);
        }
    }

    /**
     * The listener runs before dismiss, and the dialog is dismissed even when no listener is set.
     */
    private void selectMode(int mode) {
        if (listener != null) {
            listener.onModeSelected(mode);
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_select_media_mode_dialog);
        FontUtils.applyFont(this);
        initView();
    }

    /**
     * This handler and the three below are identical: a grant forwards the mode to selectMode, and
     * a denial does nothing, so the dialog stays open.
     */
    private void handleAllPermissionsResult(int mode, boolean isGranted) {
        if (isGranted) {
            selectMode(mode);
        }
    }

    private void handleAudioStorageResult(int mode, boolean isGranted) {
        if (isGranted) {
            selectMode(mode);
        }
    }

    private void handleCameraAudioResult(int mode, boolean isGranted) {
        if (isGranted) {
            selectMode(mode);
        }
    }

    private void handleCameraStorageResult(int mode, boolean isGranted) {
        if (isGranted) {
            selectMode(mode);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns later selections into plain dismissals.
     */
    public void setOnModeSelectedListener(OnModeSelectedListener listener) {
        this.listener = listener;
    }
}
