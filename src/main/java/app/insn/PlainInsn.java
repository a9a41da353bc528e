/*
 * Plain instruction with no constant, visited through visitPlain and always reporting no
 * branching; its constructor checks the opcode's branchingness against whether a result register
 * is given.
 */
package app.insn;

import com.xiaomi.push.B_2;

import types.BranchingTypes;
import types.Branchiness;

/**
 * 普通指令。分支类型不得为5或6，带有结果时分支类型必须为1
 */
public final class PlainInsn extends Insn {

    public PlainInsn(Opcode opcode, Position position, RegisterSpec result,
                     SourcePosition sourcePosition) {
        super(opcode, position, result, sourcePosition);

        // Branchingness 5 or 6 always throws; otherwise a result is allowed only with
        // branchingness 1, so 1 with a result passes, 2 with a result throws, and 2 without one
        // passes.
        if ((opcode.branchingness != 5)
                && (opcode.branchingness != 6)) {
            if (result != null) {
                if (opcode.branchingness == 1) {
                    return;
                }
                throw new IllegalArgumentException("can't mix branchingness with result");
            }
            return;
        }

        // 分支类型5和6不能用于普通指令
        throw new IllegalArgumentException(B_2.c(opcode.branchingness,
                "opcode with invalid branchingness: "));
    }

    /** {@inheritDoc} */
    @Override
    public void accept(InsnVisitor v) {
        v.visitPlain(this);
    }

    /** {@inheritDoc} */
    @Override
    public Branchiness getBranchiness() {
        return BranchingTypes.NONE;
    }

}
