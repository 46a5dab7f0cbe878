/*
 * Checks that JCE structs survive encoding and decoding. Each test writes a struct into a
 * JceOutputStream or a UniAttribute, reads the bytes back into a fresh instance and compares its
 * fields. roundTrip is the shared helper. The first test covers nested lists and maps, a wide
 * negative long, byte arrays and non-ASCII strings; the second covers a required field left unset;
 * the third covers named entries carried in a UniAttribute.
 */
package Protocol;

import static org.junit.Assert.*;

import Protocol.VirusCheck.*;
import QQPIM.CommElementInfo;
import QQPIM.CommList;
import com.qq.jce.wup.UniAttribute;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.*;
import org.junit.Test;

public class JceCodecTest {

    /**
     * Encodes in and decodes the bytes into out, which is returned so callers keep the concrete
     * type; in and out are separate instances, so nothing set on in can leak into the result
     * except through the bytes.
     */
    private static <T extends JceStruct> T roundTrip(JceStruct in, T out) {
        JceOutputStream os = new JceOutputStream();
        in.writeTo(os);
        out.readFrom(new JceInputStream(os.toByteArray()));
        return out;
    }

    @Test
    public void nestedListsAndMapsComeBackEqual() {
        SCVirusCheck sc = new SCVirusCheck();
        RspApkInfo apk = new RspApkInfo();
        apk.packageName = "com.example.app";
        apk.virusId = 7;
        sc.vecApkInfo = new ArrayList<>(Collections.singletonList(apk));
        VirusInfo virus = new VirusInfo();
        virus.strName = "病毒";
        // A value far outside the 32-bit range, so the long must keep its full width through the
        // codec.
        virus.qqVirusCategory = -5_000_000_000L;
        sc.mapVirusInfo = new HashMap<>(Collections.singletonMap(7, virus));
        sc.elapsed_time = 300;
        sc.deepCheckParam = new DeepCheckParam();
        sc.deepCheckParam.scanDirs = new HashMap<>(Collections.singletonMap(1, "/sdcard/Download"));
        sc.deepCheckParam.scanPackages = new ArrayList<>(Arrays.asList("a", "b"));
        FeatureInfo feature = new FeatureInfo();
        // Zero, a negative value and a value above the 16-bit range, so several integer widths are
        // encoded in one list.
        feature._int = new ArrayList<>(Arrays.asList(0, -1, 70000));
        feature._bin = new ArrayList<>(Collections.singletonList(new byte[] {1, 2, 3}));
        sc.trpCheckParam = new TrpCheckParam();
        sc.trpCheckParam.mapParam = new HashMap<>(Collections.singletonMap(2, feature));

        SCVirusCheck back = roundTrip(sc, new SCVirusCheck());

        assertEquals("com.example.app", back.vecApkInfo.get(0).packageName);
        assertEquals(7, back.vecApkInfo.get(0).virusId);
        assertEquals("病毒", back.mapVirusInfo.get(7).strName);
        assertEquals(-5_000_000_000L, back.mapVirusInfo.get(7).qqVirusCategory);
        assertEquals(300, back.elapsed_time);
        assertEquals("/sdcard/Download", back.deepCheckParam.scanDirs.get(1));
        assertEquals(Arrays.asList("a", "b"), back.deepCheckParam.scanPackages);
        FeatureInfo f = back.trpCheckParam.mapParam.get(2);
        assertEquals(Arrays.asList(0, -1, 70000), f._int);
        assertArrayEquals(new byte[] {1, 2, 3}, f._bin.get(0));
        // Fields never set come back null after decoding rather than as empty values.
        assertNull(f._str);
        assertNull(back.mapPluginInfo);
    }

    @Test(expected = IllegalStateException.class)
    public void missingRequiredTagFails() {
        // The test passes if either writeTo or readFrom throws IllegalStateException; which of the
        // two throws is not checked.
        roundTrip(new TrpCheckParam(), new TrpCheckParam()); // mapParam (tag 0, required) left null
    }

    @Test
    public void uniAttributeCarriesNamedStructs() {
        CommElementInfo row = new CommElementInfo();
        row.data1 = "Android/data/*/cache";
        row.data3 = "缓存";
        row.data8 = "100";
        CommList list = new CommList();
        list.vctCommList = new ArrayList<>(Collections.singletonList(row));
        UniAttribute out = new UniAttribute();
        out.put("40983", list);

        UniAttribute in = new UniAttribute();
        // Encodes the whole attribute map and decodes it into a separate instance, so the reader
        // sees only the bytes.
        in.decode(out.encode());
        CommList back = in.getByClass("40983", new CommList());

        assertEquals("Android/data/*/cache", back.vctCommList.get(0).data1);
        assertEquals("缓存", back.vctCommList.get(0).data3);
        assertEquals("100", back.vctCommList.get(0).data8);
        // A name that was never put yields null from getByClass, not an empty struct.
        assertNull(in.getByClass("40985", new CommList()));
    }
}
