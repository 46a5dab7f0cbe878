/*
 * Sends one CSCleanLang per call as a JCE-encoded POST and decodes the reply as a ScCleanLang. The
 * last reply with retcode 0 is kept in result, and storeLangOfDatFile reads that field right after
 * its own request to write the texts into the file's cache. The return value of request is shared
 * by both callers: 0 or more counts texts, and a negative value is one of the ERROR_* codes.
 * Because result is a plain instance field, each instance serves one request at a time.
 */
package pelmelix.fg.module.cleanV2.rule.update.getLang;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.utils.Log;
import pelmelix.fg.module.cleanV2.AuthorizedInterceptor;
import pelmelix.fg.module.cleanV2.rule.international.rulfile.RuleFileBase;
import pelmelix.fg.module.cleanV2.rule.update.works.UpdateWorkManager;

/**
 * Asks the rule-language server for the texts of a language: a POST of a JCE-encoded CSCleanLang
 * to "<server>/lang", answered by a JCE-encoded ScCleanLang. The server is the system property
 * SERVER_PROPERTY, by default a server on this machine.
 */
public class GetLangTask {

    private static final String TAG = "IRule-GetLangTask";

    public static final String SERVER_PROPERTY = "pelmelix.lang.server";
    /**
     * Used only when the system property is unset.
     */
    private static final String DEFAULT_SERVER = "http://localhost:8047";

    /**
     * All error codes are negative, so they never collide with a text count, which is 0 or more.
     */
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_HTTP = -2;
    public static final int ERROR_SERVER = -3;

    /** The last answer. */
    public ScCleanLang result;

    public GetLangTask(Context context) {
    }

    /** Asks for the hard-coded texts: their number, 0 when the server has none, or an ERROR_* code. */
    public int hardCodeRequest(String lang) {
        // No rule ids and no columns are given, so CSCleanLang writes neither tag 2 nor tag 3.
        return request(new CSCleanLang(CSCleanLang.TYPE_HARD_CODE, lang, null, null));
    }

    /**
     * Asks for the texts of the rules in the file's cache and writes them into that cache. False
     * when the cache cannot be read, the server has no texts, or writing fails.
     */
    public boolean storeLangOfDatFile(RuleFileBase file) {
        // The cache is read without an MD5 check; this loads the rule ids that getRuleIds returns.
        if (!file.readRule(file.getCacheFilePath(), false)) {
            return false;
        }
        List<String> ruleIds = file.getRuleIds();
        // A file with no texts sends no request.
        if (ruleIds == null) {
            return false;
        }
        int count = request(new CSCleanLang(file.getmTypeId(), file.getmLanId(), ruleIds,
                file.getTranslateColumnIds()));
        // Only a count above 0 triggers the write, and such a count comes only after request has
        // just set result, so the written texts belong to this request.
        return count > 0 && file.putLanWithRule2Cache(result.toJce());
    }

    private int request(CSCleanLang ask) {
        // The body is encoded before the headers so the interceptor sees exactly the bytes that
        // are sent.
        byte[] body = JceStructUtil.jceStructToUTF8ByteArray(ask);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/octet-stream");
        AuthorizedInterceptor interceptor = UpdateWorkManager.getAuthorizedInterceptor();
        // With no interceptor, or when it returns null, only the Content-Type header goes out.
        Map<String, String> authorization = interceptor == null ? null : interceptor.intercept(body);
        if (authorization != null) {
            headers.putAll(authorization);
        }
        HttpURLConnection connection = null;
        try {
            String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
            connection = (HttpURLConnection) new URL(server + "/lang").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A timeout surfaces as a SocketTimeoutException, which is an IOException, and gives
            // ERROR_NETWORK.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // The headers actually set are those returned by PELMELIXContext.getRequestHeaders for
            // the map built above.
            for (Map.Entry<String, String> header : PELMELIXContext.getRequestHeaders(headers).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Any code other than 200, including other 2xx codes, gives ERROR_HTTP without reading
            // the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.i(TAG, "http " + connection.getResponseCode());
                return ERROR_HTTP;
            }
            JceInputStream in = new JceInputStream(readAll(connection.getInputStream()));
            // Matches the UTF-8 encoding used for the request body.
            in.setServerEncoding("UTF-8");
            ScCleanLang answer = new ScCleanLang();
            answer.readFrom(in);
            // A non-zero retcode leaves result holding the previous answer.
            if (answer.retcode != 0) {
                return ERROR_SERVER;
            }
            result = answer;
            // A missing list and an empty list both count as 0.
            return answer.vecLang == null ? 0 : answer.vecLang.size();
        } catch (IOException e) {
            Log.i(TAG, "request " + e);
            return ERROR_NETWORK;
        } finally {
            // Runs on every path, including the early error returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1; a zero-length read just loops again.
            for (int n; (n = input.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
