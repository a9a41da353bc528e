package com.quanevan.service.social.model;

import java.io.Serializable;

/**
 * Names the entry point a workcell was opened from. java.lang.Enum is already Serializable.
 */
public enum eWorkcellEnterType implements Serializable {
    webPunchPracticeEnter,
    webClassroomPracticeEnter,
    webAllExercisesEnter,
    webAmendPracticeEnter,
    webAddExerciseEnter,
    liveroom,
    aistudyroom,
}
