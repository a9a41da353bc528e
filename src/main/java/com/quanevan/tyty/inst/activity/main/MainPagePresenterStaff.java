package com.quanevan.tyty.inst.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;

import listener.SubassemblyClickListener;
import mainpage.BooksItemHolder;
import mainview.MainCallback;
import mainview.ResourceUtils;
import skin.OnItemEventListener;

/**
 * A teacher's or manager's personalised home: the module areas in the MOrT rows, whose texts,
 * colours and pictures it applies as the rows ask.
 */
public class MainPagePresenterStaff extends MainPagePresenter implements OnItemEventListener {

    public MainPagePresenterStaff(BaseActivity activity, MainCallback callback, BooksItemHolder host,
                                  StudentCenterPresenter courseController, ResourceUtils resources, SubassemblyClickListener listener) {
        super(activity, courseController, callback, host, listener);
        adapter.setItemListener(this);
    }

    @Override
    public void applyText(TextView view, int stringRes) {
        view.setText(stringRes);
    }

    @Override
    public void applyTextColor(TextView view, int colorRes) {
        view.setTextColor(activity.getResources().getColor(colorRes));
    }

    @Override
    public void applyBackground(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }

    @Override
    public void setImage(ImageView view, int drawableRes) {
        view.setImageResource(drawableRes);
    }

    @Override
    public void loadImage(String url, ImageView view) {
        AppContext.imageLoader.display(url, view);
    }
}
