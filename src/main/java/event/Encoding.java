/*
 * Immutable value naming a payload encoding, compared and hashed by its name alone.
 */
package event;

/**
 * 载荷编码。
 */
public final class Encoding {

    public final String name;

    public Encoding(String name) {
        // Rejected up front so equals and hashCode never meet a null name.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        String otherName = ((Encoding) o).name;
        return this.name.equals(otherName);
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes, since every instance XORs the same constant.
        return name.hashCode() ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
