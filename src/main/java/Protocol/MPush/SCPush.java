/*
 * Pairs an int command with a byte payload in the same layout as CSPush: tag 0 is cmd, tag 1 is
 * data, and readFrom treats both tags as required, so a message missing either fails to decode.
 */
package Protocol.MPush;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCPush extends JceStruct
{
    public int cmd = 0;

    public byte[] data = null;

    public SCPush()
    {
    }

    public JceStruct newInit()
    {
        return new SCPush();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(cmd, 0);
        _os.write(data, 1);
    }

    static byte[] defaultData = new byte[1];

    static
    {
        defaultData[0] = 0;
    }

    public void readFrom(JceInputStream _is)
    {
        cmd = (int) _is.read(cmd, 0, true);
        data = (byte[]) _is.read(defaultData, 1, true);
    }

}
