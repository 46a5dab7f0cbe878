/*
 * Int constants 0 to 7 for template value kinds, where E_TypeMin and E_TypeMax at 0 and 7 bracket
 * the six kinds 1 to 6.
 */
package Protocol.MSecCoral;

public final class ETrafficTemplateType
{
    public final static int E_TypeMin = 0;//最小

    public final static int E_TypeLeft = 1;//剩余流量

    public final static int E_TypeUsed = 2;//已经使用流量

    public final static int E_TypeExcess = 3; //需要结算流量

    public final static int E_TypePackage = 4;//包月套餐

    public final static int E_TypeBalanceBegin = 5;//本月月初话费

    public final static int E_TypeBalanceEnd = 6;//本月月底话费

    public final static int E_TypeMax = 7;//最大
}
