/*
 * Numeric result codes for mini program launches, sent back to Flutter over the channel.
 */
package com.quanevan.appplugin.lingshiappplugin.mini_program;

public class OpenMiniProgramResult {

    public static final int Result_Success = 0;
    public static final int Result_Error = 1;
    public static final int Result_Argument_Error = 2;

}
