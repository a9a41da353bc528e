package com.quanevan.tyty.common.activity.exchangeCode;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.NgActiveResponse;
import com.quanevan.service.media.model.NgCodeResponse;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.Arrays;

import l7.ExchangeCallback;

/**
 * The exchanger of the code screens: it loads the codes the user holds for the content in the
 * screen's "paper" extra, and redeems a confirmed code for it. After the user has read the result,
 * the contents the code unlocked are announced (event 77) so open screens can reload them.
 */
public class BoardPageManager extends SuperExchangeBase {

    /** The event that announces the ids of newly unlocked contents. */
    public static final int EVENT_CONTENT_UNLOCKED = 77;

    protected Paper paper;
    protected eActiveOrigin activeOrigin;
    protected String contentId;
    protected String srcCode;

    public BoardPageManager(BaseActivity activity, ExchangeCallback resultListener) {
        super(activity, resultListener);
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        paper = (Paper) activity.getIntent().getSerializableExtra("paper");
        activeOrigin = (eActiveOrigin) activity.getIntent().getSerializableExtra("activeOrigin");
        if (paper != null) {
            contentId = paper.contentId;
            contentType = paper.contentType;
            srcCode = paper.srcCode;
        }
        if (getParameter() != null) {
            levelId = getParameter().levelID;
            if (TextUtils.isEmpty(levelName)) levelName = getParameter().levelName;
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /** Asks the server which codes the user holds for the content, and shows them. */
    @Override
    public void loadData() {
        resultListener.onLoadingChanged(1);
        ServiceApi.codeService.getActiveCode(contentId, contentType, srcCode, (NgCodeResponse response, Exception e) -> {
            resultListener.onLoadingChanged(0);
            if (!ResponseChecker2.check(activity, response, e, "")) return;
            if (!TextUtils.isEmpty(response.contentTitle)) levelName = response.contentTitle;
            codes = response.activeCodes == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(response.activeCodes));
            CharSequence hint;
            if (codes.isEmpty()) {
                hint = buildHaveExchangedHint(false);
            } else if (codes.size() == 1) {
                hint = buildOneCodeHint(codes.get(0), false);
            } else {
                hint = buildHaveNgCodeHint(codes.size(), false);
            }
            resultListener.onCodesLoaded(hint, codes.size());
        });
    }

    @Override
    public String getSourceType() {
        return getParameter() != null ? getParameter().paidBookType : srcCode;
    }

    /** Redeems the confirmed code for the content; the result dialog follows on success. */
    @Override
    public void onCodeConfirmed(String code, String type) {
        resultListener.onLoadingChanged(1);
        ServiceApi.codeService.exchangeCode(contentType, contentId, code, activeOrigin, (NgActiveResponse response, Exception e) -> {
            resultListener.onLoadingChanged(0);
            if (ResponseChecker2.check(activity, response, e, "")) {
                showResultDialog(buildSuccessMessage(code, levelName), response.activeBookIds);
            }
        });
    }

    /** Announces the unlocked contents; the redemption itself has already succeeded. */
    @Override
    protected boolean tryExchange(String[] codeArray) {
        AppContext.flags.eventBus.send(EVENT_CONTENT_UNLOCKED, codeArray);
        return true;
    }
}
