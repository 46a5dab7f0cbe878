/*
 * Int constants 0 to 3 for fix methods; CSLocalReviseInfo.method starts at 3, EF_SmsServer.
 */
package Protocol.MSecCoral;

public final class EFixMethod
{
    public final static int EF_OperatorComInServer = 0;

    public final static int EF_OperatorComInLocal = 1;

    public final static int EF_LocalTemplate = 2;

    public final static int EF_SmsServer = 3;
}
