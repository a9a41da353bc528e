/*
 * Level-test reminder holding a message, a type, a URL, the requesting SUser and two display
 * flags.
 */
package com.quanevan.service.user.model;

public class Remind {
    public String levelTestMessage;
    public String levelTestType;
    public SUser reqUser;
    public String levelTestUrl;
    public boolean noLongerRemind;
    public boolean popUp;
}
