/*
 * Integer codes naming the kind of scan request, contiguous from 0 (none) to 17.
 */
package Protocol.VirusCheck;

public interface ERequestType {
    public static final int ERT_NONE = 0;
    public static final int ERT_OURTER_REQ = 1;
    public static final int ERT_SCREENOFF = 2;
    public static final int ERT_INSTALL = 3;
    public static final int ERT_FAST = 4;
    public static final int ERT_ALARM = 5;
    public static final int ERT_CONCH = 6;
    public static final int ERT_JUMPINTO = 7;
    public static final int ERT_PUSH_SCAN = 8;
    public static final int ERT_TMSLITE = 9;
    /**
     * The two full-scan steps use codes 10 and 12, and 11 between them belongs to a different
     * request kind, so a range check over the steps must not assume they are adjacent.
     */
    public static final int ERT_FULL_STEP1 = 10;
    public static final int ERT_PUSH_SCAN_SOME = 11;
    public static final int ERT_FULL_STEP2 = 12;
    public static final int ERT_WX_RISK = 13;
    public static final int ERT_ONE_APK_FILE = 14;
    public static final int ERT_BATCH_APK_FILE = 15;
    public static final int ERT_ONE_PKG = 16;
    public static final int ERT_BATCH_PKG = 17;
}
