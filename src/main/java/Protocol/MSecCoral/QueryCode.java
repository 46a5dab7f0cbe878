/*
 * Holds code and port strings at tags 0 and 1, always written and required on read, plus an int
 * status at tag 2 that is optional.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryCode extends JceStruct
{
    public String code = "";

    public String port = "";

    public int status = 0;//Code的使用状态，见ECodeStatus

    public QueryCode()
    {
    }

    public JceStruct newInit()
    {
        return new QueryCode();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(code, 0);
        _os.write(port, 1);
        // A status of 0 is omitted; a fresh reader keeps its initial 0 when tag 2 is absent.
        if (0 != status)
        {
            _os.write(status, 2);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        code = _is.readString(0, true);
        port = _is.readString(1, true);
        status = (int) _is.read(status, 2, false);
    }

}
