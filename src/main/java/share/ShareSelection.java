package share;

import com.quanevan.tyty.common.tools.share.ShareParamter;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of items offered in a share dialog (the plain books of a selection): the items,
 * whether the group is ticked, and whether the selection holds more than this group.
 */
public class ShareSelection {

    private final List<ShareParamter> params = new ArrayList<>();
    private boolean selected;
    private boolean selectAll;

    public ShareSelection(List<ShareParamter> params) {
        if (params != null) {
            this.params.addAll(params);
        }
    }

    public List<ShareParamter> getParams() {
        return params;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean isSelectAll() {
        return selectAll;
    }
}
