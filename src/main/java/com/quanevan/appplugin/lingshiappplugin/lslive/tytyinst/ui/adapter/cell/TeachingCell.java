/*
 * Cell for a teaching item with a cover, title, author and delete action, inflated from a given
 * layout or from layout_teaching_item_big by default. createView binds the views, hides the margin
 * view and tags the inflated view with the cell. updateCellView fills it only from an SShare, and
 * checkMargin shows the margin whenever the author line is GONE.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class TeachingCell extends ImageCell {

    public TextView mAuthorTv,mTitleTv;
    public ColorFiltImageView mDeleteBtn;
    public View mMarginView;

    public TextView reviewedTv;


    public TeachingCell() {
        super( AppResources.drawable.ls_book_default );
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent , int layResId){
        TeachingCell cell = new TeachingCell();
        View v = inflater.inflate( layResId, parent, false);
        cell.photo = (ImageView) v.findViewById(AppResources.id.teaching_imgv);
        cell.mAuthorTv = (TextView) v.findViewById(AppResources.id.teaching_autor_tv);
        cell.mTitleTv = (TextView) v.findViewById(AppResources.id.teaching_title_tv);
        cell.mDeleteBtn = (ColorFiltImageView) v.findViewById(AppResources.id.teaching_action);
        cell.mMarginView = v.findViewById(AppResources.id.margin_view);
        // The margin starts hidden, and checkMargin must run after the author visibility is set to
        // bring it back.
        cell.mMarginView.setVisibility(View.GONE);
        cell.reviewedTv = (TextView) v.findViewById(AppResources.id.tv_reviewed);
        v.setTag(cell);
        UIUtils.setUIFonTypeface(inflater.getContext(),cell.mAuthorTv, cell.mTitleTv);
        return v;
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent, AppResources.layout.layout_teaching_item_big);
    }

    /**
     * The margin stands in for a hidden author line: author GONE shows it, and any other author
     * state (VISIBLE or INVISIBLE) hides it.
     */
    public void checkMargin() {
        if(mAuthorTv.getVisibility() == View.GONE) {
            mMarginView.setVisibility(View.VISIBLE);
        }
        else {
            mMarginView.setVisibility(View.GONE);
        }
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return createView( inflater,parent);
    }

    @Override
    public void updateCellView(int position, Object t, boolean selected) {
        // Any other item type is ignored, so a recycled view keeps its previous cover and texts.
        if( t instanceof SShare){
            SShare item = (SShare)t;
            updatePhoto( item.snapshotUrl );
            mTitleTv.setText(item.title);
            mAuthorTv.setText( ShowUtils.getShowName( item.user ) );
        }
    }
}
