package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a JSON document. Must run off the main thread.
 */
public class JsonFetcher {

    /**
     * Returns the parsed object, or null when the download or the parse fails.
     */
    public JSONObject fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 s to connect and 10 s per read, so a dead host gives null rather than a
            // hung thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                // The body is decoded as UTF-8 whatever the response says. A body that is not a
                // JSON object fails the parse and returns null.
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                // Runs on success and on every failure.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
