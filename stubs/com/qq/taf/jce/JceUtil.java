// Stands in for the Tencent JCE runtime (com.qq.taf.jce), which no registry serves: field comparison
// for the structs' equals().
package com.qq.taf.jce;

public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }
}
