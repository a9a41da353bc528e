package com.quanevan.service.media.model;

import java.io.Serializable;

public class ErrorExercises implements Serializable {

    /**
     totalErrorsCount	int	n	已做的错题总数
     correctedCount	int	n	订正题目总数
     correctedRightCount	int	n	做对的题目总数
     */

    public int totalErrorsCount;
    /**
     * Nothing here keeps correctedRightCount at or below correctedCount.
     */
    public int correctedCount;
    public int correctedRightCount;

}
