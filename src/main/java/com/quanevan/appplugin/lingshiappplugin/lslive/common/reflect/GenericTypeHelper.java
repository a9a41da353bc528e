/*
 * Classifies a field's generic type string, as produced by Type.toString, into the value kinds
 * that the reflection loader and saver handle.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.reflect;

/**
 * helper函数
 */
public final class GenericTypeHelper {

    public static boolean isBool(String s){
        // Class.toString prefixes boxed types with "class ", while primitive types print as their
        // bare names.
        return s.equals("class java.lang.Boolean") || s.equals("boolean");
    }

    public static boolean isByte(String s)
    {
        return s.equals("class java.lang.Byte") || s.equals("byte");
    }

    public static boolean isInt(String s)
    {
        // short is grouped with int, so short fields are read and written through the int
        // accessors.
        String[] intterms = new String[]{"int", "class java.lang.Integer", "short"};

        for (int i = 0; i < intterms.length; ++i)
        {
            if (intterms[i].equals(s))
            {
                return true;
            }
        }

        return false;
    }

    public static boolean isLong(String s)
    {
        return s.equals("class java.lang.Long") || s.equals("long");
    }

    public static boolean isString(String s){
        return s.equals("class java.lang.String");
    }



}
