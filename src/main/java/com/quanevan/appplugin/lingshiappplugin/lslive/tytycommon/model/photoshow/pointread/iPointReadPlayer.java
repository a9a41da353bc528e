/*
 * Extends the photo-show player with addressing by item within a page: current item, playing or
 * seeking to an item, and per-item audio validity. isPageItemAudioValid is also declared in
 * iPointRecordAudioData, so one implementation satisfies both.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.iPhotoShowPlayer;

public abstract interface iPointReadPlayer extends iPhotoShowPlayer, iPointRecordAudioData
{
  public abstract int getCurrentItemIndex();

  public abstract int getPointReadRecordCount();

  public abstract boolean isPageItemAudioValid(int pageIndex, int itemIndex);

  public abstract void playPageItem(int pageIndex, int itemIndex);

  public abstract boolean seekToPageItem(int pageIndex, int itemIndex);

  public abstract void setCurItemIndex(int itemIndex);
}
