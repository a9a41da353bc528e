/*
 * Shows a caller-chosen layout as a dialog panel that runs the full screen height along the right
 * edge, over a transparent background with the window behind dimmed by half. newInstance puts the
 * layout id in the fragment arguments, and onCreate and onCreateView read it back to inflate it.
 * Two optional hooks let a caller react. The view hook gets the inflated root whether it is set
 * before or after the view exists. The dismiss hook runs after the dialog closes.
 */
package com.quanevan.tyty.inst.ui.course.deal.way;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.quanevan.tyty.inst.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SidebarDialog extends DialogFragment {
    private int                  layoutId;
    private Function0<Unit>      dismissCallback;
    private ViewCallback         viewCallback;
    private View                 rootView;

    interface ViewCallback {
        void onViewReady(View view);
    }

    /**
     * The layout id goes in the arguments bundle, so it survives fragment re-creation. The two
     * callbacks are plain fields and are not saved there.
     */
    public static SidebarDialog newInstance(int layoutId) {
        SidebarDialog dialog = new SidebarDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", layoutId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This depends on newInstance having set the arguments, and the key must match the one
        // written there.
        layoutId = getArguments().getInt("layoutId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The no-title feature has to be requested before the content view is installed, which is
        // why it is done here and not in onStart.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(layoutId, container,false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null)
            dismissCallback.invoke();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        LayoutParams layoutParams = window.getAttributes();
        setCancelable(true);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), android.R.color.transparent));
        window.setWindowAnimations(R.style.AnimRight);
        // Wrap-content width with match-parent height, together with right gravity, gives a
        // full-height panel pinned to the right edge.
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        window.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.RIGHT);
        // The dim amount only takes effect once the modified attributes are written back with
        // setAttributes on the next line.
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root is kept so that a view callback set later can still receive it.
        rootView = view;
        if (viewCallback != null)
            viewCallback.onViewReady(view);
    }

    /**
     * If the view already exists, the new callback is called at once; otherwise onViewCreated
     * delivers it. Either way it fires whichever call happens first.
     */
    public void setViewCallback(ViewCallback callback) {
        this.viewCallback = callback;
        if (rootView != null)
            callback.onViewReady(rootView);
    }

    public void setDismissCallback(Function0<Unit> callback) {
        this.dismissCallback = callback;
    }
}
