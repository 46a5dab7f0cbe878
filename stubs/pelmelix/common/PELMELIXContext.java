/*
 * Stands in for the pelmelix SDK's common layer (pelmelix.common.PELMELIXContext), which no package
 * registry serves: it holds the application context, the SDK's log switch and the host's hook on the
 * headers of the SDK's requests.
 */
package pelmelix.common;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import pelmelix.common.utils.Log;

public class PELMELIXContext {

    /** The host sees the headers of each SDK request and returns the ones to send. */
    public interface IHeaderCallback {
        Map<String, String> onHeaders(Map<String, String> headers);
    }

    private static Context sContext;
    private static IHeaderCallback sHeaderCallback;

    public static void setPELMELIXLogEnable(boolean enable) {
        Log.setEnable(enable);
    }

    public static void init(Application application, IHeaderCallback headerCallback) {
        sContext = application.getApplicationContext();
        sHeaderCallback = headerCallback;
    }

    public static Context getApplicaionContext() {
        return sContext;
    }

    /** The headers a request sends: the given ones, as the host's callback returns them. */
    public static Map<String, String> getRequestHeaders(Map<String, String> headers) {
        return sHeaderCallback == null ? headers : sHeaderCallback.onHeaders(headers);
    }
}
