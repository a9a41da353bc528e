/*
 * Routes the boolean result of an asynchronous selection back into one of six subview types. The
 * constructor stores the subview, the selected item and a case index, and onFinish casts both to
 * the pair that index implies before calling that subview's handler with the result. The caller
 * must pair index, subview and item consistently, because a mismatch fails with ClassCastException
 * only when onFinish runs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;

// Forwards a finished async selection to the subview chosen by caseIndex
public final class AsyncResultCallback implements iAsyncCallListener {
	public final int caseIndex;
	public final RightBaseSubview subview;
    public final iIDObj item;

    /**
     * The index is the last argument. Values 0 to 4 pick specific handlers, and every other value,
     * negatives included, falls to the default branch.
     */
    public AsyncResultCallback(RightBaseSubview subview, iIDObj item, int i) {
    	this.caseIndex = i;
        this.subview = subview;
        this.item = item;
    }

    @Override
    public final void onFinish(boolean ret) {
    	switch (caseIndex) {
			case 0:
				((SelectLectureBooksSubview)subview).toggleBookSelection((Paper)item, ret);
				break;
			case 1:
				((SelectLectureLessonsSubview)subview).toggleLessonSelection((Paper)item, ret);
				break;
			case 2:
				((SelectMediaFolderSubview)subview).addSelectedPaper((Paper)item, ret);
				break;
			case 3:
				// SelectMediaSubview takes the subview as an argument to a static handler instead
				// of an instance call.
				SelectMediaSubview.onMediaSelected((SelectMediaSubview)subview, (SMedia)item, ret);
				break;
			case 4:
				((SelectRecordChildSubview_H)subview).updateSelectedList((SShare)item, ret);
				break;
			default:
				((SelectTeacherSharesChildSubview_H)subview).onShareMultiSelect((SShare)item, ret);
				break;
		}
    }
}
