/*
 * Makes a list of tagged compound buttons act as one single-choice group. Checking a button,
 * whether by a tap on it or through select, unchecks the others, records the chosen index and
 * passes the chosen tag to the single group listener. The index queries read the buttons' live
 * checked state, while getItem returns the index recorded at the last selection, which is -1
 * before any selection.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LayoutRadioButton;

import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public class RadioButtonManager<TAG_TYPE> {
    private List<CompoundButton> mRbs = new ArrayList<>();
    private int mCheckedItem = -1;
    private CustomOnCheckedChangeListener<TAG_TYPE> mCheckedListener;

    /**
     * The button's listener reacts only to becoming checked, so the unchecks the manager makes do
     * not start another selection.
     */
    public void addRadioButton(final CompoundButton rb, final TAG_TYPE tag) {
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    onSelectTag(tag);
                }
            }
        });
        rb.setTag(tag);
        mRbs.add(rb);
    }

    public int getSize() {
        return mRbs.size();
    }

    @Deprecated
    public int getCheckedItem() {
        // Returns 0 both when the first button is checked and when none is, unlike
        // getCheckedIndex, which gives -1 when none is checked.
        int checkedItem = 0;
        for (int i = 0 ; i < mRbs.size() ; i++) {
            CompoundButton rb = mRbs.get(i);
            if (rb.isChecked()){
                checkedItem = i;
                break;
            }
        }
        return checkedItem;
    }

    public int getCheckedIndex() {
        for (int i = 0; i < mRbs.size(); i++) {
            CompoundButton rb = mRbs.get(i);
            if (rb.isChecked()) {
                return i;
            }
        }

        return -1;
    }

    public int getItem(){
        return mCheckedItem;
    }

    /**
     * An index outside the list unchecks every button. Checking a button that was unchecked fires
     * its listener, which runs onSelectTag and updates the recorded index.
     */
    public void setCheckedItem(int checkedItem) {
        for (int i = 0 ; i < mRbs.size() ; i++) {
            if (i != checkedItem) {
                mRbs.get(i).setChecked(false);
            } else {
                mRbs.get(i).setChecked(true);
            }
        }
    }

    public void addRadioButton(final CompoundButton rb, String text, final TAG_TYPE tag) {
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    onSelectTag(tag);
                }
            }
        });
        rb.setText(text);
        rb.setTag(tag);
        mRbs.add(rb);
    }

    public void select(TAG_TYPE tag) {
        onSelectTag(tag);
    }

    /**
     * Every managed button must carry a non-null tag, since equals is called on it. Trace with
     * tags A, B, C, where A is checked, and select(B): A is unchecked, B gets index 1 and
     * setChecked(true). The nested call unchecks C and notifies the listener, and then the outer
     * call returns, so the listener is notified once.
     */
    public void onSelectTag(TAG_TYPE tag) {
        for (int i = 0 ; i < mRbs.size() ; i++) {
            CompoundButton rb = mRbs.get(i);
            if(!rb.getTag().equals(tag)){
                rb.setChecked(false);
            }else {
                mCheckedItem = i;
                if (!rb.isChecked()) {
                    // Re-enters onSelectTag through the button listener, which finishes the work.
                    rb.setChecked(true);
                    return;
                }
            }
        }

        if(mCheckedListener != null){
            mCheckedListener.onCheckedChanged(tag);
        }
    }

    public void setOnCheckedChangeListener(CustomOnCheckedChangeListener<TAG_TYPE> listener){
        mCheckedListener = listener;
    }

    public void removeRadioButton(CompoundButton button) {
        mRbs.remove(button);
    }

    public interface CustomOnCheckedChangeListener<TAG_TYPE> {
        void onCheckedChanged(TAG_TYPE item);
    }

    public void release(){
        mCheckedListener = null;
        mRbs.clear();
    }
}
