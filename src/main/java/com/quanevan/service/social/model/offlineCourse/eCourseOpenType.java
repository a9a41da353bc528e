package com.quanevan.service.social.model.offlineCourse;

public enum eCourseOpenType {
    photosAndRadio,
    photoAndPageAudio,
    video,
    radio,
    exam,
    wordPass,
    wordGame,
    ppt,
    whiteBoard,
    lectureLiveContent,
    recognizeLettersRecording,
    learnWordsRecording,
    recording,
    office,
    musicScore
}
