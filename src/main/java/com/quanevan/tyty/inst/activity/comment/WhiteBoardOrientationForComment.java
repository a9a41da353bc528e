/*
 * Shows a popup below an anchor view with a horizontal row of four orientation icons and reports
 * which icon is tapped. The constructor builds and sizes the content once. showAt rebinds the list
 * and places the popup. Each tap goes from the adapter to the listener given to setListener, along
 * with the tapped item's position, which is the icon's index in the list loadIcons builds.
 */
package com.quanevan.tyty.inst.activity.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

/**
 *      ⬆️(上)  （下）   （左） （右）
 *       0       1        2       3
 */
public class WhiteBoardOrientationForComment extends PopupWindow {
    private View rootView;
    private BaseActivity activity;
    private List<Integer> iconIds;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private String TAG = "WhiteBoardOrientationForComment";



    /**
     * Builds the content right away, so the popup is ready for showAt. The activity supplies both
     * the inflater and the context for the list.
     */
    public WhiteBoardOrientationForComment(BaseActivity activity) {
        super(activity,null, R.style.common_dialog_style);
        this.activity = activity;
        initView();
    }
    public interface OnOrientationSelectedListener{
        public void onItemSelected(ImageAdapter.ViewHolder holder, int position);
    }
    /**
     * This may stay null. In that case a tap is only tracked and nobody is notified.
     */
    private OnOrientationSelectedListener listener;
    private void initView(){

        rootView = activity.getLayoutInflater().inflate(R.layout.layout_popup_white_board_func_comment_orientation, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width follows the content, and height is a fixed 110 units scaled for the screen.
        setHeight(AppContext.appFlags.screen.heightScaler().scale(110));
        loadIcons();

        recyclerView = rootView.findViewById(R.id.eraser_size_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this exact iconIds list. A later call to loadIcons creates a new list,
        // and this adapter never sees it.
        adapter = new ImageAdapter(iconIds);
        recyclerView.setAdapter(adapter);
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setOutsideTouchable(true);
    }

    /**
     * The order of this list is what fixes the positions listeners receive.
     */
    public void loadIcons() {
        iconIds = new ArrayList<>();
        iconIds.add(R.drawable.icon_review_operate_rotate_up_mirrored);
        iconIds.add(R.drawable.icon_review_operate_rotate_down_mirrored);
        iconIds.add(R.drawable.icon_review_operate_rotate_left);
        iconIds.add(R.drawable.icon_review_operate_rotate_right);
    }

    public void showAt( View anchor, int xoff) {
        if (rootView == null) {
            initView();
        }
        adapter.notifyDataSetChanged();
        // The horizontal offset is xoff minus twice the anchor width. For example, xoff 300 with
        // an anchor 80 wide gives 140. The vertical gap is 10 units scaled for the screen.
        showAsDropDown(anchor,   xoff-anchor.getWidth()*2, AppContext.appFlags.screen.offsetScaler().scale(10));
    }

    public void setListener(OnOrientationSelectedListener listener) {
        this.listener = listener;
    }

    /**
     *  Adapter
     */
    public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
        private List<Integer> iconIds;
        public ImageAdapter(List<Integer> iconIds){
            this.iconIds = iconIds;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int iconId = iconIds.get(position);
            holder.imageView.setImageResource(iconId);
            // position is captured when the item is bound. Because the list always holds the same
            // four items, it stays equal to the icon's index.
            holder.imageView.setOnClickListener(v->{
                onImageClick(holder, position, v);
            });
        }

        private void onImageClick(ViewHolder holder, int position,View view) {
            ClickTracker.onClick(view);
            // Without a listener, the click is recorded by ClickTracker and goes no further.
            if(listener!=null) {
                listener.onItemSelected(holder,position);
            }
        }
        @Override
        public int getItemCount() {
            return iconIds.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(parent,viewType);
        }

        public final class ViewHolder extends ViewHolderBase{
            ImageView imageView;
            public ViewHolder(ViewGroup parent, int viewType) {
                // viewType is passed on unchanged. All four items share one layout.
                super(R.layout.layout_item_review_orientation_selecte, parent, viewType);
                imageView = this.findView(R.id.item_review_orientation_selecte);
            }
        }
    }
}
