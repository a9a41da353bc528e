/*
 * Groups three strings that configure a log project and its access endpoint.
 */
package com.quanevan.service.user.model;

public class SLogConfig {
    public String laks;
    public String logProjectName;
    public String logAccessEndpoint;
}
