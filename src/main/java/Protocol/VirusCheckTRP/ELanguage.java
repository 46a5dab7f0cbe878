/*
 * Integer codes for a language setting, where 0 means none.
 */
package Protocol.VirusCheckTRP;

public final class ELanguage
{

    public ELanguage()
    {
    }

    public static final int ELANG_NONE = 0;
    public static final int ELANG_CHS = 1;
    public static final int ELANG_ENG = 2;
}
