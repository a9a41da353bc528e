package com.quanevan.service.social.model;

/**
 * Every constant carries an e prefix, and name() returns it, as in eMove.
 */
public enum eShowType {
    eNormal,
    eSort,
    eDelete,
    eCollect,
    eShare,
    /**
     * 用于创建任务通知中移动分组的 模式
     */
    eMove,
    /**
     * 用于总部 回收站中的分配功能
     */
    eAssign,
    /**
     * 编辑模式
     */
    eEdit
}
