package model;

import com.iflytek.cloud.SpeechError;

/**
 * The speech evaluation of one recorded item: whether the engine scored it, what went wrong when
 * it did not, and how much of it counts toward a group's length.
 */
public interface AnswerListener {

    boolean isSuccess();

    SpeechError getError();

    String getExceptInfo();

    /** Whether the engine returned usable data for the item. */
    boolean isResultValid();

    /** The number of scored units (words) the item counts for. */
    int getRealLength();

    void log();
}
