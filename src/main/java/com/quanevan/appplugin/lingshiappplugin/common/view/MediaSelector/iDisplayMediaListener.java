/*
 * Callbacks MediaSelectBaseActivity uses to load media, draw grid cells, show the pick count and
 * handle taps.
 */
package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector;

import android.view.View;

public interface iDisplayMediaListener {

     void getMedias();

     void showItem(int pos, String path, View view);

     void showPickResult(int length);

     void onClickSelectView(String path);

     void takeMedia();

}
