package com.quanevan.tyty.inst.ui.homework.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.WorkcellsResponse;
import com.quanevan.service.social.model.ePubWorkcellTypeEnum;
import com.quanevan.service.social.model.eSearchScope;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import density.DensityUtils;
import resource.ResourceUtils2;

/**
 * Moves the checked templates of a collection into another collection of the same type and
 * source: lists those collections, and on confirm puts the templates into the one picked, tells
 * the callback and closes. Confirm does nothing until a collection is picked.
 */
public class WorkcellMoveDialog extends Dialog {

    public interface Callback {
        void onMoved();
    }

    private final BaseActivity activity;
    private final String collectionId;
    private final List<String> workcellIds;
    private final eWorkcellType workcellType;
    private final eWorkcellSource workcellSource;
    private final List<SWorkcell> collections = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final TextView titleView;
    private final ListView listView;
    private Callback callback;

    public WorkcellMoveDialog(BaseActivity activity, String collectionId, List<String> workcellIds,
                              eWorkcellType workcellType, eWorkcellSource workcellSource) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.collectionId = collectionId;
        this.workcellIds = workcellIds;
        this.workcellType = workcellType;
        this.workcellSource = workcellSource;

        int padding = DensityUtils.scale(30);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.scale(16));
        panel.setBackground(background);

        titleView = button(ResourceUtils2.getString(R.string.title_t_shi));
        panel.addView(titleView);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        listView = new ListView(activity);
        listView.setId(R.id.workcell_move_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.scale(400)));

        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = button(ResourceUtils2.getString(R.string.cancel));
        cancel.setId(R.id.tv_cancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(ResourceUtils2.getString(R.string.button_q_ding));
        confirm.setId(R.id.tv_que_ding);
        confirm.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        confirm.setOnClickListener(v -> move());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttons);

        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(DensityUtils.scale(600), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
        loadCollections();
    }

    private void loadCollections() {
        activity.showProgress();
        ResponseCallback<WorkcellsResponse> loaded = this::onCollectionsLoaded;
        if (workcellType == eWorkcellType.serial) {
            ServiceApi.workcellService.getSerialWorkcells(null, eSearchScope.all, null, workcellSource, 0, 999, loaded);
        } else {
            ServiceApi.workcellService.getPlanWorkcells(null, eSearchScope.all, null, workcellSource, 0, 999, loaded);
        }
    }

    private void onCollectionsLoaded(WorkcellsResponse response, Exception e) {
        activity.dismissLoading();
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_hqsj))) {
            return;
        }
        collections.clear();
        List<String> titles = new ArrayList<>();
        if (response.workcells != null) {
            for (SWorkcell workcell : response.workcells) {
                if (workcell.pubWorkcellType == ePubWorkcellTypeEnum.workcellCollection
                        && !TextUtils.equals(workcell.collectionId, collectionId)) {
                    collections.add(workcell);
                    titles.add(workcell.title);
                }
            }
        }
        adapter.clear();
        adapter.addAll(titles);
    }

    private void move() {
        int position = listView.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION || position >= collections.size()) {
            return;
        }
        activity.showProgress();
        ServiceApi.workcellService.addWorkcellsToCollection(collections.get(position).collectionId, workcellIds,
                this::onMoved);
    }

    private void onMoved(BaseResponse response, Exception e) {
        activity.dismissLoading();
        if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_move_success), true)) {
            if (callback != null) {
                callback.onMoved();
            }
            dismiss();
        }
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, DensityUtils.scale(12), 0, DensityUtils.scale(12));
        view.setText(text);
        return view;
    }
}
