/*
 * Stands in for the pelmelix rule-language server (a web service that no registry serves and the
 * code does not name): answers GetLangTask's POST "/lang" (a JCE-encoded CSCleanLang) with a
 * JCE-encoded ScCleanLang from its own table of texts. It listens on this machine's loopback
 * address; getUrl() is what GetLangTask.SERVER_PROPERTY is set to.
 */
package pelmelix.server;

import com.qq.taf.jce.JceInputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import Protocol.MClean.stLangInfo;
import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.fg.module.cleanV2.rule.update.getLang.CSCleanLang;
import pelmelix.fg.module.cleanV2.rule.update.getLang.ScCleanLang;

public class LangServer {

    /** Language, request type (CSCleanLang.TYPE_*), rule id, column, text. */
    private static final String[][] TEXTS = {
            {"en", "3", "cn_apk_installed", "", "Already installed"},
            {"en", "3", "cn_apk_not_installed", "", "Not installed"},
            {"en", "3", "cn_apk_new_version", "", "Newer than the installed app"},
            {"en", "3", "cn_apk_old_version", "", "Older than the installed app"},
            {"en", "3", "cn_apk_repeated", "", "Duplicate installation package"},
            {"en", "3", "cn_broken_apk", "", "Damaged installation package"},
            {"en", "3", "cn_deep_clean_other_rubbish", "", "Other junk"},
            {"en", "1", "1001", "C1", "Log files"},
            {"en", "1", "1001", "C2", "System junk"},
            {"en", "1", "1002", "C1", "Temporary files"},
            {"en", "1", "1002", "C2", "System junk"},
            {"en", "1", "1003", "C1", "Thumbnail cache"},
            {"en", "1", "1003", "C2", "System junk"},
            {"en", "2", "2001", "D1", "Installation packages"},
            {"en", "2", "2001", "D2", "Installation packages"},
    };

    private final HttpServer mServer;

    public LangServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/lang", this::answer);
        mServer.start();
    }

    public String getUrl() {
        InetSocketAddress address = mServer.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The texts of the asked language and type; for rule files only those of the asked rules and columns. */
    private void answer(HttpExchange exchange) throws IOException {
        CSCleanLang ask = new CSCleanLang();
        JceInputStream in = new JceInputStream(exchange.getRequestBody().readAllBytes());
        in.setServerEncoding("UTF-8");
        ask.readFrom(in);
        ScCleanLang answer = new ScCleanLang();
        answer.vecLang = new ArrayList<stLangInfo>();
        for (String[] text : TEXTS) {
            if (text[0].equals(ask.langId) && text[1].equals(Integer.toString(ask.type))
                    && (ask.type == CSCleanLang.TYPE_HARD_CODE
                    || (ask.vecRuleId != null && ask.vecRuleId.contains(text[2])
                    && ask.vecColumnId != null && ask.vecColumnId.contains(text[3])))) {
                stLangInfo info = new stLangInfo();
                info.ruleId = text[2];
                info.categoryId = text[3];
                info.langDesc = text[4];
                answer.vecLang.add(info);
            }
        }
        byte[] body = JceStructUtil.jceStructToUTF8ByteArray(answer);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
