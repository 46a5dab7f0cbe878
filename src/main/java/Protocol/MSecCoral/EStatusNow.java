/*
 * Int constants 0 to 6 for the current service state, where each value from 2 up marks a stop with
 * its own cause.
 */
package Protocol.MSecCoral;

public final class EStatusNow
{
    public final static int ESN_Normal = 0;//正常状态

    public final static int ESN_Failed = 1;//发送失败等待重试

    public final static int ESN_Stop = 2;//停止所有服务

    public final static int ESN_StopByOther = 3;//暂停服务服务器或本机

    public final static int ESN_StopByFailes = 4;//暂停服务失败过多

    public final static int ESN_StopByConfig = 5;  //本地配置不允许修复

    public final static int ESN_StopTD = 6;//没有TD无法进行修复
}
