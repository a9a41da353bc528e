/*
 * Maps each SessionModule.ResultStatus ordinal to a case number for switches over a speech
 * session's result status: noResult is 1, hasResult is 2 and resultOver is 3.
 */
package app.speech2;

import com.iflytek.cloud.msc.module.SessionModule;

public abstract class SpeechResultSwitchMap {

    public static final int[] $SwitchMap$com$iflytek$cloud$msc$module$SessionModule$ResultStatus;

    static {
        int[] iArr = new int[SessionModule.ResultStatus.values().length];
        // The separate try blocks keep the table usable when a constant is missing at run time;
        // that slot stays 0 and matches no case.
        try {
            iArr[SessionModule.ResultStatus.noResult.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SessionModule.ResultStatus.hasResult.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SessionModule.ResultStatus.resultOver.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$iflytek$cloud$msc$module$SessionModule$ResultStatus = iArr;
    }
}
