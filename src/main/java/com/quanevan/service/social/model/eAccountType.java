package com.quanevan.service.social.model;

import com.quanevan.service.R;

import resources.ResourceUtils2;

public enum eAccountType {
    all,
    homeschoolAccount,
    run,
    standardAccount;

    public boolean isHomeschoolAccount() {
        return this == homeschoolAccount;
    }

    public String getName() {
        switch (this) {
            case homeschoolAccount:
                return ResourceUtils2.getString(R.string.title_homeschool_account);
            case standardAccount:
                return ResourceUtils2.getString(R.string.title_standard_account);
            case all:
                return ResourceUtils2.getString(R.string.button_q_bu);
        }
        return ResourceUtils2.getStringByKey("enum_eaccounttype_" + name().toLowerCase(), name());
    }
}
