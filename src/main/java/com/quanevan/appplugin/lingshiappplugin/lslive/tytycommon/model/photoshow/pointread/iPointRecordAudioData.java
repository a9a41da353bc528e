package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread;

/**
 * Single query: whether the audio for a page's point is usable.
 */
public abstract interface iPointRecordAudioData
{
  public abstract boolean isPageItemAudioValid(int pageIndex, int itemIndex);
}
