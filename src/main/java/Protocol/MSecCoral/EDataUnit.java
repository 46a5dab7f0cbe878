/*
 * Int constants 0 to 7 for units, where E_UnitMin and E_UnitMax at 0 and 7 bracket the six units
 * between.
 */
package Protocol.MSecCoral;

public final class EDataUnit
{
    public final static int E_UnitMin = 0;

    public final static int E_UnitYuan = 1;

    public final static int E_UnitKb = 2;

    public final static int E_UnitMb = 3;

    public final static int E_UnitGb = 4;

    public final static int E_UnitDate = 5;

    public final static int E_UnitByte = 6;

    public final static int E_UnitMax = 7;
}
