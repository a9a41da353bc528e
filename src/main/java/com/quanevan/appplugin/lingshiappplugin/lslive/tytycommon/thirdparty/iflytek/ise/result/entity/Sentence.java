/*
 * Holds one scored sentence from a speech-evaluation result. getEffectiveWordData keeps only words
 * that have syllables, keeps one word per index and sorts them by index. As a side effect, it
 * fills phone scores for the words: each syllable's offset score is spread over its phones with
 * random offsets in the 0.1–4.99 range. A per-word initPhoneScore flag means the scores are
 * generated only once.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

public class Sentence {
    public boolean is_rejected;
    public float total_score;
    public float accuracy_score;
    public float fluency_score;
    public float standard_score;
    public String content;
    public int beg_pos;
    public int end_pos;
    public int time_len;
    public int index;
    public ArrayList<Word> words;
    public int word_count;

    public Sentence() {
    }

    // 获取句子中有效的单词（同一 index 只保留总分最高的，按 index 排序），并初始化音素分
    public ArrayList<Word> getEffectiveWordData() {
        // A null word list is treated as empty, so the method returns an empty list instead of
        // failing.
        ArrayList<Word> allWords = words != null? words: new ArrayList<>();
        ArrayList<Word> validWords = new ArrayList<>();
        for (Word word:allWords) {
            if (word.sylls != null && word.sylls.size() > 0) {
                validWords.add(word);
            }
        }
        // When words share an index, only the one with the highest total_score is kept; on a tie
        // the first one seen stays, because replacement needs a strictly greater score.
        HashMap<Integer, Word> wordsMapByIndex = new HashMap<>();
        for (Word word:validWords) {
            if (!wordsMapByIndex.containsKey(word.index)) {
                wordsMapByIndex.put(word.index, word);
            } else {
                Word tempWord = wordsMapByIndex.get(word.index);
                if (tempWord.total_score < word.total_score) {
                    wordsMapByIndex.put(word.index, word);
                }
            }
        }
        ArrayList<Word> effectiveWords = new ArrayList<>(wordsMapByIndex.values());

        Collections.sort(effectiveWords, new Comparator<Word>() {
            @Override
            public int compare(Word o1, Word o2) {
                return Integer.compare(o1.index, o2.index);
            }
        });

        // Phone scores are filled for every word in the original list, not only the effective
        // ones, and initPhoneScore stops a word from being filled twice, so repeat calls keep the
        // earlier random values.
        Random random = new Random();
        for (Word word:allWords){
            if(word.sylls!=null && !word.initPhoneScore){
                for(Syll syll:word.sylls){
                    if(syll==null||syll.phones==null||syll.phones.isEmpty()){
                        continue;
                    }
                    // 首先算出当前音节的平均偏移分
                    float individualAverageScore = syll.getOffsetScore(word.total_score, word.getSyllScoreAvg(), word.getSyllScoreSum(), word.getSyllCount());

                    int phonesSize = syll.phones.size();
                    if(phonesSize==1){// 只有单音素，直接给计算好的平均分
                        syll.phones.get(0).phone_score = individualAverageScore;
                        continue;
                    }
// 算出防超界的偏移量最大范围
                    float maxOffset = Math.min((float) 4.99-individualAverageScore, individualAverageScore-(float)0.1);
                    maxOffset = Math.min((float) 0.4, maxOffset);
                    if(maxOffset<0.01F){
                        maxOffset = (float) 0.01;
                    }
                    float[] randomScores = new float[phonesSize];
                    float totalOffset = 0;
// 给每个音素生成随机偏移量（最后一个单独计算防止总分变化）
                    for(int i=0;i<phonesSize-1;i++){
                        randomScores[i] = (random.nextFloat() * 2 - 1) * maxOffset;
                        totalOffset+=randomScores[i];
                    }
                    // The last offset cancels the others so the offsets sum to zero, but its size
                    // can reach (n-1) times maxOffset, which is why each score is clamped below.
                    randomScores[phonesSize-1] = -totalOffset;
// 计算最终分和总分
                    float totalScore = 0;
                    float[] newScores = new float[phonesSize];
                    for(int i=0;i<phonesSize;i++){
// 根据偏移量计算当前分，防止得分超界（0.1-4.99）
                        newScores[i] = clamp(individualAverageScore + randomScores[i], (float) 0.1, (float) 4.99);
                        totalScore+=newScores[i];
                    }
// 直接对当前音节内的音素分进行一次修正，防止总分变化（不是全局哈）
                    float correction = (individualAverageScore * phonesSize - totalScore) / phonesSize;
// 再检测一遍，防止修复后超界
                    for(int i=0;i<phonesSize;i++){
                        newScores[i] = clamp(newScores[i] + correction, (float) 0.1, (float) 4.99);
                        syll.phones.get(i).phone_score = newScores[i];
                    }
                }
                word.initPhoneScore = true;
            }
        }

        return effectiveWords;
    }
    
    private float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Counts the list itself rather than reading word_count, and returns 0 when words is null.
     */
    public int getWordCount(){
        if (words == null) {
            return 0;
        }
        return words.size();
    }
}
