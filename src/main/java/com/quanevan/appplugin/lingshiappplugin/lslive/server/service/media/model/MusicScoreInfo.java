/*
 * Serializable score data: instrumentType, scoreFile and upbeatNumber, plus a list of
 * Accompaniment entries that each hold audio, playBpm and sortWeight as strings.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.io.Serializable;
import java.util.List;

public class MusicScoreInfo implements Serializable {
    public List<Accompaniment> accompaniment;
    public String instrumentType;
    public String scoreFile;
    public String upbeatNumber;

    public static class Accompaniment implements Serializable {
        public String audio;
        public String playBpm;
        public String sortWeight;
    }
}
