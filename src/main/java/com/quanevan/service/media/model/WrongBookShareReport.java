/*
 * Serializable report with weekly and all-time error exercises, a favorite count and an income
 * count.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;

/**
 * 错题本分享资源-答题报告
 */
public class WrongBookShareReport implements Serializable {
    public ErrorExercises weeklyErrorExercises;
    public ErrorExercises allExerciseErrorExercises;
    public String favoriteCount;
    public InComeCount inComeCount;

}
