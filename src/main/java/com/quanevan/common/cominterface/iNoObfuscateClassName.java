package com.quanevan.common.cominterface;

/** Marks a class whose name is used at run time. */
public interface iNoObfuscateClassName {
}
