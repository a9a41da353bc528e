/*
 * One user's submission: identity, whether it was correct, duration as a string, a flowers count
 * and the chosen answers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

import java.util.List;

public class SUserAnswer {
    public  String userId;
    public  String nickname;
    public  boolean correct;
    public  String duration;
    public  int flowers;
    public  List<String> userAnswer;
}
