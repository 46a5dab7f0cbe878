/*
 * Holds one feature value as a JCE struct. It has a mandatory int under tag 0 and can carry
 * integers, byte arrays and strings in three optional lists under tags 1 to 3.
 */
package Protocol.VirusCheckTRP;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FeatureInfo extends JceStruct
{

    /**
     * notzero starts at 1, unlike the other ints in these structs. It is always written and is
     * required on read, so tag 0 is present in every encoded FeatureInfo.
     */
    public FeatureInfo()
    {
        notzero = 1;
        _int = null;
        _bin = null;
        _str = null;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(notzero, 0);
        if(_int != null)
            jceoutputstream.write(_int, 1);
        if(_bin != null)
            jceoutputstream.write(_bin, 2);
        if(_str != null)
            jceoutputstream.write(_str, 3);
    }

    /**
     * The tag 0 read is required and throws decoding off if absent. The three list reads are
     * optional and use the cache prototypes to learn the element types.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        notzero = jceinputstream.read(notzero, 0, true);
        _int = (ArrayList<Integer>)jceinputstream.read(cache__int, 1, false);
        _bin = (ArrayList<byte[]>)jceinputstream.read(cache__bin, 2, false);
        _str = (ArrayList<String>)jceinputstream.read(cache__str, 3, false);
    }

    public int notzero;
    public ArrayList<Integer> _int;
    public ArrayList<byte[]> _bin;
    public ArrayList<String> _str;
    static ArrayList<Integer> cache__int;
    static ArrayList<byte[]> cache__bin;
    static ArrayList<String> cache__str;

    /**
     * Each list prototype holds one sample element: the Integer 0, a one-byte array and an empty
     * string. This lets the decoder tell integer, byte-array and string elements apart. The
     * samples are used only in readFrom.
     */
    static 
    {
        cache__int = new ArrayList<Integer>();
        int i = 0;
        cache__int.add(Integer.valueOf(i));
        cache__bin = new ArrayList<byte[]>();
        byte index = 0;
        byte bytes[] = new byte[1];
        bytes[index] = 0;
        cache__bin.add(bytes);
        cache__str = new ArrayList<String>();
        String s = "";
        cache__str.add(s);
    }
}
