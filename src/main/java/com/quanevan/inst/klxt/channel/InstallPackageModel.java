/*
 * Gson target for install parameters; packagePath defaults to an empty string when absent.
 */
package com.quanevan.inst.klxt.channel;

class InstallPackageModel {
    String packagePath = "";

    public InstallPackageModel() {}
}
