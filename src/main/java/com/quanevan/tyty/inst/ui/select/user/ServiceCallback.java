package com.quanevan.tyty.inst.ui.select.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eAccountType;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.social.model.eQueryIntentionUserType;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;
import username.UserNameUtils;
import utils.ResourceUtils2;

/**
 * The picker's all-students page: the institution's students, each tapped one picked or dropped
 * through the picker's delegate, and a confirm button that hands the picks to the delegate.
 */
public class ServiceCallback extends ListItem {
    private static final int PAGE = 500;

    private final BaseActivity baseActivity;
    private final String title;
    private final SelectUserDelegate delegate;
    private final List<SUser> students = new ArrayList<>();
    private ListView listView;
    private ArrayAdapter<String> adapter;

    public ServiceCallback(BaseActivity activity, String title, SelectUserDelegate delegate, SelectUserParameter parameter) {
        super(activity);
        this.baseActivity = activity;
        this.title = title;
        this.delegate = delegate;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(activity);
        header.setText(title);
        header.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        page.addView(header);
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> delegate.toggleUser(students.get(position), done -> markPicks()));
        page.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(activity);
        confirm.setText(ResourceUtils2.getString(R.string.button_q_ding));
        confirm.setOnClickListener(v -> delegate.confirm(new ArrayList<>(delegate.getSelectedUsers().values()), null));
        page.addView(confirm);
        ServiceApi.userService.listStudents(0, PAGE, null, eQueryActiveType.all, eQueryIntentionUserType.all, eAccountType.all, this::onLoaded);
        return page;
    }

    private void onLoaded(UserListResponse response, Exception e) {
        if (!ResponseChecker2.check(baseActivity, response, e)) {
            return;
        }
        students.clear();
        adapter.clear();
        if (response.users != null) {
            for (SUser user : response.users) {
                students.add(user);
                adapter.add(UserNameUtils.getDisplayName(user));
            }
        }
        adapter.notifyDataSetChanged();
        markPicks();
    }

    /** Checks the rows of the students the delegate holds as picked. */
    private void markPicks() {
        for (int i = 0; i < students.size(); i++) {
            listView.setItemChecked(i, delegate.getSelectedUsers().containsKey(students.get(i).userId));
        }
    }
}
