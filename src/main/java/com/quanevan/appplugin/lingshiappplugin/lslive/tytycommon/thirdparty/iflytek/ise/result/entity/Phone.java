package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.entity;

/**
 * One phone of a syllable and its score.
 */
public class Phone {
    public float phone_score;
}
