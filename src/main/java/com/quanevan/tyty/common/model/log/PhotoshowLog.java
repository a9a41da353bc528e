package com.quanevan.tyty.common.model.log;

import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.common.log.model.eLogTopic;

/**
 * Logs under the infoCollection topic with the name "photoshow".
 */
public class PhotoshowLog extends AliLogBase {

    public PhotoshowLog() {
        super(eLogTopic.infoCollection, "photoshow");
    }
}
