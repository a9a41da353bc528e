/*
 * Shows a message dialog with either one close button or a pair of confirm and cancel buttons,
 * plus an optional second message line and an optional check box. Callers build an instance, call
 * setters that mostly just store values in fields, then call show(). onCreate inflates the layout
 * and initView copies those fields onto the views, so style, gravity, width, second message,
 * button text and mode must be set before show(). Only the setMessage overloads update a view that
 * already exists, while the check box, title and two-button text methods act on views that stay
 * null until onCreate has run. The static helpers wrap this build-then-show sequence for common
 * cases.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.statusbar.StatusBarUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class NoTitlePointDialog extends CommonDialog {
	private TextView dialogMsgTv, dialogMsgTv2;
	private Button dialogCloseBtn;
	private ColorFiltButton cancelBtn, yesBtn;
	private String message, btnDesc, message2;
	private CharSequence descChar;

	/**
	 * When true, onCreate resizes the container and close button through resetUI, and initView
	 * skips the custom background, the message colour and the close-button background.
	 */
	private boolean isFromRegist;
	private MaxHeightView maxHeightLayout;
	private int mLayoutId;

	private CheckBox showAgainBox;
	private AutoLinearLayout mContainer;
	/**
	 * A value of -1 for mGravity and 0 for mCloseButtonWidth mean keep what the layout defines;
	 * the three resource ids start at the default white style and are replaced by setLiveStyle or
	 * the matching setters.
	 */
	private int mGravity = -1,mCloseBtnResId = AppResources.drawable.new_shape_dialog_confirm_btn,
			mMessageColorId = AppResources.color.ls_color_gray,
			mDialogBackground = AppResources.drawable.dialog_bg_ls_white_new_all_radius, mCloseButtonWidth = 0;

	private TextView mdialog_title_tv;

	/**
	 * Read once in initView to show or hide the check box, so neverShowAgain(true) has to come
	 * before show().
	 */
	private boolean showAgainBox_show = false;

	/**
	 * True makes initView use the confirm/cancel pair and hide the single close button.
	 */
	private boolean hasTwoBtn;
	private MDialog.OnClickListener yesListener;
	private OnCloseBtnClickListener onCloseBtnClickListener;

	public void neverShowAgain(boolean isShow) {
		showAgainBox_show = isShow;
	}

	public interface OnCloseBtnClickListener {
		void onClick();
	}

	/**
	 * Picks the portrait dialog style when the app is portrait-only or the activity is not in
	 * landscape, and the landscape style otherwise.
	 */
	public NoTitlePointDialog(BaseActivity a) {
		super(a, (Global.isPortraitApp()|| !a.getLand())?AppResources.style.DiscoverDialog_port:AppResources.style.DiscoverDialog);
		setOwnerActivity(a);
	}
	
	/**
	 * Uses CommonDialog's default style; for the cartoon colour type it applies the live skin
	 * setting before the dialog is created.
	 */
	public NoTitlePointDialog(BaseActivity a,eClassColorType type) {
		super(a);
		setOwnerActivity(a);
		if (type == eClassColorType.cartoon) {
			this.setSkinSetting(SkinSetting.getLiveSetting());
		}
	}

	public static void showDialog(BaseActivity targetActivity, String desc, String btnName, OnCloseBtnClickListener onCloseBtnClickListener) {
		NoTitlePointDialog dialog = new NoTitlePointDialog(targetActivity);
		dialog.setMessage(desc);
		dialog.setCloseBtnDesc(btnName);
		dialog.setOnCloseBtnClickListener(onCloseBtnClickListener);
		dialog.show();
	}

	public static void showDialog(BaseActivity targetActivity, String desc, String btnName, int gravity, OnCloseBtnClickListener onCloseBtnClickListener) {
		NoTitlePointDialog dialog = new NoTitlePointDialog(targetActivity);
		dialog.setMessage(desc);
		dialog.setCloseBtnDesc(btnName);
		dialog.setGravity(gravity);
		dialog.setOnCloseBtnClickListener(onCloseBtnClickListener);
		dialog.show();
	}

	public static void showDialog(BaseActivity targetActivity, CharSequence desc, String btnName, OnCloseBtnClickListener onCloseBtnClickListener) {
		NoTitlePointDialog dialog = new NoTitlePointDialog(targetActivity);
		dialog.setMessage(desc);
		dialog.setCloseBtnDesc(btnName);
		dialog.setOnCloseBtnClickListener(onCloseBtnClickListener);
		dialog.show();
	}
	
	public static void showDialog(BaseActivity targetActivity, CharSequence desc, int closeBtnResId, String btnName, OnCloseBtnClickListener onCloseBtnClickListener) {
        NoTitlePointDialog dialog = new NoTitlePointDialog(targetActivity);
        dialog.setMessage(desc);
        dialog.setCloseBtnResId(closeBtnResId);
        dialog.setCloseBtnDesc(btnName);
        dialog.setOnCloseBtnClickListener(onCloseBtnClickListener);
        dialog.show();
    }

	/**
	 * Two-button form: cancel dismisses, while yes only calls yesListener, so the dialog stays
	 * open unless the listener closes it.
	 */
	public static void showDialog(BaseActivity targetActivity, String desc, MDialog.OnClickListener yesListener) {
		NoTitlePointDialog dialog = new NoTitlePointDialog(targetActivity);
		dialog.setMessage(desc);
		dialog.setYesListener(yesListener);
		dialog.setTwoMode(true);
		dialog.show();
	}

	/**
	 * 时间弹框左对齐
	 * 
	 * @param targetActivity
	 * @param proficiencyTime
	 * @param leaveTime
	 * @param btnName
	 * @param onCloseBtnClickListener
	 */
	public static void showStudyTime(BaseActivity targetActivity, String proficiencyTime, String leaveTime, String btnName,
			OnCloseBtnClickListener onCloseBtnClickListener) {
		// The two times go into the two message lines, and both are left aligned by the gravity
		// that initView applies.
		NoTitlePointDialog dialog = new NoTitlePointDialog(targetActivity);
		dialog.setMessage(proficiencyTime);
		dialog.setMessage2(leaveTime);
		dialog.setGravity(Gravity.LEFT);
		dialog.setCloseBtnDesc(btnName);
		dialog.setOnCloseBtnClickListener(onCloseBtnClickListener);
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The immersive status bar is used only in the same portrait case that the first
		// constructor uses to choose its style.
		if (Global.isPortraitApp()|| !getActivity().getLand())
			StatusBarUtils.statusBarImmersive(getWindow());

		// mLayoutId stays 0 unless setLiveStyle ran, so the live layout is used only when that
		// call comes before show().
		setContentView(mLayoutId == 0 ? AppResources.layout.dialog_no_title_point : mLayoutId);
		// resetUI has to run after setContentView, because it looks up views in the new layout.
		if (isFromRegist) {
			resetUI();
		}
		UIUtils.dialogFullScreen(this);

		// initView must come before initListener, which dereferences the close button found there.
		initView();
		initListener();

	}

	private void initListener() {
		dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// closeDialog runs before the optional callback, and a null listener just closes
				// the dialog.
				closeDialog();
				if (onCloseBtnClickListener != null)
					onCloseBtnClickListener.onClick();
			}
		});
	}

	private void initView() {
		mContainer = (AutoLinearLayout) findView(AppResources.id.dialog_container);
		maxHeightLayout = (MaxHeightView) findView(AppResources.id.maxHeightLayout);
		cancelBtn = (ColorFiltButton) findViewById(AppResources.id.notitle_left_button);
		yesBtn = (ColorFiltButton) findViewById(AppResources.id.notitle_right_button);
		dialogMsgTv = (TextView) findViewById(AppResources.id.dialog_no_title_message);
		dialogMsgTv2 = (TextView) findViewById(AppResources.id.dialog_no_title_message_2);
		mdialog_title_tv = (TextView) findViewById(AppResources.id.mdialog_title_tv);
		dialogCloseBtn = (Button) findViewById(AppResources.id.dialog_no_title_close_btn);
		TextView line = (TextView) findView(AppResources.id.line);

		// Sets the default white background first. The next block replaces it with
		// mDialogBackground only when isFromRegist is false and the app is not portrait-only, so
		// in a portrait app a background from setmDialogBackground or setLiveStyle is not applied.
		SkinResourcesUtils.setBackgroundResource(mContainer, AppResources.drawable.dialog_bg_ls_white_new_all_radius);
		if(mdialog_title_tv != null)
			mdialog_title_tv.setVisibility(View.GONE);
		if(line != null)
			line.setVisibility(View.GONE);
		showAgainBox = (CheckBox) findViewById(AppResources.id.dialog_no_title_dont_show);
		showAgainBox.setButtonDrawable(SkinResourcesUtils.getDrawable(AppResources.drawable.style_user_role_selector));

		if(!isFromRegist && !Global.isPortraitApp()){
            mContainer.setBackground(LiveSkinResourceUtils.getDrawable(mDialogBackground));
		}

		// A non-empty CharSequence from setMessage(CharSequence) wins over the String message. A
		// String argument picks setMessage(String) at compile time, so descChar is set only
		// through the CharSequence overload.
		if (!TextUtils.isEmpty(descChar)) {
			dialogMsgTv.setText(descChar);
		} else {
			dialogMsgTv.setText(message);
		}

        if(!isFromRegist){
            dialogMsgTv.setTextColor(LiveSkinResourceUtils.getColor(mMessageColorId));
        }


		// When message2 is null or empty, the second line keeps its layout visibility; this is the
		// only place that makes it visible.
		if (!TextUtils.isEmpty(message2)) {
			dialogMsgTv2.setVisibility(View.VISIBLE);
			dialogMsgTv2.setText(message2);
		}

		dialogMsgTv2.setTextColor(LiveSkinResourceUtils.getColor(mMessageColorId));
		// This resets the check box text, so an earlier setNoMoreRemindersText or setNotShowAgain
		// call is overwritten; those calls only stick when made after show().
		LiveSkinResourceUtils.setText(showAgainBox, AppResources.string.message_tst_never_show);
		showAgainBox.setVisibility(showAgainBox_show ? View.VISIBLE : View.GONE);
		// With the -1 default, both lines keep the gravity from the layout; showStudyTime passes
		// Gravity.LEFT here.
		if (mGravity != -1){
			dialogMsgTv.setGravity(mGravity);
			dialogMsgTv2.setGravity(mGravity);
		}


		dialogCloseBtn.setVisibility(hasTwoBtn ? View.GONE : View.VISIBLE);
		// The width is given in design units and scaled to the screen, for example setLiveStyle's
		// 360 becomes scaleX(360) pixels; 0 keeps the layout width.
		if (mCloseButtonWidth != 0) {
			ViewGroup.LayoutParams lls = dialogCloseBtn.getLayoutParams();
			lls.width = UIScale.inst().size().scaleX(mCloseButtonWidth);
			dialogCloseBtn.setLayoutParams(lls);
		}

		// In single-button mode the text comes from btnDesc, which is null, and so shows as empty
		// text, if setCloseBtnDesc was never called.
		if (!hasTwoBtn) {
			if (!isFromRegist) {
				LiveSkinResourceUtils.setBackground(dialogCloseBtn, mCloseBtnResId);
			}
			dialogCloseBtn.setText(btnDesc);
		} else {
			// The bottom container holding both buttons is made visible only in two-button mode.
			findView(AppResources.id.bottom_btn_container).setVisibility(View.VISIBLE);
			SkinResourcesUtils.setText(yesBtn, AppResources.string.button_q_ding);
			SkinResourcesUtils.setText(cancelBtn, AppResources.string.button_q_xiao);
			// The null checks cover layouts without these buttons. The yes click reads yesListener
			// only when it fires, so a later setYesListener still takes effect.
			if (cancelBtn != null) {
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
            
			if (yesBtn != null) {
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (yesListener != null) {
                            yesListener.onClick(v);
                        }
                    }
                });
            }

		}
	}

	/**
	 * Sizes the close button, and on phones the container, with Global.var.scale. The width given
	 * to the params constructor is then replaced by MATCH_PARENT, so the button ends up full
	 * width, 94 design units tall, with the set margins.
	 */
	private void resetUI() {
		if (UIUtils.isPad(getActivity())) {
			//确定按钮
			ColorFiltButton dialog_no_title_close_btn = (ColorFiltButton) findView(AppResources.id.dialog_no_title_close_btn);
			AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(Global.var.scale.size().scaleX(720), ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(Global.var.scale.margin().scaleX(20), Global.var.scale.margin().scaleY(36), Global.var.scale.margin().scaleX(20), 0);
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = Global.var.scale.size().scaleY(94);
			dialog_no_title_close_btn.setLayoutParams(params);
			dialog_no_title_close_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), AppResources.dimen.font_text_t2));
			SkinResourcesUtils.setBackground(dialog_no_title_close_btn, AppResources.drawable.new_shape_dialog_confirm_btn);
		} else {
			// The phone branch also fixes the container at 660 by 330 design units, centred
			// horizontally, 100 units below the top.
			AutoLinearLayout dialog_container = (AutoLinearLayout) findView(AppResources.id.dialog_container);
			RelativeLayout.LayoutParams rlp = new AutoRelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rlp.width = Global.var.scale.size().scaleX(660);
			rlp.height = Global.var.scale.size().scaleY(330);
			rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlp.topMargin = Global.var.scale.margin().scaleY(100);
			dialog_container.setLayoutParams(rlp);
			ColorFiltButton dialog_no_title_close_btn = (ColorFiltButton) findView(AppResources.id.dialog_no_title_close_btn);
			AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(Global.var.scale.size().scaleX(660), Global.var.scale.size().scaleY(330));
			params.setMargins(Global.var.scale.margin().scaleX(32), Global.var.scale.margin().scaleY(47), Global.var.scale.margin().scaleX(32), 0);
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = Global.var.scale.size().scaleY(94);
			dialog_no_title_close_btn.setLayoutParams(params);
			dialog_no_title_close_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), AppResources.dimen.font_text_t2));
			SkinResourcesUtils.setBackground(dialog_no_title_close_btn, AppResources.drawable.new_shape_dialog_confirm_btn);
		}
	}

	/**
	 * Acts on the buttons found in initView, so call it after show(); it replaces the default
	 * confirm/cancel texts that initView sets.
	 */
	public void setTwoModeString(int yesRes, int cancelRes) {
		SkinResourcesUtils.setText(yesBtn, yesRes);
		SkinResourcesUtils.setText(cancelBtn, cancelRes);
	}

	/**
	 * Updates the visible text at once if the view exists; otherwise initView applies the stored
	 * value. A non-empty descChar still takes precedence there.
	 */
	public void setMessage(int messageId) {
		message = SkinResourcesUtils.getString(messageId);
		if (dialogMsgTv != null) {
			dialogMsgTv.setText(message);
		}
	}
	
	
	
	public void setMessage(String message) {
		this.message = message;
		if (dialogMsgTv != null) {
			dialogMsgTv.setText(message);
		}
	}
	
	/**
	 * Stored apart from message; initView shows it whenever it is non-empty.
	 */
	public void setMessage(CharSequence descChar) {
		this.descChar = descChar;
		if (dialogMsgTv != null) {
			dialogMsgTv.setText(descChar);
		}
	}
	
	

	/**
	 * Read only in initView, so it has to be set before show().
	 */
	public void setMessage2(String message2) {
		this.message2 = message2;
	}

	public void setCloseBtnDesc(String btnDesc) {
		this.btnDesc = btnDesc;
	}
	
	public void setCloseBtnDesc(int textId) {
		this.btnDesc = SkinResourcesUtils.getString(textId);
	}
	
	public void setCloseBtnResId(int btnResId) {
		this.mCloseBtnResId = btnResId;
	}

	/**
	 * Returns false until onCreate has created the check box, and after that its current checked
	 * state.
	 */
	public boolean neverShowAgain() {

		if (showAgainBox != null)
			return showAgainBox.isChecked();

		return false;
	}
	/**
	 * 单项选择框的回调接口
	 * 
	 * @param listener
	 */
	public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		// Does nothing before onCreate, because the check box does not exist yet.
		if (showAgainBox != null)
			showAgainBox.setOnCheckedChangeListener(listener);
	}

	/**
	 * 单项选择框的选中状态
	 * 
	 * @param isChecked
	 */
	public void setShowAgainChecked(boolean isChecked) {
		if (showAgainBox != null) {
			showAgainBox.setChecked(isChecked);
		}
	}

	public void setOnCloseBtnClickListener(OnCloseBtnClickListener onCloseBtnClickListener) {
		this.onCloseBtnClickListener = onCloseBtnClickListener;
	}

	public void setYesListener(MDialog.OnClickListener yesListener) {
		this.yesListener = yesListener;
	}

	public void setTwoMode(boolean hasTwoBtn) {
		this.hasTwoBtn = hasTwoBtn;
	}

	public void setNoMoreRemindersText(int stringId) {
		LiveSkinResourceUtils.setText(showAgainBox, stringId);
	}

	/**
	 * 设置文字对齐方式
	 * 
	 * @param gravity
	 */
	public void setGravity(int gravity) {
		this.mGravity = gravity;
	}

	/**
	 * 设置确定按钮宽度
	 * 
	 * @param mCloseButtonWidth
	 */
	public void setmCloseButtonWidth(int mCloseButtonWidth) {
		this.mCloseButtonWidth = mCloseButtonWidth;
	}

	/**
	 * 设置消息文字颜色
	 * 
	 * @param mMessageColorId
	 */
	public void setmMessageColorId(int mMessageColorId) {
		this.mMessageColorId = mMessageColorId;
	}

	/**
	 * 设置内容背景
	 * 
	 * @param mDialogBackground
	 */
	public void setmDialogBackground(int mDialogBackground) {
		this.mDialogBackground = mDialogBackground;
	}

	/**
	 * 设置不再提醒字样
	 */
	public void setNotShowAgain() {
		LiveSkinResourceUtils.setText(showAgainBox, AppResources.string.button_bztx);
	}

	public void setTitle() {
		// Does nothing before onCreate, because the title view is still null. After that it sets
		// the text, but makes the view that initView hid visible again only in a portrait-only
		// app.
		if(mdialog_title_tv!=null){
			mdialog_title_tv.setText(SkinResourcesUtils.getString(AppResources.string.title_t_shi));
			if (Global.isPortraitApp()){
				mdialog_title_tv.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setLiveStyle() {
		// The layout, background, message colour, button drawable and 360-unit width are all read
		// in onCreate or initView, so call this before show().
		mLayoutId = AppResources.layout.dialog_no_title_point_live_style;
		setmDialogBackground(AppResources.drawable.live_chat_window_bg);
		setmMessageColorId(AppResources.color.live_207_dialog_text_color);
		setCloseBtnResId(AppResources.drawable.btn_know_bg);
		setmCloseButtonWidth(360);
	}
}
