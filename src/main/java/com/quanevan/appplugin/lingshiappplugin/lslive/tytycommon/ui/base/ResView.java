/*
 * Holds a layout resource id and, once inflate is given the inflated view, finds child views in
 * it; findView casts without a check to the caller's type and needs inflate to have run first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.View;

/**
 *
 *资源布局管理
 */
public class ResView {

    private int mResId;
    private View mView;
    public ResView(int mResId){
        this.mResId=mResId;
    }

    public int getResId(){
        return mResId;
    }
    public View getView(){
        return mView;
    }
    public void inflate(View v){
        mView=v;
    }
    public <TYPE>TYPE findView(int id){
        return (TYPE)mView.findViewById(id);
    }
}
