/*
 * Wraps each OkHttp response body so that reading it reports progress. intercept lets the request
 * proceed and then swaps the body for a DownloadProgressResponseBody. That body passes content
 * type and length through to the original. On the first source() call it wraps the original source
 * in a counting ForwardingSource. Every read adds its byte count to a running total and calls the
 * listener, with done set to true once the source returns -1.
 */
package com.dortelin.huadu.common;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度拦截器：读取响应体时把已读字节数通知给DownloadProgressListener
 */
public class DownloadProgressInterceptor implements okhttp3.Interceptor {

    /**
     * 下载进度回调
     */
    public interface DownloadProgressListener {
        /**
         * @param bytesRead     已读取的字节数
         * @param contentLength 总字节数（未知时为-1）
         * @param done          是否已读完
         */
        void update(long bytesRead, long contentLength, boolean done);
    }

    /**
     * Shared by every response this interceptor handles, so one listener sees the progress of all
     * of them.
     */
    private DownloadProgressListener listener;

    public DownloadProgressInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The request itself is unchanged. Progress is only reported when the caller actually
        // reads the replaced body.
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new DownloadProgressResponseBody(response.body(), listener))
                .build();
    }

    private static class DownloadProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final DownloadProgressListener listener;
        private BufferedSource bufferedSource;

        DownloadProgressResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so the counter keeps one running total across repeated
            // source() calls on the same body.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    // Lives inside the anonymous source, so each response body has its own count
                    // starting from 0.
                    long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // 读完时read返回-1
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        // Called on every read, including the final one that returns -1, so the
                        // listener always gets a last update with done true. For example, reads of
                        // 8192, 8192 and 3000 bytes report 8192, 16384 and 19384, then 19384 again
                        // with done true.
                        listener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
