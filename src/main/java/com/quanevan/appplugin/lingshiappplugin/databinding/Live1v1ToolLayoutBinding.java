package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout {@code live_1v1_tool_layout}.
 * <br><br>
 * This class implements {@link ViewBinding} to make it easy to reference layout views and work with
 * them in a type-safe way. It holds the layout's views in final fields and includes methods to
 * inflate this class's layout.
 */
public final class Live1v1ToolLayoutBinding implements ViewBinding {

  /**
   * The root view of the layout {@code live_1v1_tool_layout}.
   */
  private final AutoLinearLayout rootView;

  /** The view with ID {@code live_chat_image}. */
  public final ImageView liveChatImage;

  /** The view with ID {@code live_online_board_doc_image}. */
  public final ImageView liveOnlineBoardDocImage;

  /** The view with ID {@code live_online_board_white_image}. */
  public final RoundImageView liveOnlineBoardWhiteImage;

  /** The view with ID {@code live_online_chat_contain}. */
  public final AutoConstraintLayout liveOnlineChatContain;

  /** The view with ID {@code live_online_chat_point}. */
  public final ImageView liveOnlineChatPoint;

  /** The view with ID {@code live_online_image}. */
  public final ImageView liveOnlineImage;

  /** The view with ID {@code live_online_point}. */
  public final View liveOnlinePoint;

  /** The view with ID {@code live_open_lesson}. */
  public final ColorFiltImageView liveOpenLesson;

  /** The view with ID {@code live_open_white_board}. */
  public final ColorFiltImageView liveOpenWhiteBoard;

  /** The view with ID {@code live_push_white_board_mouse_btn}. */
  public final ImageView livePushWhiteBoardMouseBtn;

  /** The view with ID {@code live_setting_image}. */
  public final ImageView liveSettingImage;

  /** The view with ID {@code llBoard}. */
  public final AutoShadowLayout llBoard;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup returned
   * non-null. Every public view field of an instance is therefore non-null.
   */
  private Live1v1ToolLayoutBinding(AutoLinearLayout rootView,
      ImageView liveChatImage, ImageView liveOnlineBoardDocImage,
      RoundImageView liveOnlineBoardWhiteImage,
      AutoConstraintLayout liveOnlineChatContain,
      ImageView liveOnlineChatPoint, ImageView liveOnlineImage,
      View liveOnlinePoint, ColorFiltImageView liveOpenLesson,
      ColorFiltImageView liveOpenWhiteBoard,
      ImageView livePushWhiteBoardMouseBtn, ImageView liveSettingImage,
      AutoShadowLayout llBoard) {
    this.rootView = rootView;
    this.liveChatImage = liveChatImage;
    this.liveOnlineBoardDocImage = liveOnlineBoardDocImage;
    this.liveOnlineBoardWhiteImage = liveOnlineBoardWhiteImage;
    this.liveOnlineChatContain = liveOnlineChatContain;
    this.liveOnlineChatPoint = liveOnlineChatPoint;
    this.liveOnlineImage = liveOnlineImage;
    this.liveOnlinePoint = liveOnlinePoint;
    this.liveOpenLesson = liveOpenLesson;
    this.liveOpenWhiteBoard = liveOpenWhiteBoard;
    this.livePushWhiteBoardMouseBtn = livePushWhiteBoardMouseBtn;
    this.liveSettingImage = liveSettingImage;
    this.llBoard = llBoard;
  }

  /**
   * Narrows the ViewBinding return type to the layout's actual root class, so callers can use
   * AutoLinearLayout members without casting.
   */
  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates, binds and returns a new instance of {@link Live1v1ToolLayoutBinding} without a
   * parent.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the binding.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static Live1v1ToolLayoutBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds and returns a new instance of {@link Live1v1ToolLayoutBinding} from the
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
  public static Live1v1ToolLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params of the right type.
    // Attaching stays false here so the returned view is the layout root that bind needs, not the
    // parent. Attaching is done by addView below.
    View root = inflater.inflate(AppResources.layout.live_1v1_tool_layout, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException after the
    // layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the root is already in the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Binds the individual child views of the layout into a new instance of
   * {@link Live1v1ToolLayoutBinding}.
   *
   * @param rootView The root view of the inflated layout.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static Live1v1ToolLayoutBinding bind(View rootView) {
    // The ID of the last lookup is kept so the error can name the missing view.
    int id;
    // The labeled block is the single failure exit. Every break lands at the throw below with id
    // still holding the ID whose lookup failed. The block must open by assigning id, or the
    // compiler rejects reading it after the block.
    missingId: {
      // Each ID is stored before its lookup. If an assignment were moved after its lookup, the
      // error would name the previous view instead.
      id = AppResources.id.live_chat_image;
      ImageView liveChatImage = ViewBindings.findChildViewById(rootView, id);
      if (liveChatImage == null) {
        break missingId;
      }

      id = AppResources.id.live_online_board_doc_image;
      ImageView liveOnlineBoardDocImage = ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineBoardDocImage == null) {
        break missingId;
      }

      id = AppResources.id.live_online_board_white_image;
      RoundImageView liveOnlineBoardWhiteImage = ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineBoardWhiteImage == null) {
        break missingId;
      }

      id = AppResources.id.live_online_chat_contain;
      AutoConstraintLayout liveOnlineChatContain = ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineChatContain == null) {
        break missingId;
      }

      id = AppResources.id.live_online_chat_point;
      ImageView liveOnlineChatPoint = ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineChatPoint == null) {
        break missingId;
      }

      id = AppResources.id.live_online_image;
      ImageView liveOnlineImage = ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineImage == null) {
        break missingId;
      }

      id = AppResources.id.live_online_point;
      View liveOnlinePoint = ViewBindings.findChildViewById(rootView, id);
      if (liveOnlinePoint == null) {
        break missingId;
      }

      id = AppResources.id.live_open_lesson;
      ColorFiltImageView liveOpenLesson = ViewBindings.findChildViewById(rootView, id);
      if (liveOpenLesson == null) {
        break missingId;
      }

      id = AppResources.id.live_open_white_board;
      ColorFiltImageView liveOpenWhiteBoard = ViewBindings.findChildViewById(rootView, id);
      if (liveOpenWhiteBoard == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_mouse_btn;
      ImageView livePushWhiteBoardMouseBtn = ViewBindings.findChildViewById(rootView, id);
      if (livePushWhiteBoardMouseBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_setting_image;
      ImageView liveSettingImage = ViewBindings.findChildViewById(rootView, id);
      if (liveSettingImage == null) {
        break missingId;
      }

      id = AppResources.id.llBoard;
      AutoShadowLayout llBoard = ViewBindings.findChildViewById(rootView, id);
      if (llBoard == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A missing child is reported first, and a
      // root of another type throws ClassCastException here.
      return new Live1v1ToolLayoutBinding((AutoLinearLayout) rootView, liveChatImage,
          liveOnlineBoardDocImage, liveOnlineBoardWhiteImage, liveOnlineChatContain,
          liveOnlineChatPoint, liveOnlineImage, liveOnlinePoint, liveOpenLesson, liveOpenWhiteBoard,
          livePushWhiteBoardMouseBtn, liveSettingImage, llBoard);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
