package bb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import lb.BookUtils;

/**
 * The row of a search drop-down: the entry's name. The row view keeps the holder as its tag.
 */
public class DeviceUtils {

    public final TextView textView;

    private DeviceUtils(View itemView) {
        textView = itemView.findViewById(R.id.search_entry_name);
    }

    public static View create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_search_entry, parent, false);
        view.setTag(new DeviceUtils(view));
        return view;
    }

    /** Shows the entry's name; a selected row is drawn selected. */
    public void bind(int position, BookUtils entry, boolean selected) {
        textView.setText(entry.name);
        textView.setSelected(selected);
    }
}
