// Stands in for the Tencent JCE runtime (com.qq.taf.jce), which no registry serves. The wire format is
// this project's own tag-length-value layout, not Tencent's:
//   field := varint tag, one type byte, varint length, then `length` bytes of value
//   INT    integral and boolean values, big-endian two's complement in 0..8 bytes (0 bytes = zero)
//   FLOAT  4 bytes IEEE 754, DOUBLE 8 bytes; STRING text in the stream's encoding; BYTES raw bytes
//   STRUCT the struct's own fields; LIST varint count, then each element as a field with tag 0;
//   MAP    varint count, then each entry as a key field (tag 0) and a value field (tag 1).
// A null value is not written at all, so reading its tag finds it missing.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int INT = 1, FLOAT = 2, DOUBLE = 3, STRING = 4, BYTES = 5, STRUCT = 6, LIST = 7, MAP = 8;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private String encoding = "UTF-8";

    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public void write(boolean v, int tag) {
        write(v ? 1L : 0L, tag);
    }

    public void write(byte v, int tag) {
        write((long) v, tag);
    }

    public void write(short v, int tag) {
        write((long) v, tag);
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(long v, int tag) {
        int n = 8;
        // drop leading bytes that only repeat the sign of the next one
        while (n > 0 && (v >> (8 * n - 9)) == (v >> 63) && (n > 1 || v == 0)) {
            n--;
        }
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (v >> (8 * (n - 1 - i)));
        }
        field(tag, INT, b);
    }

    public void write(float v, int tag) {
        int bits = Float.floatToIntBits(v);
        field(tag, FLOAT, new byte[] {(byte) (bits >> 24), (byte) (bits >> 16), (byte) (bits >> 8), (byte) bits});
    }

    public void write(double v, int tag) {
        long bits = Double.doubleToLongBits(v);
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (bits >> (8 * (7 - i)));
        }
        field(tag, DOUBLE, b);
    }

    public void write(String v, int tag) {
        if (v != null) {
            field(tag, STRING, v.getBytes(Charset.forName(encoding)));
        }
    }

    public void write(byte[] v, int tag) {
        if (v != null) {
            field(tag, BYTES, v);
        }
    }

    public void write(JceStruct v, int tag) {
        if (v != null) {
            JceOutputStream sub = sub();
            v.writeTo(sub);
            field(tag, STRUCT, sub.toByteArray());
        }
    }

    public void write(Collection<?> v, int tag) {
        if (v != null) {
            JceOutputStream sub = sub();
            sub.varint(v.size());
            for (Object e : v) {
                sub.element(e, 0);
            }
            field(tag, LIST, sub.toByteArray());
        }
    }

    public void write(Map<?, ?> v, int tag) {
        if (v != null) {
            JceOutputStream sub = sub();
            sub.varint(v.size());
            for (Map.Entry<?, ?> e : v.entrySet()) {
                sub.element(e.getKey(), 0);
                sub.element(e.getValue(), 1);
            }
            field(tag, MAP, sub.toByteArray());
        }
    }

    /** Any value the codec carries, chosen by its runtime type. */
    public void write(Object v, int tag) {
        if (v == null || v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof Boolean) {
            write(((Boolean) v).booleanValue(), tag);
        } else if (v instanceof Float) {
            write(((Float) v).floatValue(), tag);
        } else if (v instanceof Double) {
            write(((Double) v).doubleValue(), tag);
        } else if (v instanceof Byte || v instanceof Short || v instanceof Integer || v instanceof Long) {
            write(((Number) v).longValue(), tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else if (v instanceof JceStruct) {
            write((JceStruct) v, tag);
        } else if (v instanceof Collection) {
            write((Collection<?>) v, tag);
        } else if (v instanceof Map) {
            write((Map<?, ?>) v, tag);
        } else {
            throw new IllegalArgumentException("JCE cannot write " + v.getClass().getName());
        }
    }

    private void element(Object e, int tag) {
        if (e == null) {
            throw new IllegalArgumentException("JCE cannot write a null list element or map entry");
        }
        write(e, tag);
    }

    private JceOutputStream sub() {
        JceOutputStream sub = new JceOutputStream();
        sub.encoding = encoding;
        return sub;
    }

    private void field(int tag, int type, byte[] value) {
        if (tag < 0) {
            throw new IllegalArgumentException("negative tag " + tag);
        }
        varint(tag);
        out.write(type);
        varint(value.length);
        out.write(value, 0, value.length);
    }

    private void varint(int v) {
        while ((v & ~0x7f) != 0) {
            out.write((v & 0x7f) | 0x80);
            v >>>= 7;
        }
        out.write(v);
    }
}
