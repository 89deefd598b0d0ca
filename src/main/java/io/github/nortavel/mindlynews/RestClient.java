/*
 * Fetches a URL with one HTTP GET and returns the response body as text. Api() supplies the server
 * base address from a system property, so tests can point the app at another server.
 */
package io.github.nortavel.mindlynews;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RestClient {

    private String Url;

    public RestClient(String url) {
        Url = url;
    }

    public static String Api() {
        return System.getProperty("mindlynews.api", "http://203.0.113.10:2020");
    }

    public String executeGet() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Url).openConnection();
            connection.setConnectTimeout(10000);
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                // readLine strips line endings, and each line gets '\n' appended back, so "a\r\nb"
                // comes back as "a\nb\n".
                for (String line; (line = reader.readLine()) != null; ) {
                    body.append(line).append('\n');
                }
            }
            return body.toString();
        } catch (IOException e) {
            Log.e("RestClient", Url, e);
            return null;
        }
    }
}
