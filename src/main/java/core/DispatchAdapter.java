package core;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CourseBookRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;

/**
 * One class stands in for single-method interfaces. Methods that switch on kind pick their
 * branch by it.
 */
public final class DispatchAdapter
		implements onServiceListener {
    // Selects which of the implemented callbacks this instance serves.
    public final int kind;

    public DispatchAdapter(int kind) {
        this.kind = kind;
    }

	@Override // onServiceListener
	public final void onFinish(Object response, Exception exception) {
		// Kind 25 expects a CourseBookRecordResponse. A mismatched response throws
		// ClassCastException.
		switch (this.kind) {
			case 25:
				LiveSuperController.dispatchHeartbeatRecordIgnored((CourseBookRecordResponse) response, exception);
				return;
		}
	}
}
