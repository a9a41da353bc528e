/*
 * Holds progress data returned as a service response: counts of words and crowns, a current gate
 * value, an id and a list of gates. Every value, counts included, is kept as a String, so callers
 * must parse numbers themselves and handle null or non-numeric text. Each nested Gate holds its
 * index, pass value, crown count, word book id and question URL, with plain getters and setters
 * and no logic.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class QuestionUrlResponse extends ServiceResponse {
    private String completeWords;
    private String totalWords;
    private String crowns;
    private String totalCrowns;
    private String curGate;
    private String id;

    /**
     * Null until setGates is called. The order is whatever the setter received, and curGate is not
     * checked against it.
     */
    private List<Gate> gates;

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
     * Like the outer counts, gate values are strings and are not converted or validated here.
     * Comparing gateIndex values as text puts "10" before "9".
     */
    public static class Gate {
        private String crowns;
        private String gateIndex;
        private String id;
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
