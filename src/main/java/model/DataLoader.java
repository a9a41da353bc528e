package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The evaluations of a group of items taken together: the group succeeded when any item did, is
 * valid when any item is, and its length is that of its valid items.
 */
public class DataLoader implements Serializable {

    private final List<AnswerListener> results = new ArrayList<>();

    public void addResult(AnswerListener result) {
        results.add(result);
    }

    public List<AnswerListener> getResults() {
        return results;
    }

    public int getRealLength() {
        int length = 0;
        for (AnswerListener result : results) {
            if (result.isResultValid()) {
                length += result.getRealLength();
            }
        }
        return length;
    }

    public boolean isResultValid() {
        for (AnswerListener result : results) {
            if (result.isResultValid()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSuccess() {
        for (AnswerListener result : results) {
            if (result.isSuccess()) {
                return true;
            }
        }
        return false;
    }
}
