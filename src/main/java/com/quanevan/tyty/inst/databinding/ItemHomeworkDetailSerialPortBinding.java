/*
 * Holds an AutoLinearLayout root and exposes it through ViewBinding, with no child fields.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

/**
 * Auto-generated class for item_homework_detail_serial_port.xml.
 *
 */
public final class ItemHomeworkDetailSerialPortBinding implements ViewBinding {
  @NonNull
  private AutoLinearLayout root;

  /**
   * Returns the field as stored.
   */
  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return root;
  }
}
