package com.quanevan.tyty.inst.ui.manage.validily;

/**
 * Receives a day picked for a validity end date, as a date string in the app's date format.
 */
public interface DatePickListener {
    void onDatePicked(String date);
}
