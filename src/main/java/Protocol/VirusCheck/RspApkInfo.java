package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Check result of one package: name (tag 0, required), its ECategory bits (tag 1) and the id of
 * its entry in SCVirusCheck.mapVirusInfo (tag 2, 0 = none).
 */
public final class RspApkInfo extends JceStruct {

    public String packageName = "";
    public int category = 0;
    public int virusId = 0;

    public RspApkInfo() {
    }

    public JceStruct newInit() {
        return new RspApkInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(packageName, 0);
        _os.write(category, 1);
        if (virusId != 0) {
            _os.write(virusId, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        packageName = _is.readString(0, true);
        category = _is.read(category, 1, false);
        virusId = _is.read(virusId, 2, false);
    }
}
