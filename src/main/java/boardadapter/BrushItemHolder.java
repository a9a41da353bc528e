package boardadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

/**
 * Tab titles of a drawing board panel; the selected tab is underlined and highlighted.
 */
public class BrushItemHolder extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedIndex = 0;

    public BrushItemHolder() {
        super(AppResources.layout.item_board_bg_title);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Call notifyDataSetChanged to show the change.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        boolean selected = helper.getLayoutPosition() == selectedIndex;
        helper.setText(AppResources.id.tv_title, item);
        helper.setTextColor(AppResources.id.tv_title, SkinResourcesUtils.getColor(selected ? AppResources.color.ls_color_black : AppResources.color.ls_color_bg_c9));
        helper.setVisible(AppResources.id.view_bottom_line, selected);
    }
}
