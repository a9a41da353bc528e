/*
 * Shows one week of a month as a seven-column grid inside a ViewFlipper, with seven radio buttons
 * above it, and moves week by week through prev/next buttons or a horizontal fling. The
 * constructor first works out today's year, month and week index through CalendarHelper, then
 * inflates the layout and builds a WeekAdapter for that week. A move changes currentWeek and lets
 * getCurrent roll the year and month over. It then builds a fresh grid and adapter, swaps them
 * into the flipper and, when asked to, reports the date at the kept column through
 * OnGetDateListener. Checking a radio button, directly or by tapping a grid cell, selects that
 * column and reports its date.
 */
package com.quanevan.tyty.inst.customView.CalendarView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import db.CalendarHelper;
import db.WeekAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import track.ClickTracker;

import font.FontUtils;

public class WeekView extends RelativeLayout  implements GestureDetector.OnGestureListener {
    /**
     * Must exist before the grid receives touches, because the grid's touch listener forwards
     * every event to it; initView creates it before the first initGridView call.
     */
    public GestureDetector gestureDetector = null;    //滑动手势操作
    private ViewFlipper viewFlipper = null;
    private GridView gridView = null;
    private Context context;
    private int todayYear = 0;
    private int todayMonth = 0;
    private int todayDay = 0;
    private int todayWeekIndex = 0;  //所在周在月份内的索引
    private int monthWeekCount = 0;  //月份内的周数量
    private String todayText = "";

    private int currentYear;            // 月历上的年
    private int currentMonth;           // 月历上的月：1，2，3...12
    private int currentWeek;              // 月历上的周：1...
    private int currentDay;            // 月历上的日：1...

    /**
     * Holds the value CalendarHelper.getDaysOfMonth returns for the loaded month, while
     * daysInMonth below holds getFirstDayOfWeek's value; getWeeksOfMonth and the today-week
     * arithmetic rely on exactly these assignments.
     */
    private int monthStartOffset = 0;
    private int daysInMonth = 0;
    /**
     * Written as a side effect by both countWeeks and getWeeksOfMonth, so it holds the result of
     * whichever ran last.
     */
    private int weekCountResult = 0;             //周数

    private CalendarHelper calendarHelper = null;  // 日历计算工具
    private boolean isLeapYear = false;            // 是否是闰年

    private ColorFiltButton prevWeekButton, nextWeekButton;

    private LinearLayout weekLayout;

    /**
     * Grid column (0 to 6) that is kept across week changes, so the same weekday column stays
     * selected after moving to another week.
     */
    private int selectedPosition = 0;

    private WeekAdapter adapter;

    /**
     * Week count of the month being shown; getCurrent compares currentWeek against it to decide
     * when to roll into the next or previous month.
     */
    private int maxWeek;

    /**
     * Per-column day strings taken from the adapter; they are parsed with Integer.valueOf when a
     * date is reported, so each one must hold only digits.
     */
    private String[] weekDates = new String[7];
    private boolean isInst = false;
    /**
     * Net number of weeks moved from the starting week: each previous-week move adds one and each
     * next-week move subtracts one.
     */
    private int offset = 0;

    /**
     * No-op default, so the report calls can run before a real listener has been set.
     */
    private OnGetDateListener onGetDateListener = new OnGetDateListener() {
        @Override
        public void getDate(int position, int year, int week, int date) {

        }
    };

    /**
     * Radio buttons in grid-column order, filled by bindWeekButtons, so an index here is the same
     * as a grid position.
     */
    private List<RadioButton> buttons = new ArrayList();

    /**
     * 日期选择接口
     */
    public interface OnGetDateListener {
        void getDate(int position, int year, int week, int date);
    }

    public WeekView(Context context) {
        this(context, null);
    }

    /**
     * initCurrentDate must run before initView, because the adapter built there reads currentYear,
     * currentMonth, currentWeek and maxWeek.
     */
    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initCurrentDate();
        initView(context, attrs);
    }

    public void setOnGetDateListener(OnGetDateListener onGetDateListener){
        this.onGetDateListener = onGetDateListener;
    }

    /**
     * Builds a new seven-column GridView on every call; showNextWeek and showPrevWeek use it to
     * get a fresh page for the flipper instead of reusing the old grid.
     */
    private void initGridView() {
        gridView = new GridView(context);
        LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(0x00000000));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);

        // 手势
        gridView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent,
                                    View view, int position, long id) {
                ClickTracker.onItemClick(parent, view, position, id);
                // Checking the matching radio button routes the tap through that button's change
                // listener, which updates the selection and reports the date. A button that is
                // already checked fires no change, so tapping its column again reports nothing.
                buttons.get(position).setChecked(true);
            }
        });
        gridView.setLayoutParams(gridLayoutParams);
    }

    private void initCurrentDate() {
        weekLayout = (LinearLayout) findViewById(R.id.ll_week);

        // 获取当前日期
        Date date =new Date();
        // The unpadded pattern is split on '-' below into year, month (1 to 12) and day.
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-M-d");
        todayText = sf.format(date);

        todayYear = Integer.parseInt(todayText.split("-")[0]);
        todayMonth =  Integer.parseInt(todayText.split("-")[1]);
        todayDay = Integer.parseInt(todayText.split("-")[2]);

        // 初始化当前月份
        currentYear = todayYear;
        currentMonth = todayMonth;
        currentDay = todayDay;

        calendarHelper = new CalendarHelper();
        loadMonthInfo(currentYear, currentMonth);
        monthWeekCount = getWeeksOfMonth();
        maxWeek = monthWeekCount;

        // The value in daysInMonth is treated as the number of cells before day 1, with 7 meaning
        // none. With 3, days 1 to 4 are week 1; day 11 gives (11-4)%7 == 0, so 7/7+1 = 2; day 12
        // gives 8/7+2 = 3. With 7, day 8 gives 7/7+1 = 2.
        if (daysInMonth == 7){
            todayWeekIndex = (todayDay - 1) / 7 + 1;
        }
        else if (todayDay <= 7 - daysInMonth){   //月初时
            todayWeekIndex = 1;
        }
        else if ((todayDay - (7 - daysInMonth)) % 7 == 0){   //每周最后一天时
            todayWeekIndex = (todayDay - (7 - daysInMonth)) / 7 + 1;
        }
        else{  //其它
            todayWeekIndex = (todayDay - (7 - daysInMonth)) / 7 + 2;
        }
        // getCurrent can still move today into week 1 of the next month, when today's week is the
        // month's last and the month does not fill six rows.
        currentWeek = todayWeekIndex;
        getCurrent();
    }

    //绑定按钮
    private void bindWeekButton(final int position, final int id){
        RadioButton button = (RadioButton) findViewById(id);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), R.dimen.text_content_normal_font));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ClickTracker.onCheckedChanged(compoundButton, isChecked);
                // Only the transition to checked acts; when uncheckWeekButtons turns buttons off,
                // the call arrives here with false and does nothing.
                if(isChecked){
                    selectedPosition = position;
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    onGetDateListener.getDate(position, adapter.getYear(selectedPosition), adapter.getWeek(selectedPosition), Integer.valueOf(weekDates[selectedPosition]));
                }
            }
        });

        buttons.add(button);
    }

    //绑定按钮
    private void bindWeekButtons(){
        // Column 0 is bound to title7 and columns 1 to 6 to title1 to title6, so the list follows
        // the grid columns; the calls must stay in this order because bindWeekButton appends.
        bindWeekButton(0, R.id.title7);
        bindWeekButton(1, R.id.title1);
        bindWeekButton(2, R.id.title2);
        bindWeekButton(3, R.id.title3);
        bindWeekButton(4, R.id.title4);
        bindWeekButton(5, R.id.title5);
        bindWeekButton(6, R.id.title6);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating comes first because every findViewById below, including the flipper and the
        // buttons, looks up views from week_view.
        LayoutInflater.from(context).inflate(R.layout.week_view, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.institution);
        // isInst is read from the institution styleable with a default of false, and the
        // TypedArray is recycled straight after.
        isInst = typedArray.getBoolean(R.styleable.institution_isInst, false);
        typedArray.recycle();

        gestureDetector = new GestureDetector(this);
        viewFlipper = (ViewFlipper) findViewById(R.id.flipper1);
        adapter = new WeekAdapter(this.context, getResources(), currentYear,
                currentMonth,currentWeek,maxWeek, selectedPosition, currentWeek == 1);
        initGridView();

        weekDates = adapter.getWeekDates();
        gridView.setAdapter(adapter);
        // The adapter may change the selected column from the one passed in, so the field is read
        // back from it.
        selectedPosition = adapter.getSelectedPosition();
        gridView.setSelection(selectedPosition);

        // Between moves the flipper holds only this one grid; each move adds a second grid and
        // then removes index 0.
        viewFlipper.addView(gridView, 0);

        prevWeekButton = (ColorFiltButton) this.findViewById(R.id.prev_week_btn);
        nextWeekButton = (ColorFiltButton) this.findViewById(R.id.next_week_btn);

        prevWeekButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                goToPrevWeek(0);
            }
        });

        nextWeekButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                goToNextWeek(0);
            }
        });

        bindWeekButtons();
    }

    public void setPosition(int position){
        buttons.get(position).setChecked(true);
    }

    public int getSelectedPosition(){
        // Returns -1 only before the adapter exists; once construction has finished, the adapter's
        // selected column is returned.
        if (  this.adapter != null){
            return adapter.getSelectedPosition();
        }
        return -1;
    }

    // 跳到下周
    public void goToNextWeek(int position) {
        // Passing true makes the move report the new date to the listener.
        showNextWeek(position,true);
    }

    // 跳到上周
    public void goToPrevWeek(int position) {
        showPrevWeek(position,true);
    }

    // 滑到下周
    private void showNextWeek(int position, boolean ischanged) {
        // Order matters: currentWeek++ is normalized by getCurrent before the adapter reads year,
        // month and week, so the adapter never receives a week past maxWeek.
        this.offset --;

        initGridView();
        currentWeek++;
        getCurrent();
        adapter = new WeekAdapter(context, this.getResources(),
                currentYear, currentMonth,currentWeek,maxWeek, selectedPosition, currentWeek == 1, false);
        weekDates = adapter.getWeekDates();
        gridView.setAdapter(adapter);
        // The same column stays selected, so a move keeps the weekday; its date is reported only
        // when ischanged is true.
        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();
        int y = adapter.getYear(selectedPosition);
        int w = adapter.getWeek(selectedPosition);
        String date = weekDates[selectedPosition];
        if (ischanged){
            onGetDateListener.getDate(selectedPosition, y, w, Integer.valueOf(date));
        }

        // The new grid goes in at index 1, showNext slides it in from the right, and removing
        // index 0 drops the old grid so the flipper is back to one child.
        viewFlipper.addView(gridView, 1);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_in_right));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_out_left));
        viewFlipper.showNext();
        viewFlipper.removeViewAt(0);

        // The radio buttons are cleared after every move, even though the grid keeps its selected
        // column.
        uncheckWeekButtons();
    }

    // 滑到上周
    public void showPrevWeek(int position, boolean ischanged) {
        this.offset ++;
        initGridView();
        // Going below week 1 makes getCurrent step into the previous month and set currentWeek to
        // that month's week count minus one.
        currentWeek--;
        getCurrent();

        adapter = new WeekAdapter(context, this.getResources(),
                currentYear, currentMonth,currentWeek, maxWeek, selectedPosition, currentWeek == 1,false);

        weekDates = adapter.getWeekDates();
        gridView.setAdapter(adapter);
        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();
        int y = adapter.getYear(selectedPosition);
        int w = adapter.getWeek(selectedPosition);
        String date = weekDates[selectedPosition];
        if (ischanged){
            onGetDateListener.getDate(selectedPosition, y, w, Integer.valueOf(date));
        }

        viewFlipper.addView(gridView, 1);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_in_left));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_out_right));
        // showPrevious with the left-in and right-out animations makes the motion run the other
        // way from showNextWeek; index 0 is still the old grid and is removed.
        viewFlipper.showPrevious();
        viewFlipper.removeViewAt(0);

        uncheckWeekButtons();
    }

    private void uncheckWeekButtons(){
        for (int index = 0; index < buttons.size(); index++){
            buttons.get(index).setChecked(false);
        }
    }

    // 加载月信息
    public void loadMonthInfo(int sancalYear, int sancalMonth){
        // Also sets the isLeapYear field, which getMonthRows reuses later.
        isLeapYear = calendarHelper.isLeapYear(sancalYear);  //闰年判断
        monthStartOffset = calendarHelper.getDaysOfMonth(isLeapYear, sancalMonth);
        daysInMonth = calendarHelper.getFirstDayOfWeek(sancalYear, sancalMonth);
    }

    public int getDaysInMonth(int sancalYear, int sancalMonth){
        // Returns CalendarHelper.getFirstDayOfWeek's value for the month, which countWeeks uses as
        // the number of leading cells.
        return calendarHelper.getFirstDayOfWeek(sancalYear, sancalMonth);
    }

    //获取月历行数
    public int getMonthRows(int year, int month){
        // The leap-year flag here is the isLeapYear field from the last loadMonthInfo call, not
        // one computed for year.
        int startOffset = calendarHelper.getDaysOfMonth(isLeapYear, month);
        return calendarHelper.getRowCount(year, month, startOffset);
    }

    //计算月份的周数
    public int countWeeks(int year, int month) {
        // Leading cells plus the month's days, rounded up to whole weeks, with a leading value of
        // 7 counted as 0. For example, 3 leading cells and 31 days give 34, which is 4 weeks plus
        // a remainder, so 5; 7 leading cells and 28 days give 28/7 = 4.
        int monthStartOffset = getDaysInMonth(year, month);

        if (monthStartOffset == 7){
            monthStartOffset = 0;
        }
        int offset = calendarHelper.getDaysOfMonth(calendarHelper.isLeapYear(year), month);

        if ((monthStartOffset + offset) % 7 == 0) {
            weekCountResult = (monthStartOffset + offset) / 7;
        } else {
            weekCountResult = (monthStartOffset + offset) / 7 + 1;
        }
        return weekCountResult;
    }

    //获取当前月份的周数
    public int getWeeksOfMonth(){

        // Same rounding as countWeeks, but for the month last loaded by loadMonthInfo, reading its
        // fields instead of asking CalendarHelper again.
        int dayOffset = daysInMonth;
        int offset = monthStartOffset;

        if (dayOffset == 7){
            dayOffset = 0;
        }

        if ((dayOffset + offset) % 7 == 0){
            weekCountResult = (dayOffset + offset) / 7;
        }
        else{
            weekCountResult = (dayOffset + offset) / 7 + 1;
        }
        return weekCountResult;
    }

    //周越界时调整当前年月
    public void getCurrent() {
        //月切换
        if (currentWeek > maxWeek){
            if (currentMonth + 1 <= 12) {
                currentMonth = currentMonth + 1;
            } else {
                currentMonth = 1;
                currentYear++;
            }
            currentWeek = 1;
            maxWeek = countWeeks(currentYear, currentMonth);
        }
        else if (currentWeek == maxWeek){
            int rows = getMonthRows(currentYear, currentMonth);

            if (rows != 6){
                if (currentMonth + 1 <= 12) {
                    currentMonth = currentMonth + 1;
                } else {
                    currentMonth = 1;
                    currentYear++;
                }
                currentWeek = 1;
                maxWeek = countWeeks(currentYear, currentMonth);
            }
        }
        else if (currentWeek < 1){
            if (currentMonth - 1 >= 1) {
                currentMonth = currentMonth - 1;
            } else {
                currentMonth = 12;
                currentYear--;
            }

            maxWeek = countWeeks(currentYear, currentMonth);
            currentWeek = maxWeek - 1;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Only horizontal travel of more than 80 px counts: a fling starting at x=300 and ending
        // at x=200 gives 100, a swipe to the left, which moves to the next week; the reverse
        // direction moves back. Vertical travel and velocity are ignored.
        if (e1.getX() - e2.getX() > 80) {
            goToNextWeek(0);
            return true;
        } else if (e1.getX() - e2.getX() < -80) {
            goToPrevWeek(0);
            return true;
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


}
