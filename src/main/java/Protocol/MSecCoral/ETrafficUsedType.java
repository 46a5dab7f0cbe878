package Protocol.MSecCoral;

/**
 * Each After value is its Before value plus 3, e.g. ETr_LeftBefore 1 maps to ETr_LeftAfter 4;
 * ETr_MaxForm 6 is the count.
 */
public final class ETrafficUsedType//period type start
{
    public final static int ETr_UsedBefore = 0;//已用流量before

    public final static int ETr_LeftBefore = 1;//剩余流量before

    public final static int ETr_ExcessBefore = 2;//超出流量before

    public final static int ETr_UsedAfter = 3;//已用流量after

    public final static int ETr_LeftAfter = 4;//剩余流量after

    public final static int ETr_ExcessAfter = 5;//超出流量after

    public final static int ETr_MaxForm = 6;//最大of template
}//period type end
