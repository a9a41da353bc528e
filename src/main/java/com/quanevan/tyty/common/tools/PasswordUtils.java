package com.quanevan.tyty.common.tools;

/**
 * The rule a new password must meet: 6 to 16 characters (message_tst_password_input_limit).
 */
public class PasswordUtils {

    public static final int MIN_LENGTH = 6;
    public static final int MAX_LENGTH = 16;

    public static boolean isValid(String password) {
        return password != null && password.length() >= MIN_LENGTH && password.length() <= MAX_LENGTH;
    }
}
