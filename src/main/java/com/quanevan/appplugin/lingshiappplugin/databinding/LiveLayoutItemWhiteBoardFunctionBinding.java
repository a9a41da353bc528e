package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout {@code live_layout_item_white_board_function}.
 * <br><br>
 * This class implements {@link ViewBinding} to make it easy to reference layout views and work with
 * them in a type-safe way. It holds the layout's views in final fields and includes methods to
 * inflate this class's layout.
 */
public final class LiveLayoutItemWhiteBoardFunctionBinding implements ViewBinding {

  /**
   * The root view of the layout {@code live_layout_item_white_board_function}.
   */
  private final AutoLinearLayout rootView;

  /** The view with ID {@code item_white_board_function}. */
  public final ImageView itemWhiteBoardFunction;

  /**
   * Private; instances come only from bind, after the one lookup returned non-null.
   */
  private LiveLayoutItemWhiteBoardFunctionBinding(AutoLinearLayout rootView,
      ImageView itemWhiteBoardFunction) {
    this.rootView = rootView;
    this.itemWhiteBoardFunction = itemWhiteBoardFunction;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates, binds and returns a new instance of {@link LiveLayoutItemWhiteBoardFunctionBinding}
   * without a parent.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the binding.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveLayoutItemWhiteBoardFunctionBinding inflate(
      LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root's layout_ attributes are then not
    // applied as layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds and returns a new instance of {@link LiveLayoutItemWhiteBoardFunctionBinding}
   * from the provided parameters.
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
  public static LiveLayoutItemWhiteBoardFunctionBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent. Attaching,
    // when requested, happens through addView.
    View root = inflater.inflate(AppResources.layout.live_layout_item_white_board_function, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the individual child views of the layout into a new instance of
   * {@link LiveLayoutItemWhiteBoardFunctionBinding}.
   *
   * @param rootView The root view of the inflated layout.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveLayoutItemWhiteBoardFunctionBinding bind(View rootView) {
    // The ID of the last lookup is kept so the error can name the missing view.
    int id;
    // With a single lookup, id is always item_white_board_function when the block is left by
    // break.
    missingId: {
      id = AppResources.id.item_white_board_function;
      ImageView itemWhiteBoardFunction = ViewBindings.findChildViewById(rootView, id);
      if (itemWhiteBoardFunction == null) {
        break missingId;
      }

      // Cast after the lookup succeeds. A root of another type throws ClassCastException rather
      // than the missing-view error.
      return new LiveLayoutItemWhiteBoardFunctionBinding((AutoLinearLayout) rootView,
          itemWhiteBoardFunction);
    }
    // getResourceName renders the failed ID as its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
