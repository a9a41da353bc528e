package proxy;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A local HTTP proxy that caches played videos on the device: getProxyUrl hands the player a
 * loopback address; the first play streams the video from its origin while writing it to the
 * cache, later plays are served from the cached file.
 */
public class HttpProxyManager {

    private static volatile HttpProxyManager instance;

    private HttpProxy proxy;

    public static HttpProxyManager getInstance() {
        if (instance == null) {
            synchronized (HttpProxyManager.class) {
                if (instance == null) {
                    instance = new HttpProxyManager();
                }
            }
        }
        return instance;
    }

    /** The proxy is started once and kept for the process. */
    public synchronized HttpProxy getProxy(Context context) throws IOException {
        if (proxy == null) {
            proxy = new HttpProxy(new File(context.getCacheDir(), "video-cache"));
        }
        return proxy;
    }

    public static class HttpProxy {

        private final File cacheDir;
        private final ServerSocket serverSocket;
        private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

        HttpProxy(File cacheDir) throws IOException {
            this.cacheDir = cacheDir;
            cacheDir.mkdirs();
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            Thread thread = new Thread(this::acceptLoop, "HttpProxy");
            thread.setDaemon(true);
            thread.start();
        }

        public String getProxyUrl(String url) {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + Uri.encode(url);
        }

        File cacheFile(String url) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
                StringBuilder name = new StringBuilder();
                for (byte b : digest) {
                    name.append(String.format("%02x", b));
                }
                return new File(cacheDir, name.toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private void acceptLoop() {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    new Thread(() -> serve(socket), "HttpProxy-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }

        private void serve(Socket socket) {
            try (Socket s = socket) {
                String requestLine = readLine(s.getInputStream());
                String[] parts = requestLine.split(" ");
                if (parts.length < 2) {
                    return;
                }
                String url = Uri.decode(parts[1].substring(1));
                File cached = cacheFile(url);
                OutputStream out = s.getOutputStream();
                if (cached.exists()) {
                    writeHeader(out, cached.length());
                    try (InputStream in = new FileInputStream(cached)) {
                        copy(in, out, null);
                    }
                    return;
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                writeHeader(out, connection.getContentLengthLong());
                if (!downloading.add(cached.getPath())) {
                    try (InputStream in = connection.getInputStream()) {
                        copy(in, out, null);
                    }
                    return;
                }
                try {
                    File partial = new File(cached.getPath() + ".download");
                    try (InputStream in = connection.getInputStream(); OutputStream file = new FileOutputStream(partial)) {
                        copy(in, out, file);
                    }
                    partial.renameTo(cached);
                } finally {
                    downloading.remove(cached.getPath());
                }
            } catch (IOException e) {
                // the player closed the connection or the origin failed; nothing is cached then
            }
        }

        private static String readLine(InputStream in) throws IOException {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') {
                    line.append((char) c);
                }
            }
            return line.toString();
        }

        private static void writeHeader(OutputStream out, long length) throws IOException {
            StringBuilder header = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nConnection: close\r\n");
            if (length >= 0) {
                header.append("Content-Length: ").append(length).append("\r\n");
            }
            header.append("\r\n");
            out.write(header.toString().getBytes("US-ASCII"));
        }

        private static void copy(InputStream in, OutputStream out, OutputStream copy) throws IOException {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (copy != null) {
                    copy.write(buffer, 0, n);
                }
            }
            out.flush();
        }
    }
}
