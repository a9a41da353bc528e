package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout {@code live_create_room_layout}.
 * <br><br>
 * This class implements {@link ViewBinding} to make it easy to reference layout views and work with
 * them in a type-safe way. It holds the layout's views in final fields and includes methods to
 * inflate this class's layout.
 */
public final class LiveCreateRoomLayoutBinding implements ViewBinding {

  /**
   * The root view of the layout {@code live_create_room_layout}.
   */
  private final AutoRelativeLayout rootView;

  /** The view with ID {@code lite_rtc_begin_btn}. */
  public final ColorFiltButton liteRtcBeginBtn;

  /** The view with ID {@code lite_rtc_begin_img}. */
  public final ImageView liteRtcBeginImg;

  /** The root view of the layout, as the create-room container. */
  public final AutoRelativeLayout liteRtcCreateRoomContainer;

  /** The view with ID {@code time_count_down_tv}. */
  public final TextView timeCountDownTv;

  /**
   * Private, so the only caller is bind, after each looked-up view proved non-null.
   */
  private LiveCreateRoomLayoutBinding(AutoRelativeLayout rootView,
      ColorFiltButton liteRtcBeginBtn, ImageView liteRtcBeginImg,
      AutoRelativeLayout liteRtcCreateRoomContainer,
      TextView timeCountDownTv) {
    this.rootView = rootView;
    this.liteRtcBeginBtn = liteRtcBeginBtn;
    this.liteRtcBeginImg = liteRtcBeginImg;
    this.liteRtcCreateRoomContainer = liteRtcCreateRoomContainer;
    this.timeCountDownTv = timeCountDownTv;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates, binds and returns a new instance of {@link LiveCreateRoomLayoutBinding} without a
   * parent.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the binding.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveCreateRoomLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds and returns a new instance of {@link LiveCreateRoomLayoutBinding} from the
   * provided parameters.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the binding.
   * @param parent The parent view group. The inflated layout is added to it if
   * {@code attachToParent} is set.
   * @param attachToParent {@code true} if the inflated view should be attached to the given parent
   * view group, {@code false} otherwise.
   *
   * @return The new instance of binding.
   * @throws NullPointerException If {@code attachToParent} is set and {@code parent} is null, or
   * any of the views with IDs defined in the binding could not be found.
   */
  public static LiveCreateRoomLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent. The
    // parent only supplies layout params.
    View root = inflater.inflate(AppResources.layout.live_create_room_layout, parent, false);
    // A null parent with attachToParent set fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the individual child views of the layout into a new instance of
   * {@link LiveCreateRoomLayoutBinding}.
   *
   * @param rootView The root view of the inflated layout.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveCreateRoomLayoutBinding bind(View rootView) {
    // The ID of the last lookup is kept so the error can name the missing view.
    int id;
    // Each break leaves with id set to the ID that was not found. The opening assignment makes id
    // definitely assigned at the throw below.
    missingId: {
      id = AppResources.id.lite_rtc_begin_btn;
      ColorFiltButton liteRtcBeginBtn = ViewBindings.findChildViewById(rootView, id);
      if (liteRtcBeginBtn == null) {
        break missingId;
      }

      id = AppResources.id.lite_rtc_begin_img;
      ImageView liteRtcBeginImg = ViewBindings.findChildViewById(rootView, id);
      if (liteRtcBeginImg == null) {
        break missingId;
      }

      // The container is the root itself, so there is no lookup and no ID to record, and it can
      // never be the missing view. Because this cast sits between lookups, a root of another type
      // throws ClassCastException before time_count_down_tv is checked.
      AutoRelativeLayout liteRtcCreateRoomContainer = (AutoRelativeLayout) rootView;

      id = AppResources.id.time_count_down_tv;
      TextView timeCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (timeCountDownTv == null) {
        break missingId;
      }

      // The same root object is stored twice, as rootView and as liteRtcCreateRoomContainer.
      return new LiveCreateRoomLayoutBinding((AutoRelativeLayout) rootView, liteRtcBeginBtn,
          liteRtcBeginImg, liteRtcCreateRoomContainer, timeCountDownTv);
    }
    // id here is the last ID assigned inside the block, the one whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
