/*
 * Log entry under the infoCollection topic named "photoshow". It adds no fields beyond what the
 * base class supplies.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;

public class PhotoshowLog extends AliLogBase {

    public PhotoshowLog() {
        super(eLogTopic.infoCollection, "photoshow");
    }
}
