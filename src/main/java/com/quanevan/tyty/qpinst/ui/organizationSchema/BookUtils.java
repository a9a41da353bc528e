package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.app.Activity;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import info.BooksItemHolder;
import util.ResourceUtils2;

/**
 * The detail of one user of the organization: the user info tab (name, account, phone) showing
 * the user handed in.
 */
public class BookUtils extends BooksItemHolder {

    public BookUtils(Activity activity, SUser user) {
        super(activity, ResourceUtils2.getString(R.string.title_user_detail), null, () -> user, null);
    }
}
