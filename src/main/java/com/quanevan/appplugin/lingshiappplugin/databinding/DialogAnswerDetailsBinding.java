/*
 * Binds the dialog_answer_details layout: inflate builds the view tree from that layout and passes
 * its root to bind, which resolves ten required children by ID and stores them, with the
 * AutoLinearLayout root, in public final fields. The children mix plain TextViews,
 * ColorFiltButton, ColorFiltImageView and a RefreshRecyclerView, so each lookup is cast to the
 * type the layout is expected to hold. Once built, the binding holds fixed references and does no
 * further lookups.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

import bindings.ViewFinder;

public final class DialogAnswerDetailsBinding implements ViewBinding {
    public final TextView answerDetailTypeTv;
    public final ColorFiltButton btnJsdt;
    public final ColorFiltImageView btnSq;
    public final ColorFiltButton commonDialogClose;
    public final TextView commonDialogTitle;
    public final RefreshRecyclerView liveAnswerCardResultDetail;
    public final TextView tvDescriptionZqda;
    public final TextView tvTjrs;
    public final TextView tvZqda;
    public final TextView tvZql;
    /** The root view. */
    private final AutoLinearLayout rootView;

    private DialogAnswerDetailsBinding(AutoLinearLayout rootView, TextView answerDetailTypeTv,
                                       ColorFiltButton btnJsdt, ColorFiltImageView btnSq,
                                       ColorFiltButton commonDialogClose, TextView commonDialogTitle,
                                       RefreshRecyclerView liveAnswerCardResultDetail, TextView tvDescriptionZqda,
                                       TextView tvTjrs, TextView tvZqda, TextView tvZql) {
        this.rootView = rootView;
        this.answerDetailTypeTv = answerDetailTypeTv;
        this.btnJsdt = btnJsdt;
        this.btnSq = btnSq;
        this.commonDialogClose = commonDialogClose;
        this.commonDialogTitle = commonDialogTitle;
        this.liveAnswerCardResultDetail = liveAnswerCardResultDetail;
        this.tvDescriptionZqda = tvDescriptionZqda;
        this.tvTjrs = tvTjrs;
        this.tvZqda = tvZqda;
        this.tvZql = tvZql;
    }

    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order and stop at the first null, so only the earliest missing view
     * is reported and later ones are never checked. The shared id variable is reassigned before
     * every lookup, which is what lets the code after the labeled block know which view failed.
     */
    public static DialogAnswerDetailsBinding bind(View rootView) {
        int id;
        missingId: {
            id = AppResources.id.answer_detail_type_tv;
            TextView answerDetailTypeTv = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (answerDetailTypeTv == null) break missingId;

            id = AppResources.id.btn_jsdt;
            ColorFiltButton btnJsdt = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
            if (btnJsdt == null) break missingId;

            id = AppResources.id.btn_sq;
            ColorFiltImageView btnSq = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
            if (btnSq == null) break missingId;

            id = AppResources.id.common_dialog_close;
            ColorFiltButton commonDialogClose = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
            if (commonDialogClose == null) break missingId;

            id = AppResources.id.common_dialog_title;
            TextView commonDialogTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (commonDialogTitle == null) break missingId;

            id = AppResources.id.live_answer_card_result_detail;
            RefreshRecyclerView liveAnswerCardResultDetail = (RefreshRecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (liveAnswerCardResultDetail == null) break missingId;

            // Three of these IDs contain a double underscore (tv__description_zqda, tv__tjrs,
            // tv__zql) while tv_zqda has one; the field names drop that difference, so match the
            // resource name, not the field name, when editing the layout.
            id = AppResources.id.tv__description_zqda;
            TextView tvDescriptionZqda = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvDescriptionZqda == null) break missingId;

            id = AppResources.id.tv__tjrs;
            TextView tvTjrs = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvTjrs == null) break missingId;

            id = AppResources.id.tv_zqda;
            TextView tvZqda = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvZqda == null) break missingId;

            id = AppResources.id.tv__zql;
            TextView tvZql = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvZql == null) break missingId;

            // Reached only when all ten lookups succeed; the root cast throws ClassCastException
            // if the layout's root is not an AutoLinearLayout.
            return new DialogAnswerDetailsBinding((AutoLinearLayout) rootView, answerDetailTypeTv,
                    btnJsdt, btnSq, commonDialogClose, commonDialogTitle, liveAnswerCardResultDetail,
                    tvDescriptionZqda, tvTjrs, tvZqda, tvZql);
        }
        // Example: if btn_sq is absent, the block breaks with id equal to AppResources.id.btn_sq,
        // and the message becomes the prefix followed by that ID's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogAnswerDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogAnswerDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed to the inflater with attachToRoot false so it can supply layout
        // parameters without adding the view; the view is added by hand afterwards only when
        // asked, which requires a non-null parent.
        View root = inflater.inflate(AppResources.layout.dialog_answer_details, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
