/*
 * Declares the teacher's classroom tool actions: starting a dice round with a DiceArg, ending it,
 * and starting, pausing and ending the live timer. Each reports its outcome through an
 * iAsyncCallListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;

public interface ITeaToolController {
    void endDice(final iAsyncCallListener listener);
    void pauseLiveTimer(final iAsyncCallListener listener);
    void startLiveTimer(final iAsyncCallListener listener);
    void endLiveTimer(final iAsyncCallListener listener);
    void startDice(final iAsyncCallListener listener, DiceArg diceArg);
}
