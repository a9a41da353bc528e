/*
 * Shows a dialog that lists share destinations with a check mark on the chosen row, plus an
 * optional checkable header row above the list, and reports the confirmed choice to a listener.
 * The caller passes the destinations in, and the list pulls them back through onRequesterData,
 * drawing each row with updateCellView. One shared index, campusPosition, decides which row is
 * checked: a row click sets it and redraws the list, and a header click sets it to -1. On confirm,
 * the header checkbox wins over the index. Call setFirstTitle before the dialog is created so the
 * header text is in place when onCreate runs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Campuses;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewareGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShareContenToDialog extends CommonDialog implements
        iPageDataRequester<ShareContenToDialog.ShareDestParamter>, iAdapterItem<ShareContenToDialog.ShareDestParamter> {

    /**
     * Set from the constructor; shows or hides the header container and checks its checkbox when
     * the dialog is created.
     */
    private boolean mHasFirst;
    private AutoRelativeLayout mFirstContainer;
    /**
     * Header text prepared by setFirstTitle; onCreate copies it into the TextView only once.
     */
    private SpannableString mFirstTitle;
    private TextView mFirstTitleTv;
    private CheckBox mSelectTitleCb;

    private RefreshRecyclerView<ShareDestParamter> mShareListSubview;
    private iSelectItemListener mSelectItemListener;
    /**
     * Keeps its own copy of the caller's list, since each constructor clears it and then adds
     * every element.
     */
    private List<ShareDestParamter> mShareDestList = new ArrayList<>();
    private String title;   //弹窗标题
    /**
     * Index of the checked row in mShareDestList, or -1 when the header option is selected. The
     * three-argument constructor lets a caller pre-check a row.
     */
    private int campusPosition = 0;


    public ShareContenToDialog(BaseActivity BaseActivity, List<ShareDestParamter> list, boolean hasFirst) {
        super(BaseActivity);
        mShareDestList.clear();
        mShareDestList.addAll(list);
        mHasFirst = hasFirst;

    }

    public ShareContenToDialog(BaseActivity BaseActivity, List<ShareDestParamter> list, boolean hasFirst, String title) {
        super(BaseActivity);
        mShareDestList.clear();
        mShareDestList.addAll(list);
        mHasFirst = hasFirst;
        this.title = title;
    }

    public ShareContenToDialog(BaseActivity BaseActivity, List<ShareDestParamter> list, boolean hasFirst, String title,int campusPosition) {
        super(BaseActivity);
        mShareDestList.clear();
        mShareDestList.addAll(list);
        this.campusPosition=campusPosition;
        mHasFirst = hasFirst;
        this.title = title;
    }

    /**
     * Works with getParentWidth, which supplies the fixed width value for the dialog.
     */
    @Override
    public boolean customWidth() {
        return true;
    }

    @Override
    public int getParentWidth() {
        return 568;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must run before super.onCreate so the base dialog reads the setting during its own
        // creation.
        setDefaultXmlThemeChangeable(true);
        super.onCreate(savedInstanceState);

        setContentLayout(AppResources.layout.dialog_share_content_to);

        this.setCloseVisible(false);
        // An empty or null title falls back to the skin's default move-to string.
        if (TextUtils.isEmpty(this.title)) {
            this.setTitle(SkinResourcesUtils.getString(AppResources.string.title_move_to));
        } else {
            this.setTitle(this.title);
        }

        {
            mFirstContainer = (AutoRelativeLayout) findView(AppResources.id.first_title_container);
            mFirstTitleTv = (TextView) findView(AppResources.id.first_title);
            mFirstTitleTv.setText(mFirstTitle);
            mSelectTitleCb = (CheckBox) findView(AppResources.id.share_to_status);

            mFirstContainer.setVisibility(mHasFirst ? View.VISIBLE : View.GONE);
        }

        mShareListSubview = (RefreshRecyclerView<ShareDestParamter>) findViewById(AppResources.id.lv_share_categories_to_read_area);
        // The list is a single static page: refresh and load-more are off, so the one nextPage
        // call below is the only load. It goes through onRequesterData.
        mShareListSubview.bind(this, new DefaultItemCreateAdapter<>(this))
                .setDividerHeight(
                        AutoUtils.getSizePercentHeightPx(
                                mShareListSubview.getResources().getDimensionPixelOffset(AppResources.dimen.dialog_list_cell_dividerheight)
                        )
                )
                .setPageSize(-1)
                .setEnableLoadMore(false)
                .setEnableRefresh(false);
        mShareListSubview.nextPage();

        // A visible header starts out selected. Any campusPosition passed in is left unchanged
        // until the user clicks.
        if (mHasFirst) {
            mSelectTitleCb.setChecked(true);
        }

        // Clicking a row clears the header checkbox and moves the index to that row. reloadData
        // then redraws every row, so updateCellView can move the check mark.
        mShareListSubview.setOnClickItem(new iOnClickItem<ShareDestParamter>() {
            @Override
            public boolean onClickItem(int position, ShareDestParamter shareCategory) {
                mSelectTitleCb.setChecked(false);
                campusPosition = position;
                mShareListSubview.reloadData();

                return true;
            }
        });

        mSelectTitleCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces the checkbox back to checked after its own toggle, so clicking the header
                // never deselects it. Switching away happens only by clicking a row.
                mSelectTitleCb.setChecked(true);
                if (mShareListSubview != null) {
                    campusPosition = -1;
                    mShareListSubview.reloadData();
                }

            }
        });

        addCancelButton(SkinResourcesUtils.getString(AppResources.string.button_q_xiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        addRightButton(SkinResourcesUtils.getString(AppResources.string.button_q_ding), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the header checked, the result is a fresh destination with id "0" and a
                // null title. Otherwise it is the list entry at campusPosition.
                ShareDestParamter dest = new ShareDestParamter();
                if (mSelectTitleCb.isChecked()) {
                    dest.id = "0";
                } else {
                    dest = mShareDestList.get(campusPosition);
                }
                if (mSelectItemListener != null) {
                    mSelectItemListener.onSelect(dest);
                }
                dismiss();
            }
        });

    }

    /**
     * Stores a spannable built from title and verb, using the stress color. It has no effect on
     * the visible header once onCreate has run.
     */
    public void setFirstTitle(String title, String verb) {

        mFirstTitle = SpannableStringHelper.decorateColorSubString(title, verb,
                SkinResourcesUtils.getColor(AppResources.color.text_stress_color));
    }

    public void setSelectItemListener(iSelectItemListener listener) {
        mSelectItemListener = listener;
    }

    @Override
    public void onRequesterData(int pageFrom, int pageSize, iArrayDataReceiver<ShareDestParamter> receiver) {
        if (mShareDestList != null && mShareDestList.size() > 0) {
            receiver.receiveArray(mShareDestList, null);
        } else {
            receiver.receiveArray(null, null);
        }
    }

    @Override
    public Class<?> getCellClass() {
        return ShareContent2ReadAreaCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return ShareContent2ReadAreaCell.createView(getLayoutInflater(), parent);
    }

    @Override
    public void updateCellView(int position, View convertView, ShareDestParamter dest) {
        // The holder is the tag that ShareContent2ReadAreaCell.createView sets. Views without it
        // are left as they are.
        Object tag = convertView.getTag();
        if (tag instanceof ShareContent2ReadAreaCell) {
            ShareContent2ReadAreaCell cell = (ShareContent2ReadAreaCell) tag;
            cell.categoryName.setText(dest.title);
            // Exactly one row matches the index. With campusPosition at -1, no row is checked.
            cell.categoryStatus.setChecked(campusPosition == position);
        }
    }

    @Override
    public void setCellVisible(View convertView, boolean visible) {

    }

    public interface iSelectItemListener {
        void onSelect(ShareDestParamter dest);
    }

    /**
     * A plain destination holding an id and a display title, with factories for the three model
     * types.
     */
    public static class ShareDestParamter {
        public String id;
        public String title;

        public static ShareDestParamter fromCampusesInfo(Campuses campuses) {
            ShareDestParamter shareDest  = new ShareDestParamter();
            shareDest.id = campuses.id;
            // Prefers the short title. For example, a campus with an empty shortTitle shows its
            // full title instead.
            shareDest.title = TextUtils.isEmpty(campuses.shortTitle) ? campuses.title : campuses.shortTitle;
            return shareDest;
        }

        public static ShareDestParamter fromCoursewareGroup(SCoursewareGroup coursewareGroup) {
            ShareDestParamter shareDest = new ShareDestParamter();
            shareDest.id = coursewareGroup.id;
            shareDest.title = coursewareGroup.title;
            return shareDest;
        }

        public static ShareDestParamter fromPaper(Paper paper) {
            ShareDestParamter shareDest = new ShareDestParamter();
            // A paper is identified by its shareId rather than an id field.
            shareDest.id = paper.shareId;
            shareDest.title = paper.title;
            return shareDest;
        }

        public ShareDestParamter() {

        }

        public ShareDestParamter(String shareId, String title) {
            this.id = shareId;
            this.title = title;
        }
    }

    public interface IShareBatchListener{
        void onFinish(boolean hasData);
        void onIterate(boolean whetherIterate,ShareContenToDialog.ShareDestParamter position);
    }
}
