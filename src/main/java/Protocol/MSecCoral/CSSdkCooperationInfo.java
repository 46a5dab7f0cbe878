/*
 * Sends an info string at tag 0, always written and required on read, and a card index at tag 1
 * that is written only when non-zero and keeps its current value on read when absent.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSdkCooperationInfo extends JceStruct
{
    public String info = "";

    public int iCardIndex = 0;

    public CSSdkCooperationInfo()
    {
    }

    public JceStruct newInit()
    {
        return new CSSdkCooperationInfo();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(info, 0);
        if (0 != iCardIndex)
        {
            _os.write(iCardIndex, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        info = _is.readString(0, true);
        iCardIndex = (int) _is.read(iCardIndex, 1, false);
    }

}
