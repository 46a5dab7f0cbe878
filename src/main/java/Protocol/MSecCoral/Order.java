/*
 * Holds one command: an orderType at tag 0, always written and required on read, and an extended
 * type, text and byte content at tags 1 to 3, each optional and left out at 0 or null.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Order extends JceStruct
{
    public int orderType = 0;//命令类型，见EOrder

    public int orderTypeEx = 0;//扩展命令类型

    public String orderContent = "";

    public byte[] orderContentEx = null;

    public Order()
    {
    }

    public JceStruct newInit()
    {
        return new Order();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(orderType, 0);
        // An orderTypeEx of 0 is not sent; a fresh reader keeps its own initial 0.
        if (0 != orderTypeEx)
        {
            _os.write(orderTypeEx, 1);
        }
        if (null != orderContent)
        {
            _os.write(orderContent, 2);
        }
        if (null != orderContentEx)
        {
            _os.write(orderContentEx, 3);
        }
    }

    /**
     * A one-byte array used only as the byte-array template for the optional tag 3 read.
     */
    static byte[] defaultOrderContentEx = new byte[1];

    static
    {
        defaultOrderContentEx[0] = 0;
    }

    public void readFrom(JceInputStream _is)
    {
        orderType = (int) _is.read(orderType, 0, true);
        orderTypeEx = (int) _is.read(orderTypeEx, 1, false);
        orderContent = _is.readString(2, false);
        orderContentEx = (byte[]) _is.read(defaultOrderContentEx, 3, false);
    }

}
