package com.quanevan.service.social.model;

public enum eTeamType {
    group,
    inst,
    department
}
