package com.cytavia.elderia.jobbuzz.listners;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * A POST that sends a JSON text as its body (application/json, UTF-8) and takes the reply as
 * plain text, read as StringRequestVolly reads it.
 */
public class StringResponseVolley extends StringRequestVolly {

    private final String mRequestBody;

    public StringResponseVolley(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String requestBody) {
        super(Request.Method.POST, url, listener, errorListener);
        this.mRequestBody = requestBody;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return mRequestBody == null ? null : mRequestBody.getBytes(StandardCharsets.UTF_8);
    }
}
