/*
 * One rule entry from the JSON response, holding root maps and child maps, and its conversion to
 * the Protocol stCleanResp. Root maps pass through as they are. Child maps are packed into an
 * stChildInfo, serialized to UTF-8 JCE bytes and encrypted with TccCryptorJ into the byte field
 * vecChild. printJce4Debug undoes those steps to log the contents.
 */
package pelmelix.fg.module.cleanV2.rule.update.appRule;

import Protocol.MConfigUpdate.stChildInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qq.taf.jce.JceInputStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pelmelix.common.internal.utils.TccCryptorJ;
import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.utils.Log;

public class stCleanResp {
    @Expose
    @SerializedName("vec_root")
    public List<RootData> vecRoot;
    @Expose
    @SerializedName("vec_child")
    public List<RootData> vecChild;

    public stCleanResp() {
        vecRoot = new ArrayList<RootData>();
        vecChild = new ArrayList<RootData>();
    }

    /**
     * Decrypts, reads an stChildInfo and logs each map as tab-separated key:value pairs; any
     * failure is caught and its stack trace printed, so nothing is thrown.
     */
    private static void printJce4Debug(byte[] encodeVecChild) {
        JceInputStream js = null;
        try {
            js = new JceInputStream(TccCryptorJ.decrypt(encodeVecChild, null));
            js.setServerEncoding("UTF-8");
            stChildInfo child = new stChildInfo();
            child.readFrom(js);
            for (Map<Integer, String> childItem : child.vecChild) {
                StringBuffer buf = new StringBuffer();
                Iterator<Map.Entry<Integer, String>> msgfanit = childItem.entrySet().iterator();

                while (msgfanit.hasNext()) {
                    Map.Entry<Integer, String> entry = msgfanit.next();
                    buf.append(entry.getKey()).append(":").append(entry.getValue()).append(
                            "\t");
                }
                Log.i("IRule", "" + buf.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Protocol.MConfigUpdate.stCleanResp toJce() {
        Protocol.MConfigUpdate.stCleanResp cr = new Protocol.MConfigUpdate.stCleanResp();
        // Creates the list only if the new Protocol object did not, so the loop below can add to
        // it.
        if (cr.vecRoot == null) {
            cr.vecRoot = new ArrayList<>();
        }
        for (RootData raw : vecRoot) {
            // The same map objects are added, so later changes to a RootData show up in the
            // Protocol object.
            cr.vecRoot.add(raw.rootMap);
        }

        stChildInfo ci = new stChildInfo();
        if (ci.vecChild == null) {
            ci.vecChild = new ArrayList<>();
        }
        for (RootData raw : vecChild) {
            ci.vecChild.add(raw.rootMap);
        }
        cr.vecChild = TccCryptorJ.encrypt(JceStructUtil.jceStructToUTF8ByteArray(ci), null);
        return cr;
    }
}
