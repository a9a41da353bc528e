package com.quanevan.tyty.common.tools;

import android.content.Context;

import com.quanevan.tyty.common.R;

import resources.ResourceUtils2;
import utils.ToastUtils;

/**
 * Checks the sign-up form before it is sent: a mobile number, a password that meets the password
 * rule, and the same password typed twice. The first failing check is told in a toast.
 */
public class RegistInputChecker {

    public static boolean isValid(Context context, String phone, String password, String repeatPassword) {
        int error = 0;
        if (!IntentHelper.isValidPhone(phone)) {
            error = R.string.message_tst_input_correct_phone_num;
        } else if (!PasswordUtils.isValid(password)) {
            error = R.string.message_tst_password_input_limit;
        } else if (!password.equals(repeatPassword)) {
            error = R.string.message_tst_password_different_twice;
        }
        if (error != 0) {
            ToastUtils.show(context, ResourceUtils2.getString(error));
            return false;
        }
        return true;
    }
}
