/*
 * Shared logic behind the code-exchange screens: it holds the host activity, the callback that
 * reports results, the loaded code list and the intent parameter. A typed code goes to
 * queryCodeInfo, which checks it with the server and then shows a confirm dialog. Confirming calls
 * reportAction and then onCodeConfirmed. showResultDialog later runs the subclass's tryExchange
 * and passes its result to onExchangeFinished. Subclasses supply loadData, getSourceType and
 * tryExchange. Static helpers build shop and order URLs from the global session.
 */
package com.quanevan.tyty.common.activity.exchangeCode;

import a5.PackageUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.NgCodeInfoResponse;
import com.quanevan.service.media.model.eActionType;
import com.quanevan.service.media.model.eActiveType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;

import d7.FirstRunChecker;

import logging.LogUtils;

import java.io.Serializable;
import java.util.List;

import l7.ExchangeCallback;
import l7.ExchangeHandler;

import dialog.ConfirmDialog;
import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import y9.SpanUtils;

public abstract class SuperExchangeBase implements ExchangeHandler {
    protected BaseActivity activity;
    protected ExchangeCallback resultListener;
    protected eContentType contentType;
    /**
     * Not assigned in this class; callers use getCodes to read and index into this same list.
     */
    protected List<String> codes;

    protected String sourceTag;

    /**
     * Set only by readIntentExtras.
     */
    private Parameter parameter;

    protected String levelId;
    protected String levelName = "";

    /**
     * This constructor leaves levelId null, so getShopUrl sends a null level id unless a subclass
     * sets one.
     */
    public SuperExchangeBase(BaseActivity activity, ExchangeCallback resultListener) {
        this.activity = activity;
        this.resultListener = resultListener;
    }

    public SuperExchangeBase(BaseActivity activity, String levelId, ExchangeCallback resultListener) {
        this.activity = activity;
        this.levelId = levelId;
        this.resultListener = resultListener;
    }

    /**
     * Picks between the put-shelf link and the goods-detail link built by buildUrl.
     */
    public static String chooseUrl(boolean isUrlPutShelf, Context context, String levelId, String sourceType) {
        if (isUrlPutShelf) {
            return buildPutShelfUrl(levelId, sourceType);
        } else {
            return buildUrl(context, levelId, sourceType);
        }
    }

    public static String buildPutShelfUrl(String levelId, String sourceType) {
        // Positional placeholders %1$s to %7$s take the seven arguments in order; String.format
        // writes a null argument as the text "null".
        return String.format("%1$s?m=yb_shopv2_video&v=1.0.0&from=webapp&c=entry&a=webapp&d=1&b=1&do=Platform_jumpPutShelf&sid=%2$s&icode=%3$s&username=%4$s&token=%5$s&type=%6$s&srcCode=%7$s&platForm=1",
                GlobalConfig.urls.WechatMarketingUrl,
                GlobalConfig.session.account.serverIdUser,
                AppConfig.userSession.instInfo.code,
                AppConfig.userSession.profile.username,
                AppConfig.userSession.profile.token,
                levelId,
                sourceType);
    }

    public static String buildUrl(Context context, String levelId, String sourceType) {
        // wxpayType is "wxapp" only when the com.tencent.mm package is installed and QR code use
        // is off, otherwise "qrcode". srcCode is added only for a non-empty sourceType, so "abc"
        // appends "&srcCode=abc" and "" appends nothing.
        return String.format("%1$s?m=%2$s&v=%3$s&from=%4$s&c=%5$s&a=%6$s&d=%7$s&b=%8$s&do=%9$s&server_id=%10$s&inst_id=%11$s&user_id=%12$s&token=%13$s&type=%14$s&wxpayType=%15$s%16$s",
                GlobalConfig.urls.WechatMarketingUrl,
                "yb_shopv2_video",
                "1.0.0",
                "wxapp",
                "entry",
                "wxapp",
                "1",
                "1",
                "Goods_getGoodsDetailUrl",
                GlobalConfig.session.account.serverIdUser,
                AppConfig.userSession.profile.instId,
                AppConfig.userSession.profile.userId,
                AppConfig.userSession.profile.token,
                levelId,
                PackageUtils.isInstalled(context, "com.tencent.mm") && !AppConfig.useQrCode() ? "wxapp" : "qrcode",
                TextUtils.isEmpty(sourceType) ? "" : "&srcCode=" + sourceType);
    }

    public static String buildDefaultUrl(Context context) {
        // Uses a fixed level id and an empty source type, so no srcCode parameter is added.
        return buildUrl(context, "Watermelon", "");
    }

    public static String buildMarketOrderUrl(String activeType, BaseActivity activity) {
        boolean isPort = FirstRunChecker.isPortrait(activity);
        LogUtils.log(" isPort = " + isPort);
        String hideNums = "";
        // In portrait, payType is left empty.
        if (!isPort) {
            hideNums = "qrcode" ;   //横屏 强制 qrcode
        }
        return String.format("%1$s?m=yb_shopv2_video&v=1.0.0&from=webapp&c=entry&a=webapp&d=1&b=1&do=Platform_jumpMarketOrder&sid=%2$s&icode=%3$s&username=%4$s&token=%5$s&type=%6$s&activeType=%7$s&payType=%8$s&platForm=1&sourceType=smartsOrder&directActive=1",
                GlobalConfig.urls.WechatMarketingUrl,
                GlobalConfig.session.account.serverIdUser,
                AppConfig.userSession.instInfo.code,
                AppConfig.userSession.profile.username,
                AppConfig.userSession.profile.token,
                activeType,
                "Category",
                hideNums);
    }

    public void readIntentExtras() {
        // Overwrites the default empty levelName; getStringExtra returns null when the extra is
        // missing, and the hint builders then format that null.
        levelName = activity.getIntent().getStringExtra("levelName");
        parameter = (Parameter) activity.getIntent().getSerializableExtra("parameter");
    }

    protected CharSequence buildSuccessMessage(String code, String levelName) {
        // Both arguments are ignored; the message is one fixed string.
        return ResourceUtils2.getString(R.string.description_champion_book_exchange_ng_code_success);
    }

    protected CharSequence buildHaveNgCodeHint(int size, boolean showRedColor) {
        CharSequence ngCodetitle = String.format(
                ResourceUtils2.getString(R.string.description_champion_book_have_ng_code_please_select_input),
                String.valueOf(size), levelName);

        // The count is formatted as text and that same text is highlighted in blue, so a size of 3
        // shows "3" in blue within the sentence.
        return SpanUtils.highlight(ngCodetitle, ResourceUtils2.getColor(R.color.ls_natgeo_activecode_blue_color), String.valueOf(size));
    }

    protected CharSequence buildHaveExchangedHint(boolean showRedColor) {
        // The wording depends on whether the session exchanges via code; both the level name and
        // the "not exchanged" phrase are then highlighted.
        String actionString = AppConfig.userSession.isExchangeViaCode() ? ResourceUtils2.getString(R.string.description_champion_book_have_been_exchange_code_ask_for_via_code_please) : ResourceUtils2.getString(R.string.description_champion_book_have_been_exchange_code_ask_for_manager_please);
        String notExchange = ResourceUtils2.getString(R.string.description_have_no_exchange_ng_code);
        CharSequence exchangeString = String.format(
                actionString,
                levelName);
        return SpanUtils.highlight(exchangeString, ResourceUtils2.getColor(R.color.ls_natgeo_activecode_blue_color), levelName, notExchange);
    }

    protected CharSequence buildOneCodeHint(String code, boolean showRedColor) {
        String ngCodetitle = String.format(
                ResourceUtils2.getString(R.string.description_champion_book_have_one_ng_code_please_input),
                code, levelName);
        // The code itself is the highlighted part of the hint.
        return SpanUtils.highlight(ngCodetitle, ResourceUtils2.getColor(R.color.ls_natgeo_activecode_blue_color), code);
    }

    public void queryCodeInfo(String code) {
        // contentType and sourceTag are sent as they stand; neither is set in this class.
        ServiceApi.codeService.queryNgCode(code, contentType, sourceTag, new ResponseCallback<NgCodeInfoResponse>() {
            @Override
            public void onResponse(NgCodeInfoResponse response, Exception exception) {
                // The confirm dialog opens only when the response check passes; otherwise nothing
                // more happens here.
                if (ResponseChecker2.checkResponse(activity, response, exception, "")) {
                    String message = ResourceUtils2.getString(R.string.description_event_book_confirm_active_message_all_content);
                    // The message is fixed and the active type is always Level, with an empty type
                    // string.
                    SuperExchangeBase.this.showConfirmDialog(message, code, eActiveType.Level, "");
                }
            }
        });
    }

    protected void showConfirmDialog(String message,final String code,eActiveType activeType, String type) {
        //激活码
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setTitle(ResourceUtils2.getString(R.string.dialog_exchangecode_title));
        dialog.setMessage(message);
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener(){
            @Override
            public void onClick(View v) {
                //激活 服务器行为上报
                reportAction(code,eActionType.purchaseBefore,"","","",null);

                onCodeConfirmed(code,type);
            }
        });
        dialog.show();
    }

    protected void reportAction(String code, eActionType actionType, String contentName, String type, String contentType,ResponseCallback callback){
        //do nothing
    }

    public List<String> getCodes() {
        return codes;
    }

    protected void showResultDialog(CharSequence message, final String[] codeArray) {
        ConfirmDialog.showMessage(activity, message, ResourceUtils2.getString(R.string.button_zdl), new ConfirmDialog.ClickListener() {
            @Override
            public void onClick() {
                // The exchange runs only when the dialog button is clicked, and its boolean goes
                // straight to the callback, which in the screens closes them.
                boolean success = tryExchange(codeArray);
                resultListener.onExchangeFinished(success);
            }
        });
    }

    public abstract void loadData();

    public String getShopUrl() {
        // Always the goods-detail form of the URL, never the put-shelf one.
        return buildUrl(activity, getLevelId(), getSourceType());
    }

    public String getLevelId() {
        return levelId;
    }

    public abstract String getSourceType();

    public Parameter getParameter() {
        return parameter;
    }

    protected abstract boolean tryExchange(String[] codeArray);

    /**
     * Serializable so it can travel as the "parameter" intent extra. The constructor takes the
     * book type first, in a different order from the field declarations.
     */
    public static class Parameter implements Serializable{
        public String viewType;
        public String levelID;
        public String paidBookType;
        public String levelName;

        public Parameter(String bookType, String viewType,String level, String name){
            this.paidBookType = bookType;
            this.viewType = viewType;
            this.levelID = level;
            this.levelName = name;
        }
    }
}
