/*
 * Parameter block with an enable flag and a level, where the flag is derived from the level.
 */
package com.quanevan.ilive.bean.eapimodel;

public class ExperimentalAPI_S3AModel {

    /**
     "params": {
         "enable": 1,
         "level" : 0
     }
     */

    public int enable;
    public int level;

    public ExperimentalAPI_S3AModel(int level) {
        // Any positive level switches the flag on: level 3 gives enable 1, while level 0 or a
        // negative level gives enable 0.
        this.enable = level > 0 ? 1 : 0;
        this.level = level;
    }
}
