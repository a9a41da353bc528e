/*
 * Shows a home-page section with a vertical tag name and a one-row list holding the bound
 * textbook. showBook replaces the list with the given book. bindArea sets the tag and, only while
 * the list is still empty, adds a blank entry so the adapter shows the choose-textbook prompt.
 * Taps on a row's cover or check button are sent to BookActionListener with the entry at that
 * position.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.social.model.BindBookResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.LayoutUtils;
import com.quanevan.tyty.inst.activity.main.VerticalTextView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import listeners.BookActionListener;

import res.ResourceUtils2;

import utils.FontUtils;

public class SyncLearningViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private VerticalTextView tagText;
    private AutoRelativeLayout tagContainer;
    private ViewGroup parentLayout;
    private RecyclerView recycler;
    private final SyncLearningAdapter adapter;
    private BookActionListener listener;
    public SyncLearningViewHolder(Context context, ViewGroup parent, BookActionListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_sync_learning_page, parent, false));
        this.context = context;
        this.listener = listener;
        tagText = (VerticalTextView) itemView.findViewById(R.id.tv_tag_name);
        tagContainer = (AutoRelativeLayout) itemView.findViewById(R.id.iv_tag_container);
        parentLayout = (ViewGroup) itemView.findViewById(R.id.arl_parent);
        recycler = (RecyclerView) itemView.findViewById(R.id.recycleView);

        // Horizontal scrolling is switched off; showBook and showEmptyBook only ever put one entry
        // in the list.
        recycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        // The gradient is applied only when the layout has arl_parent.
        if (parentLayout != null) {
            FontUtils.setGradientBackground(
                    parentLayout,
                    ResourceUtils2.getColor(R.color.ls_color_7_alpha_white),
                    ResourceUtils2.getColor(R.color.ls_color_4_alpha_white),
                    AppContext.AppFlags.autoLayoutHelper.horizontal().scale(32)
            );
        }
        // The adapter starts with null data, which bindArea treats as empty.
        adapter = new SyncLearningAdapter(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_book_cover) {
                    if (listener!=null){
                        // The outer adapter field is used because the callback's own adapter
                        // parameter hides it.
                        listener.onBookClick(SyncLearningViewHolder.this.adapter.getData().get(position));
                    }
                } else if (id == R.id.iv_check_book) {
                    if (listener!=null){
                        listener.onCheckBook(SyncLearningViewHolder.this.adapter.getData().get(position));
                    }
                }
            }
        });

        recycler.setAdapter(adapter);
    }

    /**
     * A fresh one-entry list replaces whatever was shown, including the blank placeholder.
     */
    public void showBook(BindBookResponse bookResponse) {
        List<BindBookResponse> array=new ArrayList<> ();
        array.add(bookResponse);
        adapter.setNewData(array);
    }
    private void showEmptyBook(){
        List<BindBookResponse> array=new ArrayList<> ();
        array.add(new BindBookResponse());
        adapter.setNewData(array);
    }
    /**
     * If bindArea runs before showBook, the list gets one blank entry; once showBook has run,
     * later bindArea calls keep the book and only update the tag.
     */
    public void bindArea(AreasModel areasModel) {
        LayoutUtils.setupTag(areasModel.getName(), tagText, tagContainer);
        if (adapter.getData()==null||adapter.getData().size()==0){
            showEmptyBook();
        }
    }
}
