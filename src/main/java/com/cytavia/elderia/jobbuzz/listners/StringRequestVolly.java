package com.cytavia.elderia.jobbuzz.listners;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * A request whose reply is taken as plain text, whatever it holds (JSON, "true", "1" ...). Unlike
 * Volley's StringRequest, a reply without a charset is read as UTF-8, the charset of the JSON
 * replies, so job titles and names keep their non-ASCII letters.
 */
public class StringRequestVolly extends StringRequest {

    public StringRequestVolly(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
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
}
