/*
 * Abstract base for instructions that carry a constant: the constructor hands opcode, position,
 * result and source position to the base instruction, then rejects a null constant, and the
 * human-readable form is just the constant's own.
 */
package app.insn;

import constant.Constant;

/**
 * 带有常量的指令的基类
 */
public abstract class ConstantInsn extends Insn {

    /** 该实例的常量 */
    public final Constant constant;

    /**
     * 构造实例
     *
     * @param position 该指令的位置
     * @param constant 常量，不能是{@code null}
     */
    public ConstantInsn(Opcode opcode, Position position, RegisterSpec result,
                        SourcePosition sourcePosition, Constant constant) {
        super(opcode, position, result, sourcePosition);

        if (constant == null) {
            throw new NullPointerException("cst == null");
        }

        this.constant = constant;
    }

    /** {@inheritDoc} */
    @Override
    public String toHuman() {
        return constant.toHuman();
    }
}
