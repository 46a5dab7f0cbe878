package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One rule row of a rule file: eight text columns at tags 0 to 7 (data8 is the rule id, data3 and
 * data4 the translated descriptions). A null column is left out and reads back as null.
 */
public final class CommElementInfo extends JceStruct {

    public String data1 = "";
    public String data2 = "";
    public String data3 = "";
    public String data4 = "";
    public String data5 = "";
    public String data6 = "";
    public String data7 = "";
    public String data8 = "";

    public CommElementInfo() {
    }

    public JceStruct newInit() {
        return new CommElementInfo();
    }

    public void writeTo(JceOutputStream _os) {
        if (data1 != null) _os.write(data1, 0);
        if (data2 != null) _os.write(data2, 1);
        if (data3 != null) _os.write(data3, 2);
        if (data4 != null) _os.write(data4, 3);
        if (data5 != null) _os.write(data5, 4);
        if (data6 != null) _os.write(data6, 5);
        if (data7 != null) _os.write(data7, 6);
        if (data8 != null) _os.write(data8, 7);
    }

    public void readFrom(JceInputStream _is) {
        data1 = _is.readString(0, false);
        data2 = _is.readString(1, false);
        data3 = _is.readString(2, false);
        data4 = _is.readString(3, false);
        data5 = _is.readString(4, false);
        data6 = _is.readString(5, false);
        data7 = _is.readString(6, false);
        data8 = _is.readString(7, false);
    }
}
