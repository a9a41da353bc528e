/*
 * Concrete constant instruction that accepts only literal constants and only opcodes whose
 * branchingness is 1, sends visitors to visitConstant, and reports no branching.
 */
package app.insn;

import com.xiaomi.push.B_2;

import constant.ConstantLiteral;

import types.BranchingTypes;
import types.Branchiness;

/**
 * 带有常量的普通指令，分支类型必须为1
 */
public final class PlainConstantInsn extends ConstantInsn {

    /**
     * 构造实例
     *
     * @param position 该指令的位置
     * @param result   结果
     * @param constant 常量，不能是{@code null}
     */
    public PlainConstantInsn(Opcode opcode, Position position, RegisterSpec result,
                             SourcePosition sourcePosition, ConstantLiteral constant) {
        super(opcode, position, result, sourcePosition, constant);
        // This check runs after the superclass constructor, so a null constant is rejected first;
        // any branchingness other than 1, such as 5, throws IllegalArgumentException.
        if (opcode.branchingness != 1) {
            throw new IllegalArgumentException(B_2.c(opcode.branchingness,
                    "opcode with invalid branchingness: "));
        }
    }

    @Override
    public void accept(InsnVisitor v) {
        v.visitConstant(this);
    }

    /** {@inheritDoc} */
    @Override
    public Branchiness getBranchiness() {
        return BranchingTypes.NONE;
    }
}
