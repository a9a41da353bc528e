/*
 * Same klxt splash flow, but with skin support turned off.
 */
package com.quanevan.inst.klxt.activity;

public class KLXTInitActivityPort extends KLXTInitActivity {
    @Override
    protected boolean supportsSkin() {
        return false;
    }
}
