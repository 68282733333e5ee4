/*
 * Lets ijkplayer read media from a content URI by loading all the asset's bytes on the first
 * getSize call and serving every readAt from that array. create opens the URI read-only and
 * returns null when it cannot be found. close releases the descriptor and drops the bytes.
 */
package com.eltevik.spring.mediaplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

// 将整个文件读入内存，供 ijkplayer 读取的数据源
public class RawDataSourceProvider implements IMediaDataSource {
    private AssetFileDescriptor mDescriptor;
    private byte[] mMediaBytes;

    public RawDataSourceProvider(AssetFileDescriptor assetFileDescriptor) {
        mDescriptor = assetFileDescriptor;
    }

    /**
     * Depends on getSize having filled mMediaBytes. Example: with 1000 bytes, position 900 and
     * size 200, size is trimmed to 100 and 100 bytes are copied and returned; position 1000
     * returns -1 for end of data.
     */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        if (mMediaBytes.length <= position)
            return -1;

        if (position + size >= mMediaBytes.length) {
            size = (int) (mMediaBytes.length - position);
            if (size > buffer.length)
                size = buffer.length;
        }

        System.arraycopy(mMediaBytes, (int) position, buffer, offset, size);
        return size;
    }

    @Override
    public long getSize() throws IOException {
        // The bytes are loaded only once, and later calls reuse the same array.
        if (mMediaBytes == null)
            mMediaBytes = readBytes(mDescriptor.createInputStream());
        return mMediaBytes.length;
    }

    @Override
    public void close() throws IOException {
        if (mDescriptor != null)
            mDescriptor.close();
        mDescriptor = null;
        mMediaBytes = null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1.
     */
    private byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    public static RawDataSourceProvider create(Context context, Uri uri) {
        try {
            ContentResolver resolver = context.getContentResolver();
            AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r");
            return new RawDataSourceProvider(fd);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
