/*
 * Shows a transparent, undimmed dialog with sale, exchange and close controls. Each control
 * dismisses the dialog, and sale and exchange then notify the PaidAuthorizeSaleListener. The
 * constructor stores the listener and whether to hide the exchange control. onCreate sets up the
 * window, gives each control its own PaidAuthorizeClickListener, and picks the button label from
 * the sell permission. The static dispatch methods let code outside the class reach the private
 * handlers through a dialog instance.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.PaidAuthorizeSaleListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class PaidAuthorizeSaleDialog extends CommonDialog {
	private boolean hindExchangeButton;
	private PaidAuthorizeSaleListener listener;

	public PaidAuthorizeSaleDialog(BaseActivity a, boolean hindExchangeButton, PaidAuthorizeSaleListener listener) {
		super(a);

		this.hindExchangeButton = hindExchangeButton;
		this.listener = listener;

	}

	public static void dispatchExchange(PaidAuthorizeSaleDialog dialog, View view) {
		dialog.handleExchange(view);
	}

	public static void dispatchClose(PaidAuthorizeSaleDialog dialog, View view) {
		dialog.handleClose(view);
	}

	public static void dispatchSale(PaidAuthorizeSaleDialog dialog, View view) {
		dialog.handleSale(view);
	}

	/**
	 * 点击售卖
	 * 
	 * @param v
	 */
	private void handleSale(View v) {
		// Dismisses before calling back, and a null listener only closes the dialog; the field is
		// read once into a local.
		dismiss();
		PaidAuthorizeSaleListener listener = this.listener;
		if (listener != null) {
			listener.onSale();
		}
	}

	/**
	 * 点击兑换
	 * 
	 * @param v
	 */
	private void handleExchange(View v) {
		// Same order as the sale handler: dismiss first, then the exchange callback if a listener
		// exists.
		dismiss();
		PaidAuthorizeSaleListener listener = this.listener;
		if (listener != null) {
			listener.onExchange();
		}
	}

	private void handleClose(View v) {
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.dialog_sale_paid_layout);

		UIUtils.dialogFullScreen(this);

		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);

		WindowManager.LayoutParams params = window.getAttributes();
		// A dimAmount of 0 keeps the screen behind fully visible, matching the transparent
		// background set above.
		params.dimAmount = 0f;
		window.setAttributes(params);

		// Each control gets its own listener instance, created with this dialog and a different
		// number.
		findViewById(AppResources.id.tv_sale).setOnClickListener(new PaidAuthorizeClickListener(this, 0));
		findViewById(AppResources.id.ll_exchange).setOnClickListener(new PaidAuthorizeClickListener(this, 1));
		findViewById(AppResources.id.iv_close).setOnClickListener(new PaidAuthorizeClickListener(this, 2));
        
        //隐藏兑换按钮
		ViewGroup exchangeButton = (ViewGroup) findViewById(AppResources.id.ll_exchange);
		// GONE removes the exchange control from the layout, so it takes no space.
		if(hindExchangeButton){
			exchangeButton.setVisibility(View.GONE);
		}

        //按钮文案
        String buttonTip = SkinResourcesUtils.getString(Global.subjectConfig.haveSellPermission() ? AppResources.string.description_qsm : AppResources.string.button_tobuy);
        ((TextView) findViewById(AppResources.id.tv_button)).setText(buttonTip);
	}
}
