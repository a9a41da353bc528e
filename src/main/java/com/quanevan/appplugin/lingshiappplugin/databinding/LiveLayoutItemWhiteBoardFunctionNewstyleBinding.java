package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout {@code live_layout_item_white_board_function_newstyle}.
 * <br><br>
 * This class implements {@link ViewBinding} to make it easy to reference layout views and work with
 * them in a type-safe way. It holds the layout's views in final fields and includes methods to
 * inflate this class's layout.
 */
public final class LiveLayoutItemWhiteBoardFunctionNewstyleBinding implements ViewBinding {

  /**
   * The root view of the layout {@code live_layout_item_white_board_function_newstyle}.
   */
  private final AutoRelativeLayout rootView;

  /** The view with ID {@code iv_function_icon}. */
  public final AppCompatImageView ivFunctionIcon;

  /** The view with ID {@code iv_function_line_icon}. */
  public final AppCompatImageView ivFunctionLineIcon;

  /** The view with ID {@code iv_function_text_icon}. */
  public final AppCompatImageView ivFunctionTextIcon;

  /**
   * Private, so every instance comes from bind after all three icon lookups returned non-null.
   */
  private LiveLayoutItemWhiteBoardFunctionNewstyleBinding(AutoRelativeLayout rootView,
      AppCompatImageView ivFunctionIcon,
      AppCompatImageView ivFunctionLineIcon,
      AppCompatImageView ivFunctionTextIcon) {
    this.rootView = rootView;
    this.ivFunctionIcon = ivFunctionIcon;
    this.ivFunctionLineIcon = ivFunctionLineIcon;
    this.ivFunctionTextIcon = ivFunctionTextIcon;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates, binds and returns a new instance of
   * {@link LiveLayoutItemWhiteBoardFunctionNewstyleBinding} without a parent.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the binding.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveLayoutItemWhiteBoardFunctionNewstyleBinding inflate(
      LayoutInflater inflater) {
    // Inflates without a parent. Layout params from the XML root are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds and returns a new instance of
   * {@link LiveLayoutItemWhiteBoardFunctionNewstyleBinding} from the provided parameters.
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
  public static LiveLayoutItemWhiteBoardFunctionNewstyleBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, which bind casts. The
    // parent only shapes the layout params.
    View root = inflater.inflate(AppResources.layout.live_layout_item_white_board_function_newstyle, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the individual child views of the layout into a new instance of
   * {@link LiveLayoutItemWhiteBoardFunctionNewstyleBinding}.
   *
   * @param rootView The root view of the inflated layout.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveLayoutItemWhiteBoardFunctionNewstyleBinding bind(View rootView) {
    // The ID of the last lookup is kept so the error can name the missing view.
    int id;
    // Every break exits with id holding the ID of the view that was null. Because the block starts
    // with an assignment, id is definitely assigned at the throw.
    missingId: {
      id = AppResources.id.iv_function_icon;
      AppCompatImageView ivFunctionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionIcon == null) {
        break missingId;
      }

      // The ID must be set before each lookup, so that a failure names this view rather than the
      // icon before it.
      id = AppResources.id.iv_function_line_icon;
      AppCompatImageView ivFunctionLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionLineIcon == null) {
        break missingId;
      }

      id = AppResources.id.iv_function_text_icon;
      AppCompatImageView ivFunctionTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionTextIcon == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout only after all lookups succeed, so a missing icon
      // is reported before a wrong root type.
      return new LiveLayoutItemWhiteBoardFunctionNewstyleBinding((AutoRelativeLayout) rootView,
          ivFunctionIcon, ivFunctionLineIcon, ivFunctionTextIcon);
    }
    // getResourceName converts the failing ID to its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
