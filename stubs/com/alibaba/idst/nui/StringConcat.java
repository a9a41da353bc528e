// Stands for: the string joiner that callers name in the Alibaba NUI SDK package (com.alibaba.idst.nui):
// joins its parts in order.
package com.alibaba.idst.nui;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
