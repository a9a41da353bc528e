package com.quanevan.tyty.inst.customView;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanevan.tyty.inst.R;

/**
 * Edits a birthday (year, month and day) with an address detail, opening on the values given;
 * OK hands on all four as typed.
 */
public class BirthdayAddressDialog {

    public interface BirthdayAddressListener {
        void onConfirm(String year, String month, String day, String address);
    }

    private final Activity activity;
    private final String year;
    private final String month;
    private final String day;
    private final String address;
    private final BirthdayAddressListener listener;

    public BirthdayAddressDialog(Activity activity, String year, String month, String day, String address, BirthdayAddressListener listener) {
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.day = day;
        this.address = address;
        this.listener = listener;
    }

    private EditText field(LinearLayout form, int hintRes, String value, boolean number) {
        EditText edit = new EditText(activity);
        edit.setHint(hintRes);
        edit.setText(value);
        if (number) {
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        form.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    public void show() {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText yearEdit = field(form, R.string.hint_birth_year_crm, year, true);
        EditText monthEdit = field(form, R.string.hint_birth_month_crm, month, true);
        EditText dayEdit = field(form, R.string.hint_birth_day_crm, day, true);
        EditText addressEdit = field(form, R.string.hint_address_detail_crm, address, false);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_birthday_address_crm)
                .setView(form)
                .setNegativeButton(R.string.button_q_xiao, null)
                .setPositiveButton(R.string.button_q_ding, (d, which) -> listener.onConfirm(yearEdit.getText().toString(),
                        monthEdit.getText().toString(), dayEdit.getText().toString(), addressEdit.getText().toString()))
                .show();
    }
}
