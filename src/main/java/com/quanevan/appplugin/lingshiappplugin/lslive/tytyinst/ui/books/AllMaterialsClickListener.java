/*
 * Routes a click to one of six static handlers on AllMetrialsActivity, chosen by the integer fixed
 * at construction, and passes along the stored activity and the clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.view.View;

public final class AllMaterialsClickListener implements View.OnClickListener {
    public final int $id;
    public final AllMetrialsActivity $self;

    public AllMaterialsClickListener(AllMetrialsActivity activity, int i) {
        this.$id = i;
        this.$self = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 4 map to add, delete, sort, collect and share; any other value, negative or
        // above 4, falls through to the cancel handler.
        switch (this.$id) {
            case 0:
                AllMetrialsActivity.onAddMenuClick(this.$self, view);
                return;
            case 1:
                AllMetrialsActivity.onDeleteMenuClick(this.$self, view);
                return;
            case 2:
                AllMetrialsActivity.onSortMenuClick(this.$self, view);
                return;
            case 3:
                AllMetrialsActivity.onCollectMenuClick(this.$self, view);
                return;
            case 4:
                AllMetrialsActivity.onShareMenuClick(this.$self, view);
                return;
            default:
                AllMetrialsActivity.onCancelMenuClick(this.$self, view);
                return;
        }
    }
}
