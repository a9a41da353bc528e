package com.quanevan.tyty.inst.Utils;

import android.text.InputType;
import android.widget.EditText;

/**
 * Password fields of the sign-in screens: they start masked, which the screens' show-password eye
 * toggles away from and back to.
 */
public class PasswordHelper {

    public static void setup(EditText passwordEdit) {
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
