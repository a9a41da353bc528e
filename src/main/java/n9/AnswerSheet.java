package n9;

import java.util.ArrayList;
import java.util.List;

import o9.AnswerSection;

/**
 * The speech engine's result of one reading: its overall score (0 to 5) and its sentences.
 */
public class AnswerSheet {
    public float totalScore;
    private final List<AnswerSection> sections = new ArrayList<>();

    public List<AnswerSection> getSections() {
        return sections;
    }
}
