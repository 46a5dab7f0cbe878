// Stands in for the Tencent JCE runtime (com.qq.taf.jce), which no registry serves. Reads the
// tag-length-value layout described in JceOutputStream. Fields are found by tag in any order; a
// missing tag throws when `required`, else the primitive default passed in is returned. Values read
// by example (structs, byte[], lists, maps) take only their type from the argument (a list's element
// type from its first element, a map's from its first entry) and come back null when missing.
package com.qq.taf.jce;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final byte[] buf;
    private final int start;
    private final int end;
    private String encoding = "UTF-8";
    /** tag -> {type, value offset, value length} of the first field with that tag */
    private Map<Integer, int[]> index;
    private int pos;

    public JceInputStream(byte[] buf) {
        this(buf, 0, buf.length);
    }

    private JceInputStream(byte[] buf, int start, int end) {
        this.buf = buf;
        this.start = start;
        this.end = end;
        this.pos = start;
    }

    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    public boolean read(boolean def, int tag, boolean req) {
        int[] f = find(tag, req);
        return f == null ? def : integral(f) != 0;
    }

    public byte read(byte def, int tag, boolean req) {
        int[] f = find(tag, req);
        return f == null ? def : (byte) integral(f);
    }

    public short read(short def, int tag, boolean req) {
        int[] f = find(tag, req);
        return f == null ? def : (short) integral(f);
    }

    public int read(int def, int tag, boolean req) {
        int[] f = find(tag, req);
        return f == null ? def : (int) integral(f);
    }

    public long read(long def, int tag, boolean req) {
        int[] f = find(tag, req);
        return f == null ? def : integral(f);
    }

    public float read(float def, int tag, boolean req) {
        int[] f = find(tag, req);
        return f == null ? def : (float) floating(f);
    }

    public double read(double def, int tag, boolean req) {
        int[] f = find(tag, req);
        return f == null ? def : floating(f);
    }

    public String readString(int tag, boolean req) {
        int[] f = find(tag, req);
        return f == null ? null : string(f);
    }

    public byte[] read(byte[] example, int tag, boolean req) {
        int[] f = find(tag, req);
        return f == null ? null : bytes(f);
    }

    /** Reads the value at `tag` as the same kind of value as `example`. */
    @SuppressWarnings("unchecked")
    public <T> T read(T example, int tag, boolean req) {
        if (example == null) {
            throw new IllegalArgumentException("JCE reads by example: no example for tag " + tag);
        }
        int[] f = find(tag, req);
        if (f == null) {
            boolean byExample = example instanceof JceStruct || example instanceof byte[]
                    || example instanceof List || example instanceof Map;
            return byExample ? null : example;
        }
        return (T) value(f, example);
    }

    private Object value(int[] f, Object example) {
        if (example instanceof JceStruct) {
            expect(f, JceOutputStream.STRUCT);
            JceStruct s = ((JceStruct) example).newInit();
            s.readFrom(sub(f));
            return s;
        } else if (example instanceof String) {
            return string(f);
        } else if (example instanceof byte[]) {
            return bytes(f);
        } else if (example instanceof Boolean) {
            return integral(f) != 0;
        } else if (example instanceof Byte) {
            return (byte) integral(f);
        } else if (example instanceof Short) {
            return (short) integral(f);
        } else if (example instanceof Integer) {
            return (int) integral(f);
        } else if (example instanceof Long) {
            return integral(f);
        } else if (example instanceof Float) {
            return (float) floating(f);
        } else if (example instanceof Double) {
            return floating(f);
        } else if (example instanceof List) {
            expect(f, JceOutputStream.LIST);
            List<?> ex = (List<?>) example;
            if (ex.isEmpty()) {
                throw new IllegalArgumentException("JCE list example without an element");
            }
            JceInputStream in = sub(f);
            int n = in.varint();
            ArrayList<Object> list = new ArrayList<>(Math.min(n, 1024));
            for (int i = 0; i < n; i++) {
                list.add(value(in.next(0), ex.get(0)));
            }
            return list;
        } else if (example instanceof Map) {
            expect(f, JceOutputStream.MAP);
            Map<?, ?> ex = (Map<?, ?>) example;
            if (ex.isEmpty()) {
                throw new IllegalArgumentException("JCE map example without an entry");
            }
            Map.Entry<?, ?> e = ex.entrySet().iterator().next();
            JceInputStream in = sub(f);
            int n = in.varint();
            HashMap<Object, Object> map = new HashMap<>();
            for (int i = 0; i < n; i++) {
                Object k = value(in.next(0), e.getKey());
                map.put(k, value(in.next(1), e.getValue()));
            }
            return map;
        }
        throw new IllegalArgumentException("JCE cannot read " + example.getClass().getName());
    }

    /**
     * The buffer is indexed on first use, and for a repeated tag the first field is kept. A
     * missing required tag throws IllegalStateException here, whereas the Tencent runtime throws
     * its JceDecodeException.
     */
    private int[] find(int tag, boolean req) {
        if (index == null) {
            index = new HashMap<>();
            pos = start;
            while (pos < end) {
                int t = varint();
                int[] f = field();
                if (!index.containsKey(t)) {
                    index.put(t, f);
                }
            }
        }
        int[] f = index.get(tag);
        if (f == null && req) {
            throw new IllegalStateException("JCE: required tag " + tag + " is missing");
        }
        return f;
    }

    /** The next field in sequence (list elements, map entries), which must carry `tag`. */
    private int[] next(int tag) {
        if (pos >= end || varint() != tag) {
            throw new IllegalStateException("JCE: broken list or map, expected tag " + tag);
        }
        return field();
    }

    private int[] field() {
        if (pos >= end) {
            throw new IllegalStateException("JCE: truncated field");
        }
        int type = buf[pos++];
        int len = varint();
        if (len < 0 || len > end - pos) {
            throw new IllegalStateException("JCE: truncated field");
        }
        int[] f = {type, pos, len};
        pos += len;
        return f;
    }

    private int varint() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            if (pos >= end) {
                break;
            }
            int b = buf[pos++];
            v |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return v;
            }
        }
        throw new IllegalStateException("JCE: broken varint");
    }

    private JceInputStream sub(int[] f) {
        JceInputStream in = new JceInputStream(buf, f[1], f[1] + f[2]);
        in.encoding = encoding;
        return in;
    }

    private static void expect(int[] f, int type) {
        if (f[0] != type) {
            throw new IllegalStateException("JCE: type " + f[0] + " where " + type + " was expected");
        }
    }

    private long integral(int[] f) {
        expect(f, JceOutputStream.INT);
        if (f[2] > 8) {
            throw new IllegalStateException("JCE: integer of " + f[2] + " bytes");
        }
        long v = f[2] == 0 ? 0 : buf[f[1]]; // sign of the first byte
        for (int i = 1; i < f[2]; i++) {
            v = (v << 8) | (buf[f[1] + i] & 0xff);
        }
        return v;
    }

    private double floating(int[] f) {
        long bits = 0;
        for (int i = 0; i < f[2]; i++) {
            bits = (bits << 8) | (buf[f[1] + i] & 0xff);
        }
        if (f[0] == JceOutputStream.FLOAT && f[2] == 4) {
            return Float.intBitsToFloat((int) bits);
        }
        if (f[0] == JceOutputStream.DOUBLE && f[2] == 8) {
            return Double.longBitsToDouble(bits);
        }
        throw new IllegalStateException("JCE: type " + f[0] + " is not a float or double");
    }

    private String string(int[] f) {
        expect(f, JceOutputStream.STRING);
        return new String(buf, f[1], f[2], Charset.forName(encoding));
    }

    private byte[] bytes(int[] f) {
        expect(f, JceOutputStream.BYTES);
        byte[] b = new byte[f[2]];
        System.arraycopy(buf, f[1], b, 0, f[2]);
        return b;
    }
}
