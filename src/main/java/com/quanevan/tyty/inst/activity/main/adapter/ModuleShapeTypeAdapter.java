/*
 * Renders the home page modules from a list of SubassemblyBean, choosing one of thirteen holder
 * kinds from each bean's shape type, and for big vertical rectangles from its action type as well.
 * getItemViewType maps a bean to an int constant, and onCreateViewHolder turns that constant into
 * a holder. The course, card course and memorize-words holders are kept in static fields of
 * MainPagePresenter and reused while detached. Binding fills red-dot holders, wires their clicks
 * to the SubassemblyClickListener and asks it to apply the item's dot.
 */
package com.quanevan.tyty.inst.activity.main.adapter;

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
import com.quanevan.tyty.inst.activity.main.MainPagePresenter;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.AchievementViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.BigSquareHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.CardCourseViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.CourseViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.HorizontalMinRectangle2ViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.HorizontalMinRectangle3ViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.HorizontalMinRectangleViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.HorizontalRectangleViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.MemorizeWordsViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.RedDotRecycleViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.SquareViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.VerticalBigRectangleViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.VerticalMinRectangleViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.VerticalRectangleViewHolder;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.HashMap;
import java.util.List;

import n1.ClickTracker;

import listener.SubassemblyClickListener;

/**
 * 主页模块通用的Adapter
 */
public class ModuleShapeTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by index at bind time, at view type lookup and again at click time.
     */
    private List<SubassemblyBean> beans;
    private BaseActivity activity;
    /**
     * Passed unchanged to every holder constructor.
     */
    private HashMap<eMainItemActionType, TextView> actionTextViews;
    private SubassemblyClickListener listener;
    /**
     * Handed only to the achievement holder.
     */
    private AutoFrameLayout frame;// 成长中心背景
    /**
     * Read when the achievement holder is created, so setAchievementListener must be called before
     * that holder is first made.
     */
    private AchievementViewHolder.TextViewBinder achievementListener;
    /**
     * View type ids returned by getItemViewType; they only need to be distinct. BIG_SQUARE (1) is
     * also the fallback for any shape the switch does not name.
     */
    private final static int BIG_SQUARE = 1;
    private final static int SQUARE = 2;
    private final static int HORIZONTAL_RECTANGLE = 3;
    private final static int HORIZONTAL_MIN_RECTANGLE = 4;
    private final static int VERTICAL_BIG_RECTANGLE = 5;
    private final static int VERTICAL_RECTANGLE = 6;
    private final static int VERTICAL_MIN_RECTANGLE = 7;
    private final static int VERTICAL_ACHIEVEMENT = 8;
    private final static int VERTICAL_COURSE = 9;
    private final static int VERTICAL_CARD_COURSE = 10;
    private final static int HORIZONTAL_MIN_RECTANGLE2 = 11;
    private final static int HORIZONTAL_MIN_RECTANGLE3 = 12;
    private final static int VERTICAL_MEMORIZE_WORD = 13;// 背单词

    public ModuleShapeTypeAdapter(List<SubassemblyBean> beans, BaseActivity activity, HashMap<eMainItemActionType, TextView> actionTextViews, AutoFrameLayout frame, SubassemblyClickListener listener) {
        this.beans = beans;
        this.activity = activity;
        this.actionTextViews = actionTextViews;
        this.listener = listener;
        this.frame = frame;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each id builds a new holder, except the three shared holders below.
        if (viewType == BIG_SQUARE) {
            return new BigSquareHolder(parent, activity, actionTextViews);
        } else if (viewType == SQUARE) {
            return new SquareViewHolder(parent, activity, actionTextViews);
        } else if (viewType == HORIZONTAL_RECTANGLE) {
            return new HorizontalRectangleViewHolder(parent, activity, actionTextViews);
        } else if (viewType == HORIZONTAL_MIN_RECTANGLE) {
            return new HorizontalMinRectangleViewHolder(parent, activity, actionTextViews);
        } else if (viewType == HORIZONTAL_MIN_RECTANGLE2) {
            return new HorizontalMinRectangle2ViewHolder(parent, activity, actionTextViews);
        } else if (viewType == HORIZONTAL_MIN_RECTANGLE3) {
            return new HorizontalMinRectangle3ViewHolder(parent, activity, actionTextViews);
        } else if (viewType == VERTICAL_BIG_RECTANGLE) {
            return new VerticalBigRectangleViewHolder(parent, activity, actionTextViews);
        } else if (viewType == VERTICAL_RECTANGLE) {
            return new VerticalRectangleViewHolder(parent, activity, actionTextViews);
        } else if (viewType == VERTICAL_MIN_RECTANGLE) {
            return new VerticalMinRectangleViewHolder(parent, activity, actionTextViews);
        } else if (viewType == VERTICAL_ACHIEVEMENT) {
            return new AchievementViewHolder(parent, activity, actionTextViews, achievementListener, frame, listener);
        } else if (viewType == VERTICAL_COURSE) {
            // The course holder is shared through MainPagePresenter. It is reused only while its
            // view has no parent; otherwise a new one is made and stored.
            if (MainPagePresenter.courseHolder == null || MainPagePresenter.courseHolder.itemView.getParent() != null) {
                MainPagePresenter.courseHolder = new CourseViewHolder(parent, activity, actionTextViews, listener);
            }
            return MainPagePresenter.courseHolder;
        } else if (viewType == VERTICAL_CARD_COURSE) {
            // Same reuse rule as the course holder.
            if (MainPagePresenter.cardCourseHolder == null || MainPagePresenter.cardCourseHolder.itemView.getParent() != null) {
                MainPagePresenter.cardCourseHolder = new CardCourseViewHolder(parent, activity, actionTextViews);
            }
            return MainPagePresenter.cardCourseHolder;
        } else if (viewType == VERTICAL_MEMORIZE_WORD) {
            // The study plan is read only when a new holder is made; a reused holder keeps the
            // plan it was built with.
            if (MainPagePresenter.memorizeWordsHolder == null || MainPagePresenter.memorizeWordsHolder.itemView.getParent() != null) {
                MainPagePresenter.memorizeWordsHolder = new MemorizeWordsViewHolder(parent, activity, actionTextViews,
                        AppContext.environment.studyPlan);
            }
            return MainPagePresenter.memorizeWordsHolder;
        }
        // Reached only for an id not handled above, which getViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int mPosition = position;
        final SubassemblyBean mBean = beans.get(mPosition);
        // Only red-dot holders get data and click listeners here; other holders are left as they
        // were created.
        if (holder instanceof RedDotRecycleViewHolder) {
            RedDotRecycleViewHolder redDotViewHolder = (RedDotRecycleViewHolder) holder;
            redDotViewHolder.bind(mBean);
            // Empty beans and table rectangles get null listeners, which also clears listeners
            // left from an earlier bind of a recycled holder.
            if(mBean.isEmptyBean() || mBean.getModuleShapeType() == eModuleShapeType.verticalTableRectangle) {
                ((RedDotRecycleViewHolder) holder).setClickListener(null);
                holder.itemView.setOnClickListener(null);
            } else {
                ((RedDotRecycleViewHolder) holder).setClickListener(buildClickListener(mPosition, mBean));
                // Item clicks play the click sound (canClickVideo true); the holder's own listener
                // does not.
                holder.itemView.setOnClickListener(buildItemClickListener(mPosition, true, mBean));
            }
            // Called on every bind of a red-dot holder, so the dot is applied each time the item
            // is bound.
            if(listener != null) {
                listener.applyItemDot(mBean.getModuleActionType());
            }
        }

        if (holder instanceof SquareViewHolder) {
            // For lecture_remark beans, compared by original type, and only under the quality
            // discipline config, the classroom evaluation dot is bound to this square holder's red
            // dot.
            if (eMainItemActionType.getOriginalType(mBean.getModuleActionType()) == eMainItemActionType.lecture_remark && AppContext.config.isQualityDiscipline()) {
                SquareViewHolder moduleHolder = (SquareViewHolder) holder;
                AppContext.environment.dots.typeDots.bind(eDotType.classroom_evaluation, moduleHolder.redDot);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Not capped; every bean gets its own cell.
        return beans.size();
    }

    private int getViewType(SubassemblyBean bean) {
        // Starts at BIG_SQUARE, so bigSquare and any shape not named below keep 1.
        int viewType = 1;
        switch (bean.getModuleShapeType()) {
            case square:
                viewType = SQUARE;
                break;
            case horizontalRectangle:
                viewType = HORIZONTAL_RECTANGLE;
                break;
            case horizontalMinRectangle:
                viewType = HORIZONTAL_MIN_RECTANGLE;
                break;
            case horizontalMinRectangle2:
                viewType = HORIZONTAL_MIN_RECTANGLE2;
                break;
            case horizontalMinRectangle3:
                viewType = HORIZONTAL_MIN_RECTANGLE3;
                break;
            case verticalBigRectangle:
                // Big vertical rectangles split by action type: course or v2_stu_course give the
                // card course holder, memorizeWords gives the word holder, and any other action
                // gives the plain big rectangle.
                if (bean.getModuleActionType() == eMainItemActionType.course || bean.getModuleActionType() == eMainItemActionType.v2_stu_course) {
                    viewType = VERTICAL_CARD_COURSE;
                } else if (bean.getModuleActionType() == eMainItemActionType.memorizeWords) {// 背单词
                    viewType = VERTICAL_MEMORIZE_WORD;
                } else {
                    viewType = VERTICAL_BIG_RECTANGLE;
                }
                break;
            case verticalRectangle:
                viewType = VERTICAL_RECTANGLE;
                break;
            case verticalMinRectangle:
                viewType = VERTICAL_MIN_RECTANGLE;
                break;
            case achievement:
                viewType = VERTICAL_ACHIEVEMENT;// 成长中心
                break;
            case verticalTableRectangle:
                // Table rectangles map to the shared course holder, which onBindViewHolder also
                // leaves without click listeners.
                viewType = VERTICAL_COURSE;
                break;
        }
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        SubassemblyBean bean = beans.get(position);
        return getViewType(bean);
    }

    /**
     * For the holder's inner views: it dispatches like the item listener but plays no click sound.
     */
    public View.OnClickListener buildClickListener(final int position, final SubassemblyBean bean) {
        return buildItemClickListener(position, false, bean);
    }

    /**
     * The position is captured at bind time, and the bean reported is beans.get(position) read at
     * click time, not the bean argument.
     */
    public View.OnClickListener buildItemClickListener(final int position, final boolean canClickVideo, final SubassemblyBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (canClickVideo) {
                    AppContext.clickFeedback.play();
                }
                if (listener != null) {
                    listener.onSubassemblyClick(beans.get(position));
                }
            }
        };
    }

    /**
     * Affects only achievement holders created after this call.
     */
    public void setAchievementListener(AchievementViewHolder.TextViewBinder achievementListener) {
        this.achievementListener = achievementListener;
    }
}
