package subviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quanevan.tyty.common.app.AppContext;

import java.util.List;

import subview.ListItem;

/**
 * A lesson's pages, one picture under the other in a scrolling column.
 */
public class DubData extends ListItem {
    private final List<String> photoUrls;

    public DubData(Activity activity, List<String> photoUrls) {
        super(activity);
        this.photoUrls = photoUrls;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ScrollView scroll = new ScrollView(activity);
        LinearLayout pages = new LinearLayout(activity);
        pages.setOrientation(LinearLayout.VERTICAL);
        if (photoUrls != null) {
            for (String url : photoUrls) {
                ImageView page = new ImageView(activity);
                page.setAdjustViewBounds(true);
                pages.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                AppContext.imageLoader.display(url, page);
            }
        }
        scroll.addView(pages);
        return scroll;
    }
}
