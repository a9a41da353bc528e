package wi;

import androidx.recyclerview.widget.ItemTouchHelper;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.MdseListResponse;
import com.quanevan.service.social.model.SMdse;
import com.quanevan.service.social.model.SMdseArgu;
import com.quanevan.service.social.model.eMdseStatusType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.prize.TeacherPrizeAdapter;
import com.quanevan.tyty.inst.ui.prize.admin.EditPrizeActivity;
import com.quanevan.tyty.inst.ui.prize.admin.eEditPrizeStatus;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;

/**
 * The teacher prize screen's prize management page: the shelved or unshelved prizes (a switch on
 * top), each with its edit, shelf and (unshelved only) delete buttons. A new prize is added
 * through the prize editor; the list loads again when the editor saves.
 */
public class ButtonContainer extends ListItem {

    private static final int PAGE = 100;

    private final BaseActivity baseActivity;
    private final List<SMdse> prizes = new ArrayList<>();
    private eMdseStatusType shelfType = eMdseStatusType.shelve;
    private RecyclerView listView;
    private ItemTouchHelper dragHelper;
    private View emptyView;

    public ButtonContainer(BaseActivity activity) {
        super(activity);
        this.baseActivity = activity;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.page_prize_manage_admin, container, false);
        RadioGroup shelfGroup = root.findViewById(R.id.rg_prize_shelf);
        shelfGroup.check(R.id.rb_prize_shelved);
        shelfGroup.setOnCheckedChangeListener((group, checkedId) -> {
            shelfType = checkedId == R.id.rb_prize_shelved ? eMdseStatusType.shelve : eMdseStatusType.unshelve;
            load();
        });
        listView = root.findViewById(R.id.rv_prize_manage);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        emptyView = root.findViewById(R.id.tv_prize_manage_empty);
        load();
        return root;
    }

    private void load() {
        ServiceApi.socialService.getMdseList(shelfType, 0, PAGE - 1, this::onLoaded);
    }

    private void onLoaded(MdseListResponse response, Exception e) {
        if (activity == null || !ResponseChecker2.check(activity, response, e)) {
            return;
        }
        prizes.clear();
        if (response.mdses != null) {
            prizes.addAll(response.mdses);
        }
        TeacherPrizeAdapter adapter = new TeacherPrizeAdapter(prizes, shelfType);
        adapter.setOnItemChildClickListener((a, view, position) -> onPrizeAction(view, prizes.get(position)));
        // The row's number is its sort handle: a touch on it drags the row, and a drop saves the
        // new order as the prizes' indexes.
        if (dragHelper != null) {
            dragHelper.attachToRecyclerView(null);
        }
        dragHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(adapter));
        dragHelper.attachToRecyclerView(listView);
        adapter.enableDragItem(dragHelper, R.id.prize_index_view, false);
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                saveOrder(adapter);
            }
        });
        listView.setAdapter(adapter);
        emptyView.setVisibility(prizes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onPrizeAction(View view, SMdse prize) {
        if (within(view, R.id.prize_edit_btn)) {
            openEditor(eEditPrizeStatus.edit, prize.id);
        } else if (within(view, R.id.prize_handle_btn)) {
            // Shelving and taking off the shelf set the prize's public state.
            SMdseArgu argu = new SMdseArgu(prize.title, prize.desc, shelfType != eMdseStatusType.shelve);
            argu.snapshotUrl = prize.snapshotUrl;
            ServiceApi.socialService.updateMdse(prize.id, argu, (response, e) -> onChanged(response, e));
        } else if (within(view, R.id.prize_delete_btn)) {
            ServiceApi.socialService.deleteMdse(prize.id, (response, e) -> onChanged(response, e));
        }
    }

    /** Saves the index of each prize whose place the drag changed. */
    private void saveOrder(TeacherPrizeAdapter adapter) {
        for (int i = 0; i < prizes.size(); i++) {
            SMdse prize = prizes.get(i);
            if (prize.index == i) {
                continue;
            }
            prize.index = i;
            SMdseArgu argu = new SMdseArgu(prize.title, prize.desc, shelfType == eMdseStatusType.shelve);
            argu.snapshotUrl = prize.snapshotUrl;
            argu.index = i;
            ServiceApi.socialService.updateMdse(prize.id, argu, (response, e) -> {
                if (activity != null) {
                    ResponseChecker2.check(activity, response, e);
                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    /** The row's buttons hand their listener to their inner button, which is what reports the click. */
    private static boolean within(View view, int id) {
        while (view != null) {
            if (view.getId() == id) {
                return true;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return false;
    }

    private void onChanged(com.quanevan.service.common.BaseResponse response, Exception e) {
        if (activity != null && ResponseChecker2.check(activity, response, e)) {
            load();
        }
    }

    private void openEditor(eEditPrizeStatus status, String mdseId) {
        Intent intent = new Intent(activity, EditPrizeActivity.class);
        intent.putExtra("status", status.name());
        intent.putExtra("isPublic", shelfType == eMdseStatusType.shelve);
        intent.putExtra("mdse", mdseId);
        baseActivity.startActivityWithCallback(intent, (resultCode, data) -> {
            if (resultCode == android.app.Activity.RESULT_OK) {
                load();
            }
        });
    }

    /** Opens the prize editor for a new prize on the shelf the page shows. */
    public void openAddPrize() {
        openEditor(eEditPrizeStatus.add, null);
    }

    public void release() {
        activity = null;
    }
}
