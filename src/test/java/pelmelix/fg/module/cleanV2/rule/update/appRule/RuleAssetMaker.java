/*
 * Turns pipe-separated text lists into the four rule assets. system.txt and group.txt become
 * CommElementInfo lists laid out by CommElementInfoWriteUtil. apps.txt becomes root and detail
 * records of an SCCleanSdk, and hardcode.txt becomes rule-id and text pairs. Those last two are
 * each written as a FileHeader followed by a body: a UniAttribute holding one named value, encoded
 * and then encrypted. Each header carries the digest of its body. main writes the result to disk,
 * and RulesTest checks it against the committed files.
 */
package pelmelix.fg.module.cleanV2.rule.update.appRule;

import com.qq.jce.wup.UniAttribute;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import Protocol.MClean.SCCleanLang;
import Protocol.MClean.stLangInfo;
import QQPIM.CommElementInfo;
import QQPIM.CommList;
import pelmelix.common.internal.utils.FileHeader;
import pelmelix.common.internal.utils.MD5Util;
import pelmelix.common.internal.utils.TccCryptorJ;
import pelmelix.fg.module.cleanV2.rule.RuleInDatParse;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.recordUtil.CommElementInfoWriteUtil;

/**
 * Makes the rule assets (src/main/assets/40983.en, 40985.en, 40509.en, 40987.en) from the rule lists
 * in src/main/rules, with the project's own writers. Run from the project root:
 * mvn -q -B test-compile exec:java -Dexec.classpathScope=test
 *     -Dexec.mainClass=pelmelix.fg.module.cleanV2.rule.update.appRule.RuleAssetMaker
 */
public class RuleAssetMaker {

    /** The creation time in the headers (2026-01-01), fixed so that the assets are reproducible. */
    private static final int RULES_TIME = 1767225600;

    public static void main(String[] args) throws IOException {
        File assets = new File("src/main/assets");
        assets.mkdirs();
        for (Map.Entry<String, byte[]> asset : make(new File("src/main/rules")).entrySet()) {
            Files.write(new File(assets, asset.getKey()).toPath(), asset.getValue());
        }
    }

    /** Asset name to content. */
    public static Map<String, byte[]> make(File rules) throws IOException {
        // A LinkedHashMap keeps the assets in insertion order: 40983, 40985, 40509, 40987.
        Map<String, byte[]> assets = new LinkedHashMap<String, byte[]>();
        assets.put("40983.en", commList(new File(rules, "system.txt"), "40983"));
        assets.put("40985.en", commList(new File(rules, "group.txt"), "40985"));

        SCCleanSdk sdk = new SCCleanSdk();
        stCleanResp record = null;
        // A one-field row, such as a blank line, closes the current record. Rows starting with
        // "root" add roots, and every other row adds a detail to the current record.
        for (String[] row : rows(new File(rules, "apps.txt"))) {
            if (row.length == 1) {
                record = null;
            } else if (row[0].equals("root")) {
                // Consecutive root rows share one record, and a root row after details starts a
                // new one. For example, root /a, root /b, a detail, then root /c gives the records
                // {/a, /b} and {/c}.
                if (record == null || !record.vecChild.isEmpty()) {
                    record = new stCleanResp();
                    sdk.vecClean.add(record);
                }
                record.vecRoot.add(data(RuleInDatParse.ROOT_PATH, row[1], RuleInDatParse.ROOT_PKG, row[2],
                        RuleInDatParse.ROOT_APP_NAME, row[3]));
            } else {
                // A detail row must follow a root row within the same group. Otherwise record is
                // null and this line throws NullPointerException. Detail rows need seven fields
                // and root rows need four.
                record.vecChild.add(data(RuleInDatParse.DETAIL_PATH, row[1], RuleInDatParse.DETAIL_IMPORTANCE, row[2],
                        RuleInDatParse.DETAIL_TYPE, row[3], RuleInDatParse.DETAIL_DESCRIPTION, row[4],
                        RuleInDatParse.DETAIL_FILE_NAME, row[5], RuleInDatParse.DETAIL_AGE, row[6]));
            }
        }
        assets.put("40509.en", withHeader("40509", sdk.toJce()));

        SCCleanLang texts = new SCCleanLang();
        texts.vecLang = new ArrayList<stLangInfo>();
        // Each line needs two fields, so a blank line here throws ArrayIndexOutOfBoundsException.
        for (String[] row : rows(new File(rules, "hardcode.txt"))) {
            stLangInfo text = new stLangInfo();
            text.ruleId = row[0];
            text.langDesc = row[1];
            texts.vecLang.add(text);
        }
        assets.put("40987.en", withHeader("40509", texts));
        return assets;
    }

    private static byte[] commList(File list, String fileId) throws IOException {
        ArrayList<CommElementInfo> rules = new ArrayList<CommElementInfo>();
        // Every row needs at least eight fields, and any further fields are ignored. A blank line
        // throws ArrayIndexOutOfBoundsException.
        for (String[] row : rows(list)) {
            CommElementInfo rule = new CommElementInfo();
            rule.data1 = row[0];
            rule.data2 = row[1];
            rule.data3 = row[2];
            rule.data4 = row[3];
            rule.data5 = row[4];
            rule.data6 = row[5];
            rule.data7 = row[6];
            rule.data8 = row[7];
            rules.add(rule);
        }
        CommList commList = new CommList();
        commList.vctCommList = rules;
        FileHeader header = header(fileId, commList);
        // The writer only takes a path, so the bytes pass through a temporary file. That file is
        // removed in finally, even when the write fails.
        File out = File.createTempFile(fileId, ".en");
        try {
            if (!new CommElementInfoWriteUtil().writeRule2File(out.getPath(), fileId, header, rules)) {
                throw new IOException("cannot write " + out);
            }
            return Files.readAllBytes(out.toPath());
        } finally {
            out.delete();
        }
    }

    private static byte[] withHeader(String name, Object value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header(name, value).getHeaderBytes(), 0, FileHeader.LENGTH);
        // body() also runs inside header() to compute the digest. The digest matches the written
        // body only when both runs produce the same bytes.
        byte[] body = body(name, value);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static FileHeader header(String name, Object value) {
        FileHeader header = new FileHeader();
        header.mCreateTime = RULES_TIME;
        header.mDigestMd5Str = MD5Util.encrypt(body(name, value));
        return header;
    }

    /** The encrypted UniAttribute, as the rule files store it. */
    private static byte[] body(String name, Object value) {
        UniAttribute attribute = new UniAttribute();
        attribute.setEncodeName("UTF-8");
        attribute.put(name, value);
        return TccCryptorJ.encrypt(attribute.encode(), null);
    }

    /**
     * Arguments alternate an Integer key and a String value. An empty value adds no entry, so
     * data(DETAIL_PATH, "/xlog", DETAIL_AGE, "") stores only DETAIL_PATH.
     */
    private static RootData data(Object... keysAndValues) {
        RootData data = new RootData();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (!((String) keysAndValues[i + 1]).isEmpty()) {
                data.rootMap.put((Integer) keysAndValues[i], (String) keysAndValues[i + 1]);
            }
        }
        return data;
    }

    /** The '|'-separated fields of each line, trimmed; a blank line gives one empty field. */
    private static List<String[]> rows(File list) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
            // Only lines whose first character is '#' are skipped. An indented '#' line is kept as
            // data.
            if (line.startsWith("#")) {
                continue;
            }
            // The limit of -1 keeps trailing empty fields, so "a|b|" gives three fields rather
            // than two.
            String[] fields = line.split("\\|", -1);
            for (int i = 0; i < fields.length; i++) {
                fields[i] = fields[i].trim();
            }
            rows.add(fields);
        }
        return rows;
    }
}
