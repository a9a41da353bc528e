/*
 * One user's answer: the chosen options, whether it is correct, and the user's id and nickname.
 */
package com.quanevan.service.social.model.answercard;

import java.util.List;

public class SUserAnswer {
    public List<String> userAnswer;
    public boolean correct;
    public String userId;

    public String nickname;

    // 花的数量
    public int flowers;

    // 用时
    public String duration;
}
