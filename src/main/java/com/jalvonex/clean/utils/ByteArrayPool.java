/*
 * Reuses byte arrays to reduce allocation, keeping returned buffers up to a total byte budget.
 * Each pooled array sits in two lists: one in return order, used for eviction, and one sorted by
 * length, used for lookup. getBuf, returnBuf and trim are synchronized on the instance and keep
 * both lists and mCurrentSize in step. getInstance lazily creates one shared pool with a 1 MB
 * budget, while the public constructor allows separate pools.
 */
package com.jalvonex.clean.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 字节缓存池
 *
 */

public class ByteArrayPool {
    private static final Object LOCK = new Object();
    private static volatile ByteArrayPool byteArrayPool;

    /**
     * Sorts by ascending length; lengths are non-negative ints, so the subtraction cannot
     * overflow.
     */
    protected static final Comparator<byte[]> BUF_COMPARATOR =
            new Comparator<byte[]>() {
                @Override
                public int compare(byte[] lhs, byte[] rhs) {
                    return lhs.length - rhs.length;
                }
            };

    /**
     * Double-checked locking; the volatile field makes a pool published by another thread visible
     * fully constructed without taking the lock.
     */
    public static ByteArrayPool getInstance(){
        if(byteArrayPool == null) {
            synchronized (LOCK) {
                if (byteArrayPool == null) {
                    byteArrayPool = new ByteArrayPool(MAX_BYTE_ARRAY_POOL_SIZE);
                }
            }
        }
        return byteArrayPool;
    }

    /**
     * Oldest returned buffer first; trim evicts from the head.
     */
    public List<byte[]> mBuffersByLastUse = new LinkedList<>();
    /**
     * Kept in ascending length, so the first match in getBuf is the smallest array that fits.
     */
    public List<byte[]> mBuffersBySize = new ArrayList<>(64);

    /**
     * Sum of the lengths of the arrays held in the pool, not of those handed out.
     */
    public int mCurrentSize = 0;
    public final int mSizeLimit;
    public static final int MAX_BYTE_ARRAY_POOL_SIZE= 1024*1024; //最大缓存1M字节数组

    public ByteArrayPool(int sizeLimit) {
        mSizeLimit = sizeLimit;
    }

    /**
     * First fit on the sorted list yields the smallest array of at least len bytes: with 512, 2048
     * and 8192 pooled, len 1000 returns the 2048 array. The result can be longer than asked, so
     * callers must track their own length. On a miss, a new exact-size array is returned; it joins
     * the pool only when returned.
     */
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < mBuffersBySize.size(); i++) {
            byte[] buf = mBuffersBySize.get(i);
            if(buf.length >= len){
                mCurrentSize -= buf.length;
                mBuffersBySize.remove(i);
                // LinkedList.remove(Object) uses equals, which for arrays is identity, so this
                // removes exactly this buffer.
                mBuffersByLastUse.remove(buf);
                XLog.v("ByteArrayPool","get byte arry from pool."
                        + buf + "[" + buf.length + "],require length:" + len + ",curr use size:" + mCurrentSize);
                return buf;
            }
        }
        XLog.v("ByteArrayPool","NOT get byte arry from pool."
                +"instance one to return." + "require length:" + len + ",curr use size:" + mCurrentSize);
        return new byte[len];
    }

    /**
     * Returns a buffer to the pool, throwing away old buffers if the pool would exceed its allotted
     * size.
     *
     * @param buf The buffer to return to the pool.
     */
    public synchronized void returnBuf(byte[] buf) {
        // A null array, or one larger than the whole budget, is not pooled.
        if (buf == null || buf.length > mSizeLimit) {
            XLog.v("ByteArrayPool","NOT return buf(size limited):"
                    + buf + ",length:" + (buf==null?null:buf.length) + ",curr use size:" + mCurrentSize);
            return;
        }
        mBuffersByLastUse.add(buf);
        int pos = Collections.binarySearch(mBuffersBySize, buf, BUF_COMPARATOR);
        if (pos < 0) {
            // A negative search result encodes the insertion point as -(point)-1; a match inserts
            // next to arrays of equal length.
            pos = -pos - 1;
        }
        mBuffersBySize.add(pos, buf);
        mCurrentSize += buf.length;
        // Trimming after the add can evict older buffers, or this one, until the total fits.
        trim();
        XLog.v("ByteArrayPool","return buf:"
                + buf + ",length:" + buf.length + ",curr use size:" + mCurrentSize);
    }

    /**
     * Removes buffers from the pool until it is under its size limit.
     */
    public synchronized void trim() {
        int init = mCurrentSize;
        // Evicts in return order, oldest first, removing each array from both lists by identity.
        while (mCurrentSize > mSizeLimit) {
            byte[] buf = mBuffersByLastUse.remove(0);
            mBuffersBySize.remove(buf);
            mCurrentSize -= buf.length;
        }
        if(init-mCurrentSize > 0) {
            XLog.v("ByteArrayPool","trim size:" + (init-mCurrentSize));
        }
    }
}
