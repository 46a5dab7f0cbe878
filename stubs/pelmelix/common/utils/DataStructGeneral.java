/*
 * Stands in for the pelmelix SDK's DataStructGeneral (pelmelix.common.utils), which no package
 * registry serves: dumps a rule file (FileHeader, then the encrypted UniAttribute holding the CommList
 * stored under the file's id) as text, one tab-separated line of data1..data8 per rule.
 */
package pelmelix.common.utils;

import android.content.Context;

import com.qq.jce.wup.UniAttribute;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import QQPIM.CommElementInfo;
import QQPIM.CommList;
import pelmelix.common.internal.utils.FileHeader;
import pelmelix.common.internal.utils.FileHeaderUtil;
import pelmelix.common.internal.utils.MD5Util;
import pelmelix.common.internal.utils.TccCryptorJ;

public class DataStructGeneral {

    private static final String TAG = "DataStructGeneral";
    private final String mFileId;

    public DataStructGeneral(Context context, String fileId) {
        mFileId = fileId;
    }

    /** Returns false, writing nothing, when the file cannot be read or fails the MD5 check. */
    public boolean printRule2File4Test(String rulePath, String textPath, boolean checkMd5) {
        try (FileInputStream in = new FileInputStream(rulePath)) {
            FileHeader header = FileHeaderUtil.readHeader(in);
            byte[] body = new byte[in.available()];
            int read = in.read(body);
            if (header == null || read != body.length
                    || (checkMd5 && !Arrays.equals(MD5Util.encrypt(body), header.mDigestMd5Str))) {
                return false;
            }
            UniAttribute attribute = new UniAttribute();
            attribute.setEncodeName("UTF-8");
            attribute.decode(TccCryptorJ.decrypt(body, null));
            CommList list = attribute.getByClass(mFileId, new CommList());
            if (list == null || list.vctCommList == null) {
                return false;
            }
            try (Writer out = new OutputStreamWriter(new FileOutputStream(textPath), StandardCharsets.UTF_8)) {
                for (CommElementInfo rule : list.vctCommList) {
                    out.write(rule.data1 + "\t" + rule.data2 + "\t" + rule.data3 + "\t" + rule.data4 + "\t"
                            + rule.data5 + "\t" + rule.data6 + "\t" + rule.data7 + "\t" + rule.data8 + "\n");
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "print " + rulePath, e);
            return false;
        }
    }
}
