/*
 * Carries a list of Order commands at tag 0, required on read, with an optional imsi at tag 1 and
 * card index at tag 2 that writeTo drops when null or 0; CSPushTrafficOrder has the same layout
 * with OrderBack items.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCPushTrafficOrder extends JceStruct
{
    static ArrayList<Order> defaultVecOrder;

    public ArrayList<Order> vecOrder = null;

    public String imsi = "";

    public int iCardIndex = 0;

    public SCPushTrafficOrder()
    {
    }

    public JceStruct newInit()
    {
        return new SCPushTrafficOrder();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(vecOrder, 0);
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
     * One blank Order in defaultVecOrder gives the tag 0 list read its item type.
     */
    static
    {
        defaultVecOrder = new ArrayList<Order>();
        Order tmpOrder = new Order();
        defaultVecOrder.add(tmpOrder);
    }

    public void readFrom(JceInputStream _is)
    {
        vecOrder = (ArrayList<Order>) _is.read(defaultVecOrder, 0, true);
        imsi = _is.readString(1, false);
        iCardIndex = (int) _is.read(iCardIndex, 2, false);
    }

}
