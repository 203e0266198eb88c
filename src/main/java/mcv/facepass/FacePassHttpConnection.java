/*
 * Sends a string body over HttpURLConnection and returns the response body decoded as UTF-8. It
 * returns the errorRet sentinel instead on a malformed URL, an IOException or any status other
 * than 200. httpConnection builds and sends the request, and changeInputStream drains whichever
 * stream the status selects.
 */
package mcv.facepass;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FacePassHttpConnection {

    private static final String DEBUG_TAG = "FacePassHttpConnection";
    /**
     * The value is in milliseconds and is passed only to setConnectTimeout, so reading the
     * response is not bounded by it.
     */
    private static final int CONNECTIONTIMEOUT = 3000;
    /**
     * Every failure path returns this value, so a caller compares against it to detect failure. A
     * body that is literally this text looks the same as a failure.
     */
    public static final String errorRet = "error";

    public static String httpConnection(String url, String content, String method) {
        URL mURL;
        //change url;
        try {
            mURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.e(DEBUG_TAG, "url changing exception " + e.getMessage());
            return errorRet;
        }
        //生成请求，并连接
        try {
            HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
            conn.setConnectTimeout(CONNECTIONTIMEOUT);// 3秒连接超时
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length counts bytes in the platform default charset, which matches the
            // getBytes() call that writes the body.
            conn.setRequestProperty("Content-Length", String.valueOf(content.getBytes().length));
            conn.setRequestMethod(method);// 请求方式

            OutputStream os =conn.getOutputStream();
            //把参数写入连接
            os.write(content.getBytes());

            //检测有无应答
            int code = conn.getResponseCode();
            // Only 200 counts as success. A 201 or 204 takes the else branch, is logged and yields
            // errorRet.
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                return changeInputStream(is, "UTF-8");
            } else {
                // getErrorStream can return null, and changeInputStream turns that into errorRet.
                InputStream is = conn.getErrorStream();
                String errorCode = String.valueOf(code);
                String errorMessage = changeInputStream(is, "UTF-8");
                Log.e(DEBUG_TAG, "error code: " + errorCode);
                Log.e(DEBUG_TAG, "error message: " + errorMessage);
                return errorRet;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(DEBUG_TAG, "http exception " + e.getMessage());
            return errorRet;
        }
    }

    /**
     * Copies the stream into memory in reads of up to 1024 bytes until read returns -1, then
     * decodes all the bytes at once using encode. A null stream or a read error gives errorRet.
     */
    private static String changeInputStream(InputStream inputStream, String encode) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len;
        if (inputStream != null) {
            try {
                while ((len = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, len);
                }
                return new String(outputStream.toByteArray(), encode);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(DEBUG_TAG, "change inputStream exception " + e.getMessage());
            }
        }
        return errorRet;
    }
}
