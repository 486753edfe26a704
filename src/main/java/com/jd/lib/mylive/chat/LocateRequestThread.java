/*
 * Asks the locate service over HTTP GET for a chat server, copies host, port and protocol from the
 * first "tcp" entry into the client, and connects if no socket is open. A non-200 status, an I/O
 * error, bad JSON or a missing "tcp" array sets the default host and port and posts an immediate
 * retry. Host and port are then non-empty, so that retry reconnects to the default server instead
 * of locating again. It runs on its own thread so the blocking request stays off the main looper.
 */
package com.jd.lib.mylive.chat;

import android.util.Log;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class LocateRequestThread extends Thread {
    final ChatSocketClient client;
    final String url;

    LocateRequestThread(ChatSocketClient chatSocketClient, String url) {
        this.client = chatSocketClient;
        this.url = url;
    }

    @Override
    public final void run() {
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        Log.d(ChatSocketClient.TAG, "getURLResponse address=" + this.url);
        try {
            httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setConnectTimeout(3000);
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Lines are appended without separators, which still leaves valid JSON text.
                    this.client.responseBody = this.client.responseBody + readLine;
                }
                // read the server address from the first "tcp" entry
                try {
                    // Expected shape is {"tcp":[{"port":"…","ips":["…"],"protocol":"…"}]}; only
                    // index 0 of each array is read, and an empty array throws and falls back to
                    // the default server.
                    JDJSONArray tcpArray = ((JDJSONObject) JDJSON.parse(this.client.responseBody)).getJSONArray("tcp");
                    if (tcpArray != null) {
                        this.client.port = tcpArray.getJSONObject(0).getString("port");
                        this.client.host = tcpArray.getJSONObject(0).getJSONArray("ips").getString(0);
                        this.client.protocol = tcpArray.getJSONObject(0).getString("protocol");
                        // connect() also skips when an attempt is already marked as pending.
                        if (this.client.webSocket == null) {
                            Log.d(ChatSocketClient.TAG, "begin to connect websocket");
                            this.client.connect();
                        }
                    } else {
                        retryWithDefaultServer();
                    }
                } catch (Exception e) {
                    Log.d(ChatSocketClient.TAG, "Problem JSONException", e);
                    retryWithDefaultServer();
                    e.printStackTrace();
                }
            } else {
                retryWithDefaultServer();
            }
        } catch (Exception e) {
            // Also covers URL, connection and read errors thrown before the JSON step.
            retryWithDefaultServer();
            e.printStackTrace();
        } finally {
            // The stream and the connection are released on every path.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /** Falls back to the default chat server and asks the client to locate again. */
    private void retryWithDefaultServer() {
        // The retry then takes the handler's connect branch and counts toward its ten attempts.
        this.client.host = this.client.defaultHost;
        this.client.port = this.client.defaultPort;
        this.client.scheduleRetry();
    }
}
