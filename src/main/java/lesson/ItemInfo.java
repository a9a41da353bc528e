package lesson;

/**
 * What a classroom item knows of the procedure it came from: the procedure's index in its step,
 * its key and its cover.
 */
public class ItemInfo implements Cloneable {
    private int procedureIndex;
    private String procedureKey;
    private String coverUrl;

    public int getProcedureIndex() {
        return procedureIndex;
    }

    public void setProcedureIndex(int procedureIndex) {
        this.procedureIndex = procedureIndex;
    }

    public String getProcedureKey() {
        return procedureKey;
    }

    public void setProcedureKey(String procedureKey) {
        this.procedureKey = procedureKey;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public ItemInfo clone() {
        try {
            return (ItemInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
