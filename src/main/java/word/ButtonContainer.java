package word;

import java.io.Serializable;

/**
 * A part of an evaluated word with the engine's score for it.
 */
public class ButtonContainer implements Serializable {

    public float score;
}
