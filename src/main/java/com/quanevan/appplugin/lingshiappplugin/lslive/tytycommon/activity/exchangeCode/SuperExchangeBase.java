/*
 * Builds shop page URLs from global config and the logged-in profile, and provides the shared
 * code-redemption flow for subclasses. checkActiveCodeInfo queries the active-code service and, on
 * a good response, opens a confirmation dialog. Its confirm button calls saveLog and then the
 * subclass's exchangeCodeAction. showSuccessDialog later runs successAction and reports the result
 * to the view listener. mServiceParam, mLevelName and mParameter are filled only by
 * initIntentParameter, so it must run before the service call and the message builders that read
 * them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import ParamUtils.TextJoiner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.AppUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgCodeInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eActiveType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.ScreenUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.NoTitlePointDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.User;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyProfile;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;

import java.io.Serializable;
import java.util.List;

public abstract class SuperExchangeBase implements iExchangeInterface {

    private static final String WXPAY_TYPE_QRCODE = "qrcode";
    private static final String WXPAY_TYPE_WXAPP = "wxapp";

    /**
     * Fills sixteen positional slots. wxpayType is WXPAY_TYPE_WXAPP only when the checked package
     * is installed and isAliCatApp is false; otherwise it is WXPAY_TYPE_QRCODE. The last slot adds
     * "&srcCode=A1" for srcCode "A1", and nothing for null or "".
     */
    public static String getBuyActiveCodeUrl(Context context, String activeType, String srcCode) {
        return String.format("%1$s?m=%2$s&v=%3$s&from=%4$s&c=%5$s&a=%6$s&d=%7$s&b=%8$s&do=%9$s&server_id=%10$s&inst_id=%11$s&user_id=%12$s&token=%13$s&type=%14$s&wxpayType=%15$s%16$s",
                ServiceGlobal.urls.WechatMarketingUrl, "yb_shopv2_video", "1.0.0", "wxapp", "entry", "wxapp", "1", "1", "Goods_getGoodsDetailUrl",
                ServiceGlobal.common.config.serverIdUser, Global.user.profile.instId, Global.user.profile.userId, Global.user.profile.token, activeType,
                AppUtils.isPkgInstalled(context, "com.tencent.mm") && !Global.isAliCatApp() ? WXPAY_TYPE_WXAPP : WXPAY_TYPE_QRCODE,
                TextUtils.isEmpty(srcCode)?"":TextJoiner.concat("&srcCode=", srcCode));
    }

    /**
     * Unlike getBuyActiveCodeUrl, srcCode is always inserted, and String.format turns a null into
     * the text "null". The icode value comes from adInst.code rather than the profile.
     */
    public static String getSaleUrl(String activeType, String srcCode) {
        return String.format("%1$s?m=yb_shopv2_video&v=1.0.0&from=webapp&c=entry&a=webapp&d=1&b=1&do=Platform_jumpPutShelf&sid=%2$s&icode=%3$s&username=%4$s&token=%5$s&type=%6$s&srcCode=%7$s&platForm=1",
                ServiceGlobal.urls.WechatMarketingUrl, ServiceGlobal.common.config.serverIdUser, Global.user.adInst.code,
                Global.user.profile.username, Global.user.profile.token, activeType, srcCode);
    }

    /**
     * Picks the URL builder by isSale. Only the buy path needs the Context, for its package check.
     */
    public static String getUrlForSaleContainer(boolean isSale, Context context, String activeType, String srcCode) {
        if (isSale) {
            return getSaleUrl(activeType, srcCode);
        }

        return getBuyActiveCodeUrl(context, activeType, srcCode);
    }

    /**
     * payType is empty on portrait devices and WXPAY_TYPE_QRCODE otherwise. The caller's
     * activeType fills the type parameter, while the activeType query parameter is fixed to
     * "Category".
     */
    public static String getWisdomBuyActiveCodeUrl(String activeType, BaseActivity ctx) {
        boolean isPort = ScreenUtils.getPortraitDevices(ctx);
        Logger.d(" isPort = " + isPort);
        String wxPayType = isPort ? "" : WXPAY_TYPE_QRCODE;
        return String.format("%1$s?m=yb_shopv2_video&v=1.0.0&from=webapp&c=entry&a=webapp&d=1&b=1&do=Platform_jumpMarketOrder&sid=%2$s&icode=%3$s&username=%4$s&token=%5$s&type=%6$s&activeType=%7$s&payType=%8$s&platForm=1&sourceType=smartsOrder&directActive=1",
                ServiceGlobal.urls.WechatMarketingUrl, ServiceGlobal.common.config.serverIdUser, Global.user.adInst.code,
                Global.user.profile.username, Global.user.profile.token, activeType, "Category", wxPayType);
    }

    /**
     * Intent extra keys. kParameter, kLevelName and kServiceParam are read by initIntentParameter;
     * kActiveOrigin and kPaper are not read in this class.
     */
    public static String kParameter = "parameter";
    public static String kActiveOrigin = "activeOrigin";
    public static String kLevelName = "levelName";
    public static String kServiceParam = "serviceParam";
    public static String kPaper = "paper";
    protected ServiceParam mServiceParam;
    protected String mContentId;
    protected eContentType mContentType;
    protected String mCurrentPaidBookType;
    protected String mLevelName = "";
    protected BaseActivity mThisActivity;
    protected iExchangeViewChangeListener mViewChangeListener;

    public SuperExchangeBase(BaseActivity oThisActivity, String oCurrentPaidBookType, iExchangeViewChangeListener listener) {
        mThisActivity = oThisActivity;
        mCurrentPaidBookType = oCurrentPaidBookType;
        mViewChangeListener = listener;
    }

    /**
     * Leaves mCurrentPaidBookType null, unlike the three-argument constructor.
     */
    public SuperExchangeBase(BaseActivity oThisActivity, iExchangeViewChangeListener listener) {
        mThisActivity = oThisActivity;
        mViewChangeListener = listener;
    }

    /**
     * Empty default, so calling it does nothing unless a subclass overrides it.
     */
    public void getActiveCodeInfo() {

    }

    @Override
    public void checkActiveCodeInfo(String code) {
        // The response body is not read. Only the pass/fail result of checkServiceResponse decides
        // whether the confirmation dialog opens. That dialog gets a fixed message,
        // eActiveType.Level and an empty info type, and the captured code is passed on to it.
        DCPService.activeCodeService.getActiveCodeInfo(mServiceParam, code, mContentType, mContentId, new onServiceListener<NgCodeInfoResponse>() {
            @Override
            public void onFinish(NgCodeInfoResponse response, Exception error) {
                if (ServiceUtils.checkServiceResponse(mThisActivity, response, error, "")) {
                    showActiveInfoDialog(SkinResourcesUtils.getString(AppResources.string.description_event_book_confirm_active_message_all_content), code, eActiveType.Level, "");
                }
            }
        });
    }

    /**
     * The format resource receives the count and then mLevelName. Every occurrence of the count
     * text is colored, so for count 3 each "3" in the message turns blue.
     */
    public CharSequence getMoreActiveCodeString(int count, boolean isJigesi) {
        String message = String.format(SkinResourcesUtils.getString(AppResources.string.description_champion_book_have_ng_code_please_select_input), String.valueOf(count), mLevelName);

        return SpannableStringHelper.decorateColorSubStrings(message,
                SkinResourcesUtils.getColor(AppResources.color.ls_natgeo_activecode_blue_color), new String[]{String.valueOf(count)});
    }

    /**
     * Members get the via-code wording and non-members the ask-the-manager wording. Both color the
     * level name and the no-exchange-code phrase wherever they appear in the message.
     */
    public CharSequence getNoneActiveCodeString(boolean isJigesi) {
        String message = "";

        if (Global.user.amIMember()) {
            message = String.format(SkinResourcesUtils.getString(AppResources.string.description_champion_book_have_been_exchange_code_ask_for_via_code_please), mLevelName);

        } else {
            message = String.format(SkinResourcesUtils.getString(AppResources.string.description_champion_book_have_been_exchange_code_ask_for_manager_please), mLevelName);
        }
        return SpannableStringHelper.decorateColorSubStrings(message,
                SkinResourcesUtils.getColor(AppResources.color.ls_natgeo_activecode_blue_color), new String[]{mLevelName, SkinResourcesUtils.getString(AppResources.string.description_have_no_exchange_ng_code)});
    }

    /**
     * Inserts the code and level name into the resource text and colors each occurrence of the
     * code.
     */
    public CharSequence getOneActiveCodeString(String code, boolean isJigesi) {
        String message = String.format(SkinResourcesUtils.getString(AppResources.string.description_champion_book_have_one_ng_code_please_input), code, mLevelName);

        return SpannableStringHelper.decorateColorSubStrings(message,
                SkinResourcesUtils.getColor(AppResources.color.ls_natgeo_activecode_blue_color), new String[]{code});
    }

    /**
     * Returns the success resource string alone, without formatting.
     */
    public CharSequence getSuccessMessage(String contentName, String activeCodeType) {
        String message = SkinResourcesUtils.getString(AppResources.string.description_champion_book_exchange_ng_code_success);

        return message;
    }

    public abstract String getSrcCode();

    /**
     * Not assigned in this class, so getTitles returns null until something sets it.
     */
    protected List<String> mTitles;


    public List<String> getTitles() {
        return mTitles;
    }

    /**
     * Serializable so it can travel as an intent extra under kParameter. initIntentParameter reads
     * it back into mParameter.
     */
    public static class Parameter implements Serializable {
        public String paidBookType;
        public String viewType;
        public String levelID;
        public String levelName;

        public Parameter(String oPaidBookType, String oViewType, String oLevelID, String oLevelName) {
            paidBookType = oPaidBookType;

            viewType = oViewType;

            levelID = oLevelID;

            levelName = oLevelName;
        }
    }

    private Parameter mParameter;

    public Parameter getmParameter() {
        return mParameter;
    }

    public void setmParameter(Parameter oParameter) {
        mParameter = oParameter;
    }

    /**
     * Reads the activity's launching intent. An absent extra yields null, so a missing level name
     * makes the formatted messages show "null" where the name goes.
     */
    public void initIntentParameter() {
        mServiceParam = (ServiceParam) mThisActivity.getIntent().getSerializableExtra(kServiceParam);
        mLevelName = mThisActivity.getIntent().getStringExtra(kLevelName);
        mParameter = (Parameter) mThisActivity.getIntent().getSerializableExtra(kParameter);
    }

    /**
     * No-op default. showActiveInfoDialog calls it with a null listener before every exchange
     * attempt.
     */
    public void saveLog(String activeCode, eActionType actionType, String itemType, String itemID, String actionValue, onServiceListener listener) {
    }

    /**
     * The close button's click runs successAction with the given content ids. Its boolean result
     * is passed to onExchangeSuccess as isHide.
     */
    public void showSuccessDialog(CharSequence message, final String contentIds[]) {
        NoTitlePointDialog.showDialog(mThisActivity, message, SkinResourcesUtils.getString(AppResources.string.button_zdl), new NoTitlePointDialog.OnCloseBtnClickListener() {
            @Override
            public void onClick() {
                boolean isHide = successAction(contentIds);

                mViewChangeListener.onExchangeSuccess(isHide);
            }
        });
    }

    /**
     * The cancel button has no listener attached. Confirm logs eActionType.purchaseBefore first
     * and then calls exchangeCodeAction with the code and info type, in that order.
     */
    public void showActiveInfoDialog(String msg, String ActiveCode, eActiveType eActiveType, String activeCodeInfoType) {
        MDialog dialog = new MDialog(mThisActivity);
        dialog.setTitle(SkinResourcesUtils.getString(AppResources.string.dialog_exchangecode_title));
        dialog.setMessage(msg);
        dialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
        dialog.addAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), new MDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLog(ActiveCode, eActionType.purchaseBefore, "", "", "", null);
                exchangeCodeAction(ActiveCode, activeCodeInfoType);
            }
        });

        dialog.show();
    }

    /**
     * Its return value is the isHide flag forwarded to onExchangeSuccess.
     */
    abstract public boolean successAction(final String[] contentIds);
}
