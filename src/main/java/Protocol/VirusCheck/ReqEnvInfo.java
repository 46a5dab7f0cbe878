package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Client environment of a check request: the request type (ERequestType, tag 0, required) and
 * the product asking (EProduct, tag 1).
 */
public final class ReqEnvInfo extends JceStruct {

    public int requestType = 0;
    public int product = 0;

    public ReqEnvInfo() {
    }

    public JceStruct newInit() {
        return new ReqEnvInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(requestType, 0);
        _os.write(product, 1);
    }

    public void readFrom(JceInputStream _is) {
        requestType = _is.read(requestType, 0, true);
        product = _is.read(product, 1, false);
    }
}
