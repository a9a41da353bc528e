package com.quanevan.tyty.common.model.bookview;

public enum eBookViewType {
    book, // 看书
    task // 作业
}
