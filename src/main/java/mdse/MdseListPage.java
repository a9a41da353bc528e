package mdse;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.MdseListResponse;
import com.quanevan.service.social.model.SMdse;
import com.quanevan.service.social.model.eMdseStatusType;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;
import listener.ItemClickListener;

/**
 * The prizes of one shelf state (shelved or not), one row each: the prize's title and, when it has
 * an inventory, the quantity in stock. A tapped row goes to itemClickListener with the prize.
 */
public class MdseListPage extends TextListPage {
    static final int PAGE = 100;

    public ItemClickListener<SMdse> itemClickListener;

    private final eMdseStatusType status;
    private final List<SMdse> mdses = new ArrayList<>();

    public MdseListPage(Activity activity, eMdseStatusType status) {
        super(activity);
        this.status = status;
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getMdseList(status, 0, PAGE - 1, this::onLoaded);
    }

    private void onLoaded(MdseListResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        mdses.clear();
        List<String> rows = new ArrayList<>();
        if (response.mdses != null) {
            for (SMdse mdse : response.mdses) {
                mdses.add(mdse);
                rows.add(mdse.invt != null ? mdse.title + "  " + mdse.invt.quantity : mdse.title);
            }
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        if (itemClickListener != null && position < mdses.size()) {
            itemClickListener.onItemClick(position, mdses.get(position));
        }
    }
}
