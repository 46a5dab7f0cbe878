// Stands in for the Tencent WUP runtime (com.qq.jce.wup), which no registry serves: a set of named
// values, each encoded at put() with this project's JCE codec (com.qq.taf.jce) as tag 0 of its own
// bytes; encode() writes the map name -> bytes as tag 0, decode() reads it back, and getByClass
// decodes one value by example.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class UniAttribute {
    private static final Map<String, byte[]> EXAMPLE = Collections.singletonMap("", new byte[0]);

    private Map<String, byte[]> values = new TreeMap<>();
    private String encodeName = "UTF-8";

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("UniAttribute.put needs a name and a value");
        }
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(encodeName);
        out.write(value, 0);
        values.put(name, out.toByteArray());
    }

    /** The value stored under `name`, read as the kind of `example`; null when there is none. */
    public <T> T getByClass(String name, T example) {
        byte[] bytes = values.get(name);
        if (bytes == null) {
            return null;
        }
        JceInputStream in = new JceInputStream(bytes);
        in.setServerEncoding(encodeName);
        return in.read(example, 0, true);
    }

    public byte[] encode() {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(encodeName);
        out.write(values, 0);
        return out.toByteArray();
    }

    public void decode(byte[] data) {
        JceInputStream in = new JceInputStream(data);
        in.setServerEncoding(encodeName);
        Map<String, byte[]> read = in.read(EXAMPLE, 0, true);
        values = new TreeMap<>(read);
    }
}
