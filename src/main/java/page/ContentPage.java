package page;

import android.view.View;

import com.quanevan.tyty.common.customView.TabMenu;
import com.quanevan.tyty.inst.R;

import pagestate.PageState;

/**
 * A page-state header holding one row of tabs (a TabMenu) over the content below it.
 */
public class ContentPage implements PageState {

    private TabMenu tabMenu;

    @Override
    public int getLayoutId() {
        return R.layout.page_state_tab_menu;
    }

    @Override
    public void bind(View parent) {
        tabMenu = parent.findViewById(R.id.tab_menu);
    }

    /** The tab row; null until the header is bound. */
    public TabMenu getTabMenu() {
        return tabMenu;
    }
}
