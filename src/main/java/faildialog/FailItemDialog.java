package faildialog;

import android.app.Dialog;
import android.content.Context;

import com.quanevan.service.user.model.FailItem;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;

import java.util.List;

import listdialog.ItemDialog;

/**
 * Lists the classes an assignment failed for, one row each, under a title (through the list
 * dialog); the dismiss listener hears when it closes.
 */
public class FailItemDialog {

    public interface FailItemBinder {
        void bindItem(ViewHolderBase holder, int position, FailItem data);
    }

    public interface DismissListener {
        void onDismiss();
    }

    private final Context context;
    private final List<FailItem> items;
    private final String title;
    private final FailItemBinder binder;
    private DismissListener dismissListener;

    public FailItemDialog(Context context, List<FailItem> items, String title, FailItemBinder binder) {
        this.context = context;
        this.items = items;
        this.title = title;
        this.binder = binder;
    }

    public FailItemDialog setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public void show() {
        Dialog dialog = ItemDialog.showList(context, items, title, binder::bindItem);
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }
}
