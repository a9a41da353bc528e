/*
 * Mutable single-value box: a final reference to it still lets the value be replaced through set
 * or the public field.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common;

public class VeriableFinal<TYPE> {
    // 类成员
    public TYPE value;

    // 创建对象
    public static <TYPE> VeriableFinal<TYPE> create(TYPE value)
    {
        return new VeriableFinal<TYPE>(value);
    }

    // 构造函数
    public VeriableFinal() { value = null; }
    public VeriableFinal(TYPE value) { this.value = value; }

    // 设置值
    public void set(TYPE value) { this.value = value; }
}
