package com.quanevan.service.social.model;

/**
 * How a word came among the grasped words: any way, learned, or marked by hand.
 */
public enum eReciteWordLexiconGraspJoinType {
    All,
    grasp,
    manually
}
