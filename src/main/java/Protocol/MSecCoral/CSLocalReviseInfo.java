/*
 * Reports an SMS text, a time, a QueryCode and a type at tags 0 to 3, always written and required
 * on read, followed by six optional fields at tags 4 to 9. Each optional field is skipped on write
 * when it is null or equals its initial number, and readFrom reads the tags in the same order as
 * writeTo.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSLocalReviseInfo extends JceStruct
{
    public String sms = "";

    public int time = 0;

    public QueryCode code = null;

    public int type = 0;

    public ArrayList<TrafficInLocal> vecTraffic = null;

    public int method = 3;

    public STTrafficTemplate tplate = null;

    public int startType = 1;

    public String imsi = "";

    public int iCardIndex = 0;

    public CSLocalReviseInfo()
    {
    }

    public JceStruct newInit()
    {
        return new CSLocalReviseInfo();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(sms, 0);
        _os.write(time, 1);
        _os.write(code, 2);
        _os.write(type, 3);
        if (null != vecTraffic)
        {
            _os.write(vecTraffic, 4);
        }
        // method starts at 3, so 3 is never sent; for example a reader finds no tag 5, keeps its
        // own initial 3, and the value still round-trips.
        if (3 != method)
        {
            _os.write(method, 5);
        }
        if (null != tplate)
        {
            _os.write(tplate, 6);
        }
        // startType starts at 1 and is skipped when it is 1, by the same rule as method.
        if (1 != startType)
        {
            _os.write(startType, 7);
        }
        if (null != imsi)
        {
            _os.write(imsi, 8);
        }
        if (0 != iCardIndex)
        {
            _os.write(iCardIndex, 9);
        }
    }

    static QueryCode defaultCode = new QueryCode();

    static ArrayList<TrafficInLocal> defaultVecTraffic;

    /**
     * One blank entry tells the reader the item type of the tag 4 list.
     */
    static
    {
        defaultVecTraffic = new ArrayList<TrafficInLocal>();
        TrafficInLocal tmpTrafficInLocal = new TrafficInLocal();
        defaultVecTraffic.add(tmpTrafficInLocal);
    }

    static STTrafficTemplate defaultTplate = new STTrafficTemplate();


    public void readFrom(JceInputStream _is)
    {
        sms = _is.readString(0, true);
        time = (int) _is.read(time, 1, true);
        code = (QueryCode) _is.read(defaultCode, 2, true);
        type = (int) _is.read(type, 3, true);
        vecTraffic = (ArrayList<TrafficInLocal>) _is.read(defaultVecTraffic, 4, false);
        method = (int) _is.read(method, 5, false);
        tplate = (STTrafficTemplate) _is.read(defaultTplate, 6, false);
        startType = (int) _is.read(startType, 7, false);
        imsi = _is.readString(8, false);
        iCardIndex = (int) _is.read(iCardIndex, 9, false);
    }

}
