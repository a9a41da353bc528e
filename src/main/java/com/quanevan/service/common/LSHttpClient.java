/*
 * Sends one HTTP request per call over HttpURLConnection and returns the response body as a
 * string. get, post, put and delete all go through execute. It builds the connection with
 * HttpConnectionFactory, sets timeouts and headers, and writes a body only for POST and PUT. It
 * then reads the status and body, returning the body for 200 or 401 and throwing LSHttpException
 * for any other status. Each call records its request and response details in callInfo and passes
 * the response Date to the app's server clock.
 */
package com.quanevan.service.common;

import android.util.Log;

import com.google.gson.Gson;
import com.quanevan.common.app.AppContext;
import com.quanevan.service.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.List;

import network.HttpConnectionFactory;

import org.apache.http.entity.mime.MultipartEntity;

public class LSHttpClient {

    private static String TAG = "LSHttpClient";

    private String url;
    /**
     * Used for both the connect and the read timeout: 90 * 1000 = 90000 ms, which is 90 seconds.
     */
    private int timeout = 90 * 1000;

    /**
     * One record per client; each execute overwrites its fields, so after several calls it holds
     * only the last one.
     */
    protected HttpCallInfo callInfo = new HttpCallInfo();

    public LSHttpClient(String url) {
        this.url = url;
        this.callInfo.url = url;
    }

    /**
     * Milliseconds, applied when execute next runs.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Serializes a BaseResponse with Gson, so callers can parse a made-up error the same way they
     * parse a server reply.
     */
    private String buildErrorJson(int code, String errorMessage) {
        BaseResponse response = new BaseResponse();
        response.code = code;
        response.message = errorMessage;

        Gson gson = new Gson();
        return gson.toJson(response);
    }

    public String execute(String inputString, HttpMode mode, List<HttpHeader> headerList, MultipartEntity multEntity) throws LSHttpException, IOException {
        callInfo.body = inputString;
        callInfo.method = mode.toString();

        Log.v(TAG, mode.toString() + url);

        HttpURLConnection client = HttpConnectionFactory.createConnection(url);
        // From here on url holds the URL the factory actually produced, and later calls log that
        // value.
        url = client.getURL().toString();

        client.setReadTimeout(timeout);
        client.setConnectTimeout(timeout);
        client.setDoInput(true);
        client.setUseCaches(false);
        // Output is enabled only for POST and PUT, so GET and DELETE never send a body.
        client.setDoOutput(mode.suportOutput());
        client.setRequestMethod(mode.toString());
        // Redirects are not followed; a 3xx comes back as its own status and ends in
        // LSHttpException.
        client.setInstanceFollowRedirects(false);

        if (headerList != null) {
            for (HttpHeader header : headerList) {
                client.setRequestProperty(header.name, header.value);
            }
        }
        // Set after the caller's headers, so it replaces any Content-Type in headerList; every
        // request is sent as JSON.
        client.setRequestProperty("Content-Type", "application/json");
        client.setRequestProperty("Connection", "close");

        // Captured before connect, because HttpURLConnection refuses getRequestProperties once the
        // connection is open.
        callInfo.requestProperties = client.getRequestProperties();
        callInfo.connectionUrl = client.getURL();
        client.connect();

        try {
            // if there is input string, write it to outputStream
            if (mode.suportOutput() && inputString != null) {
                OutputStream outputStream = client.getOutputStream();
                outputStream.write(inputString.getBytes());
                outputStream.flush();
                outputStream.close();
            }

            // read response code and response string
            int responseCode = 0;
            // On an IOException the status is read a second time; if that read also fails, the
            // exception leaves execute after the finally block disconnects.
            try {
                responseCode = client.getResponseCode();
            } catch (IOException e) {
                responseCode = client.getResponseCode();
                e.printStackTrace();
            }

            callInfo.responseCode = String.valueOf(responseCode);

            InputStream inputStream = null;
            // Only 200 reads the normal stream; every other status, 401 included, reads the error
            // stream, which can be null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = client.getInputStream();
            } else {
                inputStream = client.getErrorStream();
            }

            callInfo.headerFields = client.getHeaderFields();
            // getDate returns 0 when the response has no Date header, and that 0 is passed on
            // unchanged.
            AppContext.instance.serverClock.setServerDate(client.getDate());

            // Stays "" for a non-200 reply with no error stream, so a 401 without a body returns
            // "".
            String string = "";
            if (inputStream != null) {
                string = readStream(inputStream);
            }
            // 200 without a body gets an error json
            else if (responseCode == HttpURLConnection.HTTP_OK) {
                // For example, a 200 reply whose stream is null returns a JSON error with code
                // -9998 and the no-data message rather than throwing.
                string = buildErrorJson(-9998, resource.ResourceUtils2.getString(R.string.message_tst_has_no_data));
            }

            // 200(ok), 401(unauthorized), other will throw out exception
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new LSHttpException(responseCode, string);
            }

            return string;
        } finally {
            // Runs on both return and throw, so the connection is released on every path out of
            // the try.
            client.disconnect();
        }
    }

    /**
     * Read errors are printed and rethrown, so a partial body is never returned.
     */
    String readStream(InputStream inputStream) throws IOException {
        // Always decodes as UTF-8, whatever charset the response declares.
        Reader reader = new InputStreamReader(inputStream, "UTF-8");
        Reader bufferedReader = new BufferedReader(reader);
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[1024];
        try {
            int len = 0;
            // read returns -1 at end of stream, which ends the loop; with a 1024-char buffer it
            // does not return 0.
            while ((len = bufferedReader.read(buffer)) > 0) {
                builder.append(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return builder.toString();
    }

    /**
     * DELETE and GET pass "" as the body, which execute never writes because output is off for
     * these modes.
     */
    public String delete(List<HttpHeader> headerList) throws LSHttpException, IOException {
        return execute("", HttpMode.DELETE, headerList, null);
    }


    public String get(List<HttpHeader> headerList) throws IOException, LSHttpException {
        return execute("", HttpMode.GET, headerList, null);
    }

    public HttpCallInfo getCallInfo() {
        return callInfo;
    }

    public String post(String inputString, List<HttpHeader> headerList) throws LSHttpException, IOException {
        return execute(inputString, HttpMode.POST, headerList, null);
    }

    public String put(String inputString, List<HttpHeader> headerList) throws IOException, LSHttpException {
        return execute(inputString, HttpMode.PUT, headerList, null);
    }

    public enum HttpMode {
        POST, DELETE, GET, PUT;

        /**
         * Decides both setDoOutput and whether the body is written.
         */
        public boolean suportOutput() {
            return (this == POST || this == PUT);
        }
    }

}
