package com.quanevan.service.order.model;

public enum ePayType {
    ALiPay,
    EBank,
    POS,
    ReadyMoney,
    WeChatPay
}
