package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission;

public interface RequestExecutor {
    /** Asks the system for the permissions. */
    void execute();

    /** Gives up; the request reports the permissions as denied. */
    void cancel();
}
