package share;

import com.quanevan.tyty.common.tools.share.ShareParamter;

import java.util.ArrayList;
import java.util.List;

/**
 * What a share of selected items offers: the items, the items to share and to collect (none
 * when offline), and the selection groups the dialog lists.
 */
public class DubResult {

    private final List<ShareParamter> items = new ArrayList<>();
    private List<ShareParamter> shareParams;
    private List<ShareParamter> collectParams;
    private String collectCategoryId;
    private boolean collectOnly;
    private final List<ShareSelection> selections = new ArrayList<>();

    public DubResult(List<ShareParamter> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setShareParams(List<ShareParamter> shareParams) {
        this.shareParams = shareParams;
    }

    public void setCollectParams(String categoryId, List<ShareParamter> collectParams) {
        this.collectCategoryId = categoryId;
        this.collectParams = collectParams;
    }

    /** The items are both shared and collected (into the category given, null for none). */
    public void setDefaultParams(String categoryId, List<ShareParamter> params, boolean collectOnly) {
        this.collectCategoryId = categoryId;
        this.collectParams = params;
        this.shareParams = collectOnly ? null : params;
        this.collectOnly = collectOnly;
    }

    public DubResult append(ShareSelection selection) {
        selections.add(selection);
        return this;
    }

    public List<ShareParamter> getItems() {
        return items;
    }

    public List<ShareParamter> getShareParams() {
        return shareParams;
    }

    public List<ShareParamter> getCollectParams() {
        return collectParams;
    }

    public String getCollectCategoryId() {
        return collectCategoryId;
    }

    public boolean isCollectOnly() {
        return collectOnly;
    }

    public List<ShareSelection> getSelections() {
        return selections;
    }
}
