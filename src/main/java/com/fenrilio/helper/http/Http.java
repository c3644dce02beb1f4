/*
 * Sends the app's HTTP requests and delivers the JSON-parsed results. On the caller's thread,
 * execute builds the URL from class annotations and the parameter map from public fields. It then
 * posts the loading dialog and onStart to the main thread, sends the request on a daemon worker
 * and parses the body through the request's parser. Last it posts onSuccess or onFail, then onEnd
 * and the dialog dismissal. A non-null parser result counts as success, and a null result or any
 * exception counts as failure; the request's base class selects GET, urlencoded POST or multipart
 * POST.
 */
package com.fenrilio.helper.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the requests: URL from @HttpServer (rewritten by the system property helper.server) + @HttpInlet,
 * parameters from the request's public fields, the call on a worker thread, the callbacks on the main thread.
 */
public class Http {

    private static final String TAG = "Http";
    private static final Http INSTANCE = new Http();

    /**
     * A cached pool gives each concurrent request its own thread and reuses idle ones; daemon
     * threads do not keep the process's JVM from exiting.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "helper-http");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Milliseconds, 30 seconds until allTimeout changes it; it is read when each connection is
     * opened.
     */
    private int timeout = 30_000;
    private OnStartEndCreateDialog<?> onStartEndCreateDialog;

    public static Http getInstance() {
        return INSTANCE;
    }

    /** Connect and read timeout of every request, in seconds. */
    public void allTimeout(int seconds) {
        // For example, allTimeout(15) stores 15000 ms for both the connect timeout and the read
        // timeout.
        timeout = seconds * 1000;
    }

    public <D> void setOnStartEndCreateDialog(OnStartEndCreateDialog<D> onStartEndCreateDialog) {
        this.onStartEndCreateDialog = onStartEndCreateDialog;
    }

    /** Makes, shows and dismisses the loading dialog of execute(true). */
    public abstract static class OnStartEndCreateDialog<D> {
        public abstract D create(Context context);

        public abstract void show(D dialog);

        public abstract void dismiss(D dialog);
    }

    <T> void execute(AsyRequest<T> request, boolean showDialog, int type) {
        // URL and parameters are captured on the calling thread before anything is posted, so
        // field reassignments made after execute returns do not change this request.
        final String url = url(request.getClass());
        final Map<String, Object> params = params(request);
        final AsyCallBack<T> callBack = request.asyCallBack;
        // A one-element array lets the main-thread start runnable hand its dialog to the later end
        // runnable; the start runnable is posted before the worker starts, so it runs first on the
        // main looper.
        final Object[] dialog = new Object[1];
        // The activity is picked now; with showDialog false or no application instance it stays
        // null, and then no dialog is shown.
        final Activity activity = showDialog && AppApplication.INSTANCE != null ? AppApplication.INSTANCE.getCurrentActivity() : null;
        // Cleared so that a TOAST left from an earlier run of the same request object is not
        // reported again.
        request.TOAST = null;
        post(() -> {
            dialog[0] = showDialog(activity);
            if (callBack != null) callBack.onStart(type);
        });
        executor.execute(() -> {
            T t = null;
            Exception error = null;
            try {
                String body = send(request, url, params);
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    // A body that is not a JSON object, such as an HTML page sent with status 200,
                    // becomes an IOException whose message names the URL.
                    throw new IOException("Not a JSON response from " + url);
                }
                // parser may set TOAST, and it may return null to signal failure while still
                // passing a server message.
                t = request.parser(json);
            } catch (Exception e) {
                error = e;
                Log.w(TAG, url + ": " + e);
            }
            final T result = t;
            // Message order: a non-empty TOAST from parser first, then the exception's message,
            // then its toString, and "" on success without a TOAST. For example, a 500 reply with
            // a non-JSON body yields "HTTP 500 " followed by the URL.
            final String toast = request.TOAST != null && request.TOAST.length() > 0 ? request.TOAST
                    : error == null ? "" : error.getMessage() != null ? error.getMessage() : error.toString();
            post(() -> {
                try {
                    if (callBack != null) {
                        // The extra Object argument is always null here; only whether result is
                        // null decides success or failure.
                        if (result != null) callBack.onSuccess(toast, type, null, result);
                        else callBack.onFail(toast, type, null);
                    }
                } catch (RuntimeException e) {
                    // An exception thrown by onSuccess or onFail is logged and dropped so that
                    // onEnd and the dismissal still run.
                    Log.e(TAG, "callback of " + url, e);
                }
                try {
                    if (callBack != null) callBack.onEnd(toast, type);
                } finally {
                    // The dialog is dismissed even if onEnd throws; that exception then keeps
                    // propagating on the main thread.
                    dismissDialog(dialog[0]);
                }
            });
        });
    }

    @SuppressWarnings("unchecked")
    private Object showDialog(Activity activity) {
        OnStartEndCreateDialog<Object> factory = (OnStartEndCreateDialog<Object>) onStartEndCreateDialog;
        // No dialog is made for a missing, finishing or destroyed activity, since such an activity
        // cannot host a new window.
        if (factory == null || activity == null || activity.isFinishing() || activity.isDestroyed()) return null;
        try {
            Object dialog = factory.create(activity);
            factory.show(dialog);
            return dialog;
        } catch (RuntimeException e) {
            // A failing factory costs only the dialog; the request goes on without one.
            Log.w(TAG, "dialog", e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private void dismissDialog(Object dialog) {
        OnStartEndCreateDialog<Object> factory = (OnStartEndCreateDialog<Object>) onStartEndCreateDialog;
        if (factory == null || dialog == null) return;
        try {
            factory.dismiss(dialog);
        } catch (RuntimeException e) {
            Log.w(TAG, "dialog", e);
        }
    }

    private static void post(Runnable runnable) {
        // A fresh Handler per call is enough because it only targets the main looper's queue,
        // where posts from any thread run in order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static String url(Class<?> type) {
        String server = "", inlet = "";
        // Walks from the request class upward; the nearest class carrying each annotation wins,
        // and the server and the inlet may come from different classes.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            HttpServer serverNote = c.getAnnotation(HttpServer.class);
            if (serverNote != null && server.isEmpty()) server = serverNote.value();
            HttpInlet inletNote = c.getAnnotation(HttpInlet.class);
            if (inletNote != null && inlet.isEmpty()) inlet = inletNote.value();
        }
        // This is plain concatenation, so either the server value ends with "/" or the inlet
        // starts with one; a missing annotation contributes "".
        return rewrite(server) + inlet;
    }

    /** Replaces scheme, host and port with the helper.server property, keeping the path. */
    static String rewrite(String server) {
        String base = System.getProperty("helper.server");
        if (base == null || base.isEmpty()) return server;
        int scheme = server.indexOf("://");
        int path = scheme < 0 ? -1 : server.indexOf('/', scheme + 3);
        // Drops one trailing slash so that it does not double up with the leading slash of the
        // kept path.
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + (path < 0 ? "" : server.substring(path));
    }

    /** The public instance fields declared below AsyPost/AsyPostForm/AsyGet, nulls and TOAST left out. */
    static Map<String, Object> params(AsyRequest<?> request) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Stops at the class whose superclass is AsyRequest, so fields declared in AsyPost,
        // AsyPostForm, AsyGet and AsyRequest are never parameters.
        for (Class<?> c = request.getClass(); c != null && c.getSuperclass() != AsyRequest.class && c != AsyRequest.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only public instance fields count, and TOAST is skipped by name, so a subclass
                // field called TOAST is not sent either.
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || field.isSynthetic() || "TOAST".equals(field.getName())) continue;
                try {
                    // Needed for public fields of a non-public request class, whose reflective
                    // access would otherwise be refused.
                    field.setAccessible(true);
                    Object value = field.get(request);
                    // Subclass fields are read first, so a base field with a name already taken is
                    // ignored; insertion order follows getDeclaredFields.
                    if (value != null && !params.containsKey(field.getName())) params.put(field.getName(), value);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return params;
    }

    private String send(AsyRequest<?> request, String url, Map<String, Object> params) throws IOException {
        HttpURLConnection connection;
        if (request instanceof AsyGet) {
            String query = urlEncoded(params);
            // Joins with "&" when the URL already has a query. For example, "…/list?x=1" with
            // {page=2} gives "…/list?x=1&page=2"; an empty map leaves the URL as it is.
            connection = open(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
            connection.setRequestMethod("GET");
        } else if (request instanceof AsyPostForm) {
            // The boundary is a random UUID with its dashes stripped, which makes a clash with the
            // part contents unlikely.
            String boundary = "----helper" + UUID.randomUUID().toString().replace("-", "");
            connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // No streaming mode is set here, so the connection buffers the whole multipart body,
            // files included, before sending; closing the stream completes the body.
            try (OutputStream out = connection.getOutputStream()) {
                writeMultipart(out, boundary, params);
            }
        } else {
            byte[] body = urlEncoded(params).getBytes(StandardCharsets.UTF_8);
            connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length mode sets Content-Length to the UTF-8 byte count and sends the body as
            // it is written.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        try {
            int status = connection.getResponseCode();
            // For status 400 and above the body comes from getErrorStream, which is null when the
            // server sent none; that case reads as "".
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);
            // An error status whose body looks like a JSON object is still returned, so parser can
            // read the server's message; any other error body becomes an IOException.
            if (status >= 400 && !body.trim().startsWith("{")) throw new IOException("HTTP " + status + " " + url);
            return body;
        } finally {
            // The connection is released even when reading or the status check throws.
            connection.disconnect();
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        connection.setRequestProperty("Accept", "application/json");
        return connection;
    }

    private static String urlEncoded(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // Keys and values are UTF-8 form-encoded, with spaces becoming "+"; values go through
            // String.valueOf, so a File field here is sent as its path text.
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream out, String boundary, Map<String, Object> params) throws IOException {
        for (Map.Entry<String, Object> e : params.entrySet()) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey()).append('"');
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                // The content type is guessed from the file name's extension, and
                // application/octet-stream is used when none is known.
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                head.append("; filename=\"").append(file.getName()).append("\"\r\nContent-Type: ")
                        .append(mime == null ? "application/octet-stream" : mime).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
            } else {
                // A non-file value is written as its toString text inside a plain-text part.
                head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").append(e.getValue());
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            }
            // CRLF ends each part's content before the next boundary line; the final boundary
            // carries the closing "--".
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        // Decoded as UTF-8 whatever charset the response headers declare.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Copies in 8 KiB chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
    }
}
