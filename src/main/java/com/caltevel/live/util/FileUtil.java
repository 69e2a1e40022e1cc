package com.caltevel.live.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Text, HTTP and file helpers. HTTP goes through HttpClientHolder.client (it honours the JVM proxy). */
public final class FileUtil {
    private static final Random random = new Random();

    private FileUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** The number in text, or fallback when it is not one. */
    public static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The body of a GET as text, "" when the request fails or is answered with an error. */
    public static String httpGet(String url, String charset, int timeoutMs) {
        try (Response response = execute(url, timeoutMs)) {
            if (!response.isSuccessful()) {
                return "";
            }
            return new String(response.body().bytes(), charset);
        } catch (Exception e) {
            return "";
        }
    }

    public static String fetchPage(String url, String charset) {
        return httpGet(url, charset, 10000);
    }

    /** The value of the query parameter name in url, null when the url has none. */
    public static String getQueryParam(String url, String name) {
        if (isEmpty(url) || url.indexOf('?') < 0) {
            return null;
        }
        String query = url.substring(url.indexOf('?') + 1);
        if (query.indexOf('#') >= 0) {
            query = query.substring(0, query.indexOf('#'));
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    /** The text between open (searched from index from) and the next close after it, null when either is absent. */
    public static String substringBetween(String text, int from, String open, String close) {
        if (text == null) {
            return null;
        }
        int begin = text.indexOf(open, from);
        if (begin < 0) {
            return null;
        }
        begin += open.length();
        int end = text.indexOf(close, begin);
        if (end < 0) {
            return null;
        }
        return text.substring(begin, end);
    }

    /** A LeTV stream address: letv://stream_id=... or letv1://stream_id=... */
    public static boolean isLetvUrl(String url) {
        return url != null && (url.indexOf("letv://") >= 0 || url.indexOf("letv1://") >= 0);
    }

    /** Where the app's native library name lies. */
    public static String getLibraryPath(Context context, String name) {
        return new File(context.getApplicationInfo().nativeLibraryDir, name).getAbsolutePath();
    }

    /** A random number from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /** Saves what url answers in file; with file null it only makes the request. */
    public static void download(String url, File file) {
        try (Response response = execute(url, 30000)) {
            if (file == null || !response.isSuccessful()) {
                return;
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Response execute(String url, int timeoutMs) throws IOException {
        OkHttpClient client = HttpClientHolder.client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }
}
