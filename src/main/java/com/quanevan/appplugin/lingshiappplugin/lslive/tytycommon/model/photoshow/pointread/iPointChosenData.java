package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread;

/**
 * Single query: is the point at this page and item index chosen?
 */
public abstract interface iPointChosenData
{
  public abstract boolean isPageItemChosen(int pageIndex, int itemIndex);
}
