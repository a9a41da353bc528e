package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout {@code live_layout_popup_white_board_func}.
 * <br><br>
 * This class implements {@link ViewBinding} to make it easy to reference layout views and work with
 * them in a type-safe way. It holds the layout's views in final fields and includes methods to
 * inflate this class's layout.
 */
public final class LiveLayoutPopupWhiteBoardFuncBinding implements ViewBinding {

  /**
   * The root view of the layout {@code live_layout_popup_white_board_func}.
   */
  private final AutoLinearLayout rootView;

  /** The view with ID {@code white_board_func_listview}. */
  public final RecyclerView whiteBoardFuncListview;

  /**
   * Private; bind calls this only once the list view was found, so whiteBoardFuncListview is never
   * null.
   */
  private LiveLayoutPopupWhiteBoardFuncBinding(AutoLinearLayout rootView,
      RecyclerView whiteBoardFuncListview) {
    this.rootView = rootView;
    this.whiteBoardFuncListview = whiteBoardFuncListview;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates, binds and returns a new instance of
   * {@link LiveLayoutPopupWhiteBoardFuncBinding} without a parent.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the binding.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveLayoutPopupWhiteBoardFuncBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds and returns a new instance of
   * {@link LiveLayoutPopupWhiteBoardFuncBinding} from the provided parameters.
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
  public static LiveLayoutPopupWhiteBoardFuncBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, not the parent, which is what
    // bind expects.
    View root = inflater.inflate(AppResources.layout.live_layout_popup_white_board_func, parent, false);
    // A null parent with attachToParent set throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the individual child views of the layout into a new instance of
   * {@link LiveLayoutPopupWhiteBoardFuncBinding}.
   *
   * @param rootView The root view of the inflated layout.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveLayoutPopupWhiteBoardFuncBinding bind(View rootView) {
    // The ID of the last lookup is kept so the error can name the missing view.
    int id;
    // There is only one lookup, so when the block is left by break, id is always
    // white_board_func_listview.
    missingId: {
      id = AppResources.id.white_board_func_listview;
      RecyclerView whiteBoardFuncListview = ViewBindings.findChildViewById(rootView, id);
      if (whiteBoardFuncListview == null) {
        break missingId;
      }

      // The root is cast after the lookup. A root that is not an AutoLinearLayout throws
      // ClassCastException here.
      return new LiveLayoutPopupWhiteBoardFuncBinding((AutoLinearLayout) rootView,
          whiteBoardFuncListview);
    }
    // getResourceName gives the full name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
