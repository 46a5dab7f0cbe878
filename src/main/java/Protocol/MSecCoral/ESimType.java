/*
 * Int constants for SIM types, spaced 10000 apart from ES_MIN at 0 up to 70000, with no constant
 * for 40000.
 */
package Protocol.MSecCoral;

public final class ESimType
{
    public final static int ES_MIN = 0;

    public final static int ES_Globle = 10000;//全球通

    public final static int ES_Mzone = 20000;//M Zone

    public final static int ES_Travel = 30000;//随意通

    public final static int ES_Union2G = 50000;//联通2G

    public final static int ES_TeleSim = 60000;//Ct2G

    public final static int ES_Union3G = 70000;//联通3G
}
