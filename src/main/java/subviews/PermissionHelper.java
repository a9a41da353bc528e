package subviews;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanevan.service.social.model.SAgcAttach;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;

/**
 * The attaches list of the assets screen: each attach of the task by its title (its address when
 * it has none).
 */
public class PermissionHelper extends ListItem {
    private final List<SAgcAttach> attaches;

    public PermissionHelper(Activity activity, List<SAgcAttach> attaches) {
        super(activity);
        this.attaches = attaches != null ? attaches : new ArrayList<>();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        List<String> rows = new ArrayList<>();
        for (SAgcAttach attach : attaches) {
            rows.add(TextUtils.isEmpty(attach.title) ? attach.contentUrl : attach.title);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        return list;
    }
}
