// Stand-in for the OTA SDK (outside code): a small working client written from the app's callers
// (ui/MainActivity). Over HTTP (HttpURLConnection, JSON bodies):
//  - forceUpdate POSTs the device info {"manufacturer","model","deviceId","carrier",
//    "firmwareVersion","systemVersion"} to IConfigCallback.getOTAServerUrl(); the answer is
//    {"update":false} or {"update":true,"correlator","version","size","description","fileName","url"};
//  - download GETs the package's url into IConfigCallback.getUPDownloadPath()/fileName;
//  - report POSTs {"key","code"} to IConfigCallback.getReportServerUrl().
// Network work runs on a background thread; callbacks are posted to the main Looper.
// The scheme, host and port of every URL used are replaced by the system property "ota.server"
// (default "http://127.0.0.1:6100"), so runs and tests talk to com.redstone.ota.server.LocalOtaServer
// on this machine, never to the host the app names.
package com.redstone.ota.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.redstone.ota.callback.IConfigCallback;
import com.redstone.ota.callback.IDeviceInfoCallback;
import com.redstone.ota.callback.RsCheckRequestCallback;
import com.redstone.ota.callback.RsDownloadRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class RsOtaAgent {

    /** System property that points all URLs at the OTA server on this machine. */
    public static final String SERVER_PROPERTY = "ota.server";
    static final String DEFAULT_SERVER = "http://127.0.0.1:6100";

    /** onFailure codes besides HTTP statuses. */
    private static final int ERROR_NETWORK = -1;
    private static final int ERROR_DATA = -2;
    private static final int ERROR_NOT_SET = -3;
    private static final int ERROR_STORAGE = -4;

    private static final String TAG = "RsOtaAgent";
    private static final int TIMEOUT_MS = 15000;

    private static RsOtaAgent sInstance;

    private RsCheckRequestCallback mCheckListener;
    private RsDownloadRequestCallback mDownloadListener;
    private IDeviceInfoCallback mDeviceInfo;
    private IConfigCallback mConfig;

    public static synchronized RsOtaAgent getInstance() {
        if (sInstance == null) {
            sInstance = new RsOtaAgent();
        }
        return sInstance;
    }

    public void setCheckListener(RsCheckRequestCallback listener) {
        mCheckListener = listener;
    }

    public void setDownloadRequestCallback(RsDownloadRequestCallback listener) {
        mDownloadListener = listener;
    }

    public void setDeviceInfo(IDeviceInfoCallback deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public void setUpdateStrategy(IConfigCallback config) {
        mConfig = config;
    }

    /** Asks the server now whether a newer firmware exists for the device; see the check listener. */
    public void forceUpdate(Context context) {
        final RsCheckRequestCallback listener = mCheckListener;
        if (mConfig == null || mDeviceInfo == null) {
            Log.e(TAG, "forceUpdate: no config or device info set");
            post(() -> { if (listener != null) listener.onFailure(ERROR_NOT_SET); });
            return;
        }
        final String url = serverUrl(mConfig.getOTAServerUrl());
        final String downloadFolder = mConfig.getUPDownloadPath();
        final JSONObject request = new JSONObject();
        try {
            request.put("manufacturer", mDeviceInfo.getManufacturer());
            request.put("model", mDeviceInfo.getModel());
            request.put("deviceId", mDeviceInfo.getDeviceId());
            request.put("carrier", mDeviceInfo.getCarrier());
            request.put("firmwareVersion", mDeviceInfo.getFirmwareVersion());
            request.put("systemVersion", mDeviceInfo.getSystemReleaseVersion());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (listener == null) {
            Log.e(TAG, "forceUpdate: no check listener set");
            return;
        }
        post(listener::onStart);
        new Thread(() -> {
            post(listener::onLoading);
            int failure;
            try {
                JSONObject answer = new JSONObject(postJson(url, request));
                RsFwUpdatePackage pkg = answer.getBoolean("update")
                        ? RsFwUpdatePackage.fromJson(answer, downloadFolder) : null;
                Log.i(TAG, "check " + request + " -> " + answer);
                post(() -> listener.onSuccess(pkg));
                return;
            } catch (HttpStatusException e) {
                failure = e.status;
            } catch (IOException e) {
                failure = ERROR_NETWORK;
            } catch (JSONException e) {
                failure = ERROR_DATA;
            }
            Log.e(TAG, "check failed: " + failure);
            final int code = failure;
            post(() -> listener.onFailure(code));
        }, "RsOtaAgent-check").start();
    }

    /** Downloads the package file to its getFileSavePath(); see the download listener. */
    public void download(Context context, final RsFwUpdatePackage pkg) {
        final RsDownloadRequestCallback listener = mDownloadListener;
        if (listener == null) {
            Log.e(TAG, "download: no download listener set");
            return;
        }
        final String url = serverUrl(pkg.getDownloadUrl());
        final File file = new File(pkg.getFileSavePath());
        post(listener::onStart);
        new Thread(() -> {
            int failure;
            try {
                HttpURLConnection conn = open(url);
                try {
                    int status = conn.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new HttpStatusException(status);
                    }
                    long total = conn.getContentLengthLong();
                    final long expected = total >= 0 ? total : pkg.getSize();
                    long current = 0;
                    int lastPercent = -1;
                    File folder = file.getParentFile();
                    if (folder != null) {
                        folder.mkdirs();
                    }
                    OutputStream out;
                    try {
                        out = new FileOutputStream(file);
                    } catch (IOException e) {
                        Log.e(TAG, "download: cannot write " + file + ": " + e);
                        post(() -> listener.onFailure(ERROR_STORAGE));
                        return;
                    }
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            int percent = expected > 0 ? (int) (current * 100 / expected) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                final long loaded = current;
                                post(() -> listener.onLoading(expected, loaded));
                            }
                        }
                    } finally {
                        out.close();
                    }
                    if (expected > 0 && current != expected) {
                        throw new IOException("got " + current + " of " + expected + " bytes");
                    }
                } finally {
                    conn.disconnect();
                }
                Log.i(TAG, "downloaded " + url + " to " + file);
                post(listener::onSuccess);
                return;
            } catch (HttpStatusException e) {
                failure = e.status;
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + e);
                failure = ERROR_NETWORK;
            }
            file.delete();
            final int code = failure;
            post(() -> listener.onFailure(code));
        }, "RsOtaAgent-download").start();
    }

    /** Tells the server how the update of the check `key` (the correlator) went. */
    public void report(Context context, final String key, final int code) {
        if (mConfig == null) {
            Log.e(TAG, "report: no config set");
            return;
        }
        final String url = serverUrl(mConfig.getReportServerUrl());
        final JSONObject body = new JSONObject();
        try {
            body.put("key", key);
            body.put("code", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Thread(() -> {
            try {
                postJson(url, body);
                Log.i(TAG, "report " + body + " sent");
            } catch (IOException e) {
                Log.e(TAG, "report " + body + " failed: " + e);
            }
        }, "RsOtaAgent-report").start();
    }

    /** url with its scheme, host and port replaced by the "ota.server" property's. */
    static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        try {
            String file = new URL(url).getFile();
            return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + file;
        } catch (MalformedURLException e) {
            return url;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }

    /** POSTs body as JSON and returns the answer's text; a status other than 200 throws. */
    private static String postJson(String url, JSONObject body) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(status);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    answer.write(buf, 0, n);
                }
                return answer.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
