// Stand-in for the OTA vendor's server, for runs and tests on this machine (the app names a fixed
// host that no run or test may call). Serves on 127.0.0.1 with the JDK's HttpServer, the protocol
// that com.redstone.ota.main.RsOtaAgent speaks, from a folder of firmware files:
//   <name>.properties   manufacturer=F5, model=A (optional), version=1.06, description=..., file=<file>
//   <file>              the package file, in the same folder
//  - POST /service/request: answers the newest package of the request's manufacturer (and model)
//    whose version is above the request's firmwareVersion, else {"update":false};
//  - GET /download/<file>: the file;
//  - POST /service/report: records {"key","code"} (getReports()).
// Start: server = new LocalOtaServer(folder); System.setProperty(RsOtaAgent.SERVER_PROPERTY, server.start());
// Or from a shell: java -cp <classes>:<android-all jar> com.redstone.ota.server.LocalOtaServer FOLDER [PORT]
package com.redstone.ota.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.open.utils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LocalOtaServer {

    /** One report received: the check's key (correlator), the code, and whether a check gave that key. */
    public static class Report {
        public final String key;
        public final int code;
        public final boolean knownKey;

        Report(String key, int code, boolean knownKey) {
            this.key = key;
            this.code = code;
            this.knownKey = knownKey;
        }
    }

    private final File folder;
    private final List<String> checkRequests = Collections.synchronizedList(new ArrayList<String>());
    private final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());
    private final Set<String> correlators = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    public LocalOtaServer(File folder) {
        this.folder = folder;
    }

    /** Starts on a free port; returns the base URL ("http://127.0.0.1:PORT"). */
    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/service/request", this::handleCheck);
        server.createContext("/service/report", this::handleReport);
        server.createContext("/download/", this::handleDownload);
        server.start();
        return getBaseUrl();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The JSON bodies of the check requests received, in order. */
    public List<String> getCheckRequests() {
        return new ArrayList<>(checkRequests);
    }

    public List<Report> getReports() {
        return new ArrayList<>(reports);
    }

    private void handleCheck(HttpExchange ex) throws IOException {
        try {
            String body = readBody(ex);
            checkRequests.add(body);
            JSONObject request = new JSONObject(body);
            String manufacturer = request.optString("manufacturer");
            String model = request.optString("model");
            String current = request.optString("firmwareVersion");
            Properties best = null;
            File[] files = folder.listFiles((dir, name) -> name.endsWith(".properties"));
            for (File f : files == null ? new File[0] : files) {
                Properties p = load(f);
                String version = p.getProperty("version", "");
                String pModel = p.getProperty("model", "");
                if (manufacturer.equals(p.getProperty("manufacturer"))
                        && (pModel.isEmpty() || pModel.equals(model))
                        && new File(folder, p.getProperty("file", "")).isFile()
                        && SystemUtils.compareVersion(version, current) > 0
                        && (best == null || SystemUtils.compareVersion(version, best.getProperty("version")) > 0)) {
                    best = p;
                }
            }
            JSONObject answer = new JSONObject();
            if (best == null) {
                answer.put("update", false);
            } else {
                String fileName = best.getProperty("file");
                String correlator = UUID.randomUUID().toString();
                correlators.add(correlator);
                answer.put("update", true);
                answer.put("correlator", correlator);
                answer.put("version", best.getProperty("version"));
                answer.put("size", new File(folder, fileName).length());
                answer.put("description", best.getProperty("description", ""));
                answer.put("fileName", fileName);
                answer.put("url", getBaseUrl() + "/download/" + URLEncoder.encode(fileName, "UTF-8"));
            }
            send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(ex, 400, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleDownload(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/download/".length()), "UTF-8");
        File file = new File(folder, new File(name).getName());
        if (!file.isFile() || name.endsWith(".properties")) {
            send(ex, 404, new byte[0]);
            return;
        }
        send(ex, 200, Files.readAllBytes(file.toPath()));
    }

    private void handleReport(HttpExchange ex) throws IOException {
        try {
            JSONObject request = new JSONObject(readBody(ex));
            String key = request.optString("key");
            reports.add(new Report(key, request.getInt("code"), correlators.contains(key)));
            send(ex, 200, "{}".getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(ex, 400, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Properties load(File f) throws IOException {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        LocalOtaServer s = new LocalOtaServer(new File(args[0]));
        System.out.println(s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }
}
