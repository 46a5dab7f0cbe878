/*
 * Sends an int getType at tag 0, always written and required on read, with an imsi at tag 1 and a
 * card index at tag 2 that are left out when null or 0 and optional on read.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSHandGetData extends JceStruct
{
    public int getType = 0;

    public String imsi = "";

    public int iCardIndex = 0;

    public CSHandGetData()
    {
    }

    public JceStruct newInit()
    {
        return new CSHandGetData();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(getType, 0);
        if (null != imsi)
        {
            _os.write(imsi, 1);
        }
        if (0 != iCardIndex)
        {
            _os.write(iCardIndex, 2);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        getType = (int) _is.read(getType, 0, true);
        imsi = _is.readString(1, false);
        iCardIndex = (int) _is.read(iCardIndex, 2, false);
    }

}
