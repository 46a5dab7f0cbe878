/*
 * Int constants from -1 to 8 for flow kinds; EFlSeTy_MIN is -1, so 0 is a real kind here, and 4
 * has no constant.
 */
package Protocol.MSecCoral;

//定制流量信息
public final class FlowSeriesType
{
    public final static int EFlSeTy_MIN = -1;

    public final static int EFlSeTy_Normal = 0;//Normal流量

    public final static int EFlSeTy_4G = 1;//4G流量

    public final static int EFlSeTy_Free = 2;//免费流量

    public final static int EFlSeTy_Specail = 3;//特殊流量

    public final static int EFlSeTy_PhoneCost = 5;//通话费用

    public final static int EFlSeTy_PhoneTime = 6;//通话时间

    public final static int EFlSeTy_Msg = 7;//短信条数

    public final static int EFlSeTy_Other = 8;//其它流量
}
