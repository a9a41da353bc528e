package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout {@code live_live_chat_bottom}.
 * <br><br>
 * This class implements {@link ViewBinding} to make it easy to reference layout views and work with
 * them in a type-safe way. It holds the layout's views in final fields and includes methods to
 * inflate this class's layout.
 */
public final class LiveLiveChatBottomBinding implements ViewBinding {

  /**
   * The root view of the layout {@code live_live_chat_bottom}.
   */
  private final AutoLinearLayout rootView;

  /** The view with ID {@code live_im_inputmsg_et}. */
  public final EditText liveImInputmsgEt;

  /** The view with ID {@code live_im_sendmsg_layout}. */
  public final AutoLinearLayout liveImSendmsgLayout;

  /** The view with ID {@code live_new_send_ban_ll}. */
  public final TextView liveNewSendBanLl;

  /** The view with ID {@code live_new_send_ll}. */
  public final AutoLinearLayout liveNewSendLl;

  /**
   * Private; bind builds an instance only after all four lookups returned non-null, so no field is
   * null.
   */
  private LiveLiveChatBottomBinding(AutoLinearLayout rootView,
      EditText liveImInputmsgEt, AutoLinearLayout liveImSendmsgLayout,
      TextView liveNewSendBanLl, AutoLinearLayout liveNewSendLl) {
    this.rootView = rootView;
    this.liveImInputmsgEt = liveImInputmsgEt;
    this.liveImSendmsgLayout = liveImSendmsgLayout;
    this.liveNewSendBanLl = liveNewSendBanLl;
    this.liveNewSendLl = liveNewSendLl;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates, binds and returns a new instance of {@link LiveLiveChatBottomBinding} without a
   * parent.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the binding.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveLiveChatBottomBinding inflate(LayoutInflater inflater) {
    // Without a parent, the XML root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, binds and returns a new instance of {@link LiveLiveChatBottomBinding} from the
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
  public static LiveLiveChatBottomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent. The parent
    // only selects the layout params type.
    View root = inflater.inflate(AppResources.layout.live_live_chat_bottom, parent, false);
    if (attachToParent) {
      // If parent is null here, addView throws NullPointerException. The layout has already been
      // inflated by then.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the individual child views of the layout into a new instance of
   * {@link LiveLiveChatBottomBinding}.
   *
   * @param rootView The root view of the inflated layout.
   * @return The new instance of binding.
   * @throws NullPointerException If any of the views with IDs defined in the binding could not be
   * found.
   */
  public static LiveLiveChatBottomBinding bind(View rootView) {
    // The ID of the last lookup is kept so the error can name the missing view.
    int id;
    // Lookups stop at the first null view, and id keeps that view's ID for the message. Later
    // views are not checked.
    missingId: {
      id = AppResources.id.live_im_inputmsg_et;
      EditText liveImInputmsgEt = ViewBindings.findChildViewById(rootView, id);
      if (liveImInputmsgEt == null) {
        break missingId;
      }

      id = AppResources.id.live_im_sendmsg_layout;
      AutoLinearLayout liveImSendmsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveImSendmsgLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_new_send_ban_ll;
      TextView liveNewSendBanLl = ViewBindings.findChildViewById(rootView, id);
      if (liveNewSendBanLl == null) {
        break missingId;
      }

      id = AppResources.id.live_new_send_ll;
      AutoLinearLayout liveNewSendLl = ViewBindings.findChildViewById(rootView, id);
      if (liveNewSendLl == null) {
        break missingId;
      }

      // The root cast follows all lookups, so a missing child is reported before a wrong root
      // type, which throws ClassCastException.
      return new LiveLiveChatBottomBinding((AutoLinearLayout) rootView, liveImInputmsgEt,
          liveImSendmsgLayout, liveNewSendBanLl, liveNewSendLl);
    }
    // Reached only through a break. getResourceName turns the failing ID into its readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
