package com.quanevan.service.user.model;

public class gson_SmsArgu {
    public SmsArgu SmsArgu;

    public gson_SmsArgu(String mobile, String smsType, String appName) {
        SmsArgu = new SmsArgu();
        SmsArgu.mobile = mobile;
        SmsArgu.smsType = smsType;
        SmsArgu.appName = appName;
    }

    public static class SmsArgu {
        public String mobile;
        public String smsType;
        public String appName;
    }
}
