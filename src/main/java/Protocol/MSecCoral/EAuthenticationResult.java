/*
 * Int constants 0 to 2 for authentication outcomes, 0 meaning success.
 */
package Protocol.MSecCoral;

public final class EAuthenticationResult
{
    public final static int EAU_Success = 0;

    public final static int EAU_NotInGprs = 1;

    public final static int EAU_UrlFailed = 2;
}
