/*
 * Builds the view holder for grid cells that show a media or book cover in the grid_cell_media
 * layout. createCell looks up the shared views (cover, action icon, titles, red dots, flag, lock
 * containers, more button) into a new cell, and createViewCover inflates the layout, runs
 * createCell, then binds the extra exercise, video, age, lesson-count and index views. The
 * finished cell is stored as the view's tag so an adapter can fetch it again when it reuses the
 * view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import me.grantland.widget.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.ruffian.library.widget.RTextView;

public class GroupContentCell extends BaseGridCell {

    /**
     * Fills the inherited view fields from an already inflated view, so it also works for layouts
     * that other code inflates; any id missing from the layout leaves its field null, except the
     * action view, which must exist because it is hidden with no null check.
     */
    public static GroupContentCell createCell(View view) {
        GroupContentCell cell = new GroupContentCell();
        cell.photo = (ImageView) view.findViewById(AppResources.id.base_cover);
        cell.action = (ColorFiltImageView) view.findViewById(AppResources.id.grid_cell_action);
        cell.bottomTitle = (TextView) view.findViewById(AppResources.id.base_title_bottom);
        cell.desc = (TextView) view.findViewById(AppResources.id.base_title_desc);
        // The action icon starts INVISIBLE rather than GONE, so it keeps its layout space until a
        // caller shows it.
        cell.action.setVisibility(View.INVISIBLE);
        cell.canTestView = (TextView) view.findViewById(AppResources.id.can_test_view);
        cell.redDotBig = (TextView) view.findViewById(AppResources.id.grid_item_red_dot_big);
        cell.redDotOnly = (TextView) view.findViewById(AppResources.id.grid_item_red_dotonly);
        cell.flagViw = (RTextView) view.findViewById(AppResources.id.books_content_flag);
        cell.mLockView = view.findViewById(AppResources.id.lock_view_container);
        cell.mRelatedLockContainer = view.findViewById(AppResources.id.related_video_lock_container);
        cell.mRelatedLockView = (ColorFiltImageView) view.findViewById(AppResources.id.iv_related_video_view);
        cell.mMoreBtn = view.findViewById(AppResources.id.more_icon);
        return cell;
    }

    public static View createViewCover(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(AppResources.layout.grid_cell_media, parent, false);
        GroupContentCell cell = GroupContentCell.createCell(view);
        // The cover is forced visible and the flag hidden on every new view, so a reused layout
        // never starts with a stale flag.
        cell.photo.setVisibility(View.VISIBLE);
        View flagView = cell.flagViw;
        if (flagView != null) {
            flagView.setVisibility(View.GONE);
        }
        // The exercise, video, age, lesson-count and index views are bound only on this path, so
        // cells made by createCell alone leave them null.
        cell.canTestView = (TextView) view.findViewById(AppResources.id.can_test_view);
        cell.hasExercise = (TextView) view.findViewById(AppResources.id.book_base_has_exercise);
        cell.hasVideo = view.findViewById(AppResources.id.book_base_has_video);
        cell.mAgeTv = (AutofitTextView) view.findViewById(AppResources.id.age_range_tv);
        cell.redDotBig = (TextView) view.findViewById(AppResources.id.grid_item_red_dot_big);
        cell.redDotOnly = (TextView) view.findViewById(AppResources.id.grid_item_red_dotonly);
        cell.tvLessonCount = (TextView) view.findViewById(AppResources.id.tv_lecture_total);
        cell.indexView = (IndexView) view.findViewById(AppResources.id.index);
        // These views are optional in the layout; their fixed labels are set through the skin
        // utility so they follow the current skin's strings.
        if (cell.hasExercise != null) {
            SkinResourcesUtils.setText(cell.hasExercise, AppResources.string.description_yxt);
        }
        // hasVideo is held as a plain View, so a label is written only when the layout supplies a
        // TextView for it.
        if (cell.hasVideo != null && cell.hasVideo instanceof TextView) {
            SkinResourcesUtils.setText((TextView) cell.hasVideo, AppResources.string.description_ysp);
        }
        view.setTag(cell);
        return view;
    }

    /**
     * Set only by createViewCover; null for cells built through createCell alone.
     */
    public IndexView indexView;
}
