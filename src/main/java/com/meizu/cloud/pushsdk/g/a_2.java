/*
 * Sends blocking HTTP requests through HttpURLConnection and wraps the outcome in a c_2 response.
 * The request-object method copies method, timeouts, streaming mode, cache and I/O flags and
 * headers from b_2 onto a connection, writes the body if one is set, reads the reply as text and
 * builds c_2 from the status code, message, body and header fields. The string-URL overload turns
 * a parameter map into a query string and delegates to it. Failures come back as a c_2 holding the
 * exception rather than being thrown.
 */
package com.meizu.cloud.pushsdk.g;

import ParamUtils.TextJoiner;

import android.util.Log;

import com.xiaomi.push.B_2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class a_2 {
    private static final String a = "a";

    /**
     * Joins lines with no separator, so line breaks in the body are dropped. An IOException ends
     * reading and returns whatever was collected so far.
     */
    private static String a(InputStream stream) {
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            while (true) {
                String line = reader.readLine();
                if (line == null)
                    break;
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static c_2 a(b_2 request) {
        BufferedInputStream inputStream = null;
        if (request == null)
            return null;
        Log.d(a, "networking request url:" + request.j());
        Log.d(a, "networking request parameters:" + request.f());

        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        try {
            URL url = new URL(request.j());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(request.h());

            // A zero value means unset, so the connection keeps its default for that setting.
            if (request.b() != 0)
                connection.setConnectTimeout(request.b());
            if (request.g() != 0)
                connection.setReadTimeout(request.g());
            if (request.a() != 0)
                connection.setChunkedStreamingMode(request.a());
            if (request.e() != 0)
                connection.setFixedLengthStreamingMode(request.e());
            connection.setUseCaches(request.k());
            connection.setDoInput(request.c());
            connection.setDoOutput(request.d());

            if (request.i() != null)
                for (Map.Entry<String, String> entry : request.i().entrySet())
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
            // The body is sent only when it is non-null. Writing needs doOutput true; otherwise
            // getOutputStream throws and the catch below returns an error response.
            if (null != request.f()) {
                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.write(request.f());
                outputStream.flush();
            }
            int responseCode = connection.getResponseCode();
            // Error responses are read from the error stream instead of the input stream
            if (responseCode == HttpURLConnection.HTTP_OK)
                inputStream = new BufferedInputStream(connection.getInputStream());
            else
                inputStream = new BufferedInputStream(connection.getErrorStream());
            String body = a(inputStream);

            // The builder gets the original request, the status code, the reason phrase, the text
            // body and all response headers.
            c_2 response = new c_2.b_2().a(request).a(responseCode).b(connection.getResponseMessage())
                    .a(body).a(connection.getHeaderFields()).a();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the response carries the exception and its message, and no status code is
            // set.
            return new c_2.b_2().a(e).b(e.getMessage()).a();
        } finally {
            // Runs on both the success and the failure path, so the connection and both streams
            // are released after the response is built.
            if (null != connection)
                connection.disconnect();
            try {
                if (null != outputStream)
                    outputStream.close();
                if (null != inputStream)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static c_2 a(String url, HashMap<String, String> headers, HashMap<String, String> params) {
        StringBuilder query;
        if (params != null) {
            query = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = (String) entry.getKey();
                // Only spaces are encoded, as %20. Other characters pass through unchanged.
                String value = ((String) entry.getValue()).replaceAll(" ", "%20");
                // Every pair ends with "&", so {a=1, b=2} gives "a=1&b=2&" in map iteration order.
                query.append((String) key).append("=").append((String) value).append("&");
            }
            String fullUrl = B_2.l(TextJoiner.concat(url, "?")).append(query.toString()).toString();
            url = TextJoiner.removeTail(1, 0, fullUrl);
        }
        // Builds the request with two 5000 ms settings through the builder's a and b, plus the
        // given headers, which may be null.
        return a(new b_2.b_3(url).a(5 * 1000).b(5 * 1000).a(headers).a());
    }

}
