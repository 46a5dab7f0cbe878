package Protocol.MSecCoral;

//=======================命令字定义
public final class EOrder
{
    public final static int EO_FixType = 1;//更改修复方式

    public final static int EO_ChangeFrequncy = 2;//修改修复频率

    public final static int EO_ReLive = 3;//重新存活

    /**
     * 5 is declared before 4; constants are matched by value, so their order here does not matter.
     */
    public final static int EO_StopFix = 5;//服务器关闭本地修复

    public final static int EO_DownCode = 4;//服务器回复Code

    public final static int EO_PushTemplate = 6;//服务器直接推送本机模板内容

    public final static int EO_ChangeFixTimeOnServer = 7;//更改修复时间 s

    public final static int EO_ChangeTimeOut = 8;//更改修复超时时间 s

    public final static int EO_DownPort = 9;//服务器更改Port

    public final static int EO_TrafficGprsNum = 10;//推送Traffic

    public final static int EO_DoFixByNetNow = 11;//立马进行网爬修复

    public final static int EO_AuthenticationInfo = 12;//命令 返回认证 信息

    public final static int EO_TrafficTdNum = 13;//推送Traffic

    public final static int EO_TrafficFreeNum = 14;//推送Traffic

    public final static int EO_OtherCotent = 15;//特殊号码信息

    public final static int EO_ChangeFixTimeOnLocal = 16;//更改本地修复时间（包括Handler）s

    public final static int EO_PushAdUrl = 17;//广告消耗Url

    public final static int EO_MaxFailCount = 18;//最大失败次数

    public final static int EO_Push4GNum = 19;//推送4G流量

    public final static int EO_PaticulerInfo = 20;//单条发送一个号码

    public final static int EO_ProfileInfo = 21;//特供信息

    public final static int EO_OtherFlow = 22;//其它

    /**
     * Jumps to 49; 23 to 48 are unused, so new commands can take them without colliding.
     */
    public final static int EO_ErrorRetCode = 49;//错误码
}
