/*
 * Turns each entry of an area into a tile. The entry's shape type, and for two shapes also its
 * action type, picks one of thirteen view types, each built by a different holder class. Three
 * course-style types reuse one holder stored in static fields on MainPagePresenter instead of
 * always making a new one. Binding attaches click listeners that pass the clicked entry to the
 * SubassemblyClickListener, binds a red dot for one square case, and gives the course holder's
 * inner list a touch listener that stops the outer scroll view from intercepting its gestures.
 */
package com.quanevan.tyty.inst.activity.main.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.apppages.model.eModuleShapeType;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.MainPagePresenter;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.AchievementViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.BigSquareHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.CardCourseViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.CourseViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.HorizontalMinRectangle2ViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.HorizontalMinRectangle3ViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.HorizontalMinRectangleViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.HorizontalRectangleViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.RedDotRecycleViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.SeriesCourseViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.SquareViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.VerticalBigRectangleViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.VerticalMinRectangleViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.VerticalRectangleViewHolder;
import com.quanevan.tyty.inst.customView.ObservableScrollView;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.HashMap;
import java.util.List;

import listener.SubassemblyClickListener;

import skin.OnItemEventListener;

import tracker.ClickTracker;

import a5.ClickGuard;

public class MOrTModuleShapeTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries in display order. View types, binding and clicks all index into this list by
     * position.
     */
    private List<SubassemblyBean> beans;
    private BaseActivity activity;
    private SubassemblyClickListener callback;
    private AchievementViewHolder.TextViewBinder achievementCallback;
    private ObservableScrollView scrollView;
    private AutoFrameLayout parentLayout;
    private OnItemEventListener itemCallback;
    private HashMap<eMainItemActionType, TextView> actionTextViews;
    /**
     * One touch listener per adapter, created on the first course bind and reused after that.
     */
    private RecyclerView.OnItemTouchListener courseTouchListener;

    public MOrTModuleShapeTypeAdapter(List<SubassemblyBean> beans, BaseActivity activity, HashMap<eMainItemActionType, TextView> actionTextViews, AutoFrameLayout parentLayout, SubassemblyClickListener callback, ObservableScrollView scrollView, OnItemEventListener itemCallback) {
        this.beans = beans;
        this.activity = activity;
        this.actionTextViews=actionTextViews;
        this.callback = callback;
        this.parentLayout = parentLayout;
        this.scrollView = scrollView;
        this.itemCallback = itemCallback;
    }

    /**
     * Shapes not named here, such as bigSquare, keep the default 1, which onCreateViewHolder
     * builds as a BigSquareHolder. Course or v2_stu_course vertical big rectangles become the card
     * course type 10. seriesCourses vertical rectangles become 13.
     */
    private int getShapeViewType(SubassemblyBean bean) {
        int number = 1;
        switch (bean.getModuleShapeType()) {
            case square:
                // 方形
                number = 2;
                break;
            case horizontalRectangle:
                // 横向长方形
                number = 3;
                break;
            case horizontalMinRectangle:
                // 横向较小长方形
                number = 4;
                break;

            case verticalBigRectangle:
                // 竖向大长方形
                number = (bean.getModuleActionType() == eMainItemActionType.course || bean.getModuleActionType() == eMainItemActionType.v2_stu_course) ? 10 : 5;
                break;
            case verticalRectangle:
                // 竖向长方形
                number = eMainItemActionType.seriesCourses == bean.getModuleActionType() ? 13 : 6;
                break;
            case verticalMinRectangle:
                // 竖向较小长方形
                number = 7;
                break;

            case achievement:
                // 成就
                number = 8;
                break;
            case verticalTableRectangle:
                // 课程
                number = 9;
                break;

            case horizontalMinRectangle2:
                // 横向较小长方形
                number = 11;
                break;

            case horizontalMinRectangle3:
                // 横向较小长方形
                number = 12;
                break;
            default:
                break;
        }
        return number;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Every value getShapeViewType can return, 1 to 13, has a branch below, so the final null
        // is not reached for types from this adapter.
        if (viewType == 1) {
//            方形  大图标
            return new BigSquareHolder(parent, activity,actionTextViews);
        }
        if (viewType == 2) {
//            正方形

            return new SquareViewHolder(parent, activity, R.layout.item_main_four_home_page_m_or_t_square,actionTextViews);
        }
        if (viewType == 3) {
//            横向长方形
            return new HorizontalRectangleViewHolder(parent, activity, R.layout.item_main_four_home_page_m_or_t_horizontal_rectangle,actionTextViews);
        }
        if (viewType == 4) {
//            横向较小长方形
            return new HorizontalMinRectangleViewHolder(parent, activity, R.layout.item_main_four_home_page_m_or_t_horizontal_min_rectangle,actionTextViews);
        }
        if (viewType == 11) {
//            横向较小长方形
            return new HorizontalMinRectangle2ViewHolder(parent, activity, R.layout.item_main_four_home_page_m_or_t_horizontal_min_rectangle2,actionTextViews);
        }

        if (viewType == 12) {
//            横向较小长方形
            return new HorizontalMinRectangle3ViewHolder(parent, activity, R.layout.item_main_four_home_page_m_or_t_horizontal_min_rectangle3,actionTextViews);
        }

        if (viewType == 5) {
//          竖向长方形  大图标
            return new VerticalBigRectangleViewHolder(parent, activity,actionTextViews);
        }
        if (viewType == 6) {
//            竖向长方形
            return new VerticalRectangleViewHolder(parent, activity, R.layout.item_main_four_home_page_m_or_t_vertical_rectangle,actionTextViews);
        }
        if (viewType == 7) {
//            竖向较小长方形
            return new VerticalMinRectangleViewHolder(parent, activity, actionTextViews);
        }
        if (viewType == 8) {
//            成就
            return new AchievementViewHolder(parent, activity,actionTextViews, achievementCallback, parentLayout, callback);
        }
        if (viewType == 9) {
//            课程
            if (MainPagePresenter.courseHolder == null || MainPagePresenter.courseHolder.itemView.getParent() != null) {
                MainPagePresenter.courseHolder = new CourseViewHolder(parent, activity, R.layout.item_main_four_home_page_m_or_t_course,actionTextViews, callback);
            }

            return MainPagePresenter.courseHolder;
        }
        if (viewType == 10) {
//            课程（卡牌的样式）
            if (MainPagePresenter.cardCourseHolder == null || MainPagePresenter.cardCourseHolder.itemView.getParent() != null) {
                MainPagePresenter.cardCourseHolder = new CardCourseViewHolder(parent, activity,actionTextViews);
            }
            return MainPagePresenter.cardCourseHolder;
        }

        if (viewType == 13) {
//                系列课课程
            if (MainPagePresenter.seriesCourseHolder == null || MainPagePresenter.seriesCourseHolder.itemView.getParent() != null) {
                MainPagePresenter.seriesCourseHolder = new SeriesCourseViewHolder(parent, activity,actionTextViews, itemCallback);
            }
            return MainPagePresenter.seriesCourseHolder;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is worked out on each call from the entry's current shape, so the shapes
        // bindArea rewrote decide the holder.
        return getShapeViewType(beans.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        final SubassemblyBean bean = beans.get(pos);
        // Empty entries and verticalTableRectangle tiles get null listeners, which clears any left
        // on a recycled holder.
        if (holder instanceof RedDotRecycleViewHolder) {
            RedDotRecycleViewHolder horizontalRectangleViewHolder = (RedDotRecycleViewHolder) holder;
            horizontalRectangleViewHolder.bind(bean);
            if (bean.isEmptyBean() || bean.getModuleShapeType() == eModuleShapeType.verticalTableRectangle) {
                horizontalRectangleViewHolder.setClickListener(null);
                holder.itemView.setOnClickListener(null);
            } else if (bean.getModuleActionType() != eMainItemActionType.seriesCourses){
                horizontalRectangleViewHolder.setClickListener(getItemClickListener(pos, bean));
                holder.itemView.setOnClickListener(createClickListener(pos, true, bean));
            }
            // The dot for the entry's action type is applied on every bind of a red-dot holder.
            if (callback != null) {
                callback.applyItemDot(bean.getModuleActionType());
            }
        }

        if (holder instanceof SquareViewHolder) {
            // Lecture-remark squares bind the classroom-evaluation dot only when the
            // quality-discipline setting is on.
            if (eMainItemActionType.getOriginalType(bean.getModuleActionType()) == eMainItemActionType.lecture_remark && AppContext.config.isQualityDiscipline()) {
                SquareViewHolder squareViewHolder = (SquareViewHolder) holder;
                AppContext.app.dots.typeDots.bind(eDotType.classroom_evaluation, squareViewHolder.redDot);
            }
        }
        if (holder instanceof CourseViewHolder) {
            // 课程列表只保留一个触摸监听
            try {
                // Exceptions thrown here are swallowed, so a failure leaves the inner list without
                // the listener but does not break the bind.
                RecyclerView rv = ((CourseViewHolder) holder).getRecyclerView();
                if (rv != null) {
                    if (courseTouchListener == null) courseTouchListener = new RecyclerView.OnItemTouchListener() {
                        @Override
                        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                            // Each touch the inner list checks asks the outer scroll view not to
                            // intercept. Returning false leaves the gesture to the inner list's
                            // own handling.
                            try {
                                if (scrollView != null) {
                                    scrollView.requestDisallowInterceptTouchEvent(true);
                                }
                            }catch (Exception ignored){}
                            return false;
                        }

                        @Override
                        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                        }

                        @Override
                        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                        }
                    };
                    // The shared course row may come from an earlier adapter, so the listener last
                    // added to it is the one removed.
                    rv.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) rv.getTag(R.id.recycle_content));
                    rv.setTag(R.id.recycle_content, courseTouchListener);
                    rv.addOnItemTouchListener(courseTouchListener);
                }
            }catch (Exception ignored){}
        }

    }

    /**
     * Listener for the holder's own click target, without click feedback.
     */
    public View.OnClickListener getItemClickListener(int pos, SubassemblyBean bean) {
        return createClickListener(pos, false, bean);
    }

    /**
     * The listener keeps the position from bind time and reads the entry from the list when
     * clicked. Tracking, and feedback for prominent listeners, run before the fast-click check, so
     * they still happen on clicks that are then dropped.
     */
    public View.OnClickListener createClickListener(int pos, boolean prominent, SubassemblyBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (prominent)
                    AppContext.clickFeedback.trigger();
                if (ClickGuard.isFastClick(v)) {
                    return;
                }
                if (callback != null) {
                    callback.onSubassemblyClick(beans.get(pos));
                }
            }
        };
    }

    /**
     * This must be set before an achievement tile is created, because onCreateViewHolder passes it
     * to that holder's constructor.
     */
    public void setAchievementCallback(AchievementViewHolder.TextViewBinder achievementCallback) {
        this.achievementCallback = achievementCallback;
    }

}
