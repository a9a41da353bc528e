/*
 * Loads one page of product shares for the production wall and wraps them as list items.
 * requestPage moves the page window and dispatches on ProductionType to a loader. The loader shows
 * progress, calls the share service, and in its matching handler dismisses loading and reports
 * success with the shares or failure with null. deliverItems then builds ProductionWallItem rows
 * and puts a header row first only on a refresh. The window is instance state, so every request on
 * one helper shares it.
 */
package com.quanevan.tyty.inst.ui.recordshow;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eCrowdScope;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eTimeScope;
import com.quanevan.service.social.model.eUserShareRankType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import productionwall.ProductionWallItem;

import upload.ResultCallback3;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;

public class ProductionRequestHelper {

    /**
     * The window's size: the end bound passed to the service is pageStart plus 19.
     */
    public final int pageSize = 19;
    private int pageStart = 0;
    private int pageEnd = pageStart + pageSize;

    private final BaseActivity activity;


    public enum ProductionType {
        star,
        school,
        mine,
        growUp,
        manager
    }

    public ProductionRequestHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * When asked, a header row (null share, type 0) comes first, and each share then becomes a
     * type 1 row in order. A null share list gives only the header on a refresh, or an empty list
     * otherwise.
     */
    private List<ProductionWallItem> buildItemList(List<SShare> shares, boolean bNeedHeader) {
        List<ProductionWallItem> productionWallItems = new ArrayList<>();
        if (bNeedHeader) {
            productionWallItems.add(0, new ProductionWallItem(null, 0));
        }
        if (shares != null) {
            for (int i = 0; i < shares.size(); i++) {
                productionWallItems.add(new ProductionWallItem(shares.get(i), 1));
            }
        }
        return productionWallItems;
    }


    private void loadMine(final ResultCallback3<List<SShare>> resultCallback3) {
        getActivity().showProgressOnUi();
        String mineId = AppContext.AppSession.user.userId;
        ServiceApi.shareService.fetchUserShares(mineId, eUserShareRankType.latest, eQueryMeidaType.product, pageStart, pageEnd, (response, ex) -> {
            onMineLoaded(resultCallback3, response, ex);
        });
    }

    /**
     * Types without a case, such as manager, start no request and never call resultCallback3.
     */
    private void loadByType(ProductionType type, final ResultCallback3<List<SShare>> resultCallback3) {
        switch (type) {
            case star:
                loadStar(resultCallback3);
                break;
            case school:
                loadSchool(resultCallback3);
                break;
            case mine:
                loadMine(resultCallback3);
                break;
            case growUp:
                loadGrowUp(resultCallback3);
                break;
        }
    }

    private void loadStar(final ResultCallback3<List<SShare>> resultCallback3) {
        getActivity().showProgressOnUi();
        ServiceApi.shareService.fetchRecommendShares(eQueryMeidaType.product, pageStart, pageEnd, (response, ex) -> {
            onStarLoaded(resultCallback3, response, ex);
        });
    }

    /**
     * The end bound is the current time as formatted by DateUtils, with newest as the time scope
     * and the session's group as the filter.
     */
    private void loadSchool(final ResultCallback3<List<SShare>> resultCallback3) {
        String end = DateUtils.dateTimeFormat.getNow();
        eTimeScope timeScope = eTimeScope.newest;

        getActivity().showProgressOnUi();
        String group = AppContext.AppSession.group.groupId;
        ServiceApi.shareService.fetchStoryShares(eQueryMeidaType.product, eCrowdScope.all, timeScope, group, end, pageStart, pageEnd, (response, ex) -> {
            onSchoolLoaded(resultCallback3, response, ex);
        });
    }

    /**
     * Answers at once with failure and makes no request. growUp pages therefore arrive as a
     * header-only list on a refresh and as an empty list otherwise.
     */
    private void loadGrowUp(final ResultCallback3<List<SShare>> resultCallback3) {
        resultCallback3.onResult(false, null);
    }

    /**
     * Unlike the star and mine handlers, this one uses checkResponse, which is passed no activity.
     */
    private void onSchoolLoaded(ResultCallback3<List<SShare>> resultCallback3, SharesResponse response, Exception ex) {
        getActivity().dismissLoading();
        if (ResponseChecker2.checkResponse(response, ex, ResourceUtils2.getString(R.string.message_tst_get_product))) {
            resultCallback3.onResult(true, response.shares);
        } else {
            resultCallback3.onResult(false, null);
        }
    }

    private void onStarLoaded(ResultCallback3<List<SShare>> resultCallback3, SharesResponse response, Exception ex) {
        getActivity().dismissLoading();
        if (ResponseChecker2.check(getActivity(), response, ex, ResourceUtils2.getString(R.string.message_tst_get_data))) {
            resultCallback3.onResult(true, response.shares);
        } else {
            resultCallback3.onResult(false, null);
        }
    }

    private void onMineLoaded(ResultCallback3<List<SShare>> resultCallback3, SharesResponse response, Exception ex) {
        getActivity().dismissLoading();
        if (ResponseChecker2.check(getActivity(), response, ex, ResourceUtils2.getString((R.string.message_tst_my_record)))) {
            resultCallback3.onResult(true, response.shares);
        } else {
            resultCallback3.onResult(false, null);
        }
    }


    private void deliverItems(ResultCallback3<List<ProductionWallItem>> deliver, boolean bRefresh, boolean hasNextPage, List<SShare> shares) {
        deliver.onResult(hasNextPage, buildItemList(shares, bRefresh));
    }

    public BaseActivity getActivity() {
        return activity;
    }

    /**
     * With pageSize 19, a refresh gives 0 to 19, the next call gives 20 to 39, and the one after
     * that 40 to 59. The first argument given to deliver is named hasNextPage, but it carries the
     * success flag from the loaders.
     */
    public void requestPage(ProductionType type, boolean bRefresh, ResultCallback3<List<ProductionWallItem>> deliver) {
        if (bRefresh) {
            pageStart = 0;
        } else {
            pageStart = pageEnd + 1;
        }
        pageEnd = pageStart + pageSize;

        loadByType(type, (hasNextPage, shares) -> deliverItems(deliver, bRefresh, hasNextPage, shares));
    }

}
