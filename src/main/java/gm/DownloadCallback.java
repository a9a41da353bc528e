package gm;

import com.liulishuo.okdownload.DownloadMonitor;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.quanevan.service.utils.LSLogUtils;

/**
 * The monitor of the app's OkDownload instance: every download task's start, resume point and end
 * go to the app log.
 */
public class DownloadCallback implements DownloadMonitor {

    private static final String TAG = "OkDownload";

    @Override
    public void taskStart(DownloadTask task) {
        LSLogUtils.d(TAG, "start " + task.getUrl());
    }

    @Override
    public void taskDownloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        LSLogUtils.d(TAG, "resume " + task.getUrl() + " at " + info.getTotalOffset());
    }

    @Override
    public void taskDownloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        LSLogUtils.d(TAG, "from beginning " + task.getUrl() + " (" + cause + ")");
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        LSLogUtils.d(TAG, "end " + task.getUrl() + " " + cause + (realCause != null ? " " + realCause : ""));
    }
}
