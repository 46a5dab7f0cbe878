package pelmelix.fg.module.cleanV2;

import java.util.Map;

/**
 * Set by the host through UpdateWorkManager.setAuthorizedInterceptor: gives the headers that
 * authorize a request with the given body.
 */
public interface AuthorizedInterceptor {
    Map<String, String> intercept(byte[] body);
}
