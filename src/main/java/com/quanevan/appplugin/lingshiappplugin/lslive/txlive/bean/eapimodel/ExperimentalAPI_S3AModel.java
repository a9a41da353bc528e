/*
 * Holds S3A parameters; the constructor derives enable from level, so level 3 gives enable 1, and
 * level 0 or -2 gives enable 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eapimodel;

public class ExperimentalAPI_S3AModel {

    public int enable;      // 开启S3A
    public int level;

    /**
     *
     * @param level 大于0时开启
     */
    public ExperimentalAPI_S3AModel(int level) {
        this.enable = level > 0 ? 1 : 0;
        this.level = level;
    }
}
