/*
 * Carries one check result as a JCE struct. It has a mandatory safety level under tag 0, then
 * optional fields under tags 1 to 6: a virus id, four descriptive strings and a category code.
 */
package Protocol.VirusCheckTRP;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RspTrpInfo extends JceStruct
{

    /**
     * The strings start empty, so a fresh instance still sends tags 2 to 5. The ints start at 0,
     * so safeLevel is the only int a fresh instance sends.
     */
    public RspTrpInfo()
    {
        safeLevel = 0;
        nVirusId = 0;
        strVirusName = "";
        strVirusDescription = "";
        strVirusCategoryName = "";
        strVirusCategoryDescription = "";
        nVirusCategory = 0;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // safeLevel is always written, even when 0, to pair with its required read.
        jceoutputstream.write(safeLevel, 0);
        if(nVirusId != 0)
            jceoutputstream.write(nVirusId, 1);
        if(strVirusName != null)
            jceoutputstream.write(strVirusName, 2);
        if(strVirusDescription != null)
            jceoutputstream.write(strVirusDescription, 3);
        if(strVirusCategoryName != null)
            jceoutputstream.write(strVirusCategoryName, 4);
        if(strVirusCategoryDescription != null)
            jceoutputstream.write(strVirusCategoryDescription, 5);
        if(nVirusCategory != 0)
            jceoutputstream.write(nVirusCategory, 6);
    }

    /**
     * safeLevel is required, so a result lacking tag 0 fails to decode. A missing nVirusId or
     * nVirusCategory leaves the current value, which is 0 on a fresh instance.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        safeLevel = jceinputstream.read(safeLevel, 0, true);
        nVirusId = jceinputstream.read(nVirusId, 1, false);
        strVirusName = jceinputstream.readString(2, false);
        strVirusDescription = jceinputstream.readString(3, false);
        strVirusCategoryName = jceinputstream.readString(4, false);
        strVirusCategoryDescription = jceinputstream.readString(5, false);
        nVirusCategory = jceinputstream.read(nVirusCategory, 6, false);
    }

    public int safeLevel;
    public int nVirusId;
    public String strVirusName;
    public String strVirusDescription;
    public String strVirusCategoryName;
    public String strVirusCategoryDescription;
    public int nVirusCategory;
}
