/*
 * Sends a list of TrafficInLocal entries at tag 0, required on read, with an optional imsi at tag
 * 1 and card index at tag 2 that writeTo skips when null or 0.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSChangeTrafficInfo extends JceStruct
{
    public ArrayList<TrafficInLocal> vecTraffic = null;

    public String imsi = "";

    public int iCardIndex = 0;

    public CSChangeTrafficInfo()
    {
    }

    public JceStruct newInit()
    {
        return new CSChangeTrafficInfo();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(vecTraffic, 0);
        if (null != imsi)
        {
            _os.write(imsi, 1);
        }
        if (0 != iCardIndex)
        {
            _os.write(iCardIndex, 2);
        }
    }

    static ArrayList<TrafficInLocal> defaultVecTraffic;

    /**
     * The list holds one blank TrafficInLocal so the stream reading tag 0 has an element to take
     * the item type from.
     */
    static
    {
        defaultVecTraffic = new ArrayList<TrafficInLocal>();
        TrafficInLocal tmpTrafficInLocal = new TrafficInLocal();
        defaultVecTraffic.add(tmpTrafficInLocal);
    }

    public void readFrom(JceInputStream _is)
    {
        vecTraffic = (ArrayList<TrafficInLocal>)_is.read(defaultVecTraffic, 0, true);
        imsi = _is.readString(1, false);
        iCardIndex = (int) _is.read(iCardIndex, 2, false);
    }

}
