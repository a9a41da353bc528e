/*
 * Binds one cell of the module list, arranged as a zigzag. Each cell shows the unit name and an
 * icon whose URL is built from that name. Even positions are aligned to the top and odd positions
 * to the bottom. Connector lines are drawn between neighbouring cells, and neither line is shown
 * on the last cell.
 */
package com.quanevan.tyty.inst.ui.Oxford.items;

import lesson.CourseLessonInfo;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import utils.StringUtils;

public class OxfordModuleListViewHolder extends ViewHolderBase {

    /**
     * Both formats take one %s; bind fills the icon format with the URL-encoded unit name, so
     * names with spaces or non-ASCII characters still give a valid path.
     */
    public static String videoUrlFormat = "https://res.cdn.example/tytydown/appRes/opw/%s/video.mp4";
    public static String iconUrlFormat = "https://res.cdn.example/tytydown/appRes/opw/%s/icon.png";

    public AutoLinearLayout container;
    public ImageView cardBg;
    public ImageView topLine;
    public ImageView icon;
    public TextView name;
    public ImageView rightLine;
    public ImageView overTag;

    public OxfordModuleListViewHolder(ViewGroup parent, int viewType) {
        super(R.layout.cell_oxford_module_list, parent, viewType);
        container = (AutoLinearLayout) this.findView(R.id.oxford_module_container);
        cardBg = (ImageView) this.findView(R.id.oxford_module_card_bg);
        topLine = (ImageView) this.findView(R.id.oxford_module_top_line);
        icon = (ImageView) this.findView(R.id.oxford_module_iocn);
        name = (TextView) this.findView(R.id.oxford_module_name);
        rightLine = (ImageView) this.findView(R.id.oxford_module_right_line);
        overTag = (ImageView) this.findView(R.id.oxford_module_over_tag);
    }

    public void bind(int position, CourseLessonInfo.CourseLessonUnit unit, boolean last) {
        name.setText(unit.getName());
        String nameEncode = StringUtils.encodeUrl(unit.getName());
        String iconUrl = String.format(iconUrlFormat, nameEncode);
        AppContext.imageLoader.loadImage(iconUrl, icon);

        // Cells alternate by index. For four units where index 3 is last: 0 is top-aligned with a
        // right line, 1 is bottom-aligned with a top line, 2 is top-aligned with a right line, and
        // 3 is bottom-aligned with no line.
        boolean isLeft = position % 2 == 0;
        if (isLeft) {
            // Every view's visibility is set in both branches, because a recycled holder may still
            // carry the state of a cell on the other side.
            topLine.setVisibility(View.GONE);
            rightLine.setVisibility(last ? View.GONE : View.VISIBLE);
            container.setGravity(Gravity.TOP);
        } else {
            topLine.setVisibility(last ? View.GONE : View.VISIBLE);
            rightLine.setVisibility(View.GONE);
            container.setGravity(Gravity.BOTTOM);
        }
    }
}
