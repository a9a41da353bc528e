/*
 * Pairs a word with its score.
 */
package com.quanevan.service.media.model;

public class WordScore {
    public String word;
    public int score;
}
