/*
 * Shows and fills one editable row of a course price table: name, quantity and total price fields,
 * a read-only unit price view and a delete icon. The constructor looks up the views, remembers the
 * quantity field's original key listener, sets input filters and turns off fullscreen extract
 * editing. bind copies a CoursePrice into the row, showing hints and clearing text where values
 * are missing, and then sets each field's warning or normal style. The getters hand the views to
 * whichever code drives the row.
 */
package com.quanevan.tyty.inst.ui.course.courselist.model;

import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.EditTextUtil;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;

import resources.ResourceUtils2;

public class CoursePriceHolder extends ViewHolderBase {

    private final EditText nameField;
    private final EditText numberField;
    private final EditText totalPriceField;
    private final TextView unitPriceView;
    private final ImageView deleteView;
    /**
     * Captured before bind ever swaps it, so ordinary rows can get the layout's original listener
     * back. Holders are reused, so without this a row once bound as non-ordinary would keep
     * digits-only input.
     */
    private final KeyListener defaultNumberKeyListener;
    public CoursePriceHolder(ViewGroup parent, int viewType) {
        super(R.layout.item_charge_mode, parent, viewType);

        nameField = (EditText) findView(R.id.tv_table_item_name);
        numberField = (EditText) findView(R.id.tv_table_item_number);
        totalPriceField = (EditText) findView(R.id.tv_table_item_total_price);
        unitPriceView = (TextView) findView(R.id.tv_table_item_unit_price);
        deleteView = (ImageView) findView(R.id.iv_delete_item);
        defaultNumberKeyListener = numberField.getKeyListener();

        // EditTextUtil input filters with bounds 0 and 10000 for the quantity and 0 and 1000000
        // for the total price.
        numberField.setFilters(EditTextUtil.rangeFilters(0, 10000));
        totalPriceField.setFilters(EditTextUtil.rangeFilters(0, 1000000));

        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its fullscreen edit box, so the
        // field stays in view while typing.
        nameField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        numberField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        totalPriceField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    /**
     * Picks the warning or the normal background and hint color as one pair. bind calls it with
     * false for every field on rows that are not warning, which clears styling left from an
     * earlier row.
     */
    public void updateWarningStyle(EditText editText, boolean isWarning) {
        editText.setBackground(ResourceUtils2.getDrawable(isWarning ? R.drawable.shape_table_item_warning_bg : R.drawable.shape_table_item_bg));
        editText.setHintTextColor(ResourceUtils2.getColor(isWarning ? R.color.ls_notice_create_tip_text_color : R.color.ls_color_light));
    }

    public void bind(CoursePrice coursePrice) {
        if (ePeriodType.ordinary != coursePrice.getPriceType()) {
            // Non-ordinary period types accept whole numbers only
            numberField.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        else {
            // Ordinary period types get back the field's default listener, so they are not held to
            // digits only.
            numberField.setKeyListener(defaultNumberKeyListener);
        }

        // Each empty branch sets a hint and also clears the text explicitly, because a recycled
        // view may still hold the previous row's value.
        if (TextUtils.isEmpty(coursePrice.getPriceName())) {
            nameField.setHint(ResourceUtils2.getString(R.string.description_please_enter_the_name));
            nameField.setText("");
        }
        else {
            nameField.setText(coursePrice.getPriceName());
        }

        if (coursePrice.getQuantity() == null) {
            numberField.setHint(ResourceUtils2.getString(R.string.description_please_enter_num));
            numberField.setText("");
        }
        else {
            String numberStr = PriceFormatter.instance.formatPrice(coursePrice.getQuantity());
            numberField.setText(numberStr);
        }

        // The total is shown only when the number is non-null and its string form is non-empty.
        // Otherwise the hint appears.
        if (coursePrice.getTotalPrice() == null || TextUtils.isEmpty(coursePrice.getTotalPriceStr())) {
                totalPriceField.setHint(ResourceUtils2.getString(R.string.description_please_enter_totalprice));
                totalPriceField.setText("");
        }
        else {
            String priceStr = PriceFormatter.instance.formatPrice(coursePrice.getTotalPrice());
            totalPriceField.setText(priceStr);
        }

        // The unit price is tested against the total price string, not a string of its own. It is
        // shown only when getPrice is non-null and getTotalPriceStr is non-empty. Otherwise the
        // automatic-calculation hint appears.
        if (coursePrice.getPrice() == null || TextUtils.isEmpty(coursePrice.getTotalPriceStr())) {
                unitPriceView.setHint(ResourceUtils2.getString(R.string.description_automatic_calculation));
                unitPriceView.setText("");
        }
        else {
            String priceStr = PriceFormatter.instance.formatPrice(coursePrice.getPrice());
            unitPriceView.setText(priceStr);
        }

        // The warning checks read the text just bound, not the model. On a warning row only the
        // fields left empty get the warning style.
        if (coursePrice.isWarning()) {
            updateWarningStyle(nameField, TextUtils.isEmpty(nameField.getText()));
            // The quantity also warns when its text parses to zero. For example, "0" gives 0.0,
            // which is styled as a warning.
            updateWarningStyle(numberField, TextUtils.isEmpty(numberField.getText()) || (Double.parseDouble(numberField.getText().toString()) == 0));
            updateWarningStyle(totalPriceField, TextUtils.isEmpty(totalPriceField.getText()));
        }
        else {
            updateWarningStyle(nameField, false);
            updateWarningStyle(numberField, false);
            updateWarningStyle(totalPriceField, false);
        }
    }

    public ImageView getDeleteView() {
        return deleteView;
    }

    public EditText getNameView() {
        return nameField;
    }

    public EditText getNumberView() {
        return numberField;
    }

    public EditText getTotalPriceView() {
        return totalPriceField;
    }

    public TextView getUnitPriceView() {
        return unitPriceView;
    }
}
