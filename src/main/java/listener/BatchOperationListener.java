package listener;

/** The actions of a word list's batch bar, on the words picked (or, for deleteAll, on the whole list). */
public interface BatchOperationListener {
    void deleteSelected();

    void collectSelected();

    void moveSelected();

    void deleteAll();
}
