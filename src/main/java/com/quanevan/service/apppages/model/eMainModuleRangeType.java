package com.quanevan.service.apppages.model;

public enum eMainModuleRangeType {
    teach,
    sell,
    eduAffairs
}
