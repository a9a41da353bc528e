package com.quanevan.tyty.inst.ui.prize.admin;

/**
 * The prize screen's modes, passed by name under "status": adding a prize, editing one, showing
 * one, exchanging one for points.
 */
public enum eEditPrizeStatus {
    add,
    edit,
    detail,
    exchange
}
