/*
 * Computes MD5 digests of whole files, byte ranges of files, streams, strings and byte arrays as
 * 32 lowercase hex characters. A missing or empty input, a failed read or a missing algorithm
 * gives "" instead. The file methods open a FileInputStream, pass it to the matching
 * inputStreamToMd5 overload and close it afterwards. Every digest path ends in bytesToHexString.
 * The ranged file method checks its bounds first and throws IllegalArgumentException for a bad
 * range.
 */
package com.jalvonex.clean.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utls {
    private static final String TAG = "apkpatch-MD5";
    /**
     * The lowercase digits give lowercase output, unlike the uppercase table in MD5Helper.
     */
    private static final char hexDigits[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 文件生成md5
     */
    public final static String fileToMD5(String filePath) {
        String hash = "";
        File file = new File(filePath);
        // A missing file and a zero-length file are treated alike and both give "".
        if (!file.exists() || file.length() <= 0) {
            Logger.e(TAG, "filePath not exists! " + filePath);
            return hash;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Read errors are caught inside inputStreamToMd5 and yield "", so only a failure to
            // open the file reaches this catch.
            hash = inputStreamToMd5(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hash;
    }

    /**
     * 文件生成md5
     *
     * @param startPos 文件起始位置
     * @param endPos   文件结束位置
     */
    public final static String fileToMD5(String filePath, long startPos, long endPos) {
        String hash = "";
        File file = new File(filePath);
        if (!file.exists() || file.length() <= 0) {
            Logger.e(TAG, "filePath not exists! " + filePath);
            return hash;
        }

        // Runs after the existence check, so a missing file still returns "" while a bad range on
        // an existing file throws.
        assertFileLengthAndPostion(file, startPos, endPos);

        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // endPos is exclusive: startPos 10 with endPos 100 hashes the 90 bytes at offsets 10
            // to 99.
            long length = endPos - startPos;
            hash = inputStreamToMd5(in, startPos, length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hash;
    }


    /**
     * string生成md5
     */
    public final static String stringToMD5(String pra) {
        // If stringToMD5Byte returns null, bytesToHexString turns that into "", so algorithm or
        // encoding failures give "".
        return bytesToHexString(stringToMD5Byte(pra));
    }

    public final static String bytesToMD5(byte[] data) {
        String hash = "";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] bytes = md.digest();
            hash = bytesToHexString(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    public final static String inputStreamToMd5(InputStream in) {
        String md5 = "";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            int total = 0;
            // read may return 0 before the end, so only positive counts feed the digest, and the
            // loop stops only at -1.
            while ((read = in.read(buffer, 0, 8192)) != -1) {
                if (read > 0) {
                    md.update(buffer, 0, read);
                    total += read;
                }
            }

            // An empty stream gives "" rather than the digest of zero bytes, matching the
            // empty-file rule in fileToMD5.
            if (total == 0) {
                return md5;
            }
            byte[] bytes = md.digest();
            md5 = bytesToHexString(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return md5;
    }

    public final static String inputStreamToMd5(InputStream in, long startPos, long length) {
        String md5 = "";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            int total = 0;

            in.skip(startPos);

            while (total < length) {
                // Each read asks for no more than the bytes still owed: for length 20000 the
                // requests are 8192, 8192, then 3616.
                read = in.read(buffer, 0, (int) Math.min(buffer.length, length - total));
                // A stream that ends early stops the loop, and the digest covers whatever was
                // read.
                if (read == -1) {
                    break;
                }
                md.update(buffer, 0, read);
                total += read;
            }

            if (total == 0) {
                return md5;
            }
            byte[] bytes = md.digest();
            md5 = bytesToHexString(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return md5;
    }


    /**
     * 字符串转md5字节数组
     */
    private final static byte[] stringToMD5Byte(String pra) {
        byte[] hash;
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "toMD5Byte, MessageDigest.getInstance crash!");
            return null;
        }
        // Calculate message digest
        try {
            // UTF-8 is fixed so the same text hashes alike on every device; a null pra throws
            // NullPointerException, which is not caught.
            hash = md.digest(pra.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Logger.e(TAG, "toMD5Byte, source.getBytes crash!");
            return null;
        }

        return hash;
    }

    /**
     * 字节流转16进制字符串
     *
     * @param bytes 字节流
     * @return 16进制字符串
     */
    public final static String bytesToHexString(byte[] bytes) {
        // Only a 16-byte array, the size of an MD5 digest, is converted; null or any other length
        // gives "".
        if (bytes == null || bytes.length != 16) {
            return "";
        }
        char str[] = new char[16 * 2];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte b = bytes[i];
            // b is sign-extended before >>>, but the 0xf mask keeps only the high nibble: for
            // (byte) 0xAB the shift gives 0x0FFFFFFA, the mask gives 0xA, and the pair written is
            // 'a','b'.
            str[k++] = hexDigits[b >>> 4 & 0xf];
            str[k++] = hexDigits[b & 0xf];
        }
        return new String(str);
    }

    private static final void assertFileLengthAndPostion(File file, long startPos, long endPos) {
        // Requires 0 <= startPos < endPos <= file length: for a 100-byte file, (10, 100) passes,
        // while (10, 101) and (50, 50) throw.
        if (!(file.length() >= endPos && endPos > startPos && startPos >= 0)) {
            throw new IllegalArgumentException("Must be (length > endPos && endPos > startPos && startPos >= 0)!\t"
                    + "|length:" + file.length()
                    + "|startPos:" + startPos
                    + "|endPos:" + endPos
                    + "\t|File:" + file.getPath());
        }
    }


}
