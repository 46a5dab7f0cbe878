package Protocol.MSecCoral;

/**
 * Unlike most sets here, this one starts at 0 and has no Min or Max bound.
 */
public final class ETrafficType//distinct traffic start
{
    public final static int ET_Gprs = 0;//gprs traffic

    public final static int ET_TD = 1;//Td traffic

    public final static int ET_Free = 2;//free traffic
}//distinct traffic end
