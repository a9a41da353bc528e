/*
 * Lets the user pick one category from a bottom sheet and then shares every given content item
 * into it. Picking a row runs handleItemSelected and dismisses the sheet. Sharing starts only if
 * ShareGuard does not skip the category and a callback was set with setCallback. shareCategories
 * walks the items through shareNext one request at a time, starting each request from the previous
 * response, while one listener collects failures and reports once the iterator is exhausted. The
 * static methods can also be used without the dialog.
 */
package com.quanevan.tyty.qpinst.ui.books.dialog;

import toast.ToastUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceManager;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.ShareResponse;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.CommonBottomSheetDialog;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.organizationSchema.dialog.BottomDialogAdapter;
import com.quanevan.tyty.qpinst.ui.organizationSchema.dialog.BottomDialogItemData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import guard.ShareGuard;

import sharing.ShareFinishListener;

import resources.ResourceUtils2;

import events.ActionKeys;

import font.FontUtils;

import tracking.ClickTracker;

public class SelectCategoryDialogFragment extends CommonBottomSheetDialog implements View.OnClickListener {
    private RecyclerView recyclerView;

    public SelectCategoryDialogFragment(BaseActivity context, List<LSCategory> lsCategories, List<ShareParamter> shareParams) {
        super(context);
        categories = lsCategories;
        this.shareParams = shareParams;
    }

    private BottomDialogAdapter<ItemData> adapter;
    /**
     * Filled in onCreate after initView with one entry per category, in order, so a row position
     * indexes both items and categories.
     */
    List<ItemData> items = new ArrayList<>();
    List<LSCategory> categories;
    private List<ShareParamter> shareParams;
    private SelectResultListener callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_select_category_port);

        FontUtils.applyFont(this);

        initView();

        for (LSCategory category : categories) {
            items.add(new ItemData(category));
        }
    }

    /**
     * Wraps a category as a row for BottomDialogAdapter and keeps the category, so a picked row
     * can be shared into it. The second constructor also sets a row color resource.
     */
    public static class ItemData extends BottomDialogItemData {
        public ItemData(LSCategory category) {
            this.itemName = category.title;
            lsCategory = category;
        }

        public ItemData(LSCategory category, @ColorRes int colorRes) {
            this.itemName = category.title;
            lsCategory = category;
            this.itemColor = colorRes;
        }

        public LSCategory lsCategory;
    }

    /**
     * onResult(true) follows a share run with no failures, and onResult(false) follows the close
     * button.
     */
    public interface SelectResultListener {
        void onResult(boolean withSelect);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recy);
        findViewById(R.id.dialog_close_btn).setOnClickListener(this);

        if (items != null) {
            adapter = new BottomDialogAdapter<>(items, R.layout.bottom_category_dialog_item);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            // The sheet is dismissed after every row tap, whether or not sharing starts.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                handleItemSelected(items.get(position));
                dismiss();
            });
        }
    }

    private void handleItemSelected(ItemData itemData) {

        // When ShareGuard skips this category id, nothing is shared and the callback is not
        // called.
        if (ShareGuard.shouldSkip(itemData.lsCategory.id)) {
            return;
        }

        if (callback == null)
            return;

        shareCategories(getContext(), itemData.lsCategory, shareParams, callback);
    }

    /**
     * Null or empty shareParams does nothing and never calls the callback. Failed items are
     * collected in onShareResult. In onFinish, all failed gives a failure toast and some failed
     * gives a partial-failure message. Only a run with no failures posts CATEGORY_SHARED and calls
     * onResult(true).
     */
    public static void shareCategories(Context context, LSCategory category, List<ShareParamter> shareParams, SelectResultListener callback) {
        if (shareParams != null && shareParams.size() > 0) {

            // Gathers failed items across all the asynchronous responses. onFinish compares its
            // size with shareParams to choose the message.
            List<ShareParamter> failParamters = new ArrayList<>();

            Iterator<ShareParamter> iterator = shareParams.iterator();
            shareNext(category.id, iterator, new ShareFinishListener() {
                @Override
                public void onFinish(boolean success) {

                    if (success) {
                        // Example: with 3 items and 1 failure, the count of 1 is neither 3 nor 0,
                        // so the partial-failure message is shown and onResult is not called.
                        if (failParamters.size() == shareParams.size()) {
                            ToastUtils.show(context, ResourceUtils2.getString(R.string.title_czsb_cao));
                        } else if (failParamters.size() > 0) {
                            ToastUtils.show(context, String.format(ResourceUtils2.getString(R.string.message_has_some_book_shar_fail_enq_s), ResourceUtils2.getString(R.string.title_n_rong)));
                        } else {
                            ToastUtils.show(context, ResourceUtils2.getString(R.string.message_tst_published_successfully));
                            AppConfig.AppFlags.eventCenter.post(ActionKeys.CATEGORY_SHARED, category);
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }
                    }
                }

                @Override
                public void onShareResult(boolean success, ShareParamter paramter) {
                    if (!success) {
                        failParamters.add(paramter);
                    }
                }
            });
        }
    }

    /**
     * Each call handles at most one item. It shows the progress dialog and sends one share
     * request, and the response hides the dialog, reports that item and calls this method again,
     * so requests run strictly in sequence. With no items left it calls onFinish(true), the only
     * place onFinish is reached.
     */
    public static void shareNext(String categoryId, Iterator<ShareParamter> iterator, ShareFinishListener listener) {
        if (iterator.hasNext()) {
            AppConfig.Session.progressDialog.show();
            ShareParamter paramter = iterator.next();
            eContentType contentType = paramter.mContentType;

            ShareOption.eShareType type;
            // Book content types are shared with type all, and every other content type with
            // product_category.
            if (contentType == eContentType.EduBook || contentType == eContentType.EduBookURL) {
                type = ShareOption.eShareType.all;
            } else {
                type = ShareOption.eShareType.product_category;
            }

            ServiceManager.shareService.shareMediaLegacy(paramter.mContentId, categoryId, type, "0", contentType, "0", new ResponseCallback<ShareResponse>() {
                @Override
                public void onResponse(ShareResponse response, Exception e) {
                    AppConfig.Session.progressDialog.dismiss();
                    // A null or unsuccessful response counts as a failure. The exception argument
                    // is not read.
                    listener.onShareResult(response != null && response.isSucess(), paramter);
                    SelectCategoryDialogFragment.shareNext(categoryId, iterator, listener);
                }
            });
        } else {
            listener.onFinish(true);
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v.getId() == R.id.dialog_close_btn) {
            if (callback != null) {
                callback.onResult(false);
            }
            dismiss();
        }
    }

    public void setCallback(SelectResultListener callback) {
        this.callback = callback;
    }
}
