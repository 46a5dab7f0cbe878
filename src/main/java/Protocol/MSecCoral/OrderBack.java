/*
 * Pairs an Order with a boolean result, both always written and both required on read at tags 0
 * and 1; the result starts as true.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OrderBack extends JceStruct
{
    public Order order = null;

    public boolean result = true;//命令的执行结果

    public OrderBack()
    {
    }

    public JceStruct newInit()
    {
        return new OrderBack();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(order, 0);
        _os.write(result, 1);
    }

    /**
     * Template passed to read for the Order struct at tag 0.
     */
    static Order defaultOrder = new Order();

    public void readFrom(JceInputStream _is)
    {
        order = (Order) _is.read(defaultOrder, 0, true);
        result = (boolean) _is.read(result, 1, true);
    }

}
