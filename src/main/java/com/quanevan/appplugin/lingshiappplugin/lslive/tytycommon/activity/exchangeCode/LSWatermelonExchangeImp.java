/*
 * Runs the Watermelon exchange. checkActiveCodeInfo asks activeCodeService for the code's details
 * and, on a valid response, opens the confirm dialog through showActiveInfoDialog.
 * exchangeCodeAction redeems a code with the fixed Watermelon type, mActiveOrigin and mSrcCode. A
 * success shows a dialog whose close button reports onExchangeSuccess(true), and both outcomes are
 * logged under purchaseAfter. When mSrcCode is empty, the no-code hint highlights the full-level
 * activation-code phrases instead of using the base text.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgActiveResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgCodeInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.NoTitlePointDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;

public class LSWatermelonExchangeImp extends LSExchangeBase{
    /**
     * Sent as the type argument of exchangeWatermelonCode.
     */
    private final String WATERMELON_TYPE = "Watermelon";
    public LSWatermelonExchangeImp(BaseActivity activity, String contentId, iExchangeViewChangeListener listener) {
        super(activity, contentId, listener);
    }

    @Override
    public void checkActiveCodeInfo(String activeCode) {
        // Sends the inherited service param, content type and content id along with the typed
        // code. The answer arrives later in onFinish.
        DCPService.activeCodeService.getActiveCodeInfo(mServiceParam,activeCode, mContentType, mContentId, new onServiceListener<NgCodeInfoResponse>() {
            @Override
            public void onFinish(NgCodeInfoResponse response, Exception ex) {
                // checkServiceResponse decides whether the answer is usable; if it is not, this
                // path stops without opening a dialog.
                if (ServiceUtils.checkServiceResponse(mThisActivity, response, ex, "")) {
                    String msg = SkinResourcesUtils.getString(R.string.description_event_book_confirm_active_message);
                    // activeType and type come from response.activeCodeInfo and are handed to the
                    // confirm dialog together with the code.
                    showActiveInfoDialog(msg, activeCode, response.activeCodeInfo.activeType, response.activeCodeInfo.type);
                }
            }
        });
    }

    @Override
    public void exchangeCodeAction(String activeCode,String programId) {
        // The request carries the code, mActiveOrigin, the fixed Watermelon type and mSrcCode; the
        // answer arrives in onFinish.
        DCPService.activeCodeService.exchangeWatermelonCode(activeCode,mActiveOrigin, WATERMELON_TYPE, mSrcCode, new onServiceListener<NgActiveResponse>() {
            @Override
            public void onFinish(NgActiveResponse response, Exception ex) {
                if (ServiceUtils.checkServiceResponse(mThisActivity, response, ex, "")) {
                    String msg_success = SkinResourcesUtils.getString(R.string.description_champion_book_exchange_ng_code_success);
                    NoTitlePointDialog.showDialog(mThisActivity, msg_success, SkinResourcesUtils.getString(R.string.button_zdl), new NoTitlePointDialog.OnCloseBtnClickListener() {
                        @Override
                        public void onClick() {
                            // The listener hears of success only when the user closes the dialog,
                            // not when the response arrives.
                            mViewChangeListener.onExchangeSuccess(true);
                        }
                    });
                    // The success log is written right after the dialog is shown, so it does not
                    // wait for the close click.
                    saveLog(activeCode, eActionType.purchaseAfter, "success", "", "",null);
                } else {
                    // The failure log stores the message and a code_message pair; for example,
                    // code 500 with message X gives 500_X.
                    saveLog(activeCode, eActionType.purchaseAfter, "fail", response.message, response.code + "_" + response.message,null);
                }
            }
        });
    }

    @Override
    public CharSequence getNoneActiveCodeString(boolean isEssentialCourse) {
        // TextUtils.isEmpty treats both null and "" as empty, which selects the Watermelon text
        // with three highlighted phrases. Any other mSrcCode falls back to the base hint.
        if (TextUtils.isEmpty(mSrcCode)) {
            return SpannableStringHelper.decorateColorSubStrings(
                    SkinResourcesUtils.getString(R.string.description_watermelon_full_level_activation_code_text),
                    SkinResourcesUtils.getColor(R.color.ls_natgeo_activecode_blue_color),
                    SkinResourcesUtils.getString(R.string.description_dyjhm),
                    SkinResourcesUtils.getString(R.string.description_xtjhm),
                    SkinResourcesUtils.getString(R.string.description_have_no_exchange_ng_code));
        }else{
            return super.getNoneActiveCodeString(isEssentialCourse);
        }
    }
}
