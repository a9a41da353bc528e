/*
 * Binds the views of the live_view_base_wrapper resource to typed final fields, for a view that
 * holds a SurfaceView inside a FrameLayout plus overlay images, stroked texts, a progress bar and
 * several nested containers. Both inflate overloads create the tree from the layout and always
 * hand its root to bind. bind looks up twenty views by id in a fixed order, casts each result to
 * its field type, and builds the binding only if none is null. The first null stops the sequence
 * and raises a NullPointerException naming that id. The root must be an AutoLinearLayout, because
 * it is cast to that type both for getRoot and for liveViewWrapperContainer.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.StrokeTextView1;

import util.ViewLookup;

/**
 * All references are final and set once by the private constructor, so each binding describes
 * exactly one inflated tree and is not reused for another.
 */
public final class LiveViewBaseWrapperBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ImageView liveFlowTopImage;

  /**
   * Each syroRo field is filled from the id with the same suffix under the live_rtc_ prefix. For
   * example, this one comes from live_rtc_change_state_bg_img, so searching the layout for the
   * field name finds nothing.
   */
  public final ImageView syroRoChangeStateBgImg;

  public final StrokeTextView1 syroRoFlowTopCount;

  public final AutoLinearLayout syroRoFlowTopLayout;

  public final ImageView syroRoItemBgImg;

  public final AutoConstraintLayout syroRoItemContainer;

  public final StrokeTextView1 syroRoItemName;

  public final ImageView syroRoMicImg;

  public final AutoRelativeLayout syroRoSendFlowLayout;

  public final TextView syroRoSendFlowTv;

  public final ColorFiltImageView syroRoTimeImg;

  public final AutoLinearLayout syroRoTimeLayout;

  public final ColorFiltImageView syroRoTimeTopImg;

  public final AutoLinearLayout syroRoTimeTopLayout;

  public final StrokeTextView1 syroRoTimeTopTxt;

  public final StrokeTextView1 syroRoTimeTxt;

  public final ProgressBar syroRoVideoProgress;

  public final AutoLinearLayout syroRoWrapperBottomContainer;

  public final FrameLayout liveTrtcviewContainer;

  /**
   * Declared as a plain SurfaceView, so any SurfaceView subclass placed under live_trtcview_txview
   * passes the cast in bind.
   */
  public final SurfaceView liveTrtcviewTxview;

  public final ConstraintLayout liveViewWrapper;

  /**
   * Not looked up by id: bind assigns the root to it, so it is the same object getRoot() returns.
   */
  public final AutoLinearLayout liveViewWrapperContainer;

  /**
   * Only bind calls this, after every argument has passed its null check; the parameter order must
   * match the call in bind exactly.
   */
  private LiveViewBaseWrapperBinding(AutoLinearLayout rootView,
      ImageView liveFlowTopImage, ImageView syroRoChangeStateBgImg,
      StrokeTextView1 syroRoFlowTopCount,
      AutoLinearLayout syroRoFlowTopLayout, ImageView syroRoItemBgImg,
      AutoConstraintLayout syroRoItemContainer, StrokeTextView1 syroRoItemName,
      ImageView syroRoMicImg, AutoRelativeLayout syroRoSendFlowLayout,
      TextView syroRoSendFlowTv, ColorFiltImageView syroRoTimeImg,
      AutoLinearLayout syroRoTimeLayout, ColorFiltImageView syroRoTimeTopImg,
      AutoLinearLayout syroRoTimeTopLayout, StrokeTextView1 syroRoTimeTopTxt,
      StrokeTextView1 syroRoTimeTxt, ProgressBar syroRoVideoProgress,
      AutoLinearLayout syroRoWrapperBottomContainer,
      FrameLayout liveTrtcviewContainer, SurfaceView liveTrtcviewTxview,
      ConstraintLayout liveViewWrapper,
      AutoLinearLayout liveViewWrapperContainer) {
    this.rootView = rootView;
    this.liveFlowTopImage = liveFlowTopImage;
    this.syroRoChangeStateBgImg = syroRoChangeStateBgImg;
    this.syroRoFlowTopCount = syroRoFlowTopCount;
    this.syroRoFlowTopLayout = syroRoFlowTopLayout;
    this.syroRoItemBgImg = syroRoItemBgImg;
    this.syroRoItemContainer = syroRoItemContainer;
    this.syroRoItemName = syroRoItemName;
    this.syroRoMicImg = syroRoMicImg;
    this.syroRoSendFlowLayout = syroRoSendFlowLayout;
    this.syroRoSendFlowTv = syroRoSendFlowTv;
    this.syroRoTimeImg = syroRoTimeImg;
    this.syroRoTimeLayout = syroRoTimeLayout;
    this.syroRoTimeTopImg = syroRoTimeTopImg;
    this.syroRoTimeTopLayout = syroRoTimeTopLayout;
    this.syroRoTimeTopTxt = syroRoTimeTopTxt;
    this.syroRoTimeTxt = syroRoTimeTxt;
    this.syroRoVideoProgress = syroRoVideoProgress;
    this.syroRoWrapperBottomContainer = syroRoWrapperBottomContainer;
    this.liveTrtcviewContainer = liveTrtcviewContainer;
    this.liveTrtcviewTxview = liveTrtcviewTxview;
    this.liveViewWrapper = liveViewWrapper;
    this.liveViewWrapperContainer = liveViewWrapperContainer;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The root's XML layout_ attributes are
   * then dropped, because there is no container to build layout params from.
   */
  public static LiveViewBaseWrapperBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveViewBaseWrapperBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent; that root is what bind needs to cast and search.
    View root = inflater.inflate(AppResources.layout.live_view_base_wrapper, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root that is an AutoLinearLayout and contains every listed id. Lookups run in the
   * order below, so a layout missing several ids reports only the first one checked.
   */
  public static LiveViewBaseWrapperBinding bind(View rootView) {
    int id;
    // The labeled block acts as an early exit: break skips the return and drops to the error lines
    // after it, so those lines run only when a lookup returns null.
    missingId: {
      id = AppResources.id.live_flow_top_image;
      // A view with this id but of another type throws ClassCastException here; only a null result
      // becomes the missing-id error.
      ImageView liveFlowTopImage = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (liveFlowTopImage == null) {
        break missingId;
      }

      // Field and id names differ from here on: syroRo fields read live_rtc_ ids, so the two must
      // be renamed together.
      id = AppResources.id.live_rtc_change_state_bg_img;
      ImageView syroRoChangeStateBgImg = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (syroRoChangeStateBgImg == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_flow_top_count;
      StrokeTextView1 syroRoFlowTopCount = (StrokeTextView1) ViewLookup.findChildViewById(id, rootView);
      if (syroRoFlowTopCount == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_flow_top_layout;
      AutoLinearLayout syroRoFlowTopLayout = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (syroRoFlowTopLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_item_bg_img;
      ImageView syroRoItemBgImg = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (syroRoItemBgImg == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_item_container;
      AutoConstraintLayout syroRoItemContainer = (AutoConstraintLayout) ViewLookup.findChildViewById(id, rootView);
      if (syroRoItemContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_item_name;
      StrokeTextView1 syroRoItemName = (StrokeTextView1) ViewLookup.findChildViewById(id, rootView);
      if (syroRoItemName == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_mic_img;
      ImageView syroRoMicImg = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (syroRoMicImg == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_send_flow_layout;
      AutoRelativeLayout syroRoSendFlowLayout = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (syroRoSendFlowLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_send_flow_tv;
      TextView syroRoSendFlowTv = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (syroRoSendFlowTv == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_time_img;
      ColorFiltImageView syroRoTimeImg = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (syroRoTimeImg == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_time_layout;
      AutoLinearLayout syroRoTimeLayout = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (syroRoTimeLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_time_top_img;
      ColorFiltImageView syroRoTimeTopImg = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (syroRoTimeTopImg == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_time_top_layout;
      AutoLinearLayout syroRoTimeTopLayout = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (syroRoTimeTopLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_time_top_txt;
      StrokeTextView1 syroRoTimeTopTxt = (StrokeTextView1) ViewLookup.findChildViewById(id, rootView);
      if (syroRoTimeTopTxt == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_time_txt;
      StrokeTextView1 syroRoTimeTxt = (StrokeTextView1) ViewLookup.findChildViewById(id, rootView);
      if (syroRoTimeTxt == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_video_progress;
      // ProgressBar is a plain framework type, so any ProgressBar subclass with this id passes the
      // cast.
      ProgressBar syroRoVideoProgress = (ProgressBar) ViewLookup.findChildViewById(id, rootView);
      if (syroRoVideoProgress == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_wrapper_bottom_container;
      AutoLinearLayout syroRoWrapperBottomContainer = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (syroRoWrapperBottomContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_trtcview_container;
      FrameLayout liveTrtcviewContainer = (FrameLayout) ViewLookup.findChildViewById(id, rootView);
      if (liveTrtcviewContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_trtcview_txview;
      // Example: if live_rtc_mic_img and live_trtcview_txview are both absent, the mic image is
      // checked first, so the error names live_rtc_mic_img and this line is never reached.
      SurfaceView liveTrtcviewTxview = (SurfaceView) ViewLookup.findChildViewById(id, rootView);
      if (liveTrtcviewTxview == null) {
        break missingId;
      }

      id = AppResources.id.live_view_wrapper;
      ConstraintLayout liveViewWrapper = (ConstraintLayout) ViewLookup.findChildViewById(id, rootView);
      if (liveViewWrapper == null) {
        break missingId;
      }

      // Uses the root with no lookup and no null check; a root of another type throws
      // ClassCastException here.
      AutoLinearLayout liveViewWrapperContainer = (AutoLinearLayout) rootView;

      return new LiveViewBaseWrapperBinding((AutoLinearLayout) rootView, liveFlowTopImage,
          syroRoChangeStateBgImg, syroRoFlowTopCount, syroRoFlowTopLayout, syroRoItemBgImg,
          syroRoItemContainer, syroRoItemName, syroRoMicImg, syroRoSendFlowLayout,
          syroRoSendFlowTv, syroRoTimeImg, syroRoTimeLayout, syroRoTimeTopImg,
          syroRoTimeTopLayout, syroRoTimeTopTxt, syroRoTimeTxt, syroRoVideoProgress,
          syroRoWrapperBottomContainer, liveTrtcviewContainer, liveTrtcviewTxview, liveViewWrapper,
          liveViewWrapperContainer);
    }
    // id still holds the last id assigned before the break, and getResourceName expands it into
    // its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
