package com.cytavia.elderia.jobbuzz.listners;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A multipart/form-data POST: each parameter goes as a text part under its own name, and the file
 * (if any) as one file part under filePartName (e.g. "upfile" for a resume, "userPics" for a
 * photo), with the file's name and a content type guessed from it. The reply is taken as plain
 * text (UTF-8 unless the server names a charset).
 */
public class MultipartRequest extends Request<String> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    private final Response.Listener<String> mListener;
    private final File mFile;
    private final List<NameValuePair> mParams;
    private final String mFilePartName;
    private final String mBoundary;

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            File file, List<NameValuePair> params, String filePartName) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mFile = file;
        this.mParams = params;
        this.mFilePartName = filePartName;
        this.mBoundary = "----ElderiaFormBoundary" + Long.toHexString(System.currentTimeMillis())
                + Long.toHexString(Double.doubleToLongBits(Math.random()));
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    /**
     * Text parts first, in list order (a pair without a name or value is left out), then the file
     * part; a null file, or one that is not a readable file, sends the text parts alone.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (mParams != null) {
                for (NameValuePair pair : mParams) {
                    if (pair == null || pair.getName() == null || pair.getValue() == null) {
                        continue;
                    }
                    writeText(bos, TWO_HYPHENS + mBoundary + LINE_END);
                    writeText(bos, "Content-Disposition: form-data; name=\"" + pair.getName() + "\"" + LINE_END);
                    writeText(bos, "Content-Type: text/plain; charset=UTF-8" + LINE_END);
                    writeText(bos, LINE_END);
                    writeText(bos, pair.getValue());
                    writeText(bos, LINE_END);
                }
            }
            if (mFile != null && mFile.isFile()) {
                writeText(bos, TWO_HYPHENS + mBoundary + LINE_END);
                writeText(bos, "Content-Disposition: form-data; name=\"" + mFilePartName + "\"; filename=\""
                        + mFile.getName() + "\"" + LINE_END);
                writeText(bos, "Content-Type: " + contentTypeOf(mFile) + LINE_END);
                writeText(bos, LINE_END);
                copyFile(mFile, bos);
                writeText(bos, LINE_END);
            }
            writeText(bos, TWO_HYPHENS + mBoundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            // Thrown on the network thread: Volley hands it to the error listener as a VolleyError.
            throw new IllegalStateException("Could not read " + mFile, e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    private static void writeText(ByteArrayOutputStream bos, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        bos.write(bytes, 0, bytes.length);
    }

    private static void copyFile(File file, ByteArrayOutputStream bos) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    private static String contentTypeOf(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "application/octet-stream";
    }
}
