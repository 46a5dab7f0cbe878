/*
 * Wraps one optional byte array at tag 0: writeTo leaves the tag out when enc is null, and
 * readFrom reads it with the required flag off, so a message without it still decodes.
 */
package Protocol.MRSA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSRSA extends JceStruct
{
    public byte[] enc = null;

    public CSRSA()
    {
    }

    public JceStruct newInit()
    {
        return new CSRSA();
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != enc)
        {
            _os.write(enc, 0);
        }
    }

    static byte[] defaultEnc = new byte[1];

    static
    {
        defaultEnc[0] = 0;
    }

    public void readFrom(JceInputStream _is)
    {
        enc = (byte[]) _is.read(defaultEnc, 0, false);
    }

}
