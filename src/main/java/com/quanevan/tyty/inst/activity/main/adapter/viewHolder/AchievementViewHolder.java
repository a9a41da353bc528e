/*
 * Builds the achievement block of the home page: star, flower and medal counters, plus cards for
 * the mall, the course report and learning achievements. The constructor inflates the layout and
 * sets labels and text sizes by language and school type, then calls setupViews once. setupViews
 * gives each card and its icon a click listener and hides the course report card when that action
 * is disabled. It also adds an animated image to a container passed in from outside, placed
 * according to whether the course report card is shown. Every click is tracked and passed to the
 * shared SubassemblyClickListener as a bean built for that action.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.app.eLan;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.apppages.model.eModuleShapeType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoCardView;
import com.zhy.autolayout.AutoFrameLayout;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import tracking.ClickTracker;

import listener.SubassemblyClickListener;

import resource.ResourceUtils2;

public class AchievementViewHolder extends RedDotRecycleViewHolder {

    private Context context;

    /**
     * Java runs field initializers after super() returns, so itemView is already set when these
     * lookups run.
     */
    private TextView starView = itemView.findViewById(R.id.tv_star), flowerView = itemView.findViewById(R.id.tv_flower),
            medalView = itemView.findViewById(R.id.tv_medal), mallView = itemView.findViewById(R.id.tv_mall),
            mallRedDotView = itemView.findViewById(R.id.tv_mall_red),
            classroomReportRedDotView = itemView.findViewById(R.id.tv_classroom_report_red),
            measureReportRedDotView = itemView.findViewById(R.id.tv_measure_report_red);
    private ColorFiltImageView mallIcon = itemView.findViewById(R.id.iv_mall);
    private AutoCardView mallCard = itemView.findViewById(R.id.ac_mall);

    private TextView courseReportView = itemView.findViewById(R.id.tv_course_report);
    private ColorFiltImageView courseReportIcon = itemView.findViewById(R.id.iv_course_report);
    private AutoCardView courseReportCard = itemView.findViewById(R.id.ac_course_report);

    private TextView achievementView = itemView.findViewById(R.id.tv_achievement);
    private ColorFiltImageView achievementIcon = itemView.findViewById(R.id.iv_achievement);
    private AutoCardView achievementCard = itemView.findViewById(R.id.ac_achievement);

    /**
     * Supplied by the caller and not part of this item's layout; setupViews adds the animated
     * image to it.
     */
    private AutoFrameLayout container;

    private SubassemblyClickListener listener;


    public AchievementViewHolder(ViewGroup parent, Context context, HashMap<eMainItemActionType, TextView> textViewMap, TextViewBinder textViewBinder, AutoFrameLayout gifContainer, SubassemblyClickListener subassemblyClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_achievement, parent, false), textViewMap);
        this.context = context;
        this.listener = subassemblyClickListener;

        // The binder is optional. It gets the three counter views once, at construction; this
        // holder never fills them in.
        if (textViewBinder != null) {
            textViewBinder.bind(starView, flowerView, medalView);
        }

        ResourceUtils2.setText(mallView, R.string.button_school_mall);
        // Quality-discipline schools get a different label on the course report card.
        if (AppContext.schoolInfo.isQualityDiscipline()) {
            ResourceUtils2.setText(courseReportView, R.string.szjy_study_reports);
        } else {
            ResourceUtils2.setText(courseReportView, R.string.button_ktbg);
        }
        ResourceUtils2.setText(achievementView, R.string.button_xxcj);

        // English uses 18 and every other language 24, before text scaling. The same rule is
        // applied to all three card labels.
        mallView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.ui.dimens.textScale().px(eLan.en.equals(AppContext.KidsSetting2.language) ? 18 : 24));
        courseReportView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.ui.dimens.textScale().px(eLan.en.equals(AppContext.KidsSetting2.language) ? 18 : 24));
        achievementView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.ui.dimens.textScale().px(eLan.en.equals(AppContext.KidsSetting2.language) ? 18 : 24));
        this.container = gifContainer;
        // Called once here. A second call would add another animated image to the container and
        // replace the listeners.
        setupViews();
    }


    public void setupViews() {
        // Card clicks pass true, which triggers click feedback; icon clicks pass false. Both are
        // always tracked. Each listener gets its own new mall bean.
        mallCard.setOnClickListener(createClickListener(new SubassemblyBean(eMainItemActionType.mall), true));
        mallIcon.setOnClickListener(createClickListener(new SubassemblyBean(eMainItemActionType.mall), false));

        // The card and the icon share one bean that has its square shape, title and icon name set.
        // The mall and achievement beans carry only an action type.
        SubassemblyBean courseReport = new SubassemblyBean(eMainItemActionType.course_report);
        courseReport.setModuleShapeType(eModuleShapeType.square);
        courseReport.setTitleAndIcon(ResourceUtils2.getString(R.string.button_ktbg), "ls_main_icon_ktbg");
        courseReportCard.setOnClickListener(createClickListener(courseReport, true));
        courseReportIcon.setOnClickListener(createClickListener(courseReport, false));

        achievementCard.setOnClickListener(createClickListener(new SubassemblyBean(eMainItemActionType.learn_situaction), true));
        achievementIcon.setOnClickListener(createClickListener(new SubassemblyBean(eMainItemActionType.learn_situaction), false));

        // Checked each time setupViews runs, so the card shows whatever the enabled state is at
        // construction.
        if (!ActionTypeChecks.isActionEnabled(eMainItemActionType.course_report)) {
            courseReportCard.setVisibility(View.GONE);
        } else {
            courseReportCard.setVisibility(View.VISIBLE);
        }

        // A 64 by 64 scaled square held at the bottom of the container, 55 scaled units from the
        // left.
        AutoFrameLayout.LayoutParams layoutParams = new AutoFrameLayout.LayoutParams(AppContext.ui.dimens.sizeScale().px(64), AppContext.ui.dimens.sizeScale().px(64));
        ImageView gifview = new ImageView(context);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.leftMargin = AppContext.ui.dimens.marginScale().px(55);
        // The bottom margin is 98 when the course report card is hidden and 68 when it is shown,
        // so the image moves with the layout.
        if (!ActionTypeChecks.isActionEnabled(eMainItemActionType.course_report)) {
            layoutParams.bottomMargin = AppContext.ui.dimens.marginScale().px(98);
        } else {
            layoutParams.bottomMargin = AppContext.ui.dimens.marginScale().px(68);
        }

        gifview.setLayoutParams(layoutParams);
        // Glide plays the animated drawable and binds the request to this context's lifecycle.
        Glide.with(context)
                .load(R.drawable.ls_main_icon_jzt_gif)
                .into(gifview);
        container.addView(gifview);
    }


    /**
     * isTarcker only controls the click feedback trigger; ClickTracker.onClick runs every time.
     * The listener is null-checked on each click.
     */
    public View.OnClickListener createClickListener(final SubassemblyBean bean, boolean isTarcker) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (isTarcker) {
                    AppContext.clickFeedback.trigger();
                }
                if (listener != null) {
                    listener.onSubassemblyClick(bean);
                }

            }
        };
    }


    /**
     * Lets the caller fill in the star, flower and medal counters without this holder knowing
     * where the values come from.
     */
    public interface TextViewBinder {
        void bind(TextView starView, TextView flowerView, TextView medalView);
    }
}
