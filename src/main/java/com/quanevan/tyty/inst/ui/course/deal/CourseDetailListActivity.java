/*
 * Screen listing the purchase-detail rows passed to it in its intent. Tapping a row's order area
 * loads and opens that order's detail. When the detail screen returns OK, the row is removed from
 * the list and this screen's result is set to OK for its own caller.
 */
package com.quanevan.tyty.inst.ui.course.deal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.social.model.course.SCourseOrder;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.mine.OrderDetailActivityV2;

import titlebar.TitleBar2;

import java.util.ArrayList;

import resources.ResourceUtils2;

public class CourseDetailListActivity extends HeaderTopMenuActivity {

    /**
     * Puts the list under "KEY_LIST" and the user through IntentUtils, then starts for a result so
     * the callback receives this screen's result.
     */
    public static void start(ActivityLauncher activityLauncher, ArrayList<SCourseOrder.ClassOrderPeriodsBean> list, SUser user, ActivityLauncher.ActivityResultCallback callback) {
        Intent it = new Intent(activityLauncher.getActivity(), CourseDetailListActivity.class);
        it.putExtra("KEY_LIST", list);
        IntentUtils.putExtraObject(it, user);
        activityLauncher.startActivityForResult(it, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_base_rv);
        setTitleBar(new TitleBar2(R.string.button_purchase_detail));

        SUser user = IntentUtils.getExtraObject(getIntent(), SUser.class);
        RecyclerView recyclerView = (RecyclerView) findViewTyped(R.id.rv);
        recyclerView.setBackground(ResourceUtils2.getDrawable(R.drawable.top_rec_half_circle_white));
        // Unchecked cast of the serializable extra. The same list instance backs the adapter and
        // is captured by the click handler, so removals change the adapter's data.
        ArrayList<SCourseOrder.ClassOrderPeriodsBean> list = (ArrayList<SCourseOrder.ClassOrderPeriodsBean>) getIntent().getSerializableExtra("KEY_LIST");
        CourseDetailAdapter adapter = new CourseDetailAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemChildClickListener(((adapter1, view, position) -> openOrderDetail(user, adapter, list, adapter1, view, position)));
    }

    private void openOrderDetail(SUser user, CourseDetailAdapter adapter, ArrayList<SCourseOrder.ClassOrderPeriodsBean> list, BaseQuickAdapter adapter1, View view, int position) {
        // Uses the tapped row's order number and the user's id. This throws if the user extra was
        // missing, since user would be null.
        OrderDetailActivityV2.loadAndOpen(getActivity2(), user.userId, adapter.getItem(position).getOrderNo(), new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    // Removes by the position captured at click time, then hands the same list
                    // back to the adapter so it redraws.
                    list.remove(position);
                    adapter.setNewData(list);
                    // Passes the OK result on, so this screen's caller sees that an order changed.
                    setResult(resultCode);
                }
            }
        });
    }
}
