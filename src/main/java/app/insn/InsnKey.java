/*
 * Lookup key whose equals matches a RegisterSpec with the same register number (held in opcode)
 * and an equal type; hashCode is type hash times 31 plus opcode, so type must be non-null.
 */
package app.insn;

import types.Type2;

/**
 * 可与{@link RegisterSpec}比较的键
 */
public final class InsnKey {

    public int opcode;
    public Type2 type;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RegisterSpec)) {
            return false;
        }
        return ((RegisterSpec) other).reg == opcode
                && ((RegisterSpec) other).type.equals(type);
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = result * 31 + opcode;
        return result;
    }
}
