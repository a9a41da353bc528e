/*
 * iConfigInfo entry that carries a minimum leave request length in minutes. The value is given
 * through the constructor.
 */
package com.quanevan.service.social.model;

public class SetLeaveMinMinutesConfigInfo implements iConfigInfo {
     public SetLeaveMinMinutesConfigInfo(int requestLeaveMinMinutes){
         this.requestLeaveMinMinutes =  requestLeaveMinMinutes;
     }
    public int requestLeaveMinMinutes;
}
