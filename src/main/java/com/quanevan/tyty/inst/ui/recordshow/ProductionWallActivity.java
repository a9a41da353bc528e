/*
 * Shows a two-row horizontal grid of production shares, filtered by one of four tabs (star,
 * school, growUp, mine), plus a manager entry that opens the record show screen. selectType stores
 * the chosen tab, highlights its icon and tells the adapter. loadFirstPage then asks
 * ProductionRequestHelper for a refreshed page, and loadMore appends later pages. A scroll
 * listener slides the header panel sideways while the list rests away from the start, and brings
 * it back while scrolling or at position 0. The session's manager flag decides whether the add,
 * mine and manager entries are visible.
 */
package com.quanevan.tyty.inst.ui.recordshow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateModeSelector;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import productionwall.LoadMoreView;
import productionwall.ProductionDetailOpener;
import productionwall.ProductionWallItem;

import java.util.List;

import tracker.ClickTracker;

import resources.ResourceUtils2;

import login.LoginChecker;

public class ProductionWallActivity extends BaseActivity {

    private ImageView starIcon;
    private ImageView schoolIcon;
    private ImageView growUpIcon;
    private ImageView mineIcon;
    private AutoLinearLayout addLayout;

    private AutoRelativeLayout starLayout;
    private AutoRelativeLayout schoolLayout;
    private AutoRelativeLayout growUpLayout;
    private AutoRelativeLayout mineLayout;
    private AutoRelativeLayout managerLayout;
    private RecyclerView productionList;

    private ProductionRequestHelper requestHelper;
    private ProductionWallAdapter adapter;
    /**
     * The current tab, star at start. selectType replaces it, and the load calls and
     * onFirstPageData read it.
     */
    private ProductionRequestHelper.ProductionType productionType = ProductionRequestHelper.ProductionType.star;

    /**
     * The last state from onScrollStateChanged. checkHeaderVisibility uses it to tell a resting
     * list from a moving one.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private AutoRelativeLayout headerRoot;
    /**
     * showHeader and hideHeader keep these two flags opposite, so an animation starts only when
     * the state really changes.
     */
    private boolean headerShown = true;
    private boolean headerHidden = false;
    /**
     * Set in onResume after layout and 0 until then, so hiding before that point does not move the
     * header.
     */
    private int headerWidth;
    private AutoConstraintLayout noContentLayout;
    private GridLayoutManager layoutManager;

    /**
     * requestHelper, the views and the recycler must exist before bindListeners and selectType,
     * which use them. The first load is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_wall);
        requestHelper = new ProductionRequestHelper(this);
        initViews();
        initRecycler();
        bindListeners();

        selectType(productionType);
    }

    /**
     * Reloads the first page of the current tab on every resume. The measurement is posted so it
     * runs after headerRoot has been laid out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFirstPage();

        headerRoot.post(() -> {
            measureHeader();

        });
    }

    private void bindListeners() {

        productionList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                scrollState = newState;
                checkHeaderVisibility(recyclerView);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkHeaderVisibility(recyclerView);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        adapter.setOnLoadMoreListener(() -> loadMore(),productionList);

        adapter.setClickListener((view, type) -> onItemTypeClick(view, type));

        addLayout.setOnClickListener((View v) -> onAddClick(v));
        starLayout.setOnClickListener((View v) -> onStarClick(v));
        schoolLayout.setOnClickListener((View v) -> onSchoolClick(v));
        growUpLayout.setOnClickListener((View v) -> onGrowUpClick(v));
        mineLayout.setOnClickListener((View v) -> onMineClick(v));
        managerLayout.setOnClickListener((View v) -> onManagerClick(v));

    }

    private void showHeader() {
        headerHidden = false;
        headerShown = true;
        // Slides back to the original, untranslated position.
        headerRoot.animate().translationX(0).setDuration(500).start();
    }


    private void hideHeader() {
        headerHidden = true;
        headerShown = false;
        headerRoot.animate().translationX(headerWidth).setDuration(500).start();
    }

    /**
     * The cast holds because GridLayoutManager extends LinearLayoutManager. At first visible
     * position 0 a hidden header comes back. Past 0, the header hides when the list is idle and
     * shows while it moves. Example: a fling away from the start shows it during the fling, and at
     * SCROLL_STATE_IDLE with position 3 it hides.
     */
    private void checkHeaderVisibility(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int pos = layoutManager.findFirstVisibleItemPosition();
            if (pos == 0 && headerHidden) {
                showHeader();
            } else if (pos > 0) {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && headerShown) {
                    hideHeader();
                } else if (scrollState != RecyclerView.SCROLL_STATE_IDLE && headerHidden) {
                    showHeader();
                }
            }
        }
    }

    /**
     * Position 0 is the header row and is not opened. Other positions index the adapter data
     * directly, and that data includes the header row.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position > 0) {
            ProductionWallItem item = this.adapter.getData().get(position);
            ProductionDetailOpener.open(getActivity2(), item.share);
        }

    }

    private void initNoContent() {
        noContentLayout = findViewTyped(R.id.cl_no_date);
        ImageView errorIcon = findViewTyped(R.id.img_no_content);
        errorIcon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_default_homework_icon));

        TextView textView = findViewTyped(R.id.tv_no_content);
        textView.setText(ResourceUtils2.getString(R.string.nodata_message_header_no_practice));
    }

    //加载更多
    private void loadMore() {
        requestHelper.requestPage(productionType, false, (hasNext, items) -> {
            onMoreData(hasNext, items);
        });
    }

    /**
     * hasNext is not read. An empty page ends loading, and a failed request also gives an empty
     * list, so it ends paging too. Otherwise the rows are appended, and they have no header row
     * because requestPage is passed false.
     */
    private void onMoreData(boolean hasNext, List<ProductionWallItem> items) {
        if (items.size() == 0) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.addData(items);
            adapter.loadMoreComplete();
        }
    }

    private void initRecycler() {
        productionList = findViewTyped(R.id.rv_production);
        adapter = new ProductionWallAdapter(this, refresh -> {
            onRefreshMine(refresh);
        });
        adapter.bindToRecyclerView(productionList);

        // Two rows that scroll horizontally. Position 0 spans both rows, so the header fills the
        // first column and shares fill later columns two at a time.
        layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        productionList.setLayoutManager(layoutManager);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
    }

    /**
     * isManager decides visibility: managers see the add and mine entries, and other users see the
     * manager entry instead.
     */
    private void initViews() {
        starLayout = findViewTyped(R.id.ll_production_star);
        schoolLayout = findViewTyped(R.id.ll_production_school);
        growUpLayout = findViewTyped(R.id.ll_production_growup);
        mineLayout = findViewTyped(R.id.ll_production_mine);
        managerLayout = findViewTyped(R.id.ll_production_manager);
        starIcon = findViewTyped(R.id.item_view_star);
        schoolIcon = findViewTyped(R.id.item_view_school);
        growUpIcon = findViewTyped(R.id.item_view_growup);
        mineIcon = findViewTyped(R.id.item_view_mine);

        mineLayout = findViewTyped(R.id.ll_production_mine);
        managerLayout = findViewTyped(R.id.ll_production_manager);
        headerRoot = findViewTyped(R.id.header_root);
        addLayout = findViewTyped(R.id.ll_add);
        addLayout.setVisibility(AppContext.AppSession.isManager() ? View.VISIBLE : View.GONE);
        mineLayout.setVisibility(AppContext.AppSession.isManager() ? View.VISIBLE : View.GONE);
        managerLayout.setVisibility(AppContext.AppSession.isManager() ? View.GONE : View.VISIBLE);
        initNoContent();
        ColorFiltImageView imageView = (ColorFiltImageView) findViewTyped(R.id.activity_close_btn);
        imageView.setOnClickListener((View v) -> onCloseClick(v));
    }

    /**
     * Starts the wall from any BaseActivity with no extras, so it opens on the star tab.
     */
    public static void start4(BaseActivity activity) {
        Intent intent = new Intent(activity, ProductionWallActivity.class);
        activity.startActivity(intent);
    }

    private void onAddClick(View v) {
        ClickTracker.onClick(v);
        showCreateDialog();
    }

    private void onStarClick(View v) {
        ClickTracker.onClick(v);
        selectStar();
    }

    private void onSchoolClick(View v) {
        ClickTracker.onClick(v);
        selectSchool();
    }

    private void onGrowUpClick(View v) {
        ClickTracker.onClick(v);
        selectGrowUp();
    }

    private void onMineClick(View v) {
        ClickTracker.onClick(v);
        selectMine();
    }

    private void onManagerClick(View v) {
        ClickTracker.onClick(v);
        openRecordShow();
    }

    private void onCloseClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    /**
     * Dispatches on the clicked view's id, not on type, to the same actions as the side buttons.
     */
    private void onItemTypeClick(View v, ProductionRequestHelper.ProductionType type) {
        if (v.getId() == R.id.ll_production_star) {
            selectStar();
        } else if (v.getId() == R.id.ll_production_school) {
            selectSchool();
        } else if (v.getId() == R.id.ll_production_growup) {
            selectGrowUp();
        } else if (v.getId() == R.id.ll_production_mine) {
            selectMine();
        } else if (v.getId() == R.id.ll_production_manager) {
            openRecordShow();
        }
    }

    /**
     * The title and the dialog heading switch to teacher strings when the session user is a
     * teacher.
     */
    private void showCreateDialog() {
        CreateAgcActivity.CreateNewAgcParmeter selectMode;
        String title = ResourceUtils2.getString(R.string.title_create_product) ;

        if (AppContext.AppSession.isTeacher()) {
            title = ResourceUtils2.getString(R.string.description_creation_courseware);
        }

        selectMode = new CreateAgcActivity.CreateNewAgcParmeter(false, null, title, false, null);

        CreateModeSelector createModeDialog = new CreateModeSelector();

        createModeDialog.show(getActivity2(), selectMode,
                AppContext.AppSession.isTeacher() ? ResourceUtils2.getString(R.string.title_select_creation_work_mode_tea) : ResourceUtils2.getString(R.string.title_select_creation_work_mode));
    }

    /**
     * The flag is ignored: any refresh request from the adapter switches to the mine tab and
     * reloads.
     */
    private void onRefreshMine(boolean refresh) {
        selectMine();
    }

    /**
     * Load more is enabled only when the page has more than 12 rows, header included. A full page
     * of 20 rows (header plus 19) enables it, and 10 rows do not. The adapter is also told whether
     * the mine tab is active.
     */
    private void onFirstPageData(boolean hasNext, List<ProductionWallItem> items) {
        adapter.updateData(items, productionType == ProductionRequestHelper.ProductionType.mine);
        adapter.setEnableLoadMore(items.size() > 12);
        layoutManager.scrollToPosition(0);
        updateNoContent(items);
    }

    /**
     * A single row means only the header came back, so the empty-state view shows, and this
     * includes a failed load.
     */
    private void updateNoContent(List<ProductionWallItem> items) {
        if (items.size() == 1) {
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * All four icons are cleared before the chosen one is highlighted. manager has no case, so no
     * icon stays highlighted for it.
     */
    private void selectType(ProductionRequestHelper.ProductionType type) {
        this.productionType = type;
        adapter.setProductionType(type);
        starIcon.setBackground(null);
        schoolIcon.setBackground(null);
        growUpIcon.setBackground(null);
        mineIcon.setBackground(null);

        switch (type) {
            case star:
                starIcon.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_work_wall_left_item_select));
                break;
            case school:
                schoolIcon.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_work_wall_left_item_select));
                break;
            case growUp:
                growUpIcon.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_work_wall_left_item_select));
                break;
            case mine:
                mineIcon.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_work_wall_left_item_select));
                break;
        }
    }

    private void loadFirstPage() {
        requestHelper.requestPage(productionType, true, (hasNext, items) -> {
            onFirstPageData(hasNext, items);
        });
    }

    /**
     * Five pixels less than the full width, so a hidden header keeps a thin edge inside its
     * original bounds.
     */
    private void measureHeader() {
        headerWidth = headerRoot.getMeasuredWidth() - 5;
    }

    private void selectSchool() {
        selectType(ProductionRequestHelper.ProductionType.school);
        loadFirstPage();
    }

    private void selectStar() {
        selectType(ProductionRequestHelper.ProductionType.star);
        loadFirstPage();
    }

    private void selectGrowUp() {
        selectType(ProductionRequestHelper.ProductionType.growUp);
        loadFirstPage();
    }

    private void selectMine() {
        selectType(ProductionRequestHelper.ProductionType.mine);
        loadFirstPage();
    }

    /**
     * Does nothing when LoginChecker reports no login.
     */
    private void openRecordShow() {
        if (LoginChecker.isLoggedIn()) {
            RecordShowActivity.launchV2(this);
        }
    }
}
