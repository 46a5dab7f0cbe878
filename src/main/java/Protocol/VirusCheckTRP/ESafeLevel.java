/*
 * Integer codes for a safety level: 0 is none, 4 is unknown, and codes 1 to 3 run from high to
 * low.
 */
package Protocol.VirusCheckTRP;

public final class ESafeLevel
{

    public ESafeLevel()
    {
    }

    public static final int ESL_NONE = 0;
    public static final int ESL_HIGH = 1;
    public static final int ESL_MIDDLE = 2;
    public static final int ESL_LOW = 3;
    public static final int ESL_UNKNOWN = 4;
}
