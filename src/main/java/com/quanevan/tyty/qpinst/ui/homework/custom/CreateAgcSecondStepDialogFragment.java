/*
 * Shows a full-screen, transparent bottom-sheet-style dialog that asks for a name for a new item.
 * The dialog offers a save-only button and, for teachers only, a save-and-publish button.
 * onCreateView inflates the layout and onViewCreated wires the buttons. A click checks that the
 * trimmed name is not empty, then passes the name to the CreationListener along with a flag that
 * says whether to publish. The fragment does not dismiss itself after a save; only the back button
 * closes it.
 */
package com.quanevan.tyty.qpinst.ui.homework.custom;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import appstate.AppState;

import clicktrack.ClickTracker;

import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import resutil.ResourceUtils2;

import statusbar.StatusBarUtils;

public class CreateAgcSecondStepDialogFragment extends AppCompatDialogFragment {

    private EditText nameEditText;
    private CreationListener listener;

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        dismiss();
    }

    private void onSaveClick(View v) {
        ClickTracker.onClick(v);
        // validateName runs before the listener check, so an empty name shows the toast even when
        // no listener is set. A valid click without a listener does nothing. The name sent is
        // trimmed, so "  Quiz 1 " is reported as "Quiz 1".
        if (validateName() && listener != null) {
            listener.onCreated(nameEditText.getText().toString().trim(), false);
        }
    }

    private void onSaveAndPublishClick(View v) {
        ClickTracker.onClick(v);
        if (validateName() && listener != null) {
            listener.onCreated(nameEditText.getText().toString().trim(), true);
        }
    }

    /**
     * The name is trimmed before the test, so a value of only spaces such as "   " becomes "" and
     * is rejected with a short toast.
     */
    private boolean validateName() {
        String value = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtils.toastShort(getContext(), R.string.description_qsrzpmc);
            return false;
        }
        return true;
    }

    private void bindViews(View rootView) {
        rootView.findViewById(R.id.back_btn).setOnClickListener(v -> onBackClick(v));

        nameEditText = rootView.findViewById(R.id.creation_name);

        ColorFiltButton saveOnlyButton = rootView.findViewById(R.id.btn_save_only);
        ColorFiltButton publishButton = rootView.findViewById(R.id.btn_save_and_publish);
        // When the user is a teacher, publish is visible and save-only is drawn as an outlined
        // button with theme-coloured text. Otherwise publish is hidden and save-only becomes a
        // solid button with white text, the only action left.
        publishButton.setVisibility(AppState.isTeacher() ? View.VISIBLE : View.GONE);
        saveOnlyButton.setBackground(ResourceUtils2.getDrawable(AppState.isTeacher() ? R.drawable.ls_qp_shape_stroke_radius_10px
                : R.drawable.ls_qp_shape_solid_radius_10));
        saveOnlyButton.setTextColor(ResourceUtils2.getColor(AppState.isTeacher() ? R.color.ls_new_color_theme
                : R.color.ls_color_white));

        saveOnlyButton.setOnClickListener(v -> onSaveClick(v));
        publishButton.setOnClickListener(v -> onSaveAndPublishClick(v));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds its own Dialog with FullScreenDialogTheme and no title. It then stretches the
        // window to match the parent, removes the dim and padding, and sets a transparent
        // background, so the inflated layout alone defines what is seen.
        Dialog dialog = new Dialog(getContext(), R.style.FullScreenDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        window.setAttributes(params);

        StatusBarUtils.applyStatusBarStyle(window);
        // If the dialog window's status bar is still colour 0 (fully transparent) after the style
        // is applied, the host activity's status bar is set to colorPrimaryDark instead.
        // getActivity() must be non-null at this point.
        if (window.getStatusBarColor() == 0) {
            getActivity().getWindow().setStatusBarColor(ResourceUtils2.getColor(R.color.colorPrimaryDark));
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views can only be bound here, after onCreateView has inflated the layout. bindViews also
        // fills nameEditText, which the click handlers read.
        bindViews(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_create_agc_second_step_dialog, container, false);
    }

    public void setListener(CreationListener listener) {
        this.listener = listener;
    }

    public interface CreationListener {
        void onCreated(String name, boolean shouldPublish);
    }
}
