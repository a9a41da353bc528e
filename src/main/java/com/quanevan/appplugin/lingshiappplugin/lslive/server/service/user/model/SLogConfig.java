/*
 * Log service settings: an access endpoint, a project name and a laks value.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

public class SLogConfig {
    public String logAccessEndpoint;
    public String logProjectName;
    public String laks;
}
