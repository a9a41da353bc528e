package com.quanevan.tyty.inst.ui.opw.ui.producttionshow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.apppages.model.PictureFrameResponse.PictureFrameBean;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import production.LectureUserItem;
import production.ProductionItem;

/**
 * The production show's pick panels, opened over the bottom buttons: the frames to put around a
 * picture (the first is "no frame"), and a student's works with a cell to take another.
 */
public class PanelHelper {

    public interface PanelSelectListener {
        void onItemSelected(int index);

        void onFrameChanged(PictureFrameBean frame);

        /** The panel was closed without a pick. */
        void close();
    }

    public interface PanelActionListener {
        void onCaptureRequested();

        void onItemPicked(ProductionItem item);
    }

    /** A cell of a panel: a picture (or a label) and whether it is the chosen one. */
    private static class Cell {
        String imageUrl;
        int labelRes;
        boolean selected;
    }

    private final Activity activity;
    private PopupWindow popup;
    private boolean picked;

    public PanelHelper(Activity activity) {
        this.activity = activity;
    }

    public void hide() {
        if (popup != null && popup.isShowing()) {
            picked = true;
            popup.dismiss();
        }
        popup = null;
    }

    public void showFrames(View anchor, List<PictureFrameBean> frames, int currentIndex, PanelSelectListener listener) {
        List<Cell> cells = new ArrayList<>();
        if (frames != null) {
            for (int i = 0; i < frames.size(); i++) {
                Cell cell = new Cell();
                if (i == 0) {
                    cell.labelRes = R.string.label_production_no_frame;
                } else {
                    cell.imageUrl = frames.get(i).snapshotUrl;
                }
                cell.selected = i == currentIndex;
                cells.add(cell);
            }
        }
        show(anchor, R.string.title_production_frames, cells, position -> {
            listener.onItemSelected(position);
            listener.onFrameChanged(frames.get(position));
        }, listener::close);
    }

    public void showItems(View anchor, LectureUserItem user, ProductionItem selected, PanelActionListener listener) {
        List<Cell> cells = new ArrayList<>();
        List<ProductionItem> items = user.items != null ? user.items : new ArrayList<>();
        boolean canTake = !user.isFull();
        if (canTake) {
            Cell take = new Cell();
            take.labelRes = R.string.label_production_take_more;
            cells.add(take);
        }
        for (ProductionItem item : items) {
            Cell cell = new Cell();
            if (item.isVideo()) {
                cell.labelRes = R.string.label_production_video;
            } else {
                cell.imageUrl = !TextUtils.isEmpty(item.cacheKey) ? item.cacheKey : item.imagePath;
            }
            cell.selected = item == selected;
            cells.add(cell);
        }
        show(anchor, R.string.title_production_works, cells, position -> {
            if (canTake && position == 0) {
                listener.onCaptureRequested();
            } else {
                listener.onItemPicked(items.get(canTake ? position - 1 : position));
            }
        }, null);
    }

    private interface CellClick {
        void onClick(int position);
    }

    private void show(View anchor, int titleRes, List<Cell> cells, CellClick click, Runnable onClose) {
        hide();
        View content = LayoutInflater.from(activity).inflate(R.layout.layout_production_panel, null);
        ((TextView) content.findViewById(R.id.tv_panel_title)).setText(titleRes);
        RecyclerView recyclerView = content.findViewById(R.id.rv_panel);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter<Cell, BaseViewHolder> adapter = new BaseQuickAdapter<Cell, BaseViewHolder>(R.layout.item_production_panel, cells) {
            @Override
            protected void convert(BaseViewHolder holder, Cell cell) {
                ImageView imageView = holder.getView(R.id.iv_panel_item);
                TextView labelView = holder.getView(R.id.tv_panel_item);
                imageView.setVisibility(cell.imageUrl != null ? View.VISIBLE : View.GONE);
                labelView.setVisibility(cell.imageUrl != null ? View.GONE : View.VISIBLE);
                if (cell.imageUrl != null) {
                    AppContext.imageLoader.display(cell.imageUrl, imageView);
                } else {
                    labelView.setText(cell.labelRes);
                }
                holder.itemView.setBackgroundResource(cell.selected ? R.drawable.shape_item_production_show_select : 0);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            picked = true;
            hide();
            click.onClick(position);
        });
        recyclerView.setAdapter(adapter);
        picked = false;
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            if (!picked && onClose != null) {
                onClose.run();
            }
        });
        popup.showAsDropDown(anchor);
    }
}
