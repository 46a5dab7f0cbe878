// Stands in for the Tencent JCE runtime (com.qq.taf.jce), which no registry serves: the base class of
// every struct carried by this project's own tag-length-value codec (see JceOutputStream).
package com.qq.taf.jce;

public abstract class JceStruct {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** A fresh, empty instance of the same struct; the reader fills it when it reads by example. */
    public JceStruct newInit() {
        try {
            java.lang.reflect.Constructor<? extends JceStruct> c = getClass().getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no () constructor in " + getClass().getName(), e);
        }
    }

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }
}
