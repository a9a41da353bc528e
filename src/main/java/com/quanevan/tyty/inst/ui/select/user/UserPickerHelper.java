package com.quanevan.tyty.inst.ui.select.user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.ListDataSource;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;
import username.UserNameUtils;

/**
 * One tab of the user picker: the users of a source under a title. A tapped user goes to the
 * picker's listener; when the listener reports its work done, the picker closes with RESULT_OK.
 */
public class UserPickerHelper extends ListItem {
    private static final int PAGE = 500;

    private final ListDataSource<SUser> users;
    private final SelectUserListener listener;
    private final String title;
    private final List<SUser> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public UserPickerHelper(Activity activity, ListDataSource<SUser> users, SelectUserListener listener, String title) {
        super(activity);
        this.users = users;
        this.listener = listener;
        this.title = title;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(activity);
        header.setText(title);
        page.addView(header);
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> onUserClick(shown.get(position)));
        page.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        users.loadData(0, PAGE, (items, error) -> onLoaded(items));
        return page;
    }

    private void onLoaded(List<SUser> items) {
        shown.clear();
        adapter.clear();
        if (items != null) {
            for (SUser user : items) {
                shown.add(user);
                adapter.add(UserNameUtils.getDisplayName(user));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onUserClick(SUser user) {
        if (listener == null) {
            return;
        }
        listener.onUserSelected(user, done -> {
            if (done) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }
}
