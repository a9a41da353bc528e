/*
 * Builds the prompt texts for the NG-style exchange screen, each returned as a CharSequence with
 * key parts coloured in the blue activation-code colour. The isEssentialCourse flag picks between
 * essential-course and regular string resources. The no-code hint also branches on membership and
 * fills in the inherited mLevelName and mTypeTitle. Code checks use the inherited dcp helper, and
 * LSOxfordExchangeImp reuses all of this unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;

public class LSNGExchangeImp extends LSExchangeBase {
    public LSNGExchangeImp(BaseActivity activity, String contentId, iExchangeViewChangeListener listener) {
        super(activity, contentId, listener);
    }

    @Override
    public void checkActiveCodeInfo(String activeCode) {
        // Replaces the base check with the dcp-based one.
        dcpCheckActiveCodeInfo(activeCode);
    }

    @Override
    public CharSequence getMoreActiveCodeString(int count, boolean isEssentialCourse) {
        String descBitpackage;
        if (isEssentialCourse) {
            // The essential template receives count as an int, while the regular one receives
            // String.valueOf(count). Each resource's format specifier must accept the type it is
            // given.
            descBitpackage = String.format(SkinResourcesUtils.getString(R.string.description_have_ng_code_please_select_input_essential_course), count);
        } else {
            descBitpackage = String.format(SkinResourcesUtils.getString(R.string.description_have_ng_code_please_select_input), String.valueOf(count));
        }
        // The coloured substring is String.valueOf(count); for example, count 3 highlights "3".
        return SpannableStringHelper.decorateColorSubStrings(
                descBitpackage,
                SkinResourcesUtils.getColor(R.color.ls_natgeo_activecode_blue_color),
                String.valueOf(count));
    }

    @Override
    public CharSequence getNoneActiveCodeString(boolean isEssentialCourse) {
        String currentTip;
        // Four templates in all: essential or regular, each split by Global.user.amIMember().
        if (isEssentialCourse){
            if (Global.user.amIMember()){
                currentTip = SkinResourcesUtils.getString(R.string.description_have_essential_course_been_exchange_code_ask_for_manager_please_student);
            }else{
                currentTip = SkinResourcesUtils.getString(R.string.description_have_essential_course_been_exchange_code_ask_for_manager_please);
            }
            // The essential template is filled with four arguments in the order level, type,
            // level, level. Those same values plus the no-code phrase are passed to the helper's
            // decorateAll variant for colouring.
            return SpannableStringHelper.decorateAllColorSubStrings(String.format(currentTip, mLevelName,mTypeTitle,mLevelName,mLevelName),
                    SkinResourcesUtils.getColor(R.color.ls_natgeo_activecode_blue_color),mLevelName, mTypeTitle,mLevelName,mLevelName,
                    SkinResourcesUtils.getString(R.string.description_have_no_exchange_ng_code));
        }else{
            if (Global.user.amIMember()){
                currentTip = SkinResourcesUtils.getString(R.string.description_have_been_exchange_code_ask_for_via_code_please);
            }else{
                currentTip = SkinResourcesUtils.getString(R.string.description_have_been_exchange_code_ask_for_manager_please);
            }
            // The regular templates take the level name then the type title. In the colour list
            // the no-code phrase comes first, followed by those two values.
            return SpannableStringHelper.decorateColorSubStrings(
                    String.format(currentTip, mLevelName,mTypeTitle),
                    SkinResourcesUtils.getColor(R.color.ls_natgeo_activecode_blue_color),
                    SkinResourcesUtils.getString(R.string.description_have_no_exchange_ng_code),mLevelName,mTypeTitle);
        }

    }

    @Override
    public CharSequence getOneActiveCodeString(String code, boolean isEssentialCourse) {
        String descBitpackage;
        if (isEssentialCourse) {
            // The code is both formatted into the template and passed as the substring to colour,
            // so code ABC shows up highlighted in the prompt.
            descBitpackage = String.format(SkinResourcesUtils.getString(R.string.description_have_one_ng_code_please_input_essential_course), code);
        } else {
            descBitpackage = String.format(SkinResourcesUtils.getString(R.string.description_have_one_ng_code_please_input), code);
        }
        return SpannableStringHelper.decorateColorSubStrings(
                descBitpackage,
                SkinResourcesUtils.getColor(R.color.ls_natgeo_activecode_blue_color),
                code);
    }
    @Override
    public CharSequence getSuccessMessage(String courseId,String unitId) {
        // Same fixed success text as the other variants; courseId and unitId do not affect it.
        String msg_success = SkinResourcesUtils.getString(R.string.description_champion_book_exchange_ng_code_success);
        return msg_success;
    }
}
