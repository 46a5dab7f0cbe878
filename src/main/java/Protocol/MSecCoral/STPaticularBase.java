/*
 * Serializes two byte arrays and a float as optional JCE fields at tags 0 to 2. On write, any
 * field still at its default value is left out.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STPaticularBase extends JceStruct {
    /**
     * Sample arrays that tell the stream to decode tags 0 and 1 as byte arrays.
     */
    static byte[] cache_parDesc;
    static byte[] cache_useNum;
    public byte[] parDesc = null;
    public byte[] useNum = null;
    public float usePer = -1.0F;

    static {
        (cache_parDesc = new byte[1])[0] = 0;
        (cache_useNum = new byte[1])[0] = 0;
    }

    @Override
    public JceStruct newInit() {
        return new STPaticularBase();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.parDesc != null) {
            _os.write(this.parDesc, 0);
        }
        if (this.useNum != null) {
            _os.write(this.useNum, 1);
        }
        // -1.0 marks an unset ratio. readFrom passes the current value as its default, so a fresh
        // object reading a stream without tag 2 keeps -1.0.
        if (this.usePer != -1.0f) {
            _os.write(this.usePer, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.parDesc = _is.read(cache_parDesc, 0, false);
        this.useNum = _is.read(cache_useNum, 1, false);
        this.usePer = _is.read(this.usePer, 2, false);
    }
}
