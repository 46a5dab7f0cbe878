/*
 * Serializes one Wi-Fi password as a JCE struct with a single string at tag 0.
 */
package Protocol.MWIFI;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One password offered for a free Wi-Fi (FreeWifiInfo.vecPassword), at tag 0.
 */
public final class Password extends JceStruct {

    public String password = "";

    public Password() {
    }

    public JceStruct newInit() {
        return new Password();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(password, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Required on read, so a struct missing tag 0 is rejected rather than decoded as an empty
        // password.
        password = _is.readString(0, true);
    }
}
