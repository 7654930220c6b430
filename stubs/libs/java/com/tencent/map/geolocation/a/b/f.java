// Stands in for the location SDK's internal class: HTTP POST of telemetry.
package com.tencent.map.geolocation.a.b;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class f {
    // Posts the body and returns the answer's bytes; null when there is no (successful) answer
    public static byte[] a(String url, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body);
            }
            if (connection.getResponseCode() / 100 != 2)
                return null;
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream input = connection.getInputStream()) {
                byte[] chunk = new byte[4096];
                for (int read; (read = input.read(chunk)) != -1; )
                    answer.write(chunk, 0, read);
            }
            return answer.toByteArray();
        } catch (Exception exception) {
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
