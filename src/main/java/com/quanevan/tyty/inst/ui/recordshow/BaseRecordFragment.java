/*
 * Supplies a paged list of shares to the inherited selection list and opens a share's record
 * screen when one is picked. onCreateContent installs this class's select listener and data loader
 * before the superclass setup runs. The list then reads from shareLoader, which picks the service
 * call from storyType, a field that subclasses set. Both service calls end in
 * handleSharesResponse, which turns a response or an exception into one DataCallback result. A
 * picked item goes to openShareRecord, which either hands the share to shareHandler or starts
 * UserRecordActivity and refreshes the adapter when that screen returns one of two result codes.
 */
package com.quanevan.tyty.inst.ui.recordshow;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.ShareService;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.ShareHandler;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.UserRecordActivity;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.tyty.inst.ui.select.media.subview.SelectShareFragment;

import selection.ShareSelectListener;

import upload.FinishCallback;

import resources.ResourceUtils2;

public abstract class BaseRecordFragment extends SelectShareFragment {

    protected ShareHandler shareHandler;
    protected ActivityLauncher resultLauncher;
    private boolean hotKey;
    protected eQueryMeidaType mediaType;
    /**
     * The call is chosen on each page request. When storyType is recommend, the recommend call
     * runs with mediaType. Any other storyType, including null, runs the public story call, which
     * is not given mediaType.
     */
    private ListDataSource<SShare> shareLoader = new ListDataSource<SShare>() {

        @Override
        public void loadData(int pageIndex, int pageSize, DataCallback<SShare> dataCallback) {
            if (storyType == ShareService.EStoryType.recommend) {
                ServiceApi.shareService.fetchRecommendShares(mediaType, pageIndex, pageSize, new ResponseCallback<SharesResponse>() {
                    @Override
                    public void onResponse(SharesResponse response, Exception ex) {
                        handleSharesResponse(response, ex, dataCallback);
                    }
                });
            } else {
                ServiceApi.shareService.fetchPublicStoryShares(pageIndex, pageSize, storyType, true, new ResponseCallback<SharesResponse>() {
                    @Override
                    public void onResponse(SharesResponse response, Exception ex) {
                        handleSharesResponse(response, ex, dataCallback);
                    }
                });
            }
        }

    };


    /**
     * Click and long click both open the record the same way. Selection is single, and
     * getShowSelectType returns null.
     */
    private ShareSelectListener shareActionListener = new ShareSelectListener() {

        @Override
        public eShowSelectType getShowSelectType() {
            return null;
        }

        @Override
        public boolean isMultiSelect() {
            return false;
        }

        @Override
        public boolean onShareChosen(SShare sshare, FinishCallback finishCallback) {

            openShareRecord(sshare, finishCallback);

            return true;
        }

        @Override
        public boolean onShareSelected(SShare sshare, FinishCallback finishCallback) {
            openShareRecord(sshare, finishCallback);
            return true;
        }

    };

    /**
     * Reports exactly one outcome to dataCallback. A passing check sends the shares. Otherwise it
     * sends a ResponseException built from the response when there is one, or from the exception
     * when the response is null.
     */
    private void handleSharesResponse(SharesResponse response, Exception ex, final DataCallback<SShare> dataCallback) {
        if (ResponseChecker2.check(getActivity(), response, ex, ResourceUtils2.getString((R.string.message_tst_get_product)))) {
            dataCallback.onLoaded(response.shares, null);
        } else {
            if (response != null) {
                dataCallback.onLoaded(null, new ResponseException(response));
            } else {
                dataCallback.onLoaded(null, new ResponseException(ex));
            }
        }
    }

    /**
     * Missing arguments leave hotKey false, and a bundle without the key also gives false, which
     * is Bundle.getBoolean's default.
     */
    public void readArguments() {
        if (getArguments() != null) {
            hotKey = getArguments().getBoolean("hotKey");
        }
    }

    protected ShareService.EStoryType storyType;

    public abstract boolean canAddFlower();

    /**
     * Reloads the list each time the fragment becomes visible. The null check covers visibility
     * changes that come before the adapter exists.
     */
    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        if (visibility) {
            if (adapter != null) {
                adapter.refresh();
            }
        }
    }


    /**
     * The listener and loader are set before super.onCreateContent runs. resultLauncher stays null
     * when the host is not a BaseActivity, and openShareRecord needs it whenever shareHandler is
     * null.
     */
    @Override
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
        if(getActivity() instanceof BaseActivity) {
            resultLauncher = ((BaseActivity) getActivity()).getResultHelper();
        }
        readArguments();
        setSelectListener(shareActionListener);
        setDataLoader(shareLoader);
        listMode = true;
        super.onCreateContent(savedInstanceState);
    }

    protected void refreshList(){
        adapter.refresh();
    }

    /**
     * A new loader takes effect only if it is set before onCreateContent, because that method
     * passes the field's current value to setDataLoader.
     */
    public void setShareLoader(ListDataSource<SShare> shareLoader) {
        this.shareLoader = shareLoader;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shares with no user are ignored. A non-null shareHandler takes over completely and no
     * activity is started. Otherwise the share, canAddFlower() and hotKey (under the key starKey)
     * go to UserRecordActivity.
     */
    private void openShareRecord(SShare share, FinishCallback finishCallback) {
        if (share == null || share.user == null) {
            return;
        }
        if (shareHandler != null) {
            shareHandler.onAction(true, share);
        } else {
            Intent intent = new Intent(getActivity(), UserRecordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SShare", share);
            bundle.putBoolean("CanAddFlower", canAddFlower());
            bundle.putBoolean("starKey", this.hotKey);
            intent.putExtras(bundle);
            resultLauncher.startForResult(intent, new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // Only these two result codes reload the list. Any other result, including a
                    // cancelled one, leaves it as it is.
                    if (resultCode == 2576 || resultCode == 2577) {
                        adapter.refresh();
                    }
                }
            });
        }
    }
}
