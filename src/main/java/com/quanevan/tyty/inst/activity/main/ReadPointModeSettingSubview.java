/*
 * Point-read mode chooser with two previews and radio buttons: New, labeled by sentence, and Old,
 * labeled by chapter. The starting choice comes from AppContext.settings.isNewReadPoint. Every
 * value change from the radio group writes that flag and saves the settings at once. returnResult
 * then sends the selected enum back as a RESULT_OK extra and finishes the host activity. It reuses
 * the room-layout screen's view ids and extra key.
 */
package com.quanevan.tyty.inst.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.SelectRoomLayoutActivity;
import com.zhy.autolayout.AutoLinearLayout;

import board.BaseBoardFragment;

import res.ResourceUtils2;

import track.ClickTracker;

public class ReadPointModeSettingSubview extends BaseBoardFragment implements View.OnClickListener {
    /**
     * The value is put into the result Intent directly, which works because every enum is
     * Serializable.
     */
    public enum ePointReadType{
        Old,
        New
    }

    RadioGroupManager<ePointReadType> radioGroup;

    /**
     * Mirrors the saved flag. The radio group listener updates it, and returnResult sends it.
     */
    private ePointReadType selectedType;

    private RadioButton newRadio;
    private RadioButton oldRadio;

    @Override
    protected void onCreate() {
        // Read before bindViews, because bindViews checks the radio that matches this value.
        selectedType = AppContext.settings.isNewReadPoint ? ePointReadType.New : ePointReadType.Old;

        AutoLinearLayout container = (AutoLinearLayout) findView(R.id.select_room_color_container);
        container.setVisibility(View.VISIBLE);

        bindViews();
    }

    private void bindViews() {
        AutoLinearLayout horContainer0 = (AutoLinearLayout) findView(R.id.room_layout_container_0);
        AutoLinearLayout horContainer1 = (AutoLinearLayout) findView(R.id.room_layout_container_1);

        horContainer0.setOnClickListener(this);
        horContainer1.setOnClickListener(this);


        RoundImageView horImg0 = (RoundImageView) findView(R.id.room_layout_img_0);
        RoundImageView horImg1 = (RoundImageView) findView(R.id.room_layout_img_1);

        newRadio = (RadioButton) findView(R.id.room_layout_radio_0);
        oldRadio = (RadioButton) findView(R.id.room_layout_radio_1);

        radioGroup = new RadioGroupManager<>();

        // Container, image and radio index 0 map to New; index 1 maps to Old.
        radioGroup.add(newRadio, ePointReadType.New);
        radioGroup.add(oldRadio, ePointReadType.Old);
        radioGroup.setOnValueChangeListener(new RadioGroupManager.ValueChangeListener<ePointReadType>() {
            @Override
            public void onValueChanged(ePointReadType radioType) {
                selectedType = radioType;

                // The settings are saved on every change, so the choice persists even if the
                // screen closes without a result.
                if (selectedType == ePointReadType.New) {
                    AppContext.settings.isNewReadPoint = true;
                    AppContext.settings.save();
                    return;
                }

                if (selectedType == ePointReadType.Old) {
                    AppContext.settings.isNewReadPoint = false;
                    AppContext.settings.save();
                    return;
                }
            }
        });


        ResourceUtils2.setImage(horImg0, R.drawable.ls_ox_new_pointread_preview1);
        newRadio.setText(ResourceUtils2.getString( R.string.button_pointread_sentence));

        ResourceUtils2.setImage(horImg1, R.drawable.ls_ox_old_pointread_preview);
        oldRadio.setText(ResourceUtils2.getString( R.string.button_pointread_chapter));

        // Checks the radio for the saved mode after both radios have been labeled and the listener
        // has been attached.
        if (selectedType == ePointReadType.New) {
            newRadio.setChecked(true);
            return;
        }

        if (selectedType == ePointReadType.Old) {
            oldRadio.setChecked(true);
            return;
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int i = v.getId();
        // Tapping a whole container checks its radio and closes the screen in the same tap. The
        // mode sent is whatever selectedType holds when returnResult runs.
        if (i == R.id.room_layout_container_0) {
            newRadio.setChecked(true);
        } else if (i == R.id.room_layout_container_1) {
            oldRadio.setChecked(true);
        }

        returnResult();
    }

    public void returnResult() {
        Intent returnIntent = new Intent();
        // The extra key comes from SelectRoomLayoutActivity, so the receiver must read an
        // ePointReadType under that key.
        returnIntent.putExtra(SelectRoomLayoutActivity.COLOR_TYPE_EXTRA, selectedType);
        getActivity2().setResult(Activity.RESULT_OK, returnIntent);
        getActivity2().finish();
    }

    public ReadPointModeSettingSubview(BaseActivity activity) {
        super(activity, R.layout.activity_point_read_setting_layout);
    }

}
