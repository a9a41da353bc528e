package com.quanevan.service.apppages.model;

public enum eModuleShapeType {
    verticalRectangle,
    horizontalRectangle,
    square,
    round,
    bigSquare,
    horizontalMinRectangle,
    horizontalMinRectangle2,
    horizontalMinRectangle3,
    verticalBigRectangle,
    verticalMinRectangle,
    achievement,
    verticalTableRectangle
}
