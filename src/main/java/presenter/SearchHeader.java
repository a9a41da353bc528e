package presenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

/**
 * The search box at the top of a list: a line naming what the list holds, a keyword field and
 * its search and clear buttons. Its view is made when the list adds it.
 */
public class SearchHeader {

    public final String description;
    public TextView descriptionView;
    public EditText keywordField;
    public Button searchButton;
    public Button clearButton;
    private View view;

    public SearchHeader(String description) {
        this.description = description;
    }

    public View getView(Context context) {
        if (view == null) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            descriptionView = new TextView(context);
            descriptionView.setText(description);
            root.addView(descriptionView);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            keywordField = new EditText(context);
            keywordField.setSingleLine(true);
            row.addView(keywordField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            searchButton = new Button(context);
            searchButton.setText(R.string.qpinst_search);
            row.addView(searchButton);
            clearButton = new Button(context);
            clearButton.setText(R.string.button_clear);
            clearButton.setVisibility(View.GONE);
            row.addView(clearButton);
            root.addView(row);
            view = root;
        }
        return view;
    }
}
