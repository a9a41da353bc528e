/*
 * Carries three values into one of two service callbacks, and each callback casts them to
 * different types. When the lesson lookup in WhiteBoardManger$1 finishes, onFinish(Object,
 * Exception) hands the switcher, lesson and OpenSource to WhiteBoardManger$1.onLessonLoaded. The
 * boolean form instead treats them as a WhiteBoardManger, a SelectBookToOnlineLive.Parameter and
 * an iAsyncCallP1Listener for onSelectedBookSource.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookToOnlineLive;

import java.io.Serializable;

public final class LessonLoadCallback implements onServiceListener, iAsyncCallP2BListener {

  /**
   * The fields must hold the types expected by whichever onFinish form fires, because a mismatch
   * only surfaces as a ClassCastException at callback time.
   */
  public LessonLoadCallback(Serializable serializable, Object object, Object object2) {
    this.owner = object;
    this.parameter = serializable;
    this.extra = object2;
  }

  @Override
  public void onFinish(Object obj, Exception exc) {
    LessonResponse lessonResponse = (LessonResponse) obj;
    WhiteBoardManger$1.onLessonLoaded((WhiteBoardManger$1) owner, (SSimpleLesson) parameter, (OpenSource) extra, lessonResponse, exc);
  }

  @Override
  public void onFinish(boolean success, Object ext) {
    OpenSource openSource = (OpenSource) ext;
    WhiteBoardManger.onSelectedBookSource((WhiteBoardManger) owner, (SelectBookToOnlineLive.Parameter) parameter, (iAsyncCallP1Listener) extra, success, openSource);
  }

  public final Object extra;

  public final Object owner;

  public final Serializable parameter;
}
