package Protocol.MSecCoral;

//===============Client Command
public final class EGetServerData
{public final static int ESD_GetCooperationData = 0;}// 主动获取与第三方的配合数据
