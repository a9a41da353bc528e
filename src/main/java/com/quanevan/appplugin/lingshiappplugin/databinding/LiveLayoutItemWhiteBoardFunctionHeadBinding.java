package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

/**
 * A view binding for the layout {@code live_layout_item_white_board_function_head}.
 * <br><br>
 * This class implements {@link ViewBinding} to make it easy to reference layout views and work with
 * them in a type-safe way. It holds the layout's views in final fields and includes methods to
 * inflate this class's layout.
 */
public final class LiveLayoutItemWhiteBoardFunctionHeadBinding implements ViewBinding {

  /**
   * The root view of the layout {@code live_layout_item_white_board_function_head}.
   */
  private final AutoLinearLayout rootView;

  /** The root view of the layout, as the function item container. */
  public final AutoLinearLayout itemFunctionContaienr;

  /**
   * Both arguments are the same view, since the container field is the root itself.
   */
  private LiveLayoutItemWhiteBoardFunctionHeadBinding(AutoLinearLayout rootView,
      AutoLinearLayout itemFunctionContaienr) {
    this.rootView = rootView;
    this.itemFunctionContaienr = itemFunctionContaienr;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates, binds and returns a new instance of
   * {@link LiveLayoutItemWhiteBoardFunctionHeadBinding} without a parent.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the binding.
   * @return The new instance of binding.
   */
  public static LiveLayoutItemWhiteBoardFunctionHeadBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds and returns a new instance of
   * {@link LiveLayoutItemWhiteBoardFunctionHeadBinding} from the provided parameters.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the binding.
   * @param parent The parent view group. The inflated layout is added to it if
   * {@code attachToParent} is set.
   * @param attachToParent {@code true} if the inflated view should be attached to the given parent
   * view group, {@code false} otherwise.
   *
   * @return The new instance of binding.
   * @throws NullPointerException If {@code attachToParent} is set and {@code parent} is null.
   */
  public static LiveLayoutItemWhiteBoardFunctionHeadBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root. Attaching, when asked, is done by
    // addView below.
    View root = inflater.inflate(AppResources.layout.live_layout_item_white_board_function_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the root view of the layout into a new instance of
   * {@link LiveLayoutItemWhiteBoardFunctionHeadBinding}.
   *
   * @param rootView The root view of the inflated layout.
   * @return The new instance of binding.
   * @throws NullPointerException If {@code rootView} is null.
   */
  public static LiveLayoutItemWhiteBoardFunctionHeadBinding bind(View rootView) {
    // Needed because a cast of null succeeds in Java. Without this check, a null root would give a
    // binding whose two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child views are looked up, so for a non-null root the only failure is ClassCastException
    // when it is not an AutoLinearLayout.
    AutoLinearLayout castRootView = (AutoLinearLayout) rootView;

    // rootView and itemFunctionContaienr always refer to the same object.
    return new LiveLayoutItemWhiteBoardFunctionHeadBinding(castRootView, castRootView);
  }
}
