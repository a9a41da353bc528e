package od;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

/**
 * A row of a booked course's lecture list: its index, time and title, the status and price
 * areas, the booked mark with its text, and the detail button. A read-only row (as staff see it)
 * leaves the price alone. The row view carries the holder as its tag.
 */
public class LectureViewHolder {

    public final boolean readOnly;

    public View itemClickArea;
    public TextView lessonIndexText;
    public TextView timeText;
    public TextView titleText;
    public View statusContainer;
    public TextView statusText;
    public View statusDivider;
    public View priceContainer;
    public TextView priceText;
    public ImageView reserveButton;
    public TextView reserveText;
    public TextView detailButton;

    public LectureViewHolder(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_book_lecture, parent, false);
        itemClickArea = view.findViewById(R.id.ll_book_lecture_click);
        lessonIndexText = view.findViewById(R.id.tv_book_lecture_index);
        timeText = view.findViewById(R.id.tv_book_lecture_time);
        titleText = view.findViewById(R.id.tv_book_lecture_title);
        statusContainer = view.findViewById(R.id.ll_book_lecture_status);
        statusText = view.findViewById(R.id.tv_book_lecture_status);
        statusDivider = view.findViewById(R.id.v_book_lecture_status_divider);
        priceContainer = view.findViewById(R.id.ll_book_lecture_price);
        priceText = view.findViewById(R.id.tv_book_lecture_price);
        reserveButton = view.findViewById(R.id.iv_book_lecture_reserve);
        reserveText = view.findViewById(R.id.tv_book_lecture_reserve);
        detailButton = view.findViewById(R.id.tv_book_lecture_detail);
        if (readOnly) {
            priceContainer.setVisibility(View.GONE);
        }
        view.setTag(this);
        return view;
    }

    /**
     * Shows the lecture's time and title (its course's title when it has none); with showIndex the
     * index label reads the row's 1-based position.
     */
    public void bind(int index, SLecture lecture, boolean showIndex) {
        if (showIndex) {
            lessonIndexText.setText(String.valueOf(index + 1));
        }
        timeText.setText(DateUtils.formatTimeRange(lecture.startTime, lecture.endTime, false, true));
        titleText.setText(lecture.title == null || lecture.title.isEmpty() ? lecture.courseTitle : lecture.title);
    }
}
