/*
 * Serializable holder for a score file, an instrument type and an upbeat number, with a list of
 * accompaniment entries that each give audio, playBpm and a sort weight.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;
import java.util.List;

public class MusicScoreInfo implements Serializable {

    public static class Accompaniment implements Serializable{
        public String audio;
        public String playBpm;
        public String sortWeight;
    }

    public String scoreFile;
    public String instrumentType;
    public String upbeatNumber;
    public List<Accompaniment> accompaniment;
}
