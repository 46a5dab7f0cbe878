/*
 * Serializes one package entry of a virus-check request as a JCE struct. All four fields are
 * written in tag order, and only the package name is required on read.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One package to check: name (tag 0, required), certificate MD5, file size and the EReqFlag bits.
 */
public final class ReqApkInfo extends JceStruct {

    public String packageName = "";
    public String certMd5 = "";
    public long fileSize = 0L;
    public int flag = 0;

    public ReqApkInfo() {
    }

    public JceStruct newInit() {
        return new ReqApkInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(packageName, 0);
        _os.write(certMd5, 1);
        _os.write(fileSize, 2);
        _os.write(flag, 3);
    }

    public void readFrom(JceInputStream _is) {
        packageName = _is.readString(0, true);
        certMd5 = _is.readString(1, false);
        // For the optional numeric tags, the current field value (0 on a fresh object) is kept
        // when the tag is absent.
        fileSize = _is.read(fileSize, 2, false);
        flag = _is.read(flag, 3, false);
    }
}
