/*
 * Sends one HTTP call off the main thread and hands the result to a callback on the UI thread.
 * execute() queues send() on a shared cached thread pool. send() builds a URL-encoded form POST
 * when params is non-null and otherwise does a plain GET. Any Exception inside send() is turned
 * into an HttpResponse with code -1 rather than thrown. retry() bumps retryCount and runs the same
 * URL, params and callback again.
 */
package com.jalvorix.ad.sdk.api.net;

import com.jalvorix.ad.sdk.util.UIThread;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一次 HTTP 请求: 有参数时以表单 POST, 否则 GET; 在工作线程执行, 结果在主线程回调
 */
public class Request {

    /**
     * A single static pool shared by all Request instances; a cached pool adds threads for
     * concurrent calls and reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final String url;
    private final Map<String, Object> params;
    private final ResponseCallback callback;
    /**
     * Counts how many times retry() has been called on this instance; it starts at 0 and is never
     * reset.
     */
    private int retryCount;

    public Request(String url, Map<String, Object> params, ResponseCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** 重新发送本请求 */
    public void retry() {
        // Incremented before execute(), so the resent call's callback already sees the new count,
        // for example 1 after the first retry.
        retryCount++;
        execute();
    }

    public void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, because Android rejects network I/O on the main thread.
                final HttpResponse response = send();
                // With no callback, the response is simply dropped.
                if (callback != null) {
                    // Posts to the UI thread so the callback can touch views directly.
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                }
            }
        });
    }

    private HttpResponse send() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read timeouts are 10 seconds each; a timeout throws and ends up as code
            // -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any non-null map, even an empty one, turns the call into a POST with an empty body;
            // only a null map gives a GET.
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Adds '&' before every pair except the first.
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Keys and values are UTF-8 encoded, and values go through String.valueOf. For
                    // example {a=1, b="x y"} becomes "a=1&b=x+y", and a null value is sent as the
                    // text "null".
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                // setDoOutput(true) is what makes HttpURLConnection switch from GET to POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the response code sends the request and waits for the reply headers.
            int code = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream. That stream may be null, in
            // which case the body stays empty.
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream input = in) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                }
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return new HttpResponse(code, body.toString("UTF-8"), this);
        } catch (Exception e) {
            // Bad URLs, timeouts and I/O errors all land here as code -1, with the exception
            // message embedded in a Chinese network-error text. Callers must check the code rather
            // than wait for an exception.
            return new HttpResponse(-1, "网络异常（" + e.getMessage() + "）", this);
        }
    }
}
