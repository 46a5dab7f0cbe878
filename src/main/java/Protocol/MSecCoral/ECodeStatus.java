/*
 * Int values 0 to 2 for QueryCode.status; QueryCode never writes 0.
 */
package Protocol.MSecCoral;

public final class ECodeStatus
{
    public final static int ECs_NeverUsed = 0;

    public final static int ECs_Failed = 1;

    public final static int ECs_Suc = 2;
}
