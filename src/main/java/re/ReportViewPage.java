package re;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;

import subview.ListItem;

/**
 * One evaluation report of a user (named by its id): the page shows the report's picture, scrolled
 * when it is taller than the screen.
 */
public class ReportViewPage extends ListItem {

    private final String imageUrl;

    public ReportViewPage(Activity activity, String reportId, SUser user, String imageUrl) {
        super(activity);
        this.imageUrl = imageUrl;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ScrollView scroll = new ScrollView(activity);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_START);
        scroll.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AppContext.imageLoader.display(imageUrl, image);
        return scroll;
    }
}
