package cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

/**
 * A share as a grid cell: its cover over its title.
 */
public class GridShareCell {
    public ImageView cover;
    public TextView title;

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.grid_cell_share, parent, false);
        GridShareCell cell = new GridShareCell();
        cell.cover = view.findViewById(R.id.share_cover);
        cell.title = view.findViewById(R.id.share_title);
        view.setTag(cell);
        return view;
    }

    public void bind(SShare share) {
        AppContext.imageLoader.display(share.snapshotUrl, cover);
        title.setText(share.title);
    }
}
