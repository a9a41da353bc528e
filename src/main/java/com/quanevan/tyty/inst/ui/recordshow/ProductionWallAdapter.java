/*
 * Displays a production wall as a grid with two row kinds. Type 0 is a header whose tabs pick a
 * category, and type 1 is a card for one share. A tab click stores the chosen category in
 * productionType and passes it to the registered OnProductionTypeClickListener, which loads the
 * matching data. The header reads productionType only when it is rebound, and only then does it
 * move the highlight. updateData also sets a delete flag that every card reads, and a card's
 * delete button hands its share to ProductionActions along with the constructor's FinishCallback.
 */
package com.quanevan.tyty.inst.ui.recordshow;

import toast.ToastUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.ContentBindUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import production.ProductionActions;
import productionwall.ProductionWallItem;

import tracking.ClickTracker;

import upload.FinishCallback;

import resources.ResourceUtils2;

import users.UserNameUtils;

import java.util.List;

public class ProductionWallAdapter extends BaseMultiItemQuickAdapter<ProductionWallItem, BaseViewHolder> {

    private final BaseActivity activity;
    private FinishCallback actionCallback;
    /**
     * Passed straight to setGone on every card's delete button, so each card bound after
     * updateData uses the same value.
     */
    private boolean deleteVisible;
    /**
     * Chooses which header tab gets the selected background. The default is star, and tab clicks
     * or setProductionType change it. Nothing here rebinds the header, so a new value shows only
     * after the header is bound again.
     */
    private ProductionRequestHelper.ProductionType productionType = ProductionRequestHelper.ProductionType.star;
    private OnProductionTypeClickListener clickListener;

    public ProductionWallAdapter(BaseActivity activity, FinishCallback actionCallback) {
        // Starts with no items, and rows arrive through updateData. The two registered types must
        // match what each ProductionWallItem reports as its type.
        super(null);
        this.activity = activity;
        this.actionCallback = actionCallback;
        addItemType(0, R.layout.item_production_wall_header);
        addItemType(1, R.layout.item_production_wall_content);
    }

    public void updateData(@Nullable List<ProductionWallItem> data, boolean deleteVisible) {
        // Stored before setNewData so the cards that call rebuilds see the new flag rather than
        // the old one.
        this.deleteVisible = deleteVisible;
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductionWallItem item) {
        switch (helper.getItemViewType()) {
            case 0:
                AutoRelativeLayout star = helper.getView(R.id.ll_production_star);
                AutoRelativeLayout school = helper.getView(R.id.ll_production_school);
                AutoRelativeLayout growUp = helper.getView(R.id.ll_production_growup);
                AutoRelativeLayout mine = helper.getView(R.id.ll_production_mine);
                star.setOnClickListener(this::onStarClick);
                school.setOnClickListener(this::onSchoolClick);
                growUp.setOnClickListener(this::onGrowUpClick);
                mine.setOnClickListener(this::onMineClick);
                helper.getView(R.id.ll_production_manager).setOnClickListener(this::onManagerClick);

                helper.getView(R.id.activity_close_btn).setOnClickListener(this::onCloseClick);
                ImageView mineView = helper.getView(R.id.item_view_mine);
                ImageView starView = helper.getView(R.id.item_view_star);
                ImageView schoolView = helper.getView(R.id.item_view_school);
                ImageView growUpView = helper.getView(R.id.item_view_growup);
                // Holders are reused, so every tab background is cleared first and only the
                // current type's tab is highlighted again. Without this, an earlier selection
                // would stay lit.
                mineView.setBackground(null);
                starView.setBackground(null);
                schoolView.setBackground(null);
                growUpView.setBackground(null);
                switch (productionType) {
                    case star:
                        starView.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_work_wall_left_item_select));
                        break;
                    case school:
                        schoolView.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_work_wall_left_item_select));
                        break;
                    case growUp:
                        growUpView.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_work_wall_left_item_select));
                        break;
                    case mine:
                        mineView.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_work_wall_left_item_select));
                        break;
                }

                // The mine and manager tabs get opposite flags from the same isMember check, so
                // one of them is shown and the other is gone.
                helper.setGone(R.id.ll_production_mine, AppContext.AppSession.isMember());
                helper.setGone(R.id.ll_production_manager, !AppContext.AppSession.isMember());
                break;
            case 1:
                // The gaps alternate with the layout position, which counts the header at 0.
                // Position 3 gives true for top_gap and false for bottom_gap, and position 4 gives
                // the reverse.
                helper.setGone(R.id.top_gap, helper.getLayoutPosition() % 2 == 1);
                helper.setGone(R.id.bottom_gap, helper.getLayoutPosition() % 2 == 0);

                RoundImageView iv_cover = helper.getView(R.id.iv_cover);
                String url;
                int def;
                // The choice depends on the institution, not the share's author, so every card
                // uses the same source: all author photos or all snapshots.
                if (AppContext.AppSession.institution.hasProfilePic()) {
                    url = item.share.user.photourl;
                    def = R.drawable.ls_head;
                } else {
                    url = item.share.snapshotUrl;
                    def = R.drawable.ls_book_default;
                }
                AppContext.imageLoader.display(url, iv_cover, def);
                helper.setText(R.id.tv_production_title, item.share.title);
                helper.setText(R.id.tv_flower, String.valueOf(item.share.flower));
                // delete click passes this item's share to onDeleteClick; nothing here removes the
                // card from the list.
                helper.setGone(R.id.iv_delete, deleteVisible);
                helper.getView(R.id.iv_delete).setOnClickListener(v -> onDeleteClick(item, v));
                // A reused holder may still carry the listener from an earlier multi-author card,
                // so it is cleared before a new one may be set.
                helper.getView(R.id.tv_author).setOnClickListener(null);
                // With no bound users, the share author's name is shown, using the member-specific
                // form when the session is a member.
                if (item.share.contentBindUsers == null || item.share.contentBindUsers.size() == 0) {
                    if (AppContext.AppSession.isMember()) {
                        helper.setText(R.id.tv_author, item.share.user.getMemberShowName());
                    } else {
                        helper.setText(R.id.tv_author, item.share.user.getShowName());
                    }
                } else {
                    if (item.share.contentBindUsers.size() > 1) { // 多个绑定用户
                        // For several bound users the label is a fixed string, and tapping it
                        // shows every name through onAuthorsClick.
                        helper.setText(R.id.tv_author, ResourceUtils2.getString(R.string.szjy_content_lhcz));
                        helper.getView(R.id.tv_author).setOnClickListener(v -> onAuthorsClick(item, v));
                    } else {
                        helper.setText(R.id.tv_author, UserNameUtils.getDisplayName(item.share.contentBindUsers.get(0).toSUser()));
                    }
                }
                break;
        }
    }

    private void onMineClick(View view) {
        ClickTracker.onClick(view);
        // The type is stored before the listener is told, so the listener's load and the next
        // header highlight agree.
        productionType = ProductionRequestHelper.ProductionType.mine;
        if (null != clickListener) {
            clickListener.onTypeClick(view, productionType);
        }
    }

    /**
     * Manager is reported to the listener but not stored, so the highlight stays on the previously
     * chosen tab.
     */
    private void onManagerClick(View view) {
        ClickTracker.onClick(view);
        if (null != clickListener) {
            clickListener.onTypeClick(view, ProductionRequestHelper.ProductionType.manager);
        }
    }

    private void onGrowUpClick(View view) {
        ClickTracker.onClick(view);
        productionType = ProductionRequestHelper.ProductionType.growUp;
        if (null != clickListener) {
            clickListener.onTypeClick(view, productionType);
        }
    }

    private void onSchoolClick(View view) {
        ClickTracker.onClick(view);
        productionType = ProductionRequestHelper.ProductionType.school;
        if (null != clickListener) {
            clickListener.onTypeClick(view, productionType);
        }
    }

    private void onStarClick(View view) {
        ClickTracker.onClick(view);
        productionType = ProductionRequestHelper.ProductionType.star;
        if (null != clickListener) {
            clickListener.onTypeClick(view, productionType);
        }
    }

    private void onAuthorsClick(ProductionWallItem item, View view) {
        ClickTracker.onClick(view);
        if (item.share != null && item.share.contentBindUsers != null && item.share.contentBindUsers.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (ContentBindUser bindUser : item.share.contentBindUsers) {
                // The separator is added only once something is already in the builder. Names A, B
                // and C become "A、B、C", with nothing before the first.
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append("、");
                }
                String showName = UserNameUtils.getDisplayName(bindUser.toSUser());
                sb.append(showName);
            }
            ToastUtils.showToast(activity, sb.toString(), Toast.LENGTH_LONG);
        }
    }

    private void onDeleteClick(ProductionWallItem item, View view) {
        ClickTracker.onClick(view);
        // The deletion itself and its confirmation happen in ProductionActions, and the outcome
        // goes to the FinishCallback given at construction.
        ProductionActions.deleteProduction(activity, item.share, actionCallback);
    }

    private void onCloseClick(View view) {
        ClickTracker.onClick(view);
        // Tapping the header's close button finishes the hosting activity.
        if (null != activity) {
            activity.finish();
        }
    }

    public void setClickListener(OnProductionTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Changes only the field. The caller must rebind the header for the highlight to move.
     */
    public void setProductionType(ProductionRequestHelper.ProductionType productionType) {
        this.productionType = productionType;
    }

    public interface OnProductionTypeClickListener {
        void onTypeClick(View view, ProductionRequestHelper.ProductionType productionType);
    }

}
