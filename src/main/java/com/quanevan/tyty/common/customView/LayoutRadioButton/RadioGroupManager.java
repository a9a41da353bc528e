package com.quanevan.tyty.common.customView.LayoutRadioButton;

import android.widget.CompoundButton;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LayoutRadioButton.RadioButtonManager;

/**
 * The app's radio group over any compound buttons, keyed by a tag value: the plugin's
 * RadioButtonManager under the names the app's screens call. Checking one button unchecks the
 * others and tells the listener the checked button's value.
 */
public class RadioGroupManager<T> extends RadioButtonManager<T> {

    public interface ValueChangeListener<T> extends CustomOnCheckedChangeListener<T> {
        void onValueChanged(T value);

        @Override
        default void onCheckedChanged(T item) {
            onValueChanged(item);
        }
    }

    public void add(CompoundButton button, T value) {
        addRadioButton(button, value);
    }

    public void add(CompoundButton button, String text, T value) {
        addRadioButton(button, text, value);
    }

    public void addButton(CompoundButton button, T value) {
        addRadioButton(button, value);
    }

    public void addButton(CompoundButton button, String text, T value) {
        addRadioButton(button, text, value);
    }

    public void addItem(CompoundButton button, String text, T value) {
        addRadioButton(button, text, value);
    }

    public void bind(CompoundButton button, T value) {
        addRadioButton(button, value);
    }

    public void removeButton(CompoundButton button) {
        removeRadioButton(button);
    }

    public void check(T value) {
        select(value);
    }

    public void setChecked(T value) {
        select(value);
    }

    public void setSelected(T value) {
        select(value);
    }

    public void setSelectedTag(T value) {
        select(value);
    }

    public void setValueChangeListener(ValueChangeListener<T> listener) {
        setOnCheckedChangeListener(listener);
    }

    public void setOnValueChangeListener(ValueChangeListener<T> listener) {
        setOnCheckedChangeListener(listener);
    }

    public void setListener(ValueChangeListener<T> listener) {
        setOnCheckedChangeListener(listener);
    }

    public void setOnCheckedListener(ValueChangeListener<T> listener) {
        setOnCheckedChangeListener(listener);
    }

    public void setOnCheckedChange(ValueChangeListener<T> listener) {
        setOnCheckedChangeListener(listener);
    }

    public void setOnChangeListener(ValueChangeListener<T> listener) {
        setOnCheckedChangeListener(listener);
    }

    public void setOnSelectListener(ValueChangeListener<T> listener) {
        setOnCheckedChangeListener(listener);
    }

    public void setOnSelectedListener(ValueChangeListener<T> listener) {
        setOnCheckedChangeListener(listener);
    }

    public void setOnSelectChangedListener(ValueChangeListener<T> listener) {
        setOnCheckedChangeListener(listener);
    }
}
