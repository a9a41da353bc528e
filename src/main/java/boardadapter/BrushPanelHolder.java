package boardadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.appplugin.lingshiappplugin.AppResources;

/**
 * Grid of icons given by drawable id; the icon at selectedPos is marked.
 */
public class BrushPanelHolder extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectedPos = 0;

    public BrushPanelHolder(int layoutResId) {
        super(layoutResId);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Call notifyDataSetChanged to show the change.
     */
    public void setSelectedPos(int pos) {
        selectedPos = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(AppResources.id.iv_icon, item);
        helper.setGone(AppResources.id.img_bg_select, helper.getLayoutPosition() == selectedPos);
    }
}
