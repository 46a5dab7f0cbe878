/*
 * Reads and writes the engine's own display texts as a map from rule id plus category id to text.
 * putLanWithRule2Cache puts an SCCleanLang into a UniAttribute under VAR_NAME, passes the encoding
 * through TccCryptorJ.encrypt and writes it after a FileHeader that carries the MD5 of those
 * encrypted bytes. readRule undoes each step and fills mTexts, which getRuleIds and printRule2Log
 * then read. A failed read returns false and leaves mTexts and mFileHeader as they were.
 */
package pelmelix.fg.module.cleanV2.rule.international.rulfile;

import Protocol.MClean.SCCleanLang;
import Protocol.MClean.stLangInfo;

import android.content.Context;
import android.os.Environment;

import com.qq.jce.wup.UniAttribute;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pelmelix.common.internal.utils.FileHeader;
import pelmelix.common.internal.utils.FileHeaderUtil;
import pelmelix.common.internal.utils.MD5Util;
import pelmelix.common.internal.utils.TccCryptorJ;
import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.rule.update.getLang.CSCleanLang;
import pelmelix.fg.module.cleanV2.util.FileLog;

/**
 * The texts the engine itself shows (ResUtil's descriptions, e.g. "cn_broken_apk"), as an
 * SCCleanLang stored under "40509" like HardCodeWorker writes it. The asset "40987.en" carries a
 * FileHeader; a cache written by HardCodeWorker has none, so readRule takes the header as optional.
 */
public class HardCodeFile extends RuleFileBase {

    /**
     * The UniAttribute key used by both putLanWithRule2Cache and readRule; if the two disagree,
     * getByClass finds nothing and every read fails.
     */
    private static final String VAR_NAME = Integer.toString(40509);

    /** Text by ruleId + categoryId, as read by readRule. */
    public Map<String, String> mTexts = null;

    public HardCodeFile(Context context, String lan) {
        super(context, Integer.toString(40987), lan, CSCleanLang.TYPE_HARD_CODE, null);
    }

    @Override
    public List<String> getRuleIds() {
        // Returns null, not an empty list, when nothing has been read or the file held no texts;
        // GetLangTask.storeLangOfDatFile then sends no request. Keys come in file order because
        // readRule fills a LinkedHashMap.
        return mTexts == null || mTexts.isEmpty() ? null : new ArrayList<String>(mTexts.keySet());
    }

    @Override
    public List<String> getTranslateColumnIds() {
        // A fixed-size one-element list, so callers cannot add to it.
        return Arrays.asList("");
    }

    @Override
    public void printRule2Log() {
        StringBuilder content = new StringBuilder();
        if (mTexts != null) {
            for (Map.Entry<String, String> text : mTexts.entrySet()) {
                // One line per text, with key and text separated by a tab; when mTexts is null the
                // log and the file are still written, but empty.
                content.append(text.getKey()).append("\t").append(text.getValue()).append("\n");
            }
        }
        Log.e(TAG, "printRule :" + content);
        // The dump goes to the root of external storage, in a file named after mFileId.
        FileLog.writeLog2Sd(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + mFileId + "_hardcode.txt", content.toString());
    }

    /** Writes the texts as the cache file, with a header. */
    @Override
    public boolean putLanWithRule2Cache(SCCleanLang scCleanLang) {
        // A null argument writes nothing and leaves any existing cache as it is.
        if (scCleanLang == null) {
            return false;
        }
        UniAttribute attribute = new UniAttribute();
        // Must match the encoding that readRule sets, or the texts decode wrongly.
        attribute.setEncodeName("UTF-8");
        attribute.put(VAR_NAME, scCleanLang);
        // The digest below is taken over these encrypted bytes, which are the same bytes readRule
        // hashes after skipping the header.
        byte[] body = TccCryptorJ.encrypt(attribute.encode(), null);
        FileHeader header = new FileHeader();
        // Seconds since the epoch, cast to int.
        header.mCreateTime = (int) (System.currentTimeMillis() / 1000);
        header.mDigestMd5Str = MD5Util.encrypt(body);
        // The file is overwritten, header first and then body; true is returned only after both
        // writes succeed.
        try (FileOutputStream out = new FileOutputStream(getCacheFilePath())) {
            out.write(header.getHeaderBytes());
            out.write(body);
            return true;
        } catch (IOException e) {
            Log.i(TAG, "write " + e);
            return false;
        }
    }

    @Override
    public boolean readRule(String path, boolean bCheckMd5) {
        try (FileInputStream in = new FileInputStream(path)) {
            FileHeader header = FileHeaderUtil.readHeader(in);
            if (header == null) {
                // With no header found, rewinds to the start so that the whole file is read as the
                // body.
                in.getChannel().position(0);
            }
            byte[] body = new byte[in.available()];
            in.read(body);
            // When bCheckMd5 is set, a file without a header always fails; when it is not set, the
            // digest is never compared.
            if (bCheckMd5 && (header == null || !Arrays.equals(header.mDigestMd5Str, MD5Util.encrypt(body)))) {
                return false;
            }
            UniAttribute attribute = new UniAttribute();
            attribute.setEncodeName("UTF-8");
            // Decoding or decryption errors that surface as RuntimeException are caught below and
            // give false.
            attribute.decode(TccCryptorJ.decrypt(body, null));
            SCCleanLang lang = attribute.getByClass(VAR_NAME, new SCCleanLang());
            // A missing struct or text list returns false before any field changes.
            if (lang == null || lang.vecLang == null) {
                return false;
            }
            mFileHeader = header;
            mTexts = new LinkedHashMap<String, String>();
            for (stLangInfo info : lang.vecLang) {
                // Keys are the two ids concatenated, so ruleId "12" with categoryId "3" gives
                // "123"; a repeated key keeps the last text.
                mTexts.put(info.ruleId + info.categoryId, info.langDesc);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Log.i(TAG, "read " + e);
            return false;
        }
    }
}
