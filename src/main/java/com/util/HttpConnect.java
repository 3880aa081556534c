/*
 * Fetches a page with a GET to the given path joined through HttpUrlManager.withBaseUrl, over a
 * connection wrapped for Firebase performance monitoring, and returns the whole body as one
 * string.
 */
package com.util;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnect {

    public String getPage(String url_str) {

        String content = "";
        try {

            URL url = new URL(com.cytavia.webservice.HttpUrlManager.withBaseUrl(url_str));
            // Written through the platform log directly, so it appears regardless of
            // com.util.Log.DEBUG; it records the path as passed in, not the joined URL.
            android.util.Log.i("Request URL", url_str);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // make a HTTP request
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so lines are joined with no separator: a
                    // two-line body "a" and "b" comes back as "ab".
                    content += line;
                }
            } finally {
                connection.disconnect();
                if (reader != null) {
                    reader.close();
                }
            }

        } catch (IOException e) {
            // Any IOException, including a malformed URL or an error status, is printed and
            // whatever was read so far is returned, so an empty string can also mean failure.
            e.printStackTrace();
        }
        return content;
    }

}
