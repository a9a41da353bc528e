/*
 * Holds typed references to the views of the drawing-board layout, so callers reach each button,
 * panel and included sub-layout without their own id lookups. Both inflate methods build the view
 * tree from R.layout.activity_drawing_board and then hand it to bind, which can also be called
 * directly on a tree that is already inflated. bind resolves every required id in a fixed order
 * and wraps each included sub-layout in its own binding type. It constructs an instance only when
 * every id is found; otherwise it throws, naming the first id that is missing. All fields are
 * final and set once in the private constructor, so a binding never changes which views it points
 * to.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import views.ViewFinder;

/**
 * 画板
 */
public final class ActivityDrawingBoardBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, kept private and exposed through getRoot, which returns it
     * typed as AutoRelativeLayout rather than as a plain View.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AutoRelativeLayout btnAdd;

    /**
     * btnBack, btnChex and btnFanchex are cast to plain ImageView, unlike the AutoRelativeLayout
     * buttons around them; if the layout declares another class for one of these ids, its cast in
     * bind fails.
     */
    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnChex;

    @NonNull
    public final AutoRelativeLayout btnColor;

    @NonNull
    public final ImageView btnFanchex;

    @NonNull
    public final AutoRelativeLayout btnHand;

    @NonNull
    public final AutoRelativeLayout btnLayer;

    @NonNull
    public final AutoRelativeLayout btnPaint;

    @NonNull
    public final AutoRelativeLayout btnSelect;

    @NonNull
    public final AutoRelativeLayout btnSetting;

    @NonNull
    public final AutoRelativeLayout btnText;

    @NonNull
    public final AutoRelativeLayout btnTianc;

    @NonNull
    public final AutoRelativeLayout btnTiaoj;

    @NonNull
    public final AutoRelativeLayout btnTux;

    @NonNull
    public final AutoRelativeLayout btnXiangp;

    @NonNull
    public final AutoRelativeLayout doodleContainer;

    @NonNull
    public final AutoRelativeLayout exampleImageContainer;

    /**
     * Included sub-layouts are held as their own binding objects rather than as raw views, so
     * their children are reached through these objects.
     */
    @NonNull
    public final LayoutBoardAddBinding layoutBoardAdd;

    @NonNull
    public final LayoutBoardBgBinding layoutBoardBg;

    @NonNull
    public final LayoutBoardColorBinding layoutBoardColor;

    @NonNull
    public final AutoRelativeLayout layoutBoardContent;

    @NonNull
    public final LayoutBoardInputBinding layoutBoardInput;

    @NonNull
    public final LayoutBoardPenStyleBinding layoutBoardPenStyle;

    @NonNull
    public final LayoutBoardPolygonBinding layoutBoardPolygon;

    @NonNull
    public final LayoutBoardSeekbarBinding layoutBoardSeekbar;

    @NonNull
    public final LayoutBoardSettingBinding layoutBoardSetting;

    @NonNull
    public final LayoutBoardStickerBinding layoutBoardSticker;

    @NonNull
    public final AutoRelativeLayout layoutPanel;

    /**
     * layoutRight and layoutTitle use different layout classes from the AutoRelativeLayout panels;
     * each cast in bind must match the class the layout declares for that id.
     */
    @NonNull
    public final AutoLinearLayout layoutRight;

    @NonNull
    public final AutoConstraintLayout layoutTitle;

    /**
     * Cast to the ColorFiltButton view class; the layout must declare that class for
     * reset_board_btn or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final ColorFiltButton resetBoardBtn;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The parameter order must match the call at the end of bind one for one: many
     * neighbours share a type, so a swap would still compile.
     */
    private ActivityDrawingBoardBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull AutoRelativeLayout btnAdd, @NonNull ImageView btnBack,
            @NonNull ImageView btnChex, @NonNull AutoRelativeLayout btnColor,
            @NonNull ImageView btnFanchex, @NonNull AutoRelativeLayout btnHand,
            @NonNull AutoRelativeLayout btnLayer, @NonNull AutoRelativeLayout btnPaint,
            @NonNull AutoRelativeLayout btnSelect, @NonNull AutoRelativeLayout btnSetting,
            @NonNull AutoRelativeLayout btnText, @NonNull AutoRelativeLayout btnTianc,
            @NonNull AutoRelativeLayout btnTiaoj, @NonNull AutoRelativeLayout btnTux,
            @NonNull AutoRelativeLayout btnXiangp, @NonNull AutoRelativeLayout doodleContainer,
            @NonNull AutoRelativeLayout exampleImageContainer,
            @NonNull LayoutBoardAddBinding layoutBoardAdd,
            @NonNull LayoutBoardBgBinding layoutBoardBg,
            @NonNull LayoutBoardColorBinding layoutBoardColor,
            @NonNull AutoRelativeLayout layoutBoardContent,
            @NonNull LayoutBoardInputBinding layoutBoardInput,
            @NonNull LayoutBoardPenStyleBinding layoutBoardPenStyle,
            @NonNull LayoutBoardPolygonBinding layoutBoardPolygon,
            @NonNull LayoutBoardSeekbarBinding layoutBoardSeekbar,
            @NonNull LayoutBoardSettingBinding layoutBoardSetting,
            @NonNull LayoutBoardStickerBinding layoutBoardSticker,
            @NonNull AutoRelativeLayout layoutPanel, @NonNull AutoLinearLayout layoutRight,
            @NonNull AutoConstraintLayout layoutTitle, @NonNull ColorFiltButton resetBoardBtn) {
        // Only stores references; no view is looked up or changed here.
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnBack = btnBack;
        this.btnChex = btnChex;
        this.btnColor = btnColor;
        this.btnFanchex = btnFanchex;
        this.btnHand = btnHand;
        this.btnLayer = btnLayer;
        this.btnPaint = btnPaint;
        this.btnSelect = btnSelect;
        this.btnSetting = btnSetting;
        this.btnText = btnText;
        this.btnTianc = btnTianc;
        this.btnTiaoj = btnTiaoj;
        this.btnTux = btnTux;
        this.btnXiangp = btnXiangp;
        this.doodleContainer = doodleContainer;
        this.exampleImageContainer = exampleImageContainer;
        this.layoutBoardAdd = layoutBoardAdd;
        this.layoutBoardBg = layoutBoardBg;
        this.layoutBoardColor = layoutBoardColor;
        this.layoutBoardContent = layoutBoardContent;
        this.layoutBoardInput = layoutBoardInput;
        this.layoutBoardPenStyle = layoutBoardPenStyle;
        this.layoutBoardPolygon = layoutBoardPolygon;
        this.layoutBoardSeekbar = layoutBoardSeekbar;
        this.layoutBoardSetting = layoutBoardSetting;
        this.layoutBoardSticker = layoutBoardSticker;
        this.layoutPanel = layoutPanel;
        this.layoutRight = layoutRight;
        this.layoutTitle = layoutTitle;
        this.resetBoardBtn = resetBoardBtn;
    }

    /**
     * Narrows the ViewBinding return type to AutoRelativeLayout, so call sites need no cast.
     */
    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent until the caller adds it somewhere.
     */
    @NonNull
    public static ActivityDrawingBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps inflation and binding in one call; whether to attach is handled by hand below rather
     * than by the inflater.
     */
    @NonNull
    public static ActivityDrawingBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout parameters for the root, while attach
        // false makes inflate return the layout's own root instead of parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.activity_drawing_board, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to AutoRelativeLayout only in the final return, so a root of another type
     * fails with ClassCastException after all child lookups succeed. Each child cast likewise
     * throws if the layout declares a different class for that id.
     */
    @NonNull
    public static ActivityDrawingBoardBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id, which is reported below.
        int id;
        // Each step writes the id it is about to resolve into id before the lookup, so id still
        // names that view when a null result breaks out. Example: if btn_add and btn_back resolve
        // but btn_chex does not, the block exits with id equal to R.id.btn_chex, and no view after
        // it is looked up.
        missingId: {
            id = R.id.btn_add;
            AutoRelativeLayout btnAdd = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_back;
            ImageView btnBack = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_chex;
            ImageView btnChex = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (btnChex == null) {
                break missingId;
            }

            id = R.id.btn_color;
            AutoRelativeLayout btnColor = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnColor == null) {
                break missingId;
            }

            id = R.id.btn_fanchex;
            ImageView btnFanchex = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (btnFanchex == null) {
                break missingId;
            }

            id = R.id.btn_hand;
            AutoRelativeLayout btnHand = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnHand == null) {
                break missingId;
            }

            id = R.id.btn_layer;
            AutoRelativeLayout btnLayer = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnLayer == null) {
                break missingId;
            }

            id = R.id.btn_paint;
            AutoRelativeLayout btnPaint = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnPaint == null) {
                break missingId;
            }

            id = R.id.btn_select;
            AutoRelativeLayout btnSelect = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.btn_setting;
            AutoRelativeLayout btnSetting = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnSetting == null) {
                break missingId;
            }

            id = R.id.btn_text;
            AutoRelativeLayout btnText = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnText == null) {
                break missingId;
            }

            id = R.id.btn_tianc;
            AutoRelativeLayout btnTianc = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnTianc == null) {
                break missingId;
            }

            id = R.id.btn_tiaoj;
            AutoRelativeLayout btnTiaoj = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnTiaoj == null) {
                break missingId;
            }

            id = R.id.btn_tux;
            AutoRelativeLayout btnTux = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnTux == null) {
                break missingId;
            }

            id = R.id.btn_xiangp;
            AutoRelativeLayout btnXiangp = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (btnXiangp == null) {
                break missingId;
            }

            id = R.id.doodle_container;
            AutoRelativeLayout doodleContainer = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (doodleContainer == null) {
                break missingId;
            }

            id = R.id.example_image_container;
            AutoRelativeLayout exampleImageContainer = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (exampleImageContainer == null) {
                break missingId;
            }

            // Included layouts are found as plain View and passed to the matching nested binding's
            // bind. The null check comes first, so the nested bind is never handed null.
            id = R.id.layout_board_add;
            View layoutBoardAdd = ViewFinder.findChildViewById(id, rootView);
            if (layoutBoardAdd == null) {
                break missingId;
            }
            LayoutBoardAddBinding binding_layoutBoardAdd = LayoutBoardAddBinding.bind(layoutBoardAdd);

            id = R.id.layout_board_bg;
            View layoutBoardBg = ViewFinder.findChildViewById(id, rootView);
            if (layoutBoardBg == null) {
                break missingId;
            }
            LayoutBoardBgBinding binding_layoutBoardBg = LayoutBoardBgBinding.bind(layoutBoardBg);

            id = R.id.layout_board_color;
            View layoutBoardColor = ViewFinder.findChildViewById(id, rootView);
            if (layoutBoardColor == null) {
                break missingId;
            }
            LayoutBoardColorBinding binding_layoutBoardColor = LayoutBoardColorBinding.bind(layoutBoardColor);

            // layout_board_content sits among the included layouts but is a direct
            // AutoRelativeLayout, so it is cast rather than wrapped in a nested binding.
            id = R.id.layout_board_content;
            AutoRelativeLayout layoutBoardContent = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (layoutBoardContent == null) {
                break missingId;
            }

            id = R.id.layout_board_input;
            View layoutBoardInput = ViewFinder.findChildViewById(id, rootView);
            if (layoutBoardInput == null) {
                break missingId;
            }
            LayoutBoardInputBinding binding_layoutBoardInput = LayoutBoardInputBinding.bind(layoutBoardInput);

            id = R.id.layout_board_pen_style;
            View layoutBoardPenStyle = ViewFinder.findChildViewById(id, rootView);
            if (layoutBoardPenStyle == null) {
                break missingId;
            }
            LayoutBoardPenStyleBinding binding_layoutBoardPenStyle = LayoutBoardPenStyleBinding.bind(layoutBoardPenStyle);

            id = R.id.layout_board_polygon;
            View layoutBoardPolygon = ViewFinder.findChildViewById(id, rootView);
            if (layoutBoardPolygon == null) {
                break missingId;
            }
            LayoutBoardPolygonBinding binding_layoutBoardPolygon = LayoutBoardPolygonBinding.bind(layoutBoardPolygon);

            id = R.id.layout_board_seekbar;
            View layoutBoardSeekbar = ViewFinder.findChildViewById(id, rootView);
            if (layoutBoardSeekbar == null) {
                break missingId;
            }
            LayoutBoardSeekbarBinding binding_layoutBoardSeekbar = LayoutBoardSeekbarBinding.bind(layoutBoardSeekbar);

            id = R.id.layout_board_setting;
            View layoutBoardSetting = ViewFinder.findChildViewById(id, rootView);
            if (layoutBoardSetting == null) {
                break missingId;
            }
            LayoutBoardSettingBinding binding_layoutBoardSetting = LayoutBoardSettingBinding.bind(layoutBoardSetting);

            id = R.id.layout_board_sticker;
            View layoutBoardSticker = ViewFinder.findChildViewById(id, rootView);
            if (layoutBoardSticker == null) {
                break missingId;
            }
            LayoutBoardStickerBinding binding_layoutBoardSticker = LayoutBoardStickerBinding.bind(layoutBoardSticker);

            // The three remaining containers are each cast to a different layout class:
            // AutoRelativeLayout, AutoLinearLayout and AutoConstraintLayout.
            id = R.id.layout_panel;
            AutoRelativeLayout layoutPanel = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (layoutPanel == null) {
                break missingId;
            }

            id = R.id.layout_right;
            AutoLinearLayout layoutRight = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (layoutRight == null) {
                break missingId;
            }

            id = R.id.layout_title;
            AutoConstraintLayout layoutTitle = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.reset_board_btn;
            ColorFiltButton resetBoardBtn = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
            if (resetBoardBtn == null) {
                break missingId;
            }

            // Reached only when every lookup in the block returned non-null. The arguments follow
            // the constructor's parameter order, with the nested bindings passed in place of the
            // raw included views.
            return new ActivityDrawingBoardBinding((AutoRelativeLayout) rootView, btnAdd, btnBack,
                    btnChex, btnColor, btnFanchex, btnHand, btnLayer, btnPaint, btnSelect,
                    btnSetting, btnText, btnTianc, btnTiaoj, btnTux, btnXiangp, doodleContainer,
                    exampleImageContainer, binding_layoutBoardAdd, binding_layoutBoardBg,
                    binding_layoutBoardColor, layoutBoardContent, binding_layoutBoardInput,
                    binding_layoutBoardPenStyle, binding_layoutBoardPolygon,
                    binding_layoutBoardSeekbar, binding_layoutBoardSetting,
                    binding_layoutBoardSticker, layoutPanel, layoutRight, layoutTitle,
                    resetBoardBtn);
        }
        // Turns the numeric id left by the break into its resource name, of the form
        // package:id/entry, so the message shows which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means any binding that is returned has every field
        // set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
