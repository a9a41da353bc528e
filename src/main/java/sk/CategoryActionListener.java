package sk;

import android.view.View;

import com.quanevan.service.social.model.LSCategory;

/**
 * The actions a category list offers on one category (add, delete, edit, sort). A row first sets
 * the category it stands for, then runs the handler of the tapped action.
 */
public interface CategoryActionListener {

    void setCategory(LSCategory category);

    View.OnClickListener getAddListener();

    View.OnClickListener getDeleteListener();

    View.OnClickListener getEditListener();

    View.OnClickListener getSortListener();
}
