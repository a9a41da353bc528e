/*
 * Grid cell for a shared media item. createView inflates grid_cell_shared_media, binds the cover,
 * flag, title, action, status, lock, more and index views, and stores the cell as the view tag.
 * updateView then fills the cover, title and content flag from an SShare, and the complete-status
 * and evaluate badges are switched separately from the same SShare fields. A single static creator
 * built from the class is shared by every caller of creator().
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.CellCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCellCreator;
import com.ruffian.library.widget.RTextView;

public class SharedMediaGridCell extends PhotoWithActionCell {
    public TextView title;
    public View mEvaluateView;
    public View mCompleteStatusView;
    public ViewGroup container;
    public View mLockedView;
    public ImageView moreIcon;
    public IndexView indexView;
    public ImageView state;
    /**
     * One static creator per class, built once from SharedMediaGridCell.class and returned by
     * creator() on every call.
     */
    private static iCellCreator<SharedMediaGridCell> msCreator = new CellCreator<SharedMediaGridCell>(SharedMediaGridCell.class);

    public SharedMediaGridCell() {
        super(AppResources.drawable.ls_book_default);
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(AppResources.layout.grid_cell_shared_media, parent, false);
        SharedMediaGridCell cell = new SharedMediaGridCell();
        // common
        cell.photo = (ImageView) v.findViewById(AppResources.id.shared_media_cover);
        cell.flagViw = (RTextView) v.findViewById(AppResources.id.share_media_content_flag);
        cell.title = (TextView) v.findViewById(AppResources.id.shared_media_title);
        cell.action = (ColorFiltImageView) v.findViewById(AppResources.id.shared_media_action);
        cell.mEvaluateView = v.findViewById(AppResources.id.share_media_evaluate_flag);
        cell.mCompleteStatusView = v.findViewById(AppResources.id.share_exam_complete_status);
        // The complete-status background is applied once at creation, and showCompleteStatus only
        // toggles its visibility.
        SkinResourcesUtils.setBackground(cell.mCompleteStatusView, AppResources.drawable.ls_icon_complete_status);

        cell.container = (ViewGroup) v.findViewById(AppResources.id.child_layout);

        cell.mLockedView = v.findViewById(AppResources.id.lock_view_container);
        cell.moreIcon = v.findViewById(AppResources.id.more_icon);

       cell.indexView = v.findViewById(AppResources.id.index);

        UIUtils.setUIFonTypeface(inflater.getContext(), cell.title);

        v.setTag(cell);

        return v;
    }

    public static iCellCreator<SharedMediaGridCell> creator() {
        return msCreator;
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    @Override
    public void updateCellView(int position, Object t, boolean selected) {

    }

    /**
     * Loads the snapshot as the cover and sets the title text. It passes both contentType and
     * bookType to the inherited content-flag update.
     */
    public void updateView(SShare item) {
        updatePhoto(item.snapshotUrl);
        title.setText(item.title);
        updateContentFlag(item.contentType, item.bookType);
    }

    public void showCompleteStatus(SShare share) {
        // Shown only when the paper has been done and the item is an examination paper. A done
        // item of any other content type stays hidden.
        mCompleteStatusView.setVisibility(share.hasDoneExamPaper && share.contentType == eContentType.ExaminationPaper ? View.VISIBLE : View.GONE);
    }

    public void showEvaluateFlag(SShare share) {
        SkinResourcesUtils.setText((TextView) mEvaluateView, AppResources.string.description_kcp);
        // Needs user and institution permission and an ok voiceAssess, and the content type must
        // not be EduShow, AgcShow or Agc. mEvaluateView is cast to TextView, so the layout must
        // make it one.
        mEvaluateView.setVisibility(Global.user.canEvaluate() && true == Global.user.adInst.canEvaluate() && eVoiceAssessType.ok == share.voiceAssess && share.contentType != eContentType.EduShow && share.contentType != eContentType.AgcShow && share.contentType != eContentType.Agc? View.VISIBLE : View.GONE);
    }
}
