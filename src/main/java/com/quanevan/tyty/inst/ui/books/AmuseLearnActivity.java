/*
 * Shows learning content on a screen fed by either a category list or a set of papers carried in
 * the launching Intent. The two static starters each put one response object into the Intent
 * through IntentHelper, and startWithCategories first drops categories the user's permission check
 * rejects. initViews reads whichever response is usable, preferring categories, builds a
 * horizontal selectable strip when there are two or more categories, and hands the content to an
 * AmuseLearnContentController attached to an inflated frame container. Tapping a strip item
 * updates the shared selectedIndex, redraws the strip and tells the controller which category to
 * show.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.AmuseLearnCategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import java.util.ArrayList;
import java.util.List;

import xp.ResourceUtils2;

import n1.ClickTracker;

public class AmuseLearnActivity extends ViewBaseActivity {

    /**
     * Filled once in initViews and never changed after, so the adapter positions and the captured
     * click positions stay valid for the life of the screen.
     */
    private final List<LSCategory> categories = new ArrayList<>();
    private AmuseLearnContentController contentController;
    /**
     * Starts at 0, which matches the first category handed to the controller at construction, so
     * the highlighted item and the shown content agree before any tap.
     */
    private int selectedIndex;

    private void onPreviousClicked(RecyclerView rvTitle, View v) {
        ClickTracker.onClick(v);
        scrollCategories(rvTitle, false);
    }

    private void onNextClicked(RecyclerView rvTitle, View v) {
        ClickTracker.onClick(v);
        scrollCategories(rvTitle, true);
    }

    private void onBackClicked(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    /**
     * The 540 design units go through the size adapter, so the scroll step tracks the screen
     * scale; negative dx scrolls back toward the first category.
     */
    private void scrollCategories(RecyclerView rvTitle, boolean next) {
        int dx = AppConfig.flags.screenAdapter.sizeAdapter().scale(540);
        rvTitle.smoothScrollBy(next ? dx : -dx, 0);
    }

    private void initViews() {
        applyBackground(findViewById(R.id.base_view_parentview), R.drawable.ls_amuse_learn_bg);
        inflateHeader(R.layout.header_dounixue);
        findViewById(R.id.back_btn).setOnClickListener(this::onBackClicked);

        TextView tvTitle = (TextView) findView(R.id.tv_title);
        RecyclerView rvTitle = (RecyclerView) findView(R.id.rv_title);
        View titleLayout = findView(R.id.title_layout);
        ColorFiltImageView btnPrevious = (ColorFiltImageView) findView(R.id.btn_previous);
        ColorFiltImageView btnNext = (ColorFiltImageView) findView(R.id.btn_next);

        Intent intent = getIntent();
        String title = intent.getStringExtra("key_title");
        AmuseLearnCategoriesResponse categoriesResponse = IntentHelper.getExtra(intent, AmuseLearnCategoriesResponse.class);
        PapersResponse papersResponse = IntentHelper.getExtra(intent, PapersResponse.class);

        // The category branch wins whenever it has at least one entry, even if papers were also
        // passed; papers are used only when categories are absent or empty.
        if (categoriesResponse != null && categoriesResponse.categories != null && !categoriesResponse.categories.isEmpty()) {
            categories.addAll(categoriesResponse.categories);
            if (categories.size() > 1) {
                titleLayout.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);

                CategoryAdapter adapter = new CategoryAdapter();
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
                rvTitle.setAdapter(adapter);
                rvTitle.setLayoutManager(layoutManager);

                // Arrows appear only with four or more categories; INVISIBLE rather than GONE
                // keeps their space, so the strip does not shift position.
                btnPrevious.setVisibility(categories.size() > 3 ? View.VISIBLE : View.INVISIBLE);
                btnNext.setVisibility(categories.size() > 3 ? View.VISIBLE : View.INVISIBLE);
                btnPrevious.setOnClickListener(v -> onPreviousClicked(rvTitle, v));
                btnNext.setOnClickListener(v -> onNextClicked(rvTitle, v));

                // Reached only with exactly two categories, since the outer check needs more than
                // one. The title layout's params are replaced outright with centred wrap-content
                // params, a scaled height of 100 and scaled margins.
                if (categories.size() < 3) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AppConfig.flags.screenAdapter.heightAdapter().toPx(100));
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.topMargin = AppConfig.flags.screenAdapter.widthAdapter().toPx(8);
                    params.leftMargin = AppConfig.flags.screenAdapter.widthAdapter().toPx(72);
                    params.rightMargin = AppConfig.flags.screenAdapter.widthAdapter().toPx(72);
                    params.bottomMargin = AppConfig.flags.screenAdapter.widthAdapter().toPx(8);
                    titleLayout.setLayoutParams(params);
                }
            } else if (categories.size() == 1) {
                titleLayout.setVisibility(View.GONE);
                tvTitle.setText(categories.get(0).title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            // Always true here, because the empty list was ruled out above; the controller opens
            // on the first category.
            if (categories.size() > 0) {
                contentController = new AmuseLearnContentController(getActivity2(), categories.get(0));
            }
        } else if (papersResponse != null && papersResponse.papers != null) {
            titleLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            contentController = new AmuseLearnContentController(getActivity2(), papersResponse.papers);
        }

        // When neither extra is usable the controller stays null, no container is inflated, and
        // the screen shows only its background and header.
        if (contentController != null) {
            contentController.setContainer(inflateFrameContainer());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

        /**
         * notifyDataSetChanged rebinds every item, which clears the old highlight and draws the
         * new one. Tapping the item that is already selected still tells the controller again.
         */
        private void selectCategory(int position, View v) {
            ClickTracker.onClick(v);
            selectedIndex = position;
            notifyDataSetChanged();
            if (contentController != null) {
                contentController.onCategorySelected(categories.get(position));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            holder.titleView.setText(categories.get(position).title);
            holder.titleView.setTextColor(ResourceUtils2.getColor(position == selectedIndex ? R.color.ls_color_black : R.color.ls_color_white));
            holder.titleView.setBackground(position == selectedIndex ? ResourceUtils2.getDrawable(R.drawable.shape_switch_selected) : null);
            holder.titleView.setOnClickListener(v -> selectCategory(position, v));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dnx_title, null));
        }
    }

    /**
     * A null or empty title hides the title view in the papers branch.
     */
    public static void startWithPapers(BaseActivity activity, PapersResponse response, String title) {
        Intent intent = new Intent(activity, AmuseLearnActivity.class);
        intent.putExtra("key_title", title);
        IntentHelper.putExtra(intent, response);
        activity.startActivity(intent);
    }

    /**
     * Rewrites response.categories in place with only the permitted entries, keeping their order.
     * For example, three categories with one refused leave two, which gives a centred strip with
     * no arrows. If every entry is refused, the list is empty and the screen gets no controller,
     * because no papers response is passed.
     */
    public static void startWithCategories(BaseActivity activity, AmuseLearnCategoriesResponse response) {
        List<LSCategory> categories = new ArrayList<>();
        if (response.categories != null) {
            for (LSCategory category : response.categories) {
                if (AppConfig.userPermission.canUserPaidBook(category.paidBookTypeKey)) {
                    categories.add(category);
                }
            }
            response.categories = categories;
        }
        Intent intent = new Intent(activity, AmuseLearnActivity.class);
        IntentHelper.putExtra(intent, response);
        activity.startActivity(intent);
    }
}
