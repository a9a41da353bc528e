/*
 * Carries a response describing progress through a sequence of gates: word and crown tallies, the
 * current gate, and a list of Gate entries that each point to a word question URL. Every scalar,
 * including each count, is held as a String, so callers must parse numbers themselves and handle
 * null or non-numeric text. Accessors are plain pass-throughs with no validation.
 */
package com.quanevan.service.social.model.offlineCourse;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class QuestionUrlResponse extends BaseResponse {

    private String completeWords;
    /**
     * crowns, totalCrowns, completeWords and totalWords are strings, so comparing them as text
     * orders "10" before "9". Parse them before doing arithmetic or comparisons.
     */
    private String crowns;
    /**
     * This class does not link curGate to any entry in gates. Matching it against a Gate's id or
     * gateIndex is left to the caller.
     */
    private String curGate;
    private List<Gate> gates;
    private String id;
    private String totalCrowns;
    private String totalWords;

    public String getCompleteWords() {
        return completeWords;
    }

    public String getCrowns() {
        return crowns;
    }

    public String getCurGate() {
        return curGate;
    }

    public List<Gate> getGates() {
        return gates;
    }

    public String getId() {
        return id;
    }

    public String getTotalCrowns() {
        return totalCrowns;
    }

    public String getTotalWords() {
        return totalWords;
    }

    public void setCompleteWords(String completeWords) {
        this.completeWords = completeWords;
    }

    public void setCrowns(String crowns) {
        this.crowns = crowns;
    }

    public void setCurGate(String curGate) {
        this.curGate = curGate;
    }

    public void setGates(List<Gate> gates) {
        this.gates = gates;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotalCrowns(String totalCrowns) {
        this.totalCrowns = totalCrowns;
    }

    public void setTotalWords(String totalWords) {
        this.totalWords = totalWords;
    }

    /**
     * Unlike the nested Course and Series types, Gate does not implement Serializable, so it
     * cannot be written with Java serialization.
     */
    public static class Gate {

        private String crowns;
        private String gateIndex;
        private String id;
        /**
         * pass is a String, not a boolean, and this class defines no allowed values for it.
         */
        private String pass;
        private String wordBookId;
        private String wordQuestionUrl;

        public String getCrowns() {
            return crowns;
        }

        public String getGateIndex() {
            return gateIndex;
        }

        public String getId() {
            return id;
        }

        public String getPass() {
            return pass;
        }

        public String getWordBookId() {
            return wordBookId;
        }

        public String getWordQuestionUrl() {
            return wordQuestionUrl;
        }

        public void setCrowns(String crowns) {
            this.crowns = crowns;
        }

        public void setGateIndex(String gateIndex) {
            this.gateIndex = gateIndex;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public void setWordBookId(String wordBookId) {
            this.wordBookId = wordBookId;
        }

        public void setWordQuestionUrl(String wordQuestionUrl) {
            this.wordQuestionUrl = wordQuestionUrl;
        }
    }
}
