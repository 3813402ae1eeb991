/*
 * Writes a single-part multipart/form-data body by hand: an opening boundary line, part headers
 * naming the field uploaded_file, the raw file bytes and a closing boundary. The connection and
 * cancelled fields are volatile, so cancel on another thread sees the connection that upload
 * opened, and upload sees the flag. Disconnecting from cancel makes a blocked write or read throw,
 * and the catch block then turns the result into 0 because the flag is set.
 */
package com.fenratia.api.net;

import com.fenratia.state.AppUtils;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Uploads one image file to an upload URL as multipart/form-data. upload runs on the caller's
 * thread; cancel may be called from another thread and makes upload return 0.
 */
public class ApiClient {

    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    /**
     * Posts the file at localPath under the name fileName and returns the HTTP status: 200 when
     * the server took it, 0 when cancelled, -1 when the request failed.
     */
    public int upload(String localPath, String fileName, String url) {
        // Reset on each call, so a cancel from an earlier upload does not stop this one.
        cancelled = false;
        // Four dashes and a random UUID make a boundary that is unlikely to occur inside the file
        // bytes.
        String boundary = "----" + UUID.randomUUID().toString();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(AppUtils.serverUrl(url)).openConnection();
            // Published before any I/O, so cancel can disconnect it while the body is still being
            // written.
            connection = conn;
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // Every line ends with CRLF, the part headers end with a blank line, and the closing
            // boundary below adds two dashes after the boundary.
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\"; filename=\"" + fileName + "\"\r\n");
            out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
            InputStream in = new FileInputStream(localPath);
            byte[] buffer = new byte[8192];
            int read;
            // The flag is checked after each read of up to 8192 bytes, so a cancel stops the copy
            // within one buffer.
            while ((read = in.read(buffer)) != -1 && !cancelled) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.flush();
            out.close();

            if (cancelled)
                return 0;
            int status = conn.getResponseCode();
            conn.disconnect();
            // Checked again because cancel may disconnect while getResponseCode is waiting.
            return cancelled ? 0 : status;
        } catch (Exception e) {
            e.printStackTrace();
            return cancelled ? 0 : -1;
        } finally {
            // Cleared on every exit, so a later cancel does not disconnect a connection that has
            // already finished.
            connection = null;
        }
    }

    /**
     * Stops a running upload; its upload call then returns 0.
     */
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null)
            conn.disconnect();
    }
}
