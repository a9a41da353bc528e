package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.zhy.autolayout.AutoCardView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout {@code live_dice_layout}.
 * <br><br>
 * This class implements {@link ViewBinding} to make it easy to reference layout views and work with
 * them in a type-safe way. It holds the layout's views in final fields and includes methods to
 * inflate this class's layout.
 */
public final class LiveDiceLayoutBinding implements ViewBinding {

  /**
   * The root view of the layout {@code live_dice_layout}.
   */
  private final AutoCardView rootView;

  /** The view with ID {@code afl_dice_head_bar}. */
  public final AutoFrameLayout aflDiceHeadBar;

  /** The view with ID {@code tv_dice_close}. */
  public final TextView tvDiceClose;

  /** The view with ID {@code tv_dice_title}. */
  public final TextView tvDiceTitle;

  /** The view with ID {@code wv_dice}. */
  public final X5WebView wvDice;

  /**
   * Private; bind reaches this only after all four lookups returned non-null, so every field is
   * set.
   */
  private LiveDiceLayoutBinding(AutoCardView rootView,
      AutoFrameLayout aflDiceHeadBar, TextView tvDiceClose,
      TextView tvDiceTitle, X5WebView wvDice) {
    this.rootView = rootView;
    this.aflDiceHeadBar = aflDiceHeadBar;
    this.tvDiceClose = tvDiceClose;
    this.tvDiceTitle = tvDiceTitle;
    this.wvDice = wvDice;
  }

  @Override
  public AutoCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates, binds and returns a new instance of {@link LiveDiceLayoutBinding} without a parent.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the binding.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveDiceLayoutBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds and returns a new instance of {@link LiveDiceLayoutBinding} from the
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
  public static LiveDiceLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind requires. The
    // parent, if any, only decides the layout params type.
    View root = inflater.inflate(AppResources.layout.live_dice_layout, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the individual child views of the layout into a new instance of
   * {@link LiveDiceLayoutBinding}.
   *
   * @param rootView The root view of the inflated layout.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveDiceLayoutBinding bind(View rootView) {
    // The ID of the last lookup is kept so the error can name the missing view.
    int id;
    // Lookups run in field order and stop at the first miss. Only that one ID is reported, even if
    // several views are absent.
    missingId: {
      id = AppResources.id.afl_dice_head_bar;
      AutoFrameLayout aflDiceHeadBar = ViewBindings.findChildViewById(rootView, id);
      if (aflDiceHeadBar == null) {
        break missingId;
      }

      id = AppResources.id.tv_dice_close;
      TextView tvDiceClose = ViewBindings.findChildViewById(rootView, id);
      if (tvDiceClose == null) {
        break missingId;
      }

      id = AppResources.id.tv_dice_title;
      TextView tvDiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiceTitle == null) {
        break missingId;
      }

      id = AppResources.id.wv_dice;
      X5WebView wvDice = ViewBindings.findChildViewById(rootView, id);
      if (wvDice == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a wrong root
      // type, which throws ClassCastException.
      return new LiveDiceLayoutBinding((AutoCardView) rootView, aflDiceHeadBar, tvDiceClose,
          tvDiceTitle, wvDice);
    }
    // Reached only by a break. getResourceName gives the readable name of the ID that failed, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
