/*
 * Receives the outcome of a WeChat payment and forwards it to Flutter. onCreate and onNewIntent
 * pass each incoming intent to the WeChat API, which calls back onResp. onResp maps the error
 * code, shows a toast, answers the MethodChannel.Result stored under the wxPay key in AppPayUtils,
 * and closes the activity.
 */
package com.quanevan.inst.klxt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.app_pay.AppPayUtils;
import com.quanevan.appplugin.lingshiappplugin.app_pay.LSAppPayResult;
import com.quanevan.appplugin.lingshiappplugin.app_pay.ePayType;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.plugin.common.MethodChannel;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;
	/**
	 * Key for the result callback map; it is the same wxPay name used to look up the request in
	 * onCreate.
	 */
	private String key = ePayType.wxPay.name();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The wxPay request must already be stored in appPayReqMap, because its app id is read
		// here to create the API. Without it the activity just closes.
		if (AppPayUtils.appPayReqMap.get(ePayType.wxPay.name()) == null) {
			finish();
			return;
		}
		api = WXAPIFactory.createWXAPI(this, AppPayUtils.appPayReqMap.get(ePayType.wxPay.name()).getAppId());
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A new intent goes to the same API instance so that a later response also reaches onResp.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);
		MethodChannel.Result result = AppPayUtils.appPayResultCallBackMap.get(key);
		final LSAppPayResult appPayResult = new LSAppPayResult();
		appPayResult.resultCode = baseResp.errCode;
		appPayResult.resultMsg = baseResp.errStr;

		// Responses of any other type get no reply and leave the activity open.
		if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Codes 0, -1 and -2 pass through with success, failure and cancel toasts; any other
			// code, for example -3, becomes 1000 with an unknown-result toast.
			switch (baseResp.errCode) {
				case 0:
					appPayResult.resultCode = 0;
					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
					break;
				case -1:
					appPayResult.resultCode = -1;
					Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
					break;
				case -2:
					appPayResult.resultCode = -2;
					Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
					break;
				default:
					appPayResult.resultCode = 1000;
					Toast.makeText(this, "支付结果未知", Toast.LENGTH_SHORT).show();
					break;
			}

			// When no callback is stored under the key, the toast is the only feedback.
			if(result != null){
				result.success(appPayResult.resultCode);
			}

			finish();
		}

	}



}
