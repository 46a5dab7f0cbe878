/*
 * Holds a virus record of three strings and two long category values, encoded as a JCE struct
 * under tags 0 to 4. Strings are skipped only when null, so an empty string is still sent, while
 * the longs are skipped when 0.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VirusInfo extends JceStruct
{

    /**
     * Because the strings start empty rather than null, a fresh instance still sends tags 0 to 2.
     */
    public VirusInfo()
    {
        strName = "";
        strDesc = "";
        strUrl = "";
        qqVirusCategory = 0L;
        wxVirusCategory = 0L;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(strName != null)
            jceoutputstream.write(strName, 0);
        if(strDesc != null)
            jceoutputstream.write(strDesc, 1);
        if(strUrl != null)
            jceoutputstream.write(strUrl, 2);
        if(qqVirusCategory != 0L)
            jceoutputstream.write(qqVirusCategory, 3);
        if(wxVirusCategory != 0L)
            jceoutputstream.write(wxVirusCategory, 4);
    }

    /**
     * All five reads are optional, so an absent string tag can leave a field null after decoding,
     * even though the constructor set it to an empty string.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        strName = jceinputstream.readString(0, false);
        strDesc = jceinputstream.readString(1, false);
        strUrl = jceinputstream.readString(2, false);
        qqVirusCategory = jceinputstream.read(qqVirusCategory, 3, false);
        wxVirusCategory = jceinputstream.read(wxVirusCategory, 4, false);
    }

    public String strName;
    public String strDesc;
    public String strUrl;
    public long qqVirusCategory;
    public long wxVirusCategory;
}
