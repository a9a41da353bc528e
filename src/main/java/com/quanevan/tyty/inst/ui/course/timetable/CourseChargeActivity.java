/*
 * Shows a fixed information screen. It fills the text views of activity_course_charge with string
 * resources: a title, a charge introduction and its detail, a warning, a web note, and a timing
 * introduction and its detail. The back button is the only control.
 */
package com.quanevan.tyty.inst.ui.course.timetable;

import android.os.Bundle;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

public class CourseChargeActivity extends ViewBaseActivity {
    /**
     * Every field is assigned once in onCreate and only used there to set text.
     */
    TextView chargeTitleTv,chargeNoteDescTv, chargeNoteTv, chargeNotifyTv, chargeWebTv,countTimeDescTv,countTimeTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewTyped and bindBackButton can find the views by id.
        setContentView(R.layout.activity_course_charge);
        bindBackButton(R.id.back_iv);
        chargeTitleTv = findViewTyped(R.id.title_course_charge);
        chargeTitleTv.setText(R.string.title_live_charge);

        chargeNoteDescTv = findViewTyped(R.id.charge_note_desc_tv);
        chargeNoteTv = findViewTyped(R.id.charge_note_tv);
        chargeNotifyTv = findViewTyped(R.id.charge_notify_tv);
        chargeWebTv = findViewTyped(R.id.charge_web_tv);
        countTimeDescTv = findViewTyped(R.id.count_time_desc_tv);
        countTimeTv = findViewTyped(R.id.count_time_tv);

        chargeNoteDescTv.setText(R.string.description_charge_introduction);
        chargeNoteTv.setText(R.string.description_charge_introduction_detail);
        chargeNotifyTv.setText(R.string.description_live_time_warning);
        chargeWebTv.setText(R.string.description_manager_web);
        countTimeDescTv.setText(R.string.description_timing_introduction);
        countTimeTv.setText(R.string.description_timing_introduction_detail);

    }
}
