/*
 * Describes the requesting side's environment as a JCE struct. It carries a protocol version and a
 * language under tags 0 and 1, then engine, model and vector versions under tags 2 to 4.
 */
package Protocol.VirusCheckTRP;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EnvInfo extends JceStruct
{

    public EnvInfo()
    {
        nProtocolVersion = 0;
        language = 0;
        nEngineVersion = 0;
        nModelVersion = 0;
        nVectorVersion = 0;
    }

    /**
     * Tags 0 and 1 are always written, even when 0. The three later versions are sent only when
     * nonzero.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(nProtocolVersion, 0);
        jceoutputstream.write(language, 1);
        if(nEngineVersion != 0)
            jceoutputstream.write(nEngineVersion, 2);
        if(nModelVersion != 0)
            jceoutputstream.write(nModelVersion, 3);
        if(nVectorVersion != 0)
            jceoutputstream.write(nVectorVersion, 4);
    }

    /**
     * Only nProtocolVersion is required, so a record lacking tag 0 fails to decode. A missing
     * language or version keeps the current field value.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        nProtocolVersion = jceinputstream.read(nProtocolVersion, 0, true);
        language = jceinputstream.read(language, 1, false);
        nEngineVersion = jceinputstream.read(nEngineVersion, 2, false);
        nModelVersion = jceinputstream.read(nModelVersion, 3, false);
        nVectorVersion = jceinputstream.read(nVectorVersion, 4, false);
    }

    public int nProtocolVersion;
    public int language;
    public int nEngineVersion;
    public int nModelVersion;
    public int nVectorVersion;
}
