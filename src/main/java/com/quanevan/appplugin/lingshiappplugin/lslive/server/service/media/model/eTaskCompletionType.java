/*
 * Two measures of task completion: the word challenge count and the recite check-in count.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public enum eTaskCompletionType {
    wordChallenge, // 晨拼量
    recite, // 背诵打卡数
}
