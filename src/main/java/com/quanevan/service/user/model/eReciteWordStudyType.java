package com.quanevan.service.user.model;

public enum eReciteWordStudyType {
    learned,
    notLearned,
    notReviewed,
    reviewed
}
