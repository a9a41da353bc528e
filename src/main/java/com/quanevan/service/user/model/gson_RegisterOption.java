package com.quanevan.service.user.model;

/**
 * The field name RegisterOption is the JSON key.
 */
public class gson_RegisterOption {
    public RegisterOption RegisterOption;

    public gson_RegisterOption() {
        RegisterOption = new RegisterOption();
    }

    public gson_RegisterOption(RegisterOption option) {
        RegisterOption = option;
    }
}
