package com.quanevan.tyty.qpinst.ui.books.dialog;

import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;

import a5.ToastUtils;
import xp.ResourceUtils2;

/**
 * Asks for a category name and saves it: a new category at the given index, or the given category
 * renamed. The callback gets the saved category, or null when the server refused it.
 */
public class CategoryEditDialog {

    public interface Callback {
        void onResult(LSCategory category);
    }

    private final InputDialog dialog;

    /** Renames category. */
    public CategoryEditDialog(BaseActivity activity, LSCategory category, Callback callback) {
        dialog = new InputDialog(activity, ResourceUtils2.getString(R.string.button_x_gai), category.title,
                ResourceUtils2.getString(R.string.description_qsrxdmc), text -> {
            if (text == null || text.trim().isEmpty()) {
                return;
            }
            LSCategory changed = new LSCategory();
            changed.id = category.id;
            changed.title = text;
            changed.desc = text;
            changed.index = category.index;
            changed.userId = category.userId;
            changed.categoryLogoUrl = category.categoryLogoUrl;
            ServiceApi.shareService.updateCategory(changed, (r, e) ->
                    callback.onResult(ResponseChecker2.check(activity, r, e) ? (r.category != null ? r.category : changed) : null));
        });
        dialog.setMaxLength(50);
        dialog.setSingleLine(true);
    }

    /** Adds a category at index. */
    public CategoryEditDialog(BaseActivity activity, int index, Callback callback) {
        dialog = new InputDialog(activity, ResourceUtils2.getString(R.string.title_t_jia), "",
                ResourceUtils2.getString(R.string.description_qsrxzdflmc), text -> {
            if (text == null || text.trim().isEmpty()) {
                ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_category_name_can_not_be_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            LSCategory category = new LSCategory();
            category.title = text;
            category.desc = text;
            category.index = index;
            ServiceApi.shareService.addCategory(category, (r, e) ->
                    callback.onResult(ResponseChecker2.check(activity, r, e) ? r.category : null), false);
        });
        dialog.setMaxLength(50);
        dialog.setSingleLine(true);
    }

    public void show() {
        dialog.show();
    }
}
