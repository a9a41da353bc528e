/*
 * Binds the views of the activity_pages_preview layout, whose root is an AutoConstraintLayout, to
 * twenty-one typed final fields. The inflate overloads build the hierarchy from the layout
 * resource and pass its root to bind, and bind can also be called on a hierarchy built elsewhere.
 * bind resolves every field by id in a fixed order and stops at the first id that finds no view,
 * which it reports by resource name in a NullPointerException. Because no field is the root
 * itself, all twenty-one views must be found below the root for a binding to be returned.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.PhotoViewPager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.NoScrollViewInterceptPager;

import androidx.viewbinding.ViewBindings;

/**
 * Each public field is final and set once from a view that bind has already found. A built binding
 * therefore always refers to views from the same inflated hierarchy as getRoot.
 */
public final class ActivityPagesPreviewBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as AutoConstraintLayout rather
   * than as a plain View.
   */
  private final AutoConstraintLayout rootView;

  public final AutoLinearLayout allNext;

  public final AutoLinearLayout allPageNum;

  public final AutoLinearLayout allPrevious;

  public final ColorFiltButton btnSave;

  public final ColorFiltButton cfbCheckedAll;

  public final ColorFiltButton cfbQuickSelect;

  public final ImageView imageInList;

  public final ImageView imageInPicture;

  public final ColorFiltImageView ivBack;

  public final AutoLinearLayout layoutNumBg;

  public final PhotoViewPager pagesPreviewViewPage;

  public final NoScrollViewInterceptPager pagesPreviewViewPageList;

  public final AutoLinearLayout selectListTab;

  public final AutoLinearLayout selectPictureTab;

  public final AutoLinearLayout selectTabLayout;

  /**
   * A nested constraint layout found by id, not the root; bind gets it through a lookup like the
   * other children.
   */
  public final AutoConstraintLayout topBtnsLayout;

  public final TextView tvInList;

  public final TextView tvInPicture;

  public final TextView tvNum;

  public final TextView tvPageNum;

  public final TextView tvTotal;

  /**
   * Takes the root first, then the views in the order bind finds them, and stores them without
   * checks.
   */
  private ActivityPagesPreviewBinding(AutoConstraintLayout rootView,
      AutoLinearLayout allNext, AutoLinearLayout allPageNum,
      AutoLinearLayout allPrevious, ColorFiltButton btnSave,
      ColorFiltButton cfbCheckedAll, ColorFiltButton cfbQuickSelect,
      ImageView imageInList, ImageView imageInPicture,
      ColorFiltImageView ivBack, AutoLinearLayout layoutNumBg,
      PhotoViewPager pagesPreviewViewPage,
      NoScrollViewInterceptPager pagesPreviewViewPageList,
      AutoLinearLayout selectListTab, AutoLinearLayout selectPictureTab,
      AutoLinearLayout selectTabLayout, AutoConstraintLayout topBtnsLayout,
      TextView tvInList, TextView tvInPicture, TextView tvNum,
      TextView tvPageNum, TextView tvTotal) {
    this.rootView = rootView;
    this.allNext = allNext;
    this.allPageNum = allPageNum;
    this.allPrevious = allPrevious;
    this.btnSave = btnSave;
    this.cfbCheckedAll = cfbCheckedAll;
    this.cfbQuickSelect = cfbQuickSelect;
    this.imageInList = imageInList;
    this.imageInPicture = imageInPicture;
    this.ivBack = ivBack;
    this.layoutNumBg = layoutNumBg;
    this.pagesPreviewViewPage = pagesPreviewViewPage;
    this.pagesPreviewViewPageList = pagesPreviewViewPageList;
    this.selectListTab = selectListTab;
    this.selectPictureTab = selectPictureTab;
    this.selectTabLayout = selectTabLayout;
    this.topBtnsLayout = topBtnsLayout;
    this.tvInList = tvInList;
    this.tvInPicture = tvInPicture;
    this.tvNum = tvNum;
    this.tvPageNum = tvPageNum;
    this.tvTotal = tvTotal;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller has to add getRoot to a container
   * itself.
   */
  public static ActivityPagesPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPagesPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the layout's own root, which is what bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(AppResources.layout.activity_pages_preview, parent, false);
    // When this is true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field-name order. If, say, all_next and all_page_num are found but all_previous
   * is not, the break leaves id set to all_previous, the remaining eighteen ids are skipped, and
   * the exception names all_previous.
   */
  public static ActivityPagesPreviewBinding bind(View rootView) {
    // Written before each lookup and read after the labeled block, so it always holds the id that
    // was being looked up when the break happened.
    int id;
    missingId: {
      id = AppResources.id.all_next;
      // Searches only below rootView. A view with this id but a different type makes the cast
      // throw ClassCastException rather than break.
      AutoLinearLayout allNext = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (allNext == null) {
        break missingId;
      }

      id = AppResources.id.all_page_num;
      AutoLinearLayout allPageNum = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (allPageNum == null) {
        break missingId;
      }

      id = AppResources.id.all_previous;
      AutoLinearLayout allPrevious = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (allPrevious == null) {
        break missingId;
      }

      id = AppResources.id.btn_save;
      ColorFiltButton btnSave = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = AppResources.id.cfb_checked_all;
      ColorFiltButton cfbCheckedAll = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (cfbCheckedAll == null) {
        break missingId;
      }

      id = AppResources.id.cfb_quick_select;
      ColorFiltButton cfbQuickSelect = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (cfbQuickSelect == null) {
        break missingId;
      }

      id = AppResources.id.image_in_list;
      ImageView imageInList = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageInList == null) {
        break missingId;
      }

      id = AppResources.id.image_in_picture;
      ImageView imageInPicture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageInPicture == null) {
        break missingId;
      }

      id = AppResources.id.iv_back;
      ColorFiltImageView ivBack = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.layout_num_bg;
      AutoLinearLayout layoutNumBg = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNumBg == null) {
        break missingId;
      }

      // This pager and the list pager below are separate views with separate ids, and both are
      // required.
      id = AppResources.id.pages_preview_view_page;
      PhotoViewPager pagesPreviewViewPage = (PhotoViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pagesPreviewViewPage == null) {
        break missingId;
      }

      id = AppResources.id.pages_preview_view_page_list;
      NoScrollViewInterceptPager pagesPreviewViewPageList = (NoScrollViewInterceptPager) ViewBindings.findChildViewById(rootView, id);
      if (pagesPreviewViewPageList == null) {
        break missingId;
      }

      id = AppResources.id.select_list_tab;
      AutoLinearLayout selectListTab = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectListTab == null) {
        break missingId;
      }

      id = AppResources.id.select_picture_tab;
      AutoLinearLayout selectPictureTab = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectPictureTab == null) {
        break missingId;
      }

      id = AppResources.id.select_tab_layout;
      AutoLinearLayout selectTabLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectTabLayout == null) {
        break missingId;
      }

      id = AppResources.id.top_btns_layout;
      AutoConstraintLayout topBtnsLayout = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBtnsLayout == null) {
        break missingId;
      }

      id = AppResources.id.tv_in_list;
      TextView tvInList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInList == null) {
        break missingId;
      }

      id = AppResources.id.tv_in_picture;
      TextView tvInPicture = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInPicture == null) {
        break missingId;
      }

      id = AppResources.id.tv_num;
      TextView tvNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = AppResources.id.tv_page_num;
      TextView tvPageNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = AppResources.id.tv_total;
      TextView tvTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The root cast throws ClassCastException
      // if the view passed in is not an AutoConstraintLayout.
      return new ActivityPagesPreviewBinding((AutoConstraintLayout) rootView, allNext, allPageNum,
          allPrevious, btnSave, cfbCheckedAll, cfbQuickSelect, imageInList, imageInPicture, ivBack,
          layoutNumBg, pagesPreviewViewPage, pagesPreviewViewPageList, selectListTab,
          selectPictureTab, selectTabLayout, topBtnsLayout, tvInList, tvInPicture, tvNum,
          tvPageNum, tvTotal);
    }
    // Resolves the saved id to its resource name for the message. The caller gets an exception,
    // never null or a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
