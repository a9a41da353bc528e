/*
 * Controls the exchange-code flow against DCPService.activeCodeService for one piece of content.
 * The content id, type and source code come from a Paper, read from the intent by
 * initIntentParameter or given by setParameter. getActiveCodeInfo loads the codes on offer,
 * creates a child controller for the returned paid book type and pushes the first code and a
 * notice to the view. Later code checks go to that child, which asks the service about the code,
 * chooses a confirm message from its active type, exchanges it, and shows the success dialog and
 * logs the outcome. The active type found by the check decides which title the success message
 * uses.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import ParamUtils.TextJoiner;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgActiveCodeInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgActiveResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgCodeInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgCodeResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eActiveType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eSubType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PaidBookTypeConstant;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonDB;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class LSExchangeBase extends SuperExchangeBase {

    /**
     * Compared with activeCodeInfo.type in LevelCodeMessage to choose the related-date check over
     * the plain end-date check.
     */
    protected final String TYPE_NG_ESSENTIAL_LESSON = "NationalGeographicExplain";
    protected String mSrcCode;
    protected Paper mPaper;
    protected String mTypeTitle;
    //当前活动
    protected eActiveType mActiveLevelType = eActiveType.Level;
    protected eActiveOrigin mActiveOrigin;

    /**
     * Stays null until getActiveCodeInfo succeeds; its own mChildExchange is never set, so
     * forwarding goes down one level only.
     */
    protected LSExchangeBase mChildExchange;

    public LSExchangeBase(BaseActivity baseActivity, iExchangeViewChangeListener viewChangeListener) {
        super(baseActivity, viewChangeListener);
    }

    public LSExchangeBase(BaseActivity baseActivity, String paidBookType, iExchangeViewChangeListener viewChangeListener) {
        super(baseActivity, paidBookType, viewChangeListener);
    }

    private boolean isHaveRelatedDate() {
        // True only with a Paper whose relatedValidDate is non-empty and whose isRelatedActive
        // flag is set.
        return mPaper != null && !TextUtils.isEmpty(mPaper.relatedValidDate) && mPaper.isRelatedActive;
    }

    private void unlockCacheLessons(String[] chooseActiveCode) {
        if (chooseActiveCode != null) {
            for (String code : chooseActiveCode) {
                // Each activated code is passed to LessonDB.clearCache together with the service
                // parameters.
                LessonDB.clearCache(mServiceParam, code);
            }
        }
    }

    @Override
    public void saveLog(String code, eActionType actionType, String status, String resMeg, String remark, onServiceListener listener) {
        String bookType = mCurrentPaidBookType;
        // Builds " ,key=value" pairs; e.g. a failed code E01 gives " ,contentId=… ,code=E01
        // ,actionType=purchaseAfter ,status=fail" followed by resMeg and remark.
        StringBuilder info = new StringBuilder(" ,contentId=").append(mContentId)
                .append(" ,contentType=").append(mContentType)
                .append(" ,time=").append(DateUtils.getNowString())
                .append(" ,code=").append(code)
                .append(" ,actionType=").append(actionType)
                .append(" ,status=").append(status);
        // The log uses the infoCollection topic, with the current paid book type and the action
        // type name as its two labels.
        DCPService.aliLogService.logMessage(eLogTopic.infoCollection, bookType, actionType.toString(),
                TextJoiner.concat(info, " ,resMeg=", resMeg, " ,remark=", remark));
    }

    public void dcpCheckActiveCodeInfo(String exchangeCode) {
        mThisActivity.showLoadingView();
        DCPService.activeCodeService.getActiveCodeInfo(mServiceParam, exchangeCode, mContentType, mContentId, new onServiceListener<NgCodeInfoResponse>() {
            @Override
            public void onFinish(NgCodeInfoResponse response, Exception exception) {
                // The loading view is dismissed before the response is checked, so it also closes
                // on errors.
                mThisActivity.dismissLoadingView();
                if (ServiceUtils.checkServiceResponse(mThisActivity, response, exception, "")) {

                    NgActiveCodeInfo activeCodeInfo = response.activeCodeInfo;
                    // A missing info object or active type ends the flow silently, as does any
                    // type other than Level, Category or BindLecture.
                    if (activeCodeInfo != null && activeCodeInfo.activeType != null) {
                        // Stored so a later dcpExchangeCodeAction on this instance picks the title
                        // that matches this code.
                        mActiveLevelType = activeCodeInfo.activeType;
                        if (mActiveLevelType == eActiveType.Level) {
                            LevelCodeMessage(exchangeCode, activeCodeInfo);
                        } else if (mActiveLevelType == eActiveType.Category) {
                            CategoryCodeMessage(exchangeCode, response.subType, activeCodeInfo, response.hasActiveContent);
                        } else if (mActiveLevelType == eActiveType.BindLecture) {
                            BindLectureCodeMessage(exchangeCode, response);
                        }
                    }
                }
            }
        });
    }

    public void CategoryCodeMessage(String exchangeCode, eSubType subType, NgActiveCodeInfo activeCodeInfo, boolean hasActiveContent) {
        // When the response says some content is already active, the _xuqi_message text is used,
        // otherwise the _all_content text.
        String lecturActiveContent = hasActiveContent ? SkinResourcesUtils.getString(AppResources.string.description_event_book_confirm_active_xuqi_message) : SkinResourcesUtils.getString(AppResources.string.description_event_book_confirm_active_message_all_content);
        showActiveInfoDialog(lecturActiveContent, exchangeCode, activeCodeInfo.activeType, activeCodeInfo.type);
    }

    public void BindLectureCodeMessage(String exchangeCode, NgCodeInfoResponse response) {
        if (isHaveEndDate()) {
            SkinResourcesUtils.getString(AppResources.string.description_ng_hb);
        }
        if (response.paidLectureHasActive) {
            SkinResourcesUtils.getString(AppResources.string.description_ng_jjk);
        }
        if (isHaveEndDate() && response.paidLectureHasActive) {
            SkinResourcesUtils.getString(AppResources.string.description_ng_hb_jjk);
        }
        // Either a Paper end date or an already active paid lecture selects the _xuqi_message
        // text; with neither, the _all_content text is used.
        String bindLecturActiveContent = (isHaveEndDate() || response.paidLectureHasActive) ? SkinResourcesUtils.getString(AppResources.string.description_event_book_confirm_active_xuqi_message) : SkinResourcesUtils.getString(AppResources.string.description_event_book_confirm_active_message_all_content);
        // Not null here, because dcpCheckActiveCodeInfo only calls this after checking
        // activeCodeInfo and its activeType.
        NgActiveCodeInfo activeCodeInfo = response.activeCodeInfo;
        showActiveInfoDialog(bindLecturActiveContent, exchangeCode, activeCodeInfo.activeType, activeCodeInfo.type);
    }

    public void LevelCodeMessage(String exchangeCode, NgActiveCodeInfo activeCodeInfo) {
        String lecturActiveContent;
        // The NationalGeographicExplain type checks the Paper's related date and flag; every other
        // level type checks its own validDate and isActive.
        if (TYPE_NG_ESSENTIAL_LESSON.equals(activeCodeInfo.type)) {
            lecturActiveContent = isHaveRelatedDate() ? SkinResourcesUtils.getString(AppResources.string.description_event_book_confirm_active_xuqi_message) : SkinResourcesUtils.getString(AppResources.string.description_event_book_confirm_active_message_all_content);
        } else {
            lecturActiveContent = isHaveEndDate() ? SkinResourcesUtils.getString(AppResources.string.description_event_book_confirm_active_xuqi_message) : SkinResourcesUtils.getString(AppResources.string.description_event_book_confirm_active_message_all_content);
        }
        showActiveInfoDialog(lecturActiveContent, exchangeCode, activeCodeInfo.activeType, activeCodeInfo.type);
    }

    public void log() {
        // Each call logs one active_code entry with the current paid book type, which is null if
        // no response has been parsed yet.
        AliLogBase aliLogBase = new AliLogBase(eLogTopic.infoCollection, "active_code");
        aliLogBase.addLog("bookType", mCurrentPaidBookType);
        DCPService.aliLogService.log(aliLogBase);
    }

    @Override
    public void initIntentParameter() {
        // The base extras are read first; a non-null Paper then sets the content id, type and
        // source code, and a null Paper leaves them unchanged.
        super.initIntentParameter();
        mPaper = (Paper) mThisActivity.getIntent().getSerializableExtra(kPaper);
        mActiveOrigin = (eActiveOrigin) mThisActivity.getIntent().getSerializableExtra(kActiveOrigin);
        if (mPaper != null) {
            mContentId = mPaper.contentId;
            mContentType = mPaper.contentType;
            mSrcCode = mPaper.srcCode;
        }
    }

    /**
     * Used for child controllers, which are not built from an intent, to copy the parent's
     * parameters and title directly.
     */
    public void setParameter(ServiceParam serviceParam, Paper paper, String levelName, eActiveOrigin activeOrigin) {
        this.mServiceParam = serviceParam;
        this.mLevelName = levelName;
        this.mPaper = paper;
        this.mActiveOrigin = activeOrigin;

        if (mPaper != null) {
            mContentId = mPaper.contentId;
            mContentType = mPaper.contentType;
            mSrcCode = mPaper.srcCode;
        }
    }


    /**
     * Empty by default; subclasses override it to ask the view for a background drawable.
     */
    public void setBackground() {
    }

    @Override
    public void checkActiveCodeInfo(String exchangeCode) {
        // After a successful load the check goes to the child built for the book type, otherwise
        // to the inherited check on this instance.
        if (mChildExchange != null) {
            mChildExchange.checkActiveCodeInfo(exchangeCode);
        } else {
            super.checkActiveCodeInfo(exchangeCode);
        }
    }

    @Override
    public void exchangeCodeAction(String exchangeCode, String paidBookActiveTypeName) {
        dcpExchangeCodeAction(exchangeCode, paidBookActiveTypeName);
    }


    @Override
    public boolean successAction(String[] chooseActiveCode) {
        // Sends message 77 with the activated codes, then clears their cached lessons, and always
        // reports success.
        Global.var.messageHandler.sendMessage(77, chooseActiveCode);
        unlockCacheLessons(chooseActiveCode);
        return true;
    }

    public boolean isHaveEndDate() {
        // True only with a Paper whose validDate is non-empty and whose isActive flag is set.
        return mPaper != null && !StringUtil.isEmpty(mPaper.validDate) && mPaper.isActive;
    }

    @Override
    public void getActiveCodeInfo() {
        mThisActivity.showLoadingView();
        DCPService.activeCodeService.getActiveCode(mServiceParam, mContentId, mContentType, mSrcCode, new onServiceListener<NgCodeResponse>() {
            @Override
            public void onFinish(NgCodeResponse response, Exception exception) {
                mThisActivity.dismissLoadingView();
                if (ServiceUtils.checkServiceResponse(mThisActivity, response, exception, "")) {
                    // Parsing on this instance too fills its titles, which the dialog reads in
                    // setNotifyMessage.
                    parseResponse(response);

                    // The child shares the same view listener, so it can update the dialog
                    // directly.
                    mChildExchange = registeredChildExchange(response.paidBookType, mViewChangeListener);
                    mChildExchange.setParameter(mServiceParam, mPaper, mLevelName, mActiveOrigin);
                    // Called before the child parses the response, so setBackground cannot yet use
                    // the parsed fields.
                    mChildExchange.setBackground();
                    mChildExchange.parseResponse(response);

                    CharSequence notifyMessage;
                    int codeCount = 0;
                    if (response.activeCodes != null && response.activeCodes.length > 0) {
                        // One code gives the single-code text built from that code; several give
                        // the count text, e.g. three codes give getMoreActiveCodeString(3, …) and
                        // a codeCount of 3.
                        notifyMessage = (response.activeCodes.length == 1) ?
                                mChildExchange.getOneActiveCodeString(response.activeCodes[0], response.hasBindPaidLecture) : mChildExchange.getMoreActiveCodeString(response.activeCodes.length, response.hasBindPaidLecture);
                        codeCount = response.activeCodes.length;
                        // The first code is always pre-filled in the box when any exist.
                        mViewChangeListener.setCodeEdit(response.activeCodes[0], SkinResourcesUtils.getString(AppResources.string.description_please_select_or_input_code));
                    } else {
                        notifyMessage = mChildExchange.getNoneActiveCodeString(response.hasBindPaidLecture);
                    }
                    mViewChangeListener.setNotifyMessage(notifyMessage, codeCount);
                }
                // Logged after every reply, including failures, when mChildExchange stays null.
                log();
            }
        });
    }

    public LSExchangeBase registeredChildExchange(String paidBookType, iExchangeViewChangeListener viewChangeListener) {
        // Checked in order and the first match wins; amuse-learn and famous-lectures share one
        // controller, and an unmatched type gets a plain LSExchangeBase.
        if (PaidBookTypeConstant.isNGbook(paidBookType)) {
            return new LSNGExchangeImp(mThisActivity, paidBookType, viewChangeListener);
        } else if (PaidBookTypeConstant.isBigCat(paidBookType)) {
            return new LSBigCatExchangeImp(mThisActivity, paidBookType, viewChangeListener);
        } else if (PaidBookTypeConstant.isHaiMaKnight(paidBookType)) {
            return new LSHaiMaKnightExchangeImp(mThisActivity, paidBookType, viewChangeListener);
        } else if (PaidBookTypeConstant.isAmuseLearn(paidBookType) || PaidBookTypeConstant.isFamousLectures(paidBookType)) {
            return new LSAmuseLearnSuperExchangeImp(mThisActivity, paidBookType, viewChangeListener);
        } else if (PaidBookTypeConstant.isFreePaidBook(paidBookType)) {
            return new LSLoveWithWorkBookExchangeImp(mThisActivity, paidBookType, viewChangeListener);
        } else if (PaidBookTypeConstant.isHmKeTang(paidBookType)) {
            return new LSHmKeTangExchangeImp(mThisActivity, paidBookType, viewChangeListener);
        } else if (PaidBookTypeConstant.isWatermelon(paidBookType)) {
            return new LSWatermelonExchangeImp(mThisActivity, paidBookType, viewChangeListener);
        }else if (PaidBookTypeConstant.isOxford(paidBookType)) {
            return new LSOxfordExchangeImp(mThisActivity, paidBookType, viewChangeListener);
        } else {
            return new LSExchangeBase(mThisActivity, paidBookType, viewChangeListener);
        }
    }

    public void dcpExchangeCodeAction(String exchangeCode, String activeCodeInfoType) {
        // Unlike the info check, no loading view is shown for the exchange call.
        DCPService.activeCodeService.exchangeCode(mServiceParam, mContentType, mContentId, exchangeCode, mActiveOrigin, new onServiceListener<NgActiveResponse>() {

            @Override
            public void onFinish(NgActiveResponse response, Exception exception) {
                if (ServiceUtils.checkServiceResponse(mThisActivity, response, exception, "")) {
                    // Category codes use the category title from the response, and all other types
                    // use the content title, e.g. a Category code shows mTypeTitle.
                    CharSequence successMessage = getSuccessMessage(mActiveLevelType == eActiveType.Category ? mTypeTitle : mLevelName, activeCodeInfoType);
                    showSuccessDialog(successMessage, response.activeBookIds);
                    saveLog(exchangeCode, eActionType.purchaseAfter, "success", "", "", null);
                } else {
                    // The remark joins the response code and message with "_", e.g. code 500 with
                    // message busy gives "500_busy".
                    saveLog(exchangeCode, eActionType.purchaseAfter, "fail", response.message, response.code + "_" + response.message, null);
                }
            }
        });
    }

    public void parseResponse(NgCodeResponse response) {
        mCurrentPaidBookType = response.paidBookType;
        mLevelName = response.contentTitle;
        mTypeTitle = response.typeTitle;
        // A null code array gives an empty list; otherwise Arrays.asList gives a fixed-size list
        // backed by the response array.
        if (response.activeCodes == null) {
            mTitles = new ArrayList<>();
        } else {
            mTitles = Arrays.asList(response.activeCodes);
        }
    }

    @Override
    public String getSrcCode() {
        // Comes from the Paper's srcCode and stays null when no Paper was supplied.
        return mSrcCode;
    }

}
