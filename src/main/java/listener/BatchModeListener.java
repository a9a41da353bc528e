package listener;

/** Told when a list goes into or out of its batch (multi-select) mode. */
public interface BatchModeListener {
    void setBatchMode(boolean batchMode);
}
