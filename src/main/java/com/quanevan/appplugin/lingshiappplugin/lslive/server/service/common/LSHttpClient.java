/*
 * Sends JSON requests and multipart uploads over HttpURLConnection to the address this client
 * holds, and returns the response body as a string. post, put, get and delete all go through
 * execute. execute gets its connection from LSHttpDns, applies headers and timeouts, writes the
 * body for POST and PUT, then reads the input or error stream. sseExecute follows the same path
 * but passes server-sent event lines to a listener, and upload posts a MultiHttpPart on a directly
 * opened connection. Each call records its method, headers, URL and response headers in the shared
 * mConnectionInfo, so that object reflects the latest request. Replies other than 200 and 401
 * become an LSHttpException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.httpdns.LSHttpDns;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart.MultiHttpPart;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import com.google.gson.Gson;

public class LSHttpClient {
    /**
     * HTTP verb for a request; its toString, the constant's name, is passed straight to
     * setRequestMethod and stored as methodName.
     */
    public  enum HttpMode{
        POST,
        DELETE,
        GET,
        PUT;

        /**
         * True only for POST and PUT; execute and sseExecute use it both to enable output and to
         * decide whether the request body is written.
         */
        public boolean suportOutput(){
            if(this==POST||this==PUT){
                return  true;
            }else{
                return false;
            }
        }
    }
    private static String TAG = LSHttpClient.class.getSimpleName();

    /**
     * Filled in by each request and exposed through getConnectionInfo; a later call on the same
     * client overwrites what the previous call stored.
     */
    protected HttpConnectionInfo mConnectionInfo = new HttpConnectionInfo();

    private String mAddress;
    /**
     * Connect and read timeout in milliseconds, 90 seconds unless setTimeout changes it;
     * sseExecute uses it only for connecting.
     */
    private int mTimeout = 90000;

    /**
     * The address is kept both for opening connections and as mConnectionInfo.url.
     */
    public LSHttpClient(String address) {
        mAddress = address;

        mConnectionInfo.url = address;
    }

    /**
     * Builds a locally made JSON reply: a ServiceResponse with only code and message set,
     * serialized by Gson. It is used when a 200 reply has no body stream.
     */
    private String createBaseResponse(int code, String message) {
        ServiceResponse response = new ServiceResponse();
        response.code = code;
        response.message = message;

        return new Gson().toJson(response);
    }

    public HttpConnectionInfo getConnectionInfo() {
        return mConnectionInfo;
    }

    /**
     * DELETE sends no body: the empty request string is recorded but never written, because
     * suportOutput is false.
     */
    public String delete(List<LSHeader> headers) throws LSHttpException, IOException {
        return execute("", HttpMode.DELETE, headers);
    }

    /**
     * Runs one JSON request and returns the body text. Example: a 404 whose error stream holds not
     * found throws LSHttpException with code 404 and that message. A 401 with no error stream
     * returns an empty string. A 200 with no stream returns the
     * kErrorCode_Local_No_Data_From_Service JSON.
     */
    public String execute(String request,HttpMode mode, List<LSHeader> headers) throws LSHttpException, IOException {
        mConnectionInfo.request = request;
        mConnectionInfo.methodName = mode.toString();
        Log.v(TAG, mode.toString() + mAddress);

        // The connection comes from LSHttpDns, and mAddress is then replaced by the connection's
        // URL, so later requests on this client start from that URL.
        HttpURLConnection connection = LSHttpDns.updateDns(mAddress);
        mAddress = connection.getURL().toString();

        connection.setReadTimeout(mTimeout);
        connection.setConnectTimeout(mTimeout);
        connection.setRequestMethod(mode.toString());
        // Redirects are not followed, so a 3xx arrives as its own status and, since it is neither
        // 200 nor 401, ends in LSHttpException.
        connection.setInstanceFollowRedirects(false);

        // add headers
        if (headers != null) {
            for (LSHeader header: headers) {
                connection.setRequestProperty(header.name, header.value);
            }
        }
        // Set after the caller's headers, so it replaces any Content-Type they passed.
        connection.setRequestProperty("Content-Type", "application/json");

        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setDoOutput(mode.suportOutput());

        connection.setRequestProperty("Connection", "close");

        // Request properties can only be read before the connection is made, so they are captured
        // here, ahead of connect.
        mConnectionInfo.requestHeader = connection.getRequestProperties();
        mConnectionInfo.connectionUrl = connection.getURL();

        /* Now we initiate the connect */
        connection.connect();

        String responseText;
        try {
            // A null request, or any request in GET or DELETE mode, sends no body; the body bytes
            // use the platform default charset.
            if(mode.suportOutput()&&request!=null){
                OutputStream os = connection.getOutputStream();
                os.write(request.getBytes());
                os.flush();
                os.close();
            }
            // 连接完成，获取返回值
            int httpCode = 0;
            try {
                httpCode = connection.getResponseCode();
            }catch(IOException e){
                httpCode = connection.getResponseCode();
                e.printStackTrace();
            }
            mConnectionInfo.httpCode = String.valueOf(httpCode);

            InputStream inputStream;
            // Only an exact 200 reads the normal input stream; every other status, including other
            // 2xx codes, reads the error stream, which may be null.
            if (httpCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();//异常获取的流
            }
            mConnectionInfo.responseHeader = connection.getHeaderFields();
            // Stores the server's Date header through CommonGlobal; getDate gives 0 when the
            // header is absent.
            CommonGlobal.sInst.serviceDate.setServiceDate(connection.getDate());

            if (inputStream != null) {
                responseText = getResponse(inputStream);
            }else{
                if (httpCode == HttpURLConnection.HTTP_OK) {
                    responseText = createBaseResponse(ServiceConstants.kErrorCode_Local_No_Data_From_Service, SkinResourcesUtils.getString(AppResources.string.message_tst_has_no_data));
                }else{
                    responseText = "";
                }
            }

            // A 401 is returned as a normal body so the caller can inspect it; every other non-200
            // status throws with the body as the exception message.
            if (httpCode != HttpURLConnection.HTTP_OK && httpCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new LSHttpException(httpCode, responseText);
            } else {
                return responseText;
            }
        } finally {
            // Runs whether the method returns or throws, so the connection is released on every
            // path after it was opened.
            connection.disconnect();
        }
    }

    /**
     * Plain GET with no extra headers; execute skips null headers.
     */
    public String get() throws LSHttpException, IOException {
        return get(null);
    }

    /**
     * Reads the whole stream as UTF-8 in 1024-char chunks. A read error is printed and rethrown,
     * so a partial body is never returned.
     */
    public String getResponse(InputStream inputStream) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        BufferedReader responseReader = new BufferedReader(inputStreamReader);
        StringBuilder responseTextBuilder = new StringBuilder();
        char[] buff = new char[1024];

        int numRead = 0;
        try {
            while ((numRead = responseReader.read(buff)) > 0) {
                responseTextBuilder.append(buff, 0, numRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        return responseTextBuilder.toString();
    }

    /**
     * Reads the stream line by line until it ends and passes each line starting with data: to
     * listener.onFinish as it arrives; other lines are dropped. Example: the lines data:a, a blank
     * line, then data:b give two callbacks and return data:a-data:b-. The listener must be
     * non-null once a data line arrives.
     */
    public String getSSEResponse(InputStream inputStream, onServiceListener<String> listener) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader responseReader = new BufferedReader(inputStreamReader);

        String line;
        StringBuilder responseTextBuilder = new StringBuilder();
        while((line = responseReader.readLine())!=null){
            if(line.startsWith("data:")){
                Log.e("获取的数据",line);
                listener.onFinish(line,null);
                responseTextBuilder.append(line.concat("-"));
            }
        }

        return responseTextBuilder.toString();
    }

    /**
     * Sends request as a JSON body with POST; status handling is as in execute.
     */
    public String post(String request, List<LSHeader> headers) throws LSHttpException, IOException {
        return execute(request,HttpMode.POST, headers);
    }

    /**
     * Sends request as a JSON body with PUT; status handling is as in execute.
     */
    public String put(String request, List<LSHeader> headers) throws LSHttpException, IOException {
        return execute(request,HttpMode.PUT, headers);
    }

    /**
     * Changes the target for later requests; this is also the address LSHttpDns receives on the
     * next call.
     */
    public void setAddress(String address) {
        mAddress = address;

        mConnectionInfo.url = address;
    }

    /**
     * Takes effect on the next request: it sets connect and read timeouts in execute and upload,
     * and only the connect timeout in sseExecute.
     */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    /**
     * Same flow as execute, but getSSEResponse reads the body. The listener sees each data line as
     * it arrives, and the call blocks until the server closes the stream. The return value is the
     * joined data lines.
     */
    public String sseExecute(String request, HttpMode mode,List<LSHeader> headers, onServiceListener<String> listener) throws LSHttpException, IOException {
        mConnectionInfo.request = request;
        mConnectionInfo.methodName = mode.toString();
        Log.v(TAG, mode.toString() + mAddress);

        HttpURLConnection connection = LSHttpDns.updateDns(mAddress);
        mAddress = connection.getURL().toString();

        connection.setConnectTimeout(mTimeout);
        connection.setRequestMethod(mode.toString());
        connection.setInstanceFollowRedirects(false);

        // add headers
        if (headers != null) {
            for (LSHeader header: headers) {
                connection.setRequestProperty(header.name, header.value);
            }
        }
        connection.setRequestProperty("Content-Type", "application/json");

        // no read timeout for the event stream
        connection.setReadTimeout(0);
        connection.setDoOutput(mode.suportOutput());

        mConnectionInfo.requestHeader = connection.getRequestProperties();
        mConnectionInfo.connectionUrl = connection.getURL();

        String responseText;
        try {
            if(mode.suportOutput()&&request!=null){
                OutputStream os = connection.getOutputStream();
                os.write(request.getBytes());
                os.flush();
                os.close();
            }
            // 连接完成，获取返回值
            int httpCode = 0;
            try {
                httpCode = connection.getResponseCode();
            }catch(IOException e){
                httpCode = connection.getResponseCode();
                e.printStackTrace();
            }
            mConnectionInfo.httpCode = String.valueOf(httpCode);

            InputStream inputStream;
            if (httpCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();//异常获取的流
            }
            mConnectionInfo.responseHeader = connection.getHeaderFields();
            CommonGlobal.sInst.serviceDate.setServiceDate(connection.getDate());

            // When the status is not 200, the error stream is also parsed as events, so its data
            // lines reach the listener too.
            if (inputStream != null) {
                responseText = getSSEResponse(inputStream, listener);
            }else{
                if (httpCode == HttpURLConnection.HTTP_OK) {
                    responseText = createBaseResponse(ServiceConstants.kErrorCode_Local_No_Data_From_Service, SkinResourcesUtils.getString(AppResources.string.message_tst_has_no_data));
                }else{
                    responseText = "";
                }
            }

            if (httpCode != HttpURLConnection.HTTP_OK && httpCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new LSHttpException(httpCode, responseText);
            } else {
                return responseText;
            }
        } finally {
            connection.disconnect();
        }
    }


    /**
     * Posts a multipart body to mAddress on a connection opened straight from the URL, not through
     * LSHttpDns. Statuses map to results as in execute, but the server date is not recorded.
     */
    public String upload(List<LSHeader> headers, MultiHttpPart multiPart) throws LSHttpException, IOException {
        URL url = new URL(mAddress);

        mConnectionInfo.methodName = "POST";
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        try {
            connection.setDoInput(true);
            connection.setConnectTimeout(mTimeout);
            connection.setReadTimeout(mTimeout);
            connection.setInstanceFollowRedirects(false);

            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // add headers
            if (headers != null) {
                for (LSHeader header: headers) {
                    connection.setRequestProperty(header.name, header.value);
                }
            }
            connection.setRequestMethod("POST");

            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Connection", "close"); // 关闭长连接
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + multiPart.getBoundary());
            // Both the length and the boundary come from multiPart, so the bytes writeToStream
            // writes must match getContentSize.
            connection.setRequestProperty("Content-Length", String.valueOf(multiPart.getContentSize()));

            mConnectionInfo.requestHeader = connection.getRequestProperties();
            mConnectionInfo.connectionUrl = connection.getURL();

            // Getting the output stream opens the connection; the request headers were captured
            // just before, while they could still be read.
            OutputStream outputStream = connection.getOutputStream();
            multiPart.writeToStream(outputStream);

            outputStream.flush();
            outputStream.close();

            // 连接完成，获取返回值
            int httpCode = connection.getResponseCode();

            String responseText;
            InputStream inputStream;
            if (httpCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();//异常获取的流
            }
            mConnectionInfo.responseHeader = connection.getHeaderFields();

            if (inputStream != null) {
                responseText = getResponse(inputStream);
            } else {
                if (httpCode == HttpURLConnection.HTTP_OK) {
                    responseText = createBaseResponse(ServiceConstants.kErrorCode_Local_No_Data_From_Service, SkinResourcesUtils.getString(AppResources.string.message_tst_has_no_data));
                } else {
                    responseText = "";
                }
            }

            if (httpCode != HttpURLConnection.HTTP_OK && httpCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new LSHttpException(httpCode, responseText);
            } else {
                return responseText;
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * GET with the given headers; the empty request string is never written.
     */
    public String get(List<LSHeader> headers) throws LSHttpException, IOException {
        return execute("",HttpMode.GET, headers);
    }
}
