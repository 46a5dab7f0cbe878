/*
 * Sends skey and an int result at tags 0 and 1, always written and required on read, plus imsi and
 * a card index at tags 2 and 3, which are optional and written only when non-null and non-zero.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSAuthenticationInfo extends JceStruct
{
    public String skey = "";

    public int authenResult = 0;

    public String imsi = "";

    public int iCardIndex = 0;

    public CSAuthenticationInfo()
    {
    }

    public JceStruct newInit()
    {
        return new CSAuthenticationInfo();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(skey, 0);
        _os.write(authenResult, 1);
        if (null != imsi)
        {
            _os.write(imsi, 2);
        }
        // A card index of 0 is not sent; on read the field's own value is the default, so a fresh
        // object keeps 0.
        if (0 != iCardIndex)
        {
            _os.write(iCardIndex, 3);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        skey = _is.readString(0, true);
        authenResult = (int) _is.read(authenResult, 1, true);
        imsi = _is.readString(2, false);
        iCardIndex = (int) _is.read(iCardIndex, 3, false);
    }

}
