/*
 * Fixed-size list of instructions, sized at construction, whose fallthrough successor is the
 * element in the last slot.
 */
package app.insn;

import util.FixedSizeList;

/**
 * 指令的固定大小列表
 */
public final class SuccessorList extends FixedSizeList {

    /**
     * 获取列表中的最后一条指令
     *
     * @return 最后一条指令
     */
    public Insn getFallthroughSuccessor() {
        return (Insn) get(elements.length - 1);
    }

    /**
     * 构造实例
     */
    public SuccessorList(int max) {
        super(max);
    }
}
