/*
 * Int constants 0 to 8, with EGST_Min and EGST_Max at the ends and seven start types, 1 to 7,
 * between them.
 */
package Protocol.MSecCoral;

public final class EGetParamStartType
{
    public final static int EGST_Min = 0;

    public final static int EGST_SetUp = 1;

    public final static int EGST_AutoLocal = 2;

    public final static int EGST_AutoCloud = 3;

    public final static int EGST_HandleSwitch = 4;

    public final static int EGST_HandleClick = 5;

    public final static int EGST_DB = 6;

    public final static int EGST_ReportFixNow = 7;

    public final static int EGST_Max = 8;
}
