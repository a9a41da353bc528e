package o9;

/**
 * One word of an evaluated sentence with the engine's score of it (0 to 5).
 */
public class AnswerItem {
    public String content;
    public float score;
}
