/*
 * An iConfigInfo implementation holding one public boolean, which the constructor sets from its
 * argument.
 */
package com.quanevan.service.social.model;

public class WordsCannotManualMasteredConfigInfo implements iConfigInfo {

    public boolean wordsCannotManualMastered;

    public WordsCannotManualMasteredConfigInfo(boolean wordsCannotManualMastered) {
        this.wordsCannotManualMastered = wordsCannotManualMastered;
    }
}
