/*
 * Describes an API request sent with the HTTP method COPY, carrying a body entity and parsing the
 * reply into a JSONObject through JsonResponseHandler.
 */
package com.elderia.upload.onedrive;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

class CopyRequest extends EntityEnclosingApiRequest<JSONObject> {
	
    public static final String METHOD = "COPY";

    public CopyRequest(LiveConnectSession session, HttpClient httpClient,
                          String path, HttpEntity entity) {
        super(session, httpClient, JsonResponseHandler.INSTANCE, path, entity);
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    @Override
    protected HttpUriRequest createHttpRequest() throws LiveOperationException {
        // requestUri and entity are inherited state set up by the superclass constructor.
        HttpCopy request = new HttpCopy(this.requestUri.toString());
        request.setEntity(this.entity);
        return request;
    }

}
