package com.quanevan.service.social.model;

public enum eSortType {
    defaultSort,
    periodSortASC,
    periodSortDESC,
    daySortASC,
    daySortDESC,
    lessonStartTimeDesc
}
