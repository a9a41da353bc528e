package com.quanevan.common.cominterface;

/** Marks a class whose members are read and written by name (reflection, JSON). */
public interface iNoObfuscateMember {
}
