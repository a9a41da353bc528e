// Stand-in for the app's backend (the HTTP API behind ServiceUrls): a loopback HTTP server that answers from a folder of JSON files.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Binds 127.0.0.1 on a free port. The app's API names its call in the path (service path, API
 * name, then ids), so a request for /a/b/c/d is answered by the longest path prefix that has a
 * file under the data folder, for each prefix first DATA/a/b/c.METHOD.json (e.g. c.PUT.json),
 * then DATA/a/b/c.json. With no file the reply is the app's plain success, {"code":0,"message":""}.
 * In a data file, ${BACKEND} stands for this server's address (127.0.0.1:PORT), so that a start-up
 * reply can name the service URLs of this run; ${BACKEND_TLS} for the TLS listener's (startTls), and
 * each placeholder that setPlaceholder names for its value.
 * Every request is logged to stdout (request line and body) and kept for getRequests().
 */
public final class BackendServer {

    static final String SUCCESS = "{\"code\":0,\"message\":\"\"}";

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, String> placeholders = new ConcurrentHashMap<>();
    private HttpsServer tlsServer;
    private SSLContext previousDefault;
    private SSLSocketFactory previousFactory;

    private BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        placeholders.put("BACKEND", getAddress());
    }

    /** Starts a server that answers from dataDir (may be null: every request gets the plain success). */
    public static BackendServer start(File dataDir) throws IOException {
        BackendServer backend = new BackendServer(dataDir);
        backend.server.start();
        System.out.println("backend: listening on " + backend.getAddress()
                + (dataDir != null ? " with data " + dataDir.getAbsolutePath() : ""));
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** host:port, the form the app's startup-server setting takes. */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    /** In the data files, ${NAME} stands for the value. */
    public void setPlaceholder(String name, String value) {
        placeholders.put(name, value);
    }

    /**
     * Also answers over TLS, on another free port of 127.0.0.1, with a certificate made now by the
     * JDK's keytool for 127.0.0.1 and localhost. This process trusts it as a device trusts a server's
     * certificate: it joins the default trust store's CAs in the default SSL context (and the default
     * socket factory of HttpsURLConnection) until stop(). Under Robolectric, start it inside the test:
     * the sandbox puts Conscrypt first before each test (after @BeforeClass), and a JDK TLS context
     * made before that fails its first handshake.
     */
    public void startTls() throws Exception {
        char[] password = "backend".toCharArray();
        File keyStoreFile = File.createTempFile("backend-tls", ".p12");
        keyStoreFile.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "1",
                "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(),
                "-storepass", new String(password), "-keypass", new String(password))
                .redirectErrorStream(true).start();
        String output = new String(readAll(keytool.getInputStream()), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keys.load(in, password);
        }
        keyStoreFile.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);

        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        TrustManagerFactory system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        system.init((KeyStore) null);
        int n = 0;
        for (TrustManager manager : system.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                for (X509Certificate ca : ((X509TrustManager) manager).getAcceptedIssuers()) {
                    trust.setCertificateEntry("ca" + n++, ca);
                }
            }
        }
        trust.setCertificateEntry("backend", keys.getCertificate("backend"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trust);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trustManagers.getTrustManagers(), null);
        previousDefault = SSLContext.getDefault();
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext.setDefault(clientContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        tlsServer.setExecutor(executor);
        tlsServer.createContext("/", this::handle);
        tlsServer.start();
        placeholders.put("BACKEND_TLS", getTlsAddress());
        System.out.println("backend: listening on " + getTlsAddress() + " over TLS");
    }

    /** host:port of the TLS listener (startTls). */
    public String getTlsAddress() {
        return "127.0.0.1:" + tlsServer.getAddress().getPort();
    }

    /** The requests received so far, in order. */
    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
        if (tlsServer != null) {
            tlsServer.stop(0);
            SSLContext.setDefault(previousDefault);
            HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        }
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, List<String>> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey(), new ArrayList<>(header.getValue()));
            }
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), headers, body);
            requests.add(request);
            File file = dataFile(request);
            System.out.println("backend: " + (exchange instanceof HttpsExchange ? "TLS " : "") + request.method
                    + " " + exchange.getRequestURI() + " -> " + (file != null ? file.getPath() : "plain success"));
            if (!body.isEmpty()) {
                System.out.println("backend:   body " + body);
            }
            String text = file != null ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : SUCCESS;
            for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
                text = text.replace("${" + placeholder.getKey() + "}", placeholder.getValue());
            }
            text = page(text, request);
            byte[] reply = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * A paged request (startPos, and endPos when it is past the start) gets that part of each list in
     * the reply, also of a list inside an object of the reply, endPos included (0 to 19 is a page of
     * 20), as a server gives one page, so a page after the data's last row is empty.
     */
    private static String page(String text, Request request) {
        String start = request.param("startPos");
        if (start == null || !start.matches("\\d+")) {
            return text;
        }
        int from = Integer.parseInt(start);
        String end = request.param("endPos");
        // an end at or before the start (endPos=0) asks for everything from the start
        int until = end != null && end.matches("\\d+") && Integer.parseInt(end) > from ? Integer.parseInt(end) : Integer.MAX_VALUE;
        try {
            com.google.gson.JsonElement reply = com.google.gson.JsonParser.parseString(text);
            if (!reply.isJsonObject()) {
                return text;
            }
            pageLists(reply.getAsJsonObject(), from, until);
            return reply.toString();
        } catch (RuntimeException notJson) {
            return text;
        }
    }

    /** Pages each list of the object and of the objects in it (not the lists inside a list's rows). */
    private static void pageLists(com.google.gson.JsonObject object, int from, int until) {
        for (Map.Entry<String, com.google.gson.JsonElement> member : object.entrySet()) {
            if (member.getValue().isJsonObject()) {
                pageLists(member.getValue().getAsJsonObject(), from, until);
            } else if (member.getValue().isJsonArray()) {
                com.google.gson.JsonArray all = member.getValue().getAsJsonArray();
                com.google.gson.JsonArray part = new com.google.gson.JsonArray();
                for (int i = from; i < all.size() && i <= until; i++) {
                    part.add(all.get(i));
                }
                member.setValue(part);
            }
        }
    }

    /**
     * The data file for the request: the longest path prefix with a METHOD file or a plain file; a
     * signed request first looks for the file of its user's token (name@TOKEN.json), as a server
     * answers the user that the token names.
     */
    private File dataFile(Request request) {
        if (dataDir == null) {
            return null;
        }
        List<String> segments = new ArrayList<>();
        for (String segment : request.path.split("/")) {
            if (!segment.isEmpty() && !segment.equals(".") && !segment.equals("..")) {
                segments.add(segment);
            }
        }
        String token = request.token();
        for (int n = segments.size(); n > 0; n--) {
            File parent = dataDir;
            for (String segment : segments.subList(0, n - 1)) {
                parent = new File(parent, segment);
            }
            String name = segments.get(n - 1);
            String[] candidates = token == null ? new String[]{name + "." + request.method + ".json", name + ".json"}
                    : new String[]{name + "@" + token + "." + request.method + ".json", name + "@" + token + ".json",
                    name + "." + request.method + ".json", name + ".json"};
            for (String candidate : candidates) {
                File file = new File(parent, candidate);
                if (file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** One request as received. */
    public static final class Request {
        public final String method;
        public final String path;
        /** The raw query string, or null. */
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, String query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A query parameter's decoded value, or null. */
        String param(String name) {
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith(name + "=")) {
                        return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                    }
                }
            }
            return null;
        }

        /** The user's token that the request carries (header or parameter), when it can name a file. */
        String token() {
            String token = null;
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (header.getKey().equalsIgnoreCase("token") && !header.getValue().isEmpty()) {
                    token = header.getValue().get(0);
                }
            }
            if (token == null) {
                token = param("token");
            }
            return token != null && token.matches("[A-Za-z0-9._-]+") ? token : null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "") + (body.isEmpty() ? "" : " " + body);
        }
    }
}
