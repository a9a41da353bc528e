package com.quanevan.tyty.common.tools;

/**
 * The startup steps and intent helpers under the name most callers use; see IntentHelper.
 */
public class IntentUtils extends IntentHelper {
}
