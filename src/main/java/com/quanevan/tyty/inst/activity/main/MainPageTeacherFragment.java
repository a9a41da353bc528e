/*
 * Fragment for the teacher home page. A horizontal RecyclerView of area cards sits inside an
 * ObservableScrollView, and the scroll view, not the RecyclerView, does the horizontal scrolling.
 * As the user scrolls, the header view supplied through setHeaderView fades and shrinks together.
 * Areas, text views and listeners come in through the constructor and are handed to a
 * MOrTMainPersonalizeAdapter built on the first onCreateView. Later setAreas calls go straight to
 * that adapter.
 */
package com.quanevan.tyty.inst.activity.main;

import static com.quanevan.tyty.common.app.AppContext.AppFlags;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.adapter.MOrTUserInfoViewHolder;
import com.quanevan.tyty.inst.adapter.MOrTMainPersonalizeAdapter;
import com.quanevan.tyty.inst.customView.ObservableScrollView;

import listener.SubassemblyClickListener;

import skin.OnItemEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tracking.ClickTracker;

public class MainPageTeacherFragment extends Fragment {

    /**
     * Created on the first onCreateView and kept across later view creations, so it is reused
     * rather than rebuilt.
     */
    protected MOrTMainPersonalizeAdapter adapter;
    private View rootView;
    private ObservableScrollView scrollView;
    private RecyclerView recyclerView;

    private HashMap<eMainItemActionType, TextView> textViewMap = new HashMap<>();

    private List<AreasModel> areas = new ArrayList<>();

    private View headerView;
    private int scrollPosition;
    private boolean scrollEnabled;
    private MOrTUserInfoViewHolder.UserInfoActionListener userInfoListener;
    private SubassemblyClickListener actionListener;
    private OnItemEventListener listener;

    /**
     * Alpha doubles as the scale factor: 0.5 leaves the header half opaque at half size. Nothing
     * happens until setHeaderView has been called.
     */
    private void applyHeaderAlpha(float alpha) {
        if (headerView != null) {
            headerView.setAlpha(alpha);
            headerView.setScaleX(alpha);
            headerView.setScaleY(alpha);
        }
    }

    /**
     * Before onCreateView has built the adapter, the call is dropped and the areas field keeps its
     * old value, so early data must come through the constructor.
     */
    public void setAreas(List<AreasModel> areas) {
        if (adapter != null) {
            this.areas = areas;
            adapter.setAreaModels(areas);
        }
    }

    /**
     * The framework re-creates fragments through this constructor, which leaves the listeners null
     * and the areas empty.
     */
    public MainPageTeacherFragment() {
    }

    public MainPageTeacherFragment(HashMap<eMainItemActionType, TextView> textViewMap, List<AreasModel> areas, boolean scrollEnabled, MOrTUserInfoViewHolder.UserInfoActionListener userInfoListener, SubassemblyClickListener actionListener, OnItemEventListener listener) {
        this.textViewMap = textViewMap;
        this.areas = areas;
        this.scrollEnabled = scrollEnabled;
        this.userInfoListener = userInfoListener;
        this.actionListener = actionListener;
        this.listener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_main_page_teacher, container, false);
        scrollView = rootView.findViewById(R.id.scroll_view_teacher);
        scrollView.setFillViewport(true);
        recyclerView = rootView.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

                // The cutoff is 240 converted by toPx, while the fade divides the raw x by 240.
                // Past the cutoff no update is made, and the header keeps the last alpha applied.
                if (x > AppFlags.displayHelper.getScreen().toPx(240)) {
                    return;
                }
                updateHeaderFade(x);
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Any exception here, such as a null adapter or an out-of-range area lookup, is
                // caught and leaves outRect as it stands.
                try {

                    int itemPosition = parent.getChildAdapterPosition(view);
                    int childCount = parent.getAdapter().getItemCount();

                    // Example with three items: position 0 gets a left gap of 44, and position 1
                    // gets a left gap of 16, or none if it is a personShow area. Position 2, the
                    // last, gets 16 on the left and 44 on the right. A single item gets 44 on both
                    // sides, and every value goes through toPx.
                    if (itemPosition > 0) {
                        if (itemPosition == childCount - 1) {
                            outRect.set(AppFlags.displayHelper.getMetrics().toPx(16), 0, AppFlags.displayHelper.getMetrics().toPx(44), 0);
                        } else {
                            AreasModel areasModel = adapter.getAreaModels().get(itemPosition);
                            if (areasModel.areaType == eAreaType.personShow) {
                                outRect.set(0, 0, 0, 0);
                            } else {
                                outRect.set(AppFlags.displayHelper.getMetrics().toPx(16), 0, 0, 0);
                            }
                        }
                    } else {
                        if (childCount > 1) {
                            outRect.set(AppFlags.displayHelper.getMetrics().toPx(44), 0, 0, 0);

                        } else if (childCount == 1) {

                            outRect.set(AppFlags.displayHelper.getMetrics().toPx(44), 0, AppFlags.displayHelper.getMetrics().toPx(44), 0);
                        }
                    }

                } catch (Exception e) {

                }


            }
        });

        // Areas are applied only when the adapter is first built; a re-created view reuses the
        // existing adapter with whatever areas it already holds.
        if (adapter == null) {
            adapter = new MOrTMainPersonalizeAdapter((BaseActivity) getContext(), textViewMap, actionListener, userInfoListener, scrollView, scrollEnabled, this.listener);
            adapter.setAreaModels(areas);
        }

        recyclerView.setAdapter(adapter);
        // Replaces the manager set above; refusing horizontal scrolling leaves the swipe to the
        // surrounding scroll view.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                //禁止滑动；
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle and visibility hook reports to the click tracker before the base class
        // handles the event.
        ClickTracker.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the fade is re-applied for the current scroll offset,
        // without the cutoff check used while scrolling.
        if (!hidden && this.scrollView != null) {
            int newPosition = scrollView.getScrollX();
            updateHeaderFade(newPosition);
        }
    }


    public void setScrollEnabled(boolean enable) {
        if (scrollView != null) {
            // Inverted: disabling scrolling turns no-sliding on. The call does nothing before
            // onCreateView has created the scroll view.
            scrollView.setNoSliding(enable == false);
        }
    }

    public void refresh() {
        if (adapter != null) {
            // Rebinds every card from the areas the adapter currently holds.
            adapter.notifyDataSetChanged();
        }
    }


    private void updateHeaderFade(int newPosition) {
        // Example: x of 120 gives alpha 0.5, x of 240 gives 0, and any larger x stays clamped at
        // 0.
        float alpha = Math.max(0f, 1.0f - newPosition / 240.0f);
        applyHeaderAlpha(alpha);
    }

    @Override
    public void onPause() {
        ClickTracker.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        ClickTracker.onFragmentResume(this);
        super.onResume();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ClickTracker.onFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }




}
