/*
 * Carries three integer version numbers as a JCE struct. Each is written under tags 0 to 2 only
 * when nonzero and read back as optional, so a version of 0 and a missing version look the same to
 * the peer.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TRPEngineInfo extends JceStruct
{

    public TRPEngineInfo()
    {
        engineVersion = 0;
        modelVersion = 0;
        vectorVersion = 0;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(engineVersion != 0)
            jceoutputstream.write(engineVersion, 0);
        if(modelVersion != 0)
            jceoutputstream.write(modelVersion, 1);
        if(vectorVersion != 0)
            jceoutputstream.write(vectorVersion, 2);
    }

    /**
     * The current field is passed as the fallback, so an absent tag leaves that version as it was,
     * which is 0 on a fresh instance.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        engineVersion = jceinputstream.read(engineVersion, 0, false);
        modelVersion = jceinputstream.read(modelVersion, 1, false);
        vectorVersion = jceinputstream.read(vectorVersion, 2, false);
    }

    public int engineVersion;
    public int modelVersion;
    public int vectorVersion;
}
