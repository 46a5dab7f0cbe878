/*
 * Reports an SMS text, its time, a QueryCode and a start type at tags 0 to 3, always written and
 * required on read, then an optional traffic list, imsi and card index at tags 4 to 6, each
 * written only when non-null or non-zero.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSSmsInfo extends JceStruct
{
    public String sms = "";

    public int time = 0;

    public QueryCode code = null;

    public int startType = 0;

    public ArrayList<TrafficInLocal> vecTraffic = null;

    public String imsi = "";

    public int iCardIndex = 0;

    public CSSmsInfo()
    {
    }

    public JceStruct newInit()
    {
        return new CSSmsInfo();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(sms, 0);
        _os.write(time, 1);
        _os.write(code, 2);
        // Unlike CSLocalReviseInfo, startType here starts at 0 and is sent even at that value.
        _os.write(startType, 3);
        if (null != vecTraffic)
        {
            _os.write(vecTraffic, 4);
        }//the traffic after sms
        if (null != imsi)
        {
            _os.write(imsi, 5);
        }
        if (0 != iCardIndex)
        {
            _os.write(iCardIndex, 6);
        }
    }

    static QueryCode defaultCode = new QueryCode();

    static ArrayList<TrafficInLocal> defaultVecTraffic;

    /**
     * One blank TrafficInLocal gives the tag 4 list read its item type.
     */
    static
    {
        defaultVecTraffic = new ArrayList<TrafficInLocal>();
        TrafficInLocal tmpTrafficInLocal = new TrafficInLocal();
        defaultVecTraffic.add(tmpTrafficInLocal);
    }

    public void readFrom(JceInputStream _is)
    {
        sms = _is.readString(0, true);
        time = (int) _is.read(time, 1, true);
        // defaultCode is only the template for the tag 2 struct read.
        code = (QueryCode) _is.read(defaultCode, 2, true);
        startType = (int) _is.read(startType, 3, true);
        vecTraffic = (ArrayList<TrafficInLocal>)_is.read(defaultVecTraffic, 4, false);//the traffic after sms
        imsi = _is.readString(5, false);
        iCardIndex = (int) _is.read(iCardIndex, 6, false);
    }

}
