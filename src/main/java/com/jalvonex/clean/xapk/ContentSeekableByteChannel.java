/*
 * Exposes a content Uri as a read-only SeekableByteChannel backed by a ContentResolver input
 * stream. The constructor opens the stream and measures the size by reading a second stream to its
 * end. read advances pos, and position skips forward on the current stream or reopens the Uri to
 * move backwards. write and truncate always throw IOException.
 */
package com.jalvonex.clean.xapk;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;

public class ContentSeekableByteChannel implements SeekableByteChannel {

    private Context context;
    private Uri uri;
    private InputStream is;
    private long size = 0;
    private long pos = 0;
    /**
     * Stays false when the resolver returns a null stream, and size then stays 0.
     */
    private boolean isOpen = false;

    public ContentSeekableByteChannel(Context context, Uri uri) throws IOException {
        this.context = context;
        this.uri = uri;
        is = context.getContentResolver().openInputStream(this.uri);
        if (is != null) {
            // The full content length is counted by reading a separate stream to its end.
            size = countBytes();
            isOpen = true;
        }
    }

    @Override
    public int read(ByteBuffer dst) throws IOException {
        // Fills the backing array from index 0 up to the limit and then sets the position to the
        // count read, so the buffer must be array-backed and is in effect treated as cleared.
        int n = is.read(dst.array(), 0, dst.limit());
        // end of stream
        if (n < 0) {
            return n;
        }
        pos += n;
        dst.position(n);
        return n;
    }

    @Override
    public int write(ByteBuffer src) throws IOException {
        throw new IOException("Unsupported write operation");
    }

    @Override
    public long position() throws IOException {
        return pos;
    }

    @Override
    public SeekableByteChannel position(long newPosition) throws IOException {
        if (newPosition >= pos) {
            // skip may move fewer bytes than asked, so pos adds the count actually skipped rather
            // than the target.
            pos += is.skip(newPosition - pos);
        } else {
            // An InputStream cannot rewind, so moving back closes it, reopens the Uri from the
            // start and skips to the target; going from 500 to 100 skips 100 bytes on the new
            // stream.
            is.close();
            is = context.getContentResolver().openInputStream(this.uri);
            if (is != null) pos = is.skip(newPosition);
        }
        return this;
    }

    @Override
    public long size() throws IOException {
        return size;
    }

    private long countBytes() throws IOException {
        InputStream in = context.getContentResolver().openInputStream(this.uri);
        if (in == null) return 0;
        try {
            byte[] buf = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buf)) != -1) total += n;
            return total;
        } finally {
            in.close();
        }
    }

    @Override
    public SeekableByteChannel truncate(long size) throws IOException {
        throw new IOException("Unsupported truncate operation");
    }

    @Override
    public boolean isOpen() {
        return this.isOpen;
    }

    @Override
    public void close() throws IOException {
        is.close();
        isOpen = false;
    }
}
