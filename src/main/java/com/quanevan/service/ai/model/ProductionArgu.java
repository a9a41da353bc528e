package com.quanevan.service.ai.model;

import java.util.List;

/**
 * A finished real dialogue handed in: its session, the average score of the user's lines and the
 * lines themselves (scenario line index, uploaded audio, length in seconds, score).
 */
public class ProductionArgu {
    public String sessionId;
    public int average;
    public List<Contents> contents;

    public static class Contents {
        public int index;
        public String audioUrl;
        public int duration;
        public int score;

        public Contents(int index, String audioUrl, int duration, int score) {
            this.index = index;
            this.audioUrl = audioUrl;
            this.duration = duration;
            this.score = score;
        }
    }
}
