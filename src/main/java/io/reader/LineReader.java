/*
 * Reads US-ASCII text one line at a time from an InputStream through its own byte buffer. The
 * bytes from position up to limit are the unread part of the buffer, and fillBuffer refills it
 * from the stream. readLine returns the bytes up to the next '\n', without any '\r' directly
 * before it, and joins several buffer fills when a line spans them. When the stream ends it throws
 * EOFException, so a last line with no '\n' is not returned. Both readLine and close lock on the
 * stream, and after close readLine throws IOException.
 */
package io.reader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 读操作
 */
public final class LineReader implements Closeable {
    // 读缓冲区
    public byte[] buffer;
    // 指针
    public int position;
    // 最大值
    public int limit;
    // 流
    public final InputStream stream;
    // 编码
    public final Charset charset;

    /**
     * 两个参数的构造函数
     * @param stream     InputStream字节流
     * @param charset    Charset编码
     */
    public LineReader(InputStream stream, Charset charset) {
        // The default buffer size is 8192 bytes, which is also the longest line found without
        // joining chunks.
        this(stream, 8192, charset);
    }

    /**
     * 三个参数的构造函数
     * @param stream     InputStream字节流
     * @param capacity   capacity容量
     * @param charset    Charset编码
     */
    public LineReader(InputStream stream,int capacity, Charset charset) {
        // 空判断
        if (stream == null || charset == null) {
            // Throwing null raises a NullPointerException, so a null stream or charset fails here.
            throw null;
        }
        // 判断容量
        if (capacity <= 0) {
            // A zero or negative capacity is rejected here.
            throw new IllegalArgumentException("capacity <= 0");
        }
        // 判断编码格式是否受支持，不是则直接抛出非法异常IllegalArgumentException
        if (!charset.equals(java.nio.charset.StandardCharsets.US_ASCII)) {
            // Only US_ASCII gets past this check. That makes every byte one character, so the byte
            // comparisons with '\n' and '\r' below find line ends correctly.
            throw new IllegalArgumentException("Unsupported encoding");
        }
        // 非空，初始化
        this.stream = stream;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    /**
     * 读取流
     * @throws IOException io异常
     */
    public void fillBuffer() throws IOException {
        // InputStream读取流，按照字节读
        int result = this.stream.read(this.buffer, 0, this.buffer.length);
        // 如果返回-1，则抛出EOFException（文件读完了）
        if (result == -1) {
            throw new EOFException();
        }
        // 重置position和limit的值
        this.position = 0;
        // read may return fewer bytes than the buffer holds, so limit records how many are valid.
        // Setting position to 0 marks them all as unread.
        this.limit = result;
    }

    /**
     * 取消使用
     * 释放流，置空缓冲区
     * @throws IOException io异常
     */
    @Override
    public final void close() throws IOException {
        // 同步锁
        synchronized (this.stream) {
            // 缓冲区不为空，置空
            if (this.buffer != null) {
                // The buffer is set to null before the stream is closed. A second close then finds
                // null and does nothing.
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    /**
     * 读取内容（重点）
     * @return 一行内容（不含换行符）
     * @throws IOException 已关闭或读到流末尾时抛出
     */
    public final String readLine() throws IOException {
        // 同步锁
        synchronized (this.stream) {
            // 空判断，缓冲区为空，直接抛出IO异常
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // 判断当前指针和最大值关系
            if (this.position >= this.limit) {
                // 重新读取buffer
                fillBuffer();
            }
            // 从当前指针开始遍历
            for (int i = this.position; i != this.limit; i++) {
                // 当前字节等于换行符（\n）时
                if (this.buffer[i] == '\n') {
                    // 当前指针不等于刚刚开始的指针
                    int c = i;
                    // The look-back stays inside the current line. For the buffer "a\r\n" at
                    // position 0, i is 2, index 1 holds '\r', and "a" is returned. For a bare
                    // "\n", i equals position and an empty string is returned.
                    if (i != this.position) {
                        // 换行符前一个字节是回车符（\r）时去掉它
                        c = i - 1;
                        if (this.buffer[c] != '\r') {
                            c = i;
                        }
                    }
                    // 按指定编码生成字符串
                    String beforeLF = new String(this.buffer, this.position, c - this.position, this.charset.name());
                    this.position = i + 1;
                    return beforeLF;
                }
            }

            // 换行符不在当前缓冲区内，拼接多次读取的内容
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.limit - this.position + 80) {
                @Override
                public String toString() {
                    // 去掉末尾的回车符
                    int length = (this.count > 0 && this.buf[this.count - 1] == '\r') ? this.count - 1 : this.count;
                    try {
                        return new String(this.buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(this.buffer, this.position, this.limit - this.position);
                // Setting limit to -1 marks the copied bytes as used. If fillBuffer then throws
                // EOFException, the next readLine sees position >= limit and refills instead of
                // returning those bytes again.
                this.limit = -1;
                fillBuffer();
                // When the new chunk has no '\n', the loop goes round, appends the whole chunk and
                // refills again.
                for (int i = this.position; i != this.limit; i++) {
                    if (this.buffer[i] == '\n') {
                        // A '\n' at the very start of a chunk adds nothing, so the line is just
                        // what was collected earlier.
                        if (i != this.position) {
                            out.write(this.buffer, this.position, i - this.position);
                        }
                        this.position = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
