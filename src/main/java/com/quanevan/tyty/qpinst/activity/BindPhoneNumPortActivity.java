/*
 * Adds nothing to BindPhoneNumActivity; only the class differs.
 */
package com.quanevan.tyty.qpinst.activity;

import com.quanevan.tyty.inst.activity.BindPhoneNumActivity;

public class BindPhoneNumPortActivity extends BindPhoneNumActivity {
}
