/*
 * Compound input row that inflates a shared layout holding a required-marker view and an EditText,
 * and exposes hint, hint colour, required flag and text through small delegating methods. Every
 * constructor reaches the three-argument one, which inflates at once, so the child fields are set
 * before any setter can run.
 */
package com.quanevan.tyty.inst.ui.start;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.quanevan.tyty.inst.R;

import xp.ResourceUtils2;

public class ReqireEditText extends LinearLayout {
    private View requireFlag;
    /**
     * Package-private, so other classes in this package can reach the inner EditText directly.
     */
    EditText editText;

    public ReqireEditText(Context context) {
        this(context,null);
    }

    public ReqireEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ReqireEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_signup_input ,this);
        requireFlag = findViewById(R.id.item_signup_require_flag_imgv);
        editText = (EditText) findViewById(R.id.item_signup_et);
    }

    public void setHint(String text){
        editText.setHint(text);
    }

    public void setHint(@StringRes int id){
        editText.setHint(ResourceUtils2.getString(id));
    }

    /**
     * Sets the marker first, then the hint resolved from the string resource.
     */
    public void setHint(@StringRes int id,boolean required){
        setReqired(required);
        setHint(id);
    }

    /**
     * Clears focus on the inner EditText only; super.clearFocus() is not called for the row
     * itself.
     */
    @Override
    public void  clearFocus(){
        editText.clearFocus();
    }

    public void setReqired(boolean required){
        // GONE rather than INVISIBLE, so a hidden marker also gives up its space in the row.
        requireFlag.setVisibility(required? VISIBLE:GONE);
    }

    public void setHintColor(@ColorRes int res){
        editText.setHintTextColor(ResourceUtils2.getColor(res));
    }

    public String getText(){
        // Never returns null: a null Editable yields an empty string.
        return editText.getText() != null ?editText.getText().toString():"";
    }
}
