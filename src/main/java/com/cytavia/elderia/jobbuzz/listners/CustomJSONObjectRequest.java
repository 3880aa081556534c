package com.cytavia.elderia.jobbuzz.listners;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A request whose reply must be one JSON object. The body, when the method sends one, is
 * jsonRequest as application/json; the reply is read as UTF-8 unless the server names a charset.
 * A reply that is not a JSON object reaches the error listener as a ParseError.
 */
public class CustomJSONObjectRequest extends JsonObjectRequest {

    public CustomJSONObjectRequest(int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
