package com.quanevan.tyty.common.model.bookview;

public enum eOpenType {
    play, // 看书
    exam // 做题
}
