/*
 * Int result codes for a fix attempt: 0 to 12 run without gaps from EFix_Right, and the rest are
 * negative down to EFix_ErrorMin at -65.
 */
package Protocol.MSecCoral;

public final class EFixErrorType
{
    public final static int EFix_Right = 0;

    public final static int EFix_CanNotSendSms = 1;

    public final static int EFix_CanNotRecvSmsTimeOut = 2;

    public final static int EFix_NotHaveTemplate = 3;

    public final static int EFix_AnalyseTemplateFail = 4;

    public final static int EFix_ErrorSms = 5;

    public final static int EFix_AnalysisRetMatchUse = 6;

    public final static int EFix_AnalysisRetMatchLeft = 7;

    public final static int EFix_AnalysisRetLeftMoreThanLeft = 8;

    public final static int EFix_AnalysisRetUnmatch = 9;

    public final static int EFix_AnalysisRetSMSEmpty = 10;

    public final static int EFix_RetSMSBad = 11;

    public final static int EFix_NoSimCard = 12;

    /**
     * The negative codes skip -55, -58, -60 and -61, and -57 is declared before -56, so order in
     * the class does not follow value.
     */
    public final static int EFix_PayDay = -52;

    public final static int EFix_Pause = -53;

    public final static int EFix_NoCode = -54;

    public final static int EFix_NotSetPackage = -57;

    public final static int EFix_StopFix = -56;

    public final static int EFix_NotSetArea = -59;


    public final static int EFix_CantGetBroadCast = -62;

    public final static int EFix_SyncBroadCastSuc = -63;

    public final static int EFix_SyncBroadCastFail = -64;

    /**
     * -65 is the lowest value in the class.
     */
    public final static int EFix_ErrorMin = -65;
}
