/*
 * Runs one deferred action on a dialog or sheet menu, picked by kind, so callers can post it as a
 * plain Runnable.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

public final class DialogRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DialogRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {   
        // Kinds 0 to 3 cast target to MDialog and every other kind casts it to LSSheetMenu, so
        // kind and target type must agree or the cast throws.
        switch (kind) {
            case 0:  
                MDialog.applyMessageGravity((MDialog)this.target);
                break;
            case 1: 
                MDialog.applySpanMessageGravity((MDialog)this.target);
                break;
            case 2: 
                MDialog.applySpanMessageLeft((MDialog)this.target);
                break;
            case 3: 
                ((MDialog)this.target).startAnimation();
                break;
            default:
                LSSheetMenu.scrollToSelectedItem((LSSheetMenu)this.target);
                break;
        }
    }

    
}
