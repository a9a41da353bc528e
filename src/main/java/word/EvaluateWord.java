package word;

import java.io.Serializable;
import java.util.List;

/**
 * An evaluated word of a sentence. A word the engine split into parts lists them in sub, and
 * subCount says how many there are.
 */
public class EvaluateWord implements Serializable {

    public List<ButtonContainer> sub;
    public int subCount;

    public List<ButtonContainer> getWords() {
        return sub;
    }
}
