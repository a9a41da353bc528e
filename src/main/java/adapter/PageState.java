package adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.quanevan.tyty.common.app.AppContext;

/**
 * A header a list screen places above its list: the view inflated from one layout, and the
 * lookup of the views inside it.
 */
public class PageState {

    private final View view;

    public PageState(int layoutId) {
        view = LayoutInflater.from(AppContext.getContext()).inflate(layoutId, null, false);
    }

    public View getView() {
        return view;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
