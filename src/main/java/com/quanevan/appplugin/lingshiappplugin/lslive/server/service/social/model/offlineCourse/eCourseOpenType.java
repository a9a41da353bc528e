/*
 * Lists the ways a piece of content can be opened; SourceHelper.openType holds one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse;

public enum eCourseOpenType {
    photosAndRadio, photoAndPageAudio, video, radio, exam, wordPass, wordGame, ppt, whiteBoard, lectureLiveContent, recognizeLettersRecording, learnWordsRecording, recording, office, musicScore
}
