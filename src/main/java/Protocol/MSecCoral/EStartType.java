/*
 * Two int constants, 1 and 2, for automatic and manual start.
 */
package Protocol.MSecCoral;

public final class EStartType
{
    public final static int EST_Auto = 1;

    public final static int EST_Hand = 2;
}
