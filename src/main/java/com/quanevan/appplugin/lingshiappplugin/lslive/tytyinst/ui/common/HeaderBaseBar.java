/*
 * Builds a header bar whose row of buttons is filled in code rather than in XML. The layout id
 * goes to ResView; once inflate(View) runs, the content and button containers are looked up and
 * any views already queued in mBtns are attached in their original order. Each add method creates
 * a view, sizes it in design units through AutoUtils or Global.var.scale, skins it through
 * SkinResourcesUtils or an ISetSkinListener, and appends it to the button container, so views
 * appear in call order. Every add method reads context or dimensions from the button container, so
 * inflate(View) must run first. Two switch widgets, a text on/off pair and a single icon, share
 * the currentCheckStatus flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.ISetSkinListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SelectedCircleBtn;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SoundPoolUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.ResView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CustomPullDownButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.HeaderBtnBar;

import java.util.ArrayList;
import java.util.List;

public class HeaderBaseBar extends ResView {
	/**
	 * Outer content area that holds the button row; setLayoutBackground paints it. It is null
	 * until inflate(View) runs.
	 */
	private LinearLayout mContentLayout;
	/**
	 * Row that receives every added view. Nearly every method here reads its context or resources,
	 * so it must be set before any add or dimension call.
	 */
	LinearLayout mContainerLayout;
	// views added before the container is inflated; attached in inflate()
	List<View> mBtns = new ArrayList<View>();
	/**
	 * Listener for the text-pair switch. addSwitchView sets it and SwitchButton reads it. There is
	 * one field, so the most recent addSwitchView call decides which listener all text-pair clicks
	 * reach.
	 */
	HeaderBtnBar.SwitchButtonChangeStatusListener buttonChangeStatusListener;
	/**
	 * On/off state shared by both switch styles. It is set on creation and by the reset methods,
	 * and is flipped only after a listener's canSwitch reports success.
	 */
	boolean currentCheckStatus = false;
	/**
	 * Passes only the layout id to ResView; no views exist until inflate(View) is called with the
	 * inflated root.
	 */
	public HeaderBaseBar() {
		super(AppResources.layout.header_bar_base);
	}

	/**
	 * Resolves both containers, then drains mBtns front to back, so queued views are attached in
	 * the order they were added. The superclass call must come first because findView looks views
	 * up in the root that ResView stores.
	 */
	@Override
	public void inflate(View view) {
		super.inflate(view);
		mContentLayout = (LinearLayout) findView(AppResources.id.header_bar_base_content_container);
		mContainerLayout = (LinearLayout) findView(AppResources.id.header_bar_base_btn_container);
		// Always takes index 0 and then removes that same view, so the list shrinks by one each
		// pass and the loop ends once it is empty.
		while (mBtns.size() > 0) {
			View v = mBtns.get(0);
			mContainerLayout.addView(v);
			mBtns.remove(v);
		}
	}

	/**
	 * Reads a dimension resource as whole pixels through the button container's resources;
	 * getDimensionPixelOffset truncates, so 10.7px becomes 10. Most size and margin values below
	 * start here and are then scaled again.
	 */
	public int getDimeson(int dimenId) {
		return mContainerLayout.getContext().getResources().getDimensionPixelOffset(dimenId);
	}

	public LinearLayout getContentLayout() {
		return mContentLayout;
	}

	/**
	 * Applies a skinned drawable to the content area, not to the button row.
	 */
	public void setLayoutBackground(int id) {
		mContentLayout.setBackground(SkinResourcesUtils.getDrawable(id));
	}

	/**
	 * Takes design-unit values: left and right go through the AutoUtils width ratio, top and
	 * bottom through the height ratio. The result is applied to the button row only.
	 */
	public void setPadding(int left, int top, int right, int bottom) {
		left = AutoUtils.getPosPercentWidthPx(left);
		top = AutoUtils.getPosPercentHeightPx(top);
		right = AutoUtils.getPosPercentWidthPx(right);
		bottom = AutoUtils.getPosPercentHeightPx(bottom);
		mContainerLayout.setPadding(left, top, right, bottom);
	}

	/**
	 * Vertically centres every child of the button row. It overrides the per-child gravity set
	 * below only where that gravity leaves the vertical axis open.
	 */
	public void setGravity() {
		mContainerLayout.setGravity(Gravity.CENTER_VERTICAL);
	}

	public LinearLayout getContainerLayout() {
		return mContainerLayout;
	}
	/**
	 * Adds a plain label sized like the round buttons. Its width wraps the text and its height is
	 * button_circular_big_h converted by the height ratio.
	 */
	public TextView addTextView() {
		// Built as MATCH_PARENT and then overwritten, so only the width and height assigned next
		// take effect.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));

		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		// Left margin is button_circle_padding and top margin is button_top_margin_top; both use
		// the X scale factor, including the vertical one.
		lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), 0, 0);
		TextView view = new TextView(mContainerLayout.getContext());
		// The size is given in raw pixels so the platform does not apply the user's font scale
		// again on top of fitFontSize.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.fitFontSize(getDimeson(AppResources.dimen.font_text_t3)));
		view.setGravity(Gravity.BOTTOM);
		SkinResourcesUtils.setTextColor(view,AppResources.color.ls_color_black);
		view.setLayoutParams(lp);
		// Attaches straight to the row when it exists; otherwise the view is queued in mBtns for
		// inflate() to attach. The same branch is repeated in most add methods below.
		if (mContainerLayout != null) {
			mContainerLayout.addView(view);
			mBtns.remove(view);
		} else {
			mBtns.add(view);
		}

		return view;
	}
	/**
	 * Adds a text button with up to four icons around the text. Each argument is a drawable
	 * resource id resolved through the skin utility.
	 */
	public TextView addTextViewWithDrawable(int leftresid, int topresid, int rightresid, int bottomresid) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));

		lp.gravity = Gravity.TOP;

		lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), 0, 0);
		TextView view = new TextView(mContainerLayout.getContext());
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.fitFontSize(getDimeson(AppResources.dimen.font_text_t3)));
		view.setGravity(Gravity.CENTER);
		SkinResourcesUtils.setTextColor(view,AppResources.color.ls_color_black);
		view.setPadding(Global.var.scale.padding().scaleX(10), 0,
				Global.var.scale.padding().scaleX(14), 0);
		view.setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.bg_button_common_white_transparent));
		// Relative variant: the first argument lands on the start side and the third on the end
		// side, which swap under right-to-left layout. Each drawable keeps its intrinsic size.
		view.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinResourcesUtils.getDrawable(leftresid),SkinResourcesUtils.getDrawable(topresid),SkinResourcesUtils.getDrawable(rightresid),SkinResourcesUtils.getDrawable(bottomresid));
		view.setCompoundDrawablePadding(Global.var.scale.padding().scaleX(10));
		view.setLayoutParams(lp);
		if (mContainerLayout != null) {
			mContainerLayout.addView(view);
			mBtns.remove(view);
		} else {
			mBtns.add(view);
		}

		return view;
	}
	/**
	 * Adds a sheet-menu control with the white transparent background, laid out by
	 * getRectLayoutParams: wrapped width, height from button_top_rect_h, and a left margin of 10
	 * or 20 design units.
	 */
	public SheetMenuControllerView addSpinnerButton(int bgDrawableId) {
		SheetMenuControllerView view = new SheetMenuControllerView(mContainerLayout.getContext());
		SkinResourcesUtils.setBackground(view,AppResources.drawable.bg_button_common_white_transparent);
		LinearLayout.LayoutParams lp = getRectLayoutParams();
		view.setLayoutParams(lp);
		if (mContainerLayout != null) {
			mContainerLayout.addView(view);
			mBtns.remove(view);
		} else {
			mBtns.add(view);
		}
		return view;
	}
	/**
	 * Variant with 8 design units of start padding and a left margin of
	 * button_screen_left_right_margin. Its height is button_top_rect_h converted by the height
	 * ratio, centred in the row.
	 */
	public SheetMenuControllerView addSpinnerButton() {
		SheetMenuControllerView view = new SheetMenuControllerView(mContainerLayout.getContext());
		SkinResourcesUtils.setBackground(view,AppResources.drawable.bg_button_common_white_transparent);
		view.setPadding(Global.var.scale.padding().scaleX(8), 0, 0, 0);
		// Uses AutoLinearLayout params; they are still LinearLayout params, so gravity and margins
		// set below apply inside the row.
		AutoLinearLayout.LayoutParams lp = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h)));
		lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)), 0, 0, 0);
		lp.gravity = Gravity.CENTER;
		view.setLayoutParams(lp);
		if (mContainerLayout != null) {
			mContainerLayout.addView(view);
			mBtns.remove(view);
		} else {
			mBtns.add(view);
		}
		return view;
	}
	/**
	 * Wrapped width with height filling the row, centred. The constructor's WRAP_CONTENT height is
	 * replaced by MATCH_PARENT on the next lines.
	 */
	private LinearLayout.LayoutParams getSpinnerLayoutParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		return lp;
	}
	/**
	 * Sheet-menu control for dialog headers. It fills the row height through
	 * getSpinnerLayoutParams and passes a dimension id to the view's own setTextSize.
	 */
	public SheetMenuControllerView addSpinnerButtonDialog() {
		SheetMenuControllerView view = new SheetMenuControllerView(mContainerLayout.getContext());
		view.setTextSize(AppResources.dimen.font_text_t6);
		SkinResourcesUtils.setBackground(view, AppResources.drawable.bg_button_common_white_transparent);
		LinearLayout.LayoutParams lp = getSpinnerLayoutParams();
		view.setLayoutParams(lp);
		if (mContainerLayout != null) {
			mContainerLayout.addView(view);
			mBtns.remove(view);
		} else {
			mBtns.add(view);
		}
		return view;
	}

	/**
	 * Adds a round image button sized by button_circular_big_w and button_circular_big_h.
	 * marginleft is a design value scaled directly, not a dimension id.
	 */
	public ColorFiltImageView addButton(int bgDrawableId, int marginleft) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The top margin comes from a dimension while the left margin comes from the argument; for
		// example addButton(id, 20) uses scaleX(20) on the left.
		lp.setMargins(Global.var.scale.margin().scaleX(marginleft), Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), 0, 0);
		lp.width = AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_circular_big_w));
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		ColorFiltImageView view = new ColorFiltImageView(mContainerLayout.getContext());
		SkinResourcesUtils.setImageResource(view,bgDrawableId);
		view.setLayoutParams(lp);
		if (mContainerLayout != null) {
			mContainerLayout.addView(view);
			mBtns.remove(view);
		} else {
			mBtns.add(view);
		}
		return view;
	}

	/**
	 * Convenience overload that applies the same padding on all four sides.
	 */
	public ColorFiltImageView addButtonRes(int bgDrawableId, int padding) {
		return addButtonRes(bgDrawableId,padding,padding,padding,padding);
	}

	/**
	 * Round image button with the white transparent background behind the image, placed like
	 * addButton with the default button_circle_padding left margin.
	 */
	public ColorFiltImageView addButtonRes(int bgDrawableId,int paddingleft, int paddingtop,int paddingright,int paddingbottom) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), 0, 0);
		lp.width = AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_circular_big_w));
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		ColorFiltImageView view = new ColorFiltImageView(mContainerLayout.getContext());
		SkinResourcesUtils.setImageResource(view,bgDrawableId);
		SkinResourcesUtils.setBackground(view, AppResources.drawable.bg_button_common_white_transparent);
		view.setLayoutParams(lp);
		// Padding values are applied as given, in pixels, without passing through any scale
		// helper.
		view.setPadding(paddingleft, paddingtop, paddingright, paddingbottom);
		if (mContainerLayout != null) {
			mContainerLayout.addView(view);
			mBtns.remove(view);
		} else {
			mBtns.add(view);
		}
		return view;
	}

	/**
	 * Inflates a layout and adds its root to the row. T is an unchecked cast, so a caller asking
	 * for a type that does not match the inflated root gets a ClassCastException at the call site.
	 */
	public <T extends View> T addCustomView(int layoutId){
    	// Inflating with a null parent drops the root's XML layout_ attributes, which is why fresh
    	// params are built below.
    	View view = LayoutInflater.from(mContainerLayout.getContext()).inflate(layoutId,null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.list_two_label_top_bottom_margin)),0, Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.list_two_label_top_bottom_margin)),0);
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		view.setLayoutParams(lp);
		// Queues first and then dequeues if the row exists. The net effect matches the if/else
		// form used elsewhere: the view ends up either attached or waiting in mBtns.
		mBtns.add(view);
		if (mContainerLayout != null) {
			mContainerLayout.addView(view);
			mBtns.remove(view);
		}
		// Left and right margins both come from list_two_label_top_bottom_margin, so the view sits
		// with equal spacing on either side.
		return (T) view;
	}

	/**
	 * Params for a square-ish image button. Both width and height start from button_top_rect_h but
	 * are converted by the width and height ratios separately, so they differ when the ratios
	 * differ.
	 */
	private LinearLayout.LayoutParams getImageLayoutParams(int marginTop) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_top_rect_h)), AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h)));

		// The left gap is 10 design units when AutoUtils reports adjusted mode and 20 otherwise;
		// marginTop goes through the Y scale.
		if (AutoUtils.isAdjust()) {
			lp.setMargins(Global.var.scale.margin().scaleX(10), Global.var.scale.margin().scaleY(marginTop), 0, 0);
		} else {
			lp.setMargins(Global.var.scale.margin().scaleX(20), Global.var.scale.margin().scaleY(marginTop), 0, 0);
		}
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		return lp;
	}
	/**
	 * Full-width params with a fixed 70-unit height converted by the height ratio. Top and bottom
	 * margins use the dialog label dimension, left and right use activity_padding3, and gravity is
	 * centre.
	 */
	private LinearLayout.LayoutParams getMatchLayoutParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getSizePercentHeightPx(70));
		lp.topMargin = AutoUtils.getPosPercentHeightPx(getDimeson(AppResources.dimen.dialog_content_label_top_bottom_margin));
		lp.leftMargin = AutoUtils.getPosPercentWidthPx(getDimeson(AppResources.dimen.activity_padding3));
		lp.rightMargin = AutoUtils.getPosPercentWidthPx(getDimeson(AppResources.dimen.activity_padding3));
		lp.bottomMargin = AutoUtils.getPosPercentHeightPx(getDimeson(AppResources.dimen.dialog_content_label_top_bottom_margin));
		lp.gravity = Gravity.CENTER;

		return lp;
	}
	/**
	 * Shared params for rectangular text and menu buttons: wrapped width, height from
	 * button_top_rect_h, centred, and a left margin of 10 units in adjusted mode or 20 otherwise.
	 */
	private LinearLayout.LayoutParams getRectLayoutParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		if (AutoUtils.isAdjust()) {
			lp.setMargins(Global.var.scale.margin().scaleX(10), 0, 0, 0);
		} else {
			lp.setMargins(Global.var.scale.margin().scaleX(20), 0, 0, 0);
		}
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		// Only the height is fixed, so longer labels widen the button instead of being cut to a
		// set width.
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h));
		lp.gravity = Gravity.CENTER;
		return lp;
	}
	/**
	 * Static, so other classes can reuse it without an instance. Both sides use scaleX(42), which
	 * keeps the button square; margins are 17 left, 24 right and 17 bottom, with no top margin.
	 */
	public static LinearLayout.LayoutParams getImageLayoutParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Global.var.scale.size().scaleX(42), Global.var.scale.size().scaleX(42));

		lp.setMargins(Global.var.scale.margin().scaleX(17), 0, Global.var.scale.margin().scaleX(24), Global.var.scale.margin().scaleY(17));
		lp.gravity = Gravity.CENTER;
		return lp;
	}
	/**
	 * Static params with a width of 83 design units that fill the row's height, centred, and no
	 * margins.
	 */
	public static LinearLayout.LayoutParams getImageLayoutParamsNoMargin() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Global.var.scale.size().scaleX(83), ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		return lp;
	}

	/**
	 * Same size and left margin rules as getImageLayoutParams(int) but with no top margin, so
	 * centre gravity alone places the button vertically.
	 */
	private LinearLayout.LayoutParams getImageLayoutCenterParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_top_rect_h)), AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_top_rect_h)));

		if (AutoUtils.isAdjust()) {
			lp.setMargins(Global.var.scale.margin().scaleX(10), 0, 0, 0);
		} else {
			lp.setMargins(Global.var.scale.margin().scaleX(20), 0, 0, 0);
		}
		lp.gravity = Gravity.CENTER;
		return lp;
	}

	/**
	 * Adds a round image button spaced from its right neighbour instead of its left, using
	 * button_circle_padding as the right margin.
	 */
	public ImageView addTopButton(int bgDrawableId) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Margins here are (0, top, right, 0), the mirror of addButton, which spaces from the
		// left.
		lp.setMargins(0, Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), 0);
		lp.width = AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_circular_big_w));
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		ImageView button = new ImageView(mContainerLayout.getContext());
		button.setImageResource(bgDrawableId);
		SkinResourcesUtils.setImageResource(button,bgDrawableId);
		button.setLayoutParams(lp);
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Like addTopButton, but the width comes from the given dimension resource id rather than a
	 * pixel count; the value goes through getDimeson and then the width ratio.
	 */
	public ColorFiltImageView addTopBtnByWidth(int bgDrawableId, int width) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), 0);
		// Passing a pixel value here instead of a dimension id would make the resource lookup
		// fail.
		lp.width = AutoUtils.getSizePercentWidthPx(getDimeson(width));
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		ColorFiltImageView button = new ColorFiltImageView(mContainerLayout.getContext());
		button.setImageResource(bgDrawableId);
		SkinResourcesUtils.setImageResource(button,bgDrawableId);
		button.setLayoutParams(lp);
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Right-spaced round image button whose right margin is a design value the caller supplies,
	 * scaled on the X axis.
	 */
	public ImageView addTopButton(int bgDrawableId, int marginright) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), Global.var.scale.margin().scaleX(marginright), 0);
		lp.width = AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_circular_big_w));
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		ImageView button = new ImageView(mContainerLayout.getContext());
		button.setImageResource(bgDrawableId);
		SkinResourcesUtils.setImageResource(button,bgDrawableId);
		button.setLayoutParams(lp);
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Same geometry as addTopButton(int), but creates a SelectedCircleBtn so the caller gets that
	 * type's selection behaviour.
	 */
	public SelectedCircleBtn addTopRightButton(int bgDrawableId) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), 0);
		lp.width = AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_circular_big_w));
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		SelectedCircleBtn button = new SelectedCircleBtn(mContainerLayout.getContext());
		button.setImageResource(bgDrawableId);
		SkinResourcesUtils.setImageResource(button,bgDrawableId);
		button.setLayoutParams(lp);
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * SelectedCircleBtn with a caller-supplied right margin in design units.
	 */
	public SelectedCircleBtn addTopRightButton(int bgDrawableId, int marginright) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), Global.var.scale.margin().scaleX(marginright), 0);
		lp.width = AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_circular_big_w));
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		SelectedCircleBtn button = new SelectedCircleBtn(mContainerLayout.getContext());
		button.setImageResource(bgDrawableId);
		SkinResourcesUtils.setImageResource(button,bgDrawableId);
		button.setLayoutParams(lp);
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Adds an image button whose background is applied through the given skin listener, so that
	 * listener must be non-null. It is centred by getImageLayoutCenterParams.
	 */
	public ColorFiltButton addImageBtnCenter(ISetSkinListener skinListener, int bgDrawableId) {
		ColorFiltButton button = new ColorFiltButton(mContainerLayout.getContext());
		// Going through the listener rather than SkinResourcesUtils lets the caller's theme
		// handling decide how the drawable is applied.
		skinListener.setThemeBackground(button, bgDrawableId);
		button.setLayoutParams(getImageLayoutCenterParams());
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Default top margin of 10 design units.
	 */
	public ColorFiltButton addImageBtn(ISetSkinListener skinListener, int bgDrawableId) {
		return addImageBtn(skinListener, bgDrawableId, 10);
	}

	/**
	 * Themed image button placed by getImageLayoutParams(int), with marginTop scaled on the Y
	 * axis.
	 */
	public ColorFiltButton addImageBtn(ISetSkinListener skinListener, int bgDrawableId, int marginTop) {
		ColorFiltButton button = new ColorFiltButton(mContainerLayout.getContext());
		skinListener.setThemeBackground(button, bgDrawableId);
		button.setLayoutParams(getImageLayoutParams(marginTop));
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Skinned background with the static 42-unit square params; no listener is involved.
	 */
	public ColorFiltButton addImageBtn(int bgDrawableId) {
		ColorFiltButton button = new ColorFiltButton(mContainerLayout.getContext());
		button.setBackground(SkinResourcesUtils.getDrawable(bgDrawableId));
		button.setLayoutParams(getImageLayoutParams());
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Defaults the margins to 0 left, 16 top, 10 right and 16 bottom, in design units.
	 */
	public ColorFiltButton addImageBtn(int bgDrawableId, int width, int height) {
		return addImageBtn(bgDrawableId, width, height, 0, 16, 10, 16);
	}

	/**
	 * Fully specified image button. Width and all horizontal margins use scaleX; height and
	 * vertical margins use scaleY, so the button may stop being square when the two scales differ.
	 */
	public ColorFiltButton addImageBtn(int bgDrawableId, int width, int height, int marginleft, int margintop, int marginright, int marginbottom) {
		ColorFiltButton button = new ColorFiltButton(mContainerLayout.getContext());
		button.setBackground(SkinResourcesUtils.getDrawable(bgDrawableId));
		// For example, addImageBtn(id, 40, 40) yields scaleX(40) by scaleY(40), with margins
		// scaled the same way.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Global.var.scale.size().scaleX(width), Global.var.scale.size().scaleY(height));
		params.setMargins(Global.var.scale.margin().scaleX(marginleft), Global.var.scale.margin().scaleY(margintop), Global.var.scale.margin().scaleX(marginright), Global.var.scale.margin().scaleY(marginbottom));
		params.gravity = Gravity.CENTER;
		button.setLayoutParams(params);
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Default-background shortcut for the two-argument addLongerButton.
	 */
	public TextView addLongerButton(String name){
		return addLongerButton(name, AppResources.drawable.bg_button_common_white_transparent);
	}

	/**
	 * Rectangular text button with a single line, min width and horizontal padding from the
	 * button_top_rect dimensions, and the shared rectangle params.
	 */
	public TextView addLongerButton(String istrushbtn, int backgroundId) {
		TextView button = new TextView(mContainerLayout.getContext());
		button.setGravity(Gravity.CENTER);
		button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_top_right_button_text_color));
		button.setText(istrushbtn);
		button.setMaxLines(1);
		button.setMinWidth(UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_minWith));
		button.setPadding(UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_padding_left), 0, UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_padding_right), 0);
		SkinResourcesUtils.setBackground(button, AppResources.drawable.bg_button_common_white_transparent);
		button.setTypeface(UIUtils.typeface);
		// Font size is text_top_button_font passed through the font Y scale and set in raw pixels,
		// so the user's font scale is not added on top.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.text_top_button_font)));
		button.setLayoutParams(getRectLayoutParams());
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Sheet-menu control on the rectangle params; textSize is forwarded to the view's own
	 * setTextSize.
	 */
	public SheetMenuControllerView addSpinnerButton(int bgDrawableId,int textSize) {
		SheetMenuControllerView button = new SheetMenuControllerView(mContainerLayout.getContext());
		SkinResourcesUtils.setBackground(button,AppResources.drawable.bg_button_common_white_transparent);
		button.setLayoutParams(getRectLayoutParams());
		button.setTextSize(textSize);
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * A backgroundId of 0 falls back to the white transparent background; any other id is used as
	 * given.
	 */
	public TextView addLongerButton(String btnName, int textColorId, int backgroundId) {
		TextView button = new TextView(mContainerLayout.getContext());
		button.setGravity(Gravity.CENTER);
		button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_top_right_button_text_color));
		button.setText(btnName);
		button.setMaxLines(1);
		button.setMinWidth(UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_minWith));
		button.setPadding(UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_padding_left), 0, UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_padding_right), 0);
		// Zero acts as the "no choice" value, so a real resource id must be passed to override the
		// default.
		SkinResourcesUtils.setBackground(button, backgroundId == 0? AppResources.drawable.bg_button_common_white_transparent : backgroundId);
		button.setTypeface(UIUtils.typeface);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.text_top_button_font)));
		button.setLayoutParams(getRectLayoutParams());
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Delegates with the default background, the top-right text colour id and 12 design units of
	 * horizontal padding.
	 */
	public ColorFiltButton addLongerBtn(String name) {
		return addLongerBtn(name, AppResources.drawable.bg_button_common_white_transparent, AppResources.color.ls_top_right_button_text_color, 12);
	}

	/**
	 * ColorFiltButton form of the long text button, using dimension-based padding and the
	 * rectangle params.
	 */
	public ColorFiltButton addLongerBtn(String btnName, int backgroundId) {
		ColorFiltButton button = new ColorFiltButton(mContainerLayout.getContext());
		button.setGravity(Gravity.CENTER);
		button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_top_right_button_text_color));
		button.setText(btnName);
		button.setMaxLines(1);
		button.setMinWidth(UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_minWith));
		button.setPadding(UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_padding_left), 0, UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_padding_right), 0);
		SkinResourcesUtils.setBackground(button, AppResources.drawable.bg_button_common_white_transparent);
		button.setTypeface(UIUtils.typeface);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.text_top_button_font)));
		button.setLayoutParams(getRectLayoutParams());
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Inflates a composite button (container, optional icon, label) and appends it directly to the
	 * row, with no mBtns queueing.
	 */
	public View addLongerBtnImgWithDots(String btnName, int width, int backgroundId, int iconId) {
		View view = LayoutInflater.from(mContainerLayout.getContext()).inflate(AppResources.layout.layout_longer_btn_img_with_dots, null, false);
		AutoRelativeLayout detailContainer = view.findViewById(AppResources.id.detail_container);
		// A width of 0 keeps the width given in the layout XML; any other value is scaled on the X
		// axis. The height is always forced to 72 design units.
		if (width != 0) {
			detailContainer.getLayoutParams().width = Global.var.scale.size().scaleX(width);
		}
		detailContainer.getLayoutParams().height = Global.var.scale.size().scaleY(72);
		SkinResourcesUtils.setBackground(detailContainer, backgroundId == 0 ? AppResources.drawable.bg_button_common_white_transparent : backgroundId);
		ImageView iconView = view.findViewById(AppResources.id.iv_icon);
		// An iconId of 0 hides the icon with GONE, so it takes no space and the label shifts over.
		if (iconId != 0) {
			iconView.setVisibility(View.VISIBLE);
			SkinResourcesUtils.setImageResource(iconView, iconId);
		} else {
			iconView.setVisibility(View.GONE);
		}
		TextView textView = view.findViewById(AppResources.id.longer_btn);
		textView.setText(btnName);
		textView.setMaxLines(1);
		textView.setTypeface(UIUtils.typeface);
		// Chinese uses the text_top_button_font size; every other language uses the smaller
		// text_button_name_mini_font, presumably so longer translations fit.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(Global.setting.language == eLan.ch ? AppResources.dimen.text_top_button_font : AppResources.dimen.text_button_name_mini_font)));
		// The whole inflated root is added, not just the detail container, and the root is what
		// gets returned.
		mContainerLayout.addView(view);
		return view;
	}

	/**
	 * Builds a small horizontal group, an image followed by a gray label, and adds the group as
	 * one child. resId is a Drawable despite its name.
	 */
	public View addBtnWithLeftImage(String name, Drawable resId) {
		LinearLayout mButtonContainer = new LinearLayout(mContainerLayout.getContext());
		// The group is 50 units high with a 23-unit top margin and 10-unit right margin, converted
		// by the AutoUtils position and size ratios.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoUtils.getSizePercentHeightPx(50));
		params.topMargin = AutoUtils.getPosPercentHeightPx(23);
		params.rightMargin = AutoUtils.getPosPercentWidthPx(10);
		mButtonContainer.setLayoutParams(params);
		mButtonContainer.setGravity(Gravity.CENTER_VERTICAL);

		ImageView mImageBookShelf = new ImageView(mContainerLayout.getContext());
		LinearLayout.LayoutParams imagePar = new LinearLayout.LayoutParams(AutoUtils.getSizePercentWidthPx(50), AutoUtils.getSizePercentHeightPx(50));
		imagePar.leftMargin = AutoUtils.getPosPercentWidthPx(16);
		imagePar.gravity = Gravity.CENTER;
		mImageBookShelf.setLayoutParams(imagePar);
		mImageBookShelf.setImageDrawable(resId);
		mImageBookShelf.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mButtonContainer.addView(mImageBookShelf);

		TextView textView = new TextView(mContainerLayout.getContext());
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_gray));
		textView.setText(name);
		textView.setMaxLines(1);
		textView.setPadding(Global.var.scale.padding().scaleX(4), 0, Global.var.scale.padding().scaleX(10), 0);
		textView.setTypeface(UIUtils.typeface);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.font_text_t4)));

		// Image then text in a default horizontal LinearLayout puts the icon before the label.
		mButtonContainer.addView(textView);

		if (mContainerLayout != null) {
			mContainerLayout.addView(mButtonContainer);
			mBtns.remove(mButtonContainer);
		} else {
			mBtns.add(mButtonContainer);
		}
		return mButtonContainer;
	}

	/**
	 * Adds a pull-down button with white text and the calendar arrow drawable passed to
	 * setRightArrow with 270.
	 */
	public CustomPullDownButton addPullDownBtn(ISetSkinListener skinListener, String btnName) {
		CustomPullDownButton button = new CustomPullDownButton(mContainerLayout.getContext());
		button.setButtonText(btnName);
		button.setButtonStyle();
		button.setButtonEnabled(true);
		button.setRightArrow(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_task_calendar_arrow_left), 270);
		button.setButtonTextColor(SkinResourcesUtils.getColor(AppResources.color.white));
		// No layout params are set here, so the button keeps any the view already carries or gets
		// the row's defaults when added.
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Secondary style with margins of 0 left, 16 top, marginRight and 16 bottom, in design units.
	 */
	public ColorFiltButton addSecondaryLongerBtn(String btnName, int marginRight) {
		return addSecondaryLongerBtn(btnName, 0, 16, marginRight, 16);
	}

	/**
	 * Uses the 9-argument addLongerBtn, which treats its colour argument as a resolved colour.
	 * That is why the theme colour is resolved through getColor before being passed.
	 */
	public ColorFiltButton addSecondaryLongerBtn(String btnName, int marginleft, int margintop, int marginright, int marginbottom) {
		// Height is given as the dimension id button_circular_c_h, and a minWidth of 0 selects the
		// 84-unit default.
		return addLongerBtn(btnName, AppResources.drawable.shape_secondary_btn_bg, SkinResourcesUtils.getColor(AppResources.color.ls_color_theme), AppResources.dimen.button_circular_c_h,
				marginleft, margintop, marginright, marginbottom, 0);
	}

	/**
	 * Default non-trash form.
	 */
	public ColorFiltButton addLongerBtnWithTheme(ISetSkinListener skinListener, String name) {
		return addLongerBtnWithTheme(skinListener, name, false);
	}

	/**
	 * With no skin listener it falls back to addLongerBtn(name, backgroundId). Otherwise the
	 * listener applies the default white transparent background, and backgroundId is used only in
	 * the fallback.
	 */
	public ColorFiltButton addLongerBtnWithTheme(ISetSkinListener skinListener, String name, int backgroundId) {
		if (skinListener == null) {
			return addLongerBtn(name, backgroundId);
		} else {
			ColorFiltButton button = new ColorFiltButton(mContainerLayout.getContext());
			button.setGravity(Gravity.CENTER);
			button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_top_right_button_text_color));
			button.setText(name);
			button.setMaxLines(1);
			button.setMinWidth(UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_minWith));
			button.setPadding(UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_padding_left), 0, UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_padding_right), 0);
			skinListener.setThemeBackground(button, AppResources.drawable.bg_button_common_white_transparent);
			button.setTypeface(UIUtils.typeface);
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.text_top_button_font)));
			button.setLayoutParams(getRectLayoutParams());
			if (mContainerLayout != null) {
				mContainerLayout.addView(button);
				mBtns.remove(button);
			} else {
				mBtns.add(button);
			}
			return button;
		}
	}

	/**
	 * Themed long button; isTrushbtn true swaps to white text on bg_button_common, false keeps the
	 * default colour and transparent background. A null listener falls back to addLongerBtn(name).
	 */
	public ColorFiltButton addLongerBtnWithTheme(ISetSkinListener skinListener, String name, boolean isTrushbtn) {
		if (skinListener == null) {
			return addLongerBtn(name);
		} else {
			ColorFiltButton button = new ColorFiltButton(mContainerLayout.getContext());
			button.setGravity(Gravity.CENTER);
			// The flag picks the colour id before resolving it, so both branches still pass
			// through the skin lookup.
			button.setTextColor(SkinResourcesUtils.getColor(isTrushbtn ? AppResources.color.ls_color_white : AppResources.color.ls_top_right_button_text_color));
			button.setText(name);
			button.setMaxLines(1);
			button.setMinWidth(UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_minWith));
			button.setPadding(UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_padding_left), 0, UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_padding_right), 0);
			skinListener.setThemeBackground(button, isTrushbtn ? AppResources.drawable.bg_button_common : AppResources.drawable.bg_button_common_white_transparent);
			button.setTypeface(UIUtils.typeface);
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.text_top_button_font)));
			button.setLayoutParams(getRectLayoutParams());
			if (mContainerLayout != null) {
				mContainerLayout.addView(button);
				mBtns.remove(button);
			} else {
				mBtns.add(button);
			}
			return button;
		}
	}

	/**
	 * Default horizontal padding of 16 design units.
	 */
	public ColorFiltButton addLongerBtn(String btnName, int backgroundId, int textColorId) {
		return addLongerBtn(btnName, backgroundId, textColorId,16);
	}

	/**
	 * Colour and background ids of 0 fall back to the defaults; padding is a design value scaled
	 * once on X and used for both sides.
	 */
	public ColorFiltButton addLongerBtn(String btnName, int backgroundId, int textColorId, int padding) {
		ColorFiltButton button = new ColorFiltButton(mContainerLayout.getContext());
		button.setGravity(Gravity.CENTER);
		// The colour here is a resource id resolved through the skin, unlike the 9-argument
		// overload, which takes a colour value.
		button.setTextColor(SkinResourcesUtils.getColor(textColorId == 0 ? AppResources.color.ls_top_right_button_text_color : textColorId));
		button.setText(btnName);
		button.setMaxLines(1);
		button.setMinWidth(UIUtils.getDimensonX(mContainerLayout.getContext(), AppResources.dimen.button_top_rect_minWith));
		// For example padding 12 (from addLongerBtn(String)) becomes scaleX(12) on the left and
		// the right.
		int scaledPadding = Global.var.scale.padding().scaleX(padding);
		button.setPadding(scaledPadding, 0, scaledPadding, 0);
		SkinResourcesUtils.setBackground(button, backgroundId == 0? AppResources.drawable.bg_button_common_white_transparent : backgroundId);
		button.setTypeface(UIUtils.typeface);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.text_top_button_font)));
		button.setLayoutParams(getRectLayoutParams());
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}
	/**
	 * Fully specified long button: margins in design units, height as a dimension resource id,
	 * font_text_t5 text, and fixed 16-unit horizontal padding.
	 */
	public ColorFiltButton addLongerBtn(String btnName, int bgDrawableId, int textColorId, int height, int marginleft, int margintop, int marginright, int marginbottom, int minWidth) {
		ColorFiltButton button = new ColorFiltButton(mContainerLayout.getContext());
		button.setGravity(Gravity.CENTER);
		// textColorId is applied as a colour value with no resource lookup, so callers must pass
		// an already resolved colour.
		button.setTextColor(textColorId);
		button.setText(btnName);
		button.setMaxLines(1);
		// A minWidth of 0 means 84 design units; any other value is scaled on X as given.
		button.setMinWidth(Global.var.scale.size().scaleX(minWidth == 0 ? 84 : minWidth));
		button.setPadding(Global.var.scale.padding().scaleX(16), 0, Global.var.scale.padding().scaleX(16), 0);
		SkinResourcesUtils.setBackground(button,bgDrawableId);
		button.setTypeface(UIUtils.typeface);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.font_text_t5)));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(Global.var.scale.margin().scaleX(marginleft), Global.var.scale.margin().scaleY(margintop), Global.var.scale.margin().scaleX(marginright), Global.var.scale.margin().scaleY(marginbottom));
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The height id is resolved to pixels by getDimeson and then scaled on Y.
		params.height = Global.var.scale.size().scaleY(getDimeson(height));
		params.gravity = Gravity.CENTER;
		button.setLayoutParams(params);
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}
	/**
	 * Appends a caller-made view with wrapped width, full row height and a left margin of
	 * button_circle_padding. Any layout params the view had are replaced.
	 */
	public View addView(View view){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)),0,0,0);
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// The view must not already have a parent; LinearLayout.addView throws
		// IllegalStateException in that case.
		view.setLayoutParams(lp);
		mBtns.add(view);
		if (mContainerLayout != null) {
			mContainerLayout.addView(view);
			mBtns.remove(view);
		}
		return view;
	}

	/**
	 * Only the ResView's layout id is used; the passed instance itself is not inflated or bound
	 * here.
	 */
	public void setHeader(ResView header) {
		setHeader(header.getResId());
	}

	/**
	 * Fills the header slot by inflating the given layout into the ViewStub.
	 */
	public void setHeader(int layoutId) {
		ViewStub view = (ViewStub) findView(AppResources.id.header_bar_base_header_container);
		view.setLayoutResource(layoutId);
		// A ViewStub replaces itself with the inflated layout, so only the first setHeader call
		// can find the stub.
		view.inflate();
	}

	/**
	 * Adds the text-pair switch (separate on and off labels). It stores the listener in the shared
	 * field and seeds currentCheckStatus through initSwitchView.
	 */
	public LinearLayout addSwitchView(String title,boolean isChecked, HeaderBtnBar.SwitchButtonChangeStatusListener listener){
		LayoutInflater mInflater = LayoutInflater.from(mContainerLayout.getContext());
		// Only the inner switch layout is attached to the row; the rest of the inflated view is
		// still used below to find the on and off labels.
		View view = mInflater.inflate(AppResources.layout.include_select_lesson_header, null);
		LinearLayout mTakePhotoLayout = (LinearLayout) view.findViewById(AppResources.id.ll_select_lesson_switch_layout);
		TextView tvViewTitle = (TextView) view.findViewById(AppResources.id.switch_title);
		tvViewTitle.setText(title);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)),Global.var.scale.margin().scaleY(getDimeson(AppResources.dimen.button_top_margin_top)),0,0);
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		mTakePhotoLayout.setLayoutParams(lp);
		// Queue-then-dequeue form, the same as addCustomView.
		mBtns.add(mTakePhotoLayout);
		if (mContainerLayout != null) {
			mContainerLayout.addView(mTakePhotoLayout);
			mBtns.remove(mTakePhotoLayout);
		}
		// The listener must be stored before clicks can arrive, because SwitchButton reads this
		// field rather than a captured copy.
		this.buttonChangeStatusListener = listener;
		initSwitchView(view,isChecked);
		return mTakePhotoLayout;
	}
	/**
	 * Adds the single-icon switch. Unlike addSwitchView, its click handler uses the listener
	 * passed here and not the shared field, while still sharing currentCheckStatus.
	 */
	public LinearLayout addSwitchView2(String title, boolean isChecked, HeaderBtnBar.SwitchButtonChangeStatusListener listener) {
		LayoutInflater mInflater = LayoutInflater.from(mContainerLayout.getContext());
		View view = mInflater.inflate(AppResources.layout.switch_layout, null);
		LinearLayout mTakePhotoLayout = (LinearLayout) view.findViewById(AppResources.id.ll_select_lesson_switch_layout);
		TextView tvViewTitle = (TextView) view.findViewById(AppResources.id.switch_title);
		tvViewTitle.setText(title);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_screen_left_right_margin)), Global.var.scale.margin().scaleY(getDimeson(AppResources.dimen.button_top_margin_top)), 0, 0);
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		mTakePhotoLayout.setLayoutParams(lp);
		// Same attach pattern as addSwitchView; the icon is then found inside the inflated view.
		mBtns.add(mTakePhotoLayout);
		if (mContainerLayout != null) {
			mContainerLayout.addView(mTakePhotoLayout);
			mBtns.remove(mTakePhotoLayout);
		}
		ColorFiltButton switchIcon = view.findViewById(AppResources.id.switch_icon);
		switchIcon.setSelected(isChecked);
		switchIconStatus(switchIcon);
		// A tap asks the listener whether switching is allowed; with a null listener taps do
		// nothing.
		switchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The current state is passed to canSwitch and nothing changes until onFinish
					// reports success. Taps before that callback all send the same state.
					listener.canSwitch(currentCheckStatus, new iAsyncCallListener() {
						@Override
						public void onFinish(boolean success) {
							if (success) {
								// On success the flag flips, the icon's selection flips from its
								// mIsSelected value, onSwitch receives that new value, and the
								// background is redrawn. For example, false becomes true and
								// onSwitch(true) is called.
								currentCheckStatus = !currentCheckStatus;
								switchIcon.setSelected(!switchIcon.mIsSelected);
								listener.onSwitch(switchIcon.mIsSelected);
								switchIconStatus(switchIcon);
							}
						}
					});
				}
			}
		});
		return mTakePhotoLayout;
	}
	/**
	 * Chooses the on or off drawable from the icon's selected state, so call it after every
	 * setSelected to keep the picture in step.
	 */
	private void switchIconStatus(ColorFiltButton swithcIcon) {
		boolean isSelected = swithcIcon.isSelected();
		SkinResourcesUtils.setBackground(swithcIcon,isSelected ? AppResources.drawable.swich_on_cion : AppResources.drawable.swich_off_cion);
	}

	/**
	 * Sets the text-pair switch without asking the listener or calling onSwitch. Returns false and
	 * leaves the state unchanged when either label is missing from the row.
	 */
	public boolean resetSwitchViewStatus(boolean isChecked) {
		TextView switchOnView = (TextView) mContainerLayout.findViewById(AppResources.id.tv_switch_on);
		TextView switchOffView = (TextView) mContainerLayout.findViewById(AppResources.id.tv_switch_off);
		// Both labels are needed because onChangeSwitch restyles them together.
		if(switchOffView != null && switchOnView != null){
			currentCheckStatus = isChecked;
			onChangeSwitch(switchOnView,switchOffView,currentCheckStatus);
			return true;
		}
		return false;
	}
	/**
	 * Sets the icon switch and the shared flag without any listener call, and always returns true.
	 */
	public boolean resetSwitchViewStatus2(boolean isChecked) {
		ColorFiltButton swithcIcon = (ColorFiltButton) mContainerLayout.findViewById(AppResources.id.switch_icon);
		swithcIcon.setSelected(isChecked);
		switchIconStatus(swithcIcon);
		currentCheckStatus = isChecked;
		return true;
	}

	/**
	 * Click path for the text pair: plays the click sound, then asks the stored listener. Only a
	 * success result flips the state, notifies onSwitch with the new value and restyles the
	 * labels.
	 */
	private void SwitchButton(TextView tvSwitchOn, TextView tvSwitchOff) {
		// The sound plays on every tap, even when no listener is set or the switch is then
		// refused.
		SoundPoolUtil.getInstance(mContainerLayout.getContext()).play();
		if (buttonChangeStatusListener != null) {
			// The flag is read here and flipped only inside the callback, so a refusal leaves both
			// the state and the labels unchanged.
			buttonChangeStatusListener.canSwitch(currentCheckStatus, new iAsyncCallListener() {
				@Override
				public void onFinish(boolean success) {
					if (success) {
						currentCheckStatus = !currentCheckStatus;
						buttonChangeStatusListener.onSwitch(currentCheckStatus);
						onChangeSwitch(tvSwitchOn, tvSwitchOff, currentCheckStatus);
					}
				}
			});
		}
	}

	/**
	 * Seeds the shared flag, sizes both labels, paints the starting state and wires both labels to
	 * the same toggle, so tapping either one toggles rather than choosing a side.
	 */
	private void initSwitchView(View view,boolean isChecked) {

		currentCheckStatus = isChecked;
		final TextView switchOnView = view.findViewById(AppResources.id.tv_switch_on);
		// Chinese uses text_content_title_font and other languages use font_text_t12, both run
		// through fitFontSize and set in raw pixels.
		switchOnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(mContainerLayout.getContext(),Global.setting.language == eLan.ch ? AppResources.dimen.text_content_title_font : AppResources.dimen.font_text_t12));
		final TextView switchOffView = view.findViewById(AppResources.id.tv_switch_off);
		switchOffView.setTextSize(TypedValue.COMPLEX_UNIT_PX,UIUtils.fitFontSize(mContainerLayout.getContext(),Global.setting.language == eLan.ch ? AppResources.dimen.text_content_title_font : AppResources.dimen.font_text_t12));
		currentCheckStatus = isChecked;

		// Paints the initial state before the listeners are attached, so the first frame already
		// matches isChecked.
		onChangeSwitch(switchOnView, switchOffView, currentCheckStatus);

		// Both labels call the same method, so a tap on the label that is already active still
		// asks to switch.
		switchOnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SwitchButton(switchOnView, switchOffView);
			}
		});
		switchOffView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SwitchButton(switchOnView, switchOffView);
			}
		});

	}

	/**
	 * The boolean parameter shadows the field, so the styling follows the value passed in. True
	 * gives the on label the selected shape with white text and the off label the unselected
	 * shape; false is the reverse.
	 */
	private void onChangeSwitch(TextView tvSwitchOn, TextView tvSwitchOff, boolean currentCheckStatus) {
		// The two labels always receive opposite shapes and colours.
		tvSwitchOn.setBackground(SkinResourcesUtils.getDrawable(currentCheckStatus ? AppResources.drawable.shape_switch_selected : AppResources.drawable.shape_switch_unselected));
		tvSwitchOn.setTextColor(SkinResourcesUtils.getColor(currentCheckStatus ? AppResources.color.ls_color_white : AppResources.color.ls_new_style_left_button_color));
		tvSwitchOff.setBackground(SkinResourcesUtils.getDrawable(currentCheckStatus ? AppResources.drawable.shape_switch_unselected : AppResources.drawable.shape_switch_selected));
		tvSwitchOff.setTextColor(SkinResourcesUtils.getColor(currentCheckStatus ? AppResources.color.ls_new_style_left_button_color : AppResources.color.ls_color_white));
	}

	/**
	 * Rectangular tip button with black text and 10 design units of horizontal padding on the
	 * shared rectangle params.
	 */
	public TextView addTipButton(String btnName, int textColorId, int backgroundId) {
		TextView button = new TextView(mContainerLayout.getContext());
		button.setGravity(Gravity.CENTER);
		button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_black));
		button.setText(btnName);
		button.setMaxLines(1);
		button.setPadding(Global.var.scale.padding().scaleX(10), 0, Global.var.scale.padding().scaleX(10), 0);
		// A backgroundId of 0 switches to the theme background helper, which is given scaleY(45)
		// instead of a drawable id.
		if (backgroundId != 0) {
			SkinResourcesUtils.setBackground(button,backgroundId);
		} else {
			SkinResourcesUtils.setBackgroundTheme(button, Global.var.scale.size().scaleY(45));
		}
		button.setTypeface(UIUtils.typeface);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(getDimeson(AppResources.dimen.text_top_button_font)));
		button.setLayoutParams(getRectLayoutParams());
		if (mContainerLayout != null) {
			mContainerLayout.addView(button);
			mBtns.remove(button);
		} else {
			mBtns.add(button);
		}
		return button;
	}

	/**
	 * Round image button with the default button_circle_padding left margin; the image id is
	 * applied directly and then again through the skin utility.
	 */
	public ColorFiltImageView addButton(int logoimages) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_circle_padding)), Global.var.scale.margin().scaleX(getDimeson(AppResources.dimen.button_top_margin_top)), 0, 0);
		lp.width = AutoUtils.getSizePercentWidthPx(getDimeson(AppResources.dimen.button_circular_big_w));
		lp.height = AutoUtils.getSizePercentHeightPx(getDimeson(AppResources.dimen.button_circular_big_h));
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		ColorFiltImageView view = new ColorFiltImageView(mContainerLayout.getContext());
		view.setImageResource(logoimages);
		SkinResourcesUtils.setImageResource(view,logoimages);
		view.setLayoutParams(lp);
		if (mContainerLayout != null) {
			mContainerLayout.addView(view);
			mBtns.remove(view);
		} else {
			mBtns.add(view);
		}

		return view;
	}

}
