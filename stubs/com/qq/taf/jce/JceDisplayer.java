// Stands in for the Tencent JCE runtime (com.qq.taf.jce), which no registry serves: renders struct
// fields as text, one "name: value" line each (display) or "|"-separated values (displaySimple).
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(Object value, String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
        sb.append(text(value)).append('\n');
        return this;
    }

    public JceDisplayer displaySimple(Object value, boolean last) {
        sb.append(text(value));
        if (!last) {
            sb.append('|');
        }
        return this;
    }

    private String text(Object v) {
        if (v instanceof JceStruct) {
            StringBuilder inner = new StringBuilder("{\n");
            ((JceStruct) v).display(inner, level + 1);
            return inner.append('}').toString();
        } else if (v instanceof byte[]) {
            StringBuilder hex = new StringBuilder();
            for (byte b : (byte[]) v) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } else if (v instanceof Collection) {
            StringBuilder s = new StringBuilder("[");
            for (Object e : (Collection<?>) v) {
                s.append(s.length() > 1 ? ", " : "").append(text(e));
            }
            return s.append(']').toString();
        } else if (v instanceof Map) {
            StringBuilder s = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                s.append(s.length() > 1 ? ", " : "").append(text(e.getKey())).append('=').append(text(e.getValue()));
            }
            return s.append('}').toString();
        }
        return String.valueOf(v);
    }
}
