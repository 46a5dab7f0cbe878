/*
 * Reports a list of OrderBack results at tag 0, required on read, plus an optional imsi at tag 1
 * and card index at tag 2 that writeTo leaves out when null or 0.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSPushTrafficOrder extends JceStruct
{
    static ArrayList<OrderBack> defaultOrderReport;

    public ArrayList<OrderBack> orderReport = null;

    public String imsi = "";

    public int iCardIndex = 0;

    public CSPushTrafficOrder()
    {
    }

    public JceStruct newInit()
    {
        return new CSPushTrafficOrder();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(orderReport, 0);
        if (null != imsi)
        {
            _os.write(imsi, 1);
        }
        if (0 != iCardIndex)
        {
            _os.write(iCardIndex, 2);
        }
    }

    /**
     * Fills defaultOrderReport with one blank OrderBack so the tag 0 list read knows which struct
     * to build for each item.
     */
    static
    {
        defaultOrderReport = new ArrayList<OrderBack>();
        OrderBack tmpOrderBack = new OrderBack();
        defaultOrderReport.add(tmpOrderBack);
    }

    public void readFrom(JceInputStream _is)
    {
        orderReport = (ArrayList<OrderBack>) _is.read(defaultOrderReport, 0, true);
        imsi = _is.readString(1, false);
        iCardIndex = (int) _is.read(iCardIndex, 2, false);
    }

}
