package Protocol.MConfigUpdate;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The local state of one rule file in an update request: file id (tag 0, required), the creation
 * time and MD5 digest from its header, and the version data the server hands back.
 */
public final class ClientConfInfo extends JceStruct {

    static byte[] cache_md5Bin = new byte[1];

    public int fileId = 0;
    public int timestamp = 0;
    public byte[] md5Bin = null;
    public int version = 0;
    public int getType = 0;
    public int PFUTimestamp = 0;

    public ClientConfInfo() {
    }

    public JceStruct newInit() {
        return new ClientConfInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(fileId, 0);
        _os.write(timestamp, 1);
        if (md5Bin != null) {
            _os.write(md5Bin, 2);
        }
        if (0 != version) {
            _os.write(version, 3);
        }
        if (0 != getType) {
            _os.write(getType, 4);
        }
        if (0 != PFUTimestamp) {
            _os.write(PFUTimestamp, 5);
        }
    }

    public void readFrom(JceInputStream _is) {
        fileId = _is.read(fileId, 0, true);
        timestamp = _is.read(timestamp, 1, false);
        md5Bin = _is.read(cache_md5Bin, 2, false);
        version = _is.read(version, 3, false);
        getType = _is.read(getType, 4, false);
        PFUTimestamp = _is.read(PFUTimestamp, 5, false);
    }
}
