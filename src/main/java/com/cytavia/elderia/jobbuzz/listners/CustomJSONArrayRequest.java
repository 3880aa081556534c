package com.cytavia.elderia.jobbuzz.listners;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * A GET whose reply must be one JSON array (read as UTF-8 unless the server names a charset). A
 * reply that is not a JSON array reaches the error listener as a ParseError.
 */
public class CustomJSONArrayRequest extends JsonArrayRequest {

    public CustomJSONArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
