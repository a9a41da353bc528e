/*
 * Maps the integer state codes delivered by the player's state-change callback to named constants
 * for LSAliPlayer's state cache.
 */
package com.aliyun.vodplayerview.player;

public enum PlayerState {
    unknow(-1),
    idle(0),
    initalized(1),
    prepared(2),
    started(3),
    paused(4),
    stopped(5),
    completion(6),
    error(7);
    private int value;

    private PlayerState(int value) {
        this.value = value;
    }

    /**
     * Matches by switch on literal codes: 0 to 6 and -1 map to their constants, while 7 and every
     * other number fall through to error.
     */
    public static PlayerState valueof(int value) {
        switch (value) {
            case 0:
                return idle;
            case 1:
                return initalized;
            case 2:
                return prepared;
            case 3:
                return started;
            case 4:
                return paused;
            case 5:
                return stopped;
            case 6:
                return completion;
            case -1:
                return unknow;
            default:
                return error;
        }
    }

}
