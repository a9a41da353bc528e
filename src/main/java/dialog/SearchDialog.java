package dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.qpinst.customView.search.AutoCompleteSearchView;

import java.util.List;

import lb.BookUtils;

/**
 * A search box over a list of entries in a dialog at the top of the screen: the typed text is
 * matched against the entries' names, and the search (or a picked suggestion) reports the chosen
 * entry, null when none matches, with the typed text. The callback closes the dialog through the
 * handle it gets; until then the dialog stays open for another search.
 */
public class SearchDialog {

    public interface SearchCallback {
        void onSearch(BookUtils item, String inputText, Handle handle);
    }

    public interface Handle {
        void dismiss();
    }

    public static Dialog show(BaseActivity activity, List<BookUtils> items, String hint, SearchCallback callback) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AutoCompleteSearchView searchView = new AutoCompleteSearchView(activity);
        dialog.setContentView(searchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Handle handle = dialog::dismiss;
        searchView.setup(activity, items, hint, (selectedItem, keyword) -> callback.onSearch(selectedItem, keyword, handle));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }
}
