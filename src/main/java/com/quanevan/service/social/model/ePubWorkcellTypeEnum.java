package com.quanevan.service.social.model;

public enum ePubWorkcellTypeEnum {
    workcellCollector,
    workcell,
    workcellCollection,
    workcellGroupMove
}
