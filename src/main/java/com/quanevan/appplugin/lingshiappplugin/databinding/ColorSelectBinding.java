/*
 * Binds the color_select panel to typed fields: six colorBlack and six colorWhite swatch views, a
 * close ImageButton, a preview of the chosen pen color and a ColorPickView, all under an
 * AutoLinearLayout root. inflate builds the panel and forwards to bind, which looks up the fifteen
 * children one by one in declaration order and builds the binding only if every lookup succeeds. A
 * missing child stops the scan and throws a NullPointerException naming that child's ID, so later
 * children are not checked.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.thirdParty.brush.ColorPickView;

import androidx.viewbinding.ViewBindings;

/**
 * 颜色选择集合
 *  color_select
 */

public final class ColorSelectBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  /**
   * The swatch fields are typed View because bind never casts them, so the binding accepts
   * whatever widget type the layout uses.
   */
  public final View colorBlack1;

  public final View colorBlack2;

  public final View colorBlack3;

  public final View colorBlack4;

  public final View colorBlack5;

  public final View colorBlack6;

  public final ImageButton colorSelectClosed;

  public final View colorWhite1;

  public final View colorWhite2;

  public final View colorWhite3;

  public final View colorWhite4;

  public final View colorWhite5;

  public final View colorWhite6;

  /**
   * 显示现在已选择颜色下次绘图颜色
   */
  public final View penColorSelectedShow;

  public final ColorPickView slateColorSelector;

  /**
   * Takes sixteen references in the order bind gathers them, root first. Only bind calls this,
   * after all null checks pass.
   */
  private ColorSelectBinding(AutoLinearLayout rootView, View colorBlack1,
      View colorBlack2, View colorBlack3, View colorBlack4,
      View colorBlack5, View colorBlack6,
      ImageButton colorSelectClosed, View colorWhite1, View colorWhite2,
      View colorWhite3, View colorWhite4, View colorWhite5,
      View colorWhite6, View penColorSelectedShow,
      ColorPickView slateColorSelector) {
    this.rootView = rootView;
    this.colorBlack1 = colorBlack1;
    this.colorBlack2 = colorBlack2;
    this.colorBlack3 = colorBlack3;
    this.colorBlack4 = colorBlack4;
    this.colorBlack5 = colorBlack5;
    this.colorBlack6 = colorBlack6;
    this.colorSelectClosed = colorSelectClosed;
    this.colorWhite1 = colorWhite1;
    this.colorWhite2 = colorWhite2;
    this.colorWhite3 = colorWhite3;
    this.colorWhite4 = colorWhite4;
    this.colorWhite5 = colorWhite5;
    this.colorWhite6 = colorWhite6;
    this.penColorSelectedShow = penColorSelectedShow;
    this.slateColorSelector = slateColorSelector;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the panel gets no parent layout params and is not attached
   * anywhere.
   */
  public static ColorSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ColorSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflating, so the returned binding always wraps
    // the panel's own root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(AppResources.layout.color_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ColorSelectBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step sets id first, so the error path can name exactly the lookup that failed.
      id = AppResources.id.color_black_1;
      View colorBlack1 = ViewBindings.findChildViewById(rootView, id);
      if (colorBlack1 == null) {
        break missingId;
      }

      id = AppResources.id.color_black_2;
      View colorBlack2 = ViewBindings.findChildViewById(rootView, id);
      if (colorBlack2 == null) {
        break missingId;
      }

      id = AppResources.id.color_black_3;
      View colorBlack3 = ViewBindings.findChildViewById(rootView, id);
      if (colorBlack3 == null) {
        break missingId;
      }

      id = AppResources.id.color_black_4;
      View colorBlack4 = ViewBindings.findChildViewById(rootView, id);
      if (colorBlack4 == null) {
        break missingId;
      }

      id = AppResources.id.color_black_5;
      View colorBlack5 = ViewBindings.findChildViewById(rootView, id);
      if (colorBlack5 == null) {
        break missingId;
      }

      id = AppResources.id.color_black_6;
      View colorBlack6 = ViewBindings.findChildViewById(rootView, id);
      if (colorBlack6 == null) {
        break missingId;
      }

      id = AppResources.id.color_select_closed;
      // The close button is one of two lookups with a cast. A view of another type at this ID
      // throws ClassCastException rather than the missing-view error.
      ImageButton colorSelectClosed = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (colorSelectClosed == null) {
        break missingId;
      }

      id = AppResources.id.color_white_1;
      View colorWhite1 = ViewBindings.findChildViewById(rootView, id);
      if (colorWhite1 == null) {
        break missingId;
      }

      id = AppResources.id.color_white_2;
      View colorWhite2 = ViewBindings.findChildViewById(rootView, id);
      if (colorWhite2 == null) {
        break missingId;
      }

      id = AppResources.id.color_white_3;
      View colorWhite3 = ViewBindings.findChildViewById(rootView, id);
      if (colorWhite3 == null) {
        break missingId;
      }

      id = AppResources.id.color_white_4;
      View colorWhite4 = ViewBindings.findChildViewById(rootView, id);
      if (colorWhite4 == null) {
        break missingId;
      }

      id = AppResources.id.color_white_5;
      View colorWhite5 = ViewBindings.findChildViewById(rootView, id);
      if (colorWhite5 == null) {
        break missingId;
      }

      id = AppResources.id.color_white_6;
      View colorWhite6 = ViewBindings.findChildViewById(rootView, id);
      if (colorWhite6 == null) {
        break missingId;
      }

      id = AppResources.id.pen_color_selected_show;
      // Looked up like the swatches, as a plain View, so bind does not constrain its type.
      View penColorSelectedShow = ViewBindings.findChildViewById(rootView, id);
      if (penColorSelectedShow == null) {
        break missingId;
      }

      id = AppResources.id.slate_color_selector;
      // This is the last lookup; reaching the return below means all fifteen children were found.
      ColorPickView slateColorSelector =
          (ColorPickView) ViewBindings.findChildViewById(rootView, id);
      if (slateColorSelector == null) {
        break missingId;
      }

      return new ColorSelectBinding((AutoLinearLayout) rootView, colorBlack1, colorBlack2,
          colorBlack3, colorBlack4, colorBlack5, colorBlack6, colorSelectClosed, colorWhite1,
          colorWhite2, colorWhite3, colorWhite4, colorWhite5, colorWhite6, penColorSelectedShow,
          slateColorSelector);
    }
    // Reached only by a break, when id holds the first missing child's ID. getResourceName gives
    // the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
