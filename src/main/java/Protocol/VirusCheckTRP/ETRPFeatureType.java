/*
 * Integer codes 0 to 2 naming kinds of TRP feature entries.
 */
package Protocol.VirusCheckTRP;

public final class ETRPFeatureType
{

    public ETRPFeatureType()
    {
    }

    public static final int TRP_FEATURE_TYPE = 0;
    public static final int TRP_FEATURE_SHARE_UID = 1;
    public static final int TRP_FEATURE_TRIGGER_INFO = 2;
}
