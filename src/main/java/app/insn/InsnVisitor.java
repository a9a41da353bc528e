package app.insn;

/**
 * 所有指令的访问者
 */
public interface InsnVisitor {

    /**
     * 访问普通指令
     */
    void visitPlain(PlainInsn insn);

    /**
     * 访问常量指令
     */
    void visitConstant(PlainConstantInsn insn);

    /**
     * 访问{@code Invoke}指令
     */
    void visitBranch(Invoke insn);

    /**
     * 访问{@code Switch}指令
     */
    void visitSwitch(Switch insn);
}
