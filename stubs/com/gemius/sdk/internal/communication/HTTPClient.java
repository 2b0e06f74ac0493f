// Stand-in for the Gemius SDK's HTTPClient (com.gemius.sdk.internal.communication, vendor repository only): keeps
// each request (address and headers) in memory and sends nothing.
package com.gemius.sdk.internal.communication;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HTTPClient {

    public static final class Request {
        public final URL url;
        public final Map<String, String> headers;

        Request(URL url, Map<String, String> headers) {
            this.url = url;
            this.headers = headers;
        }
    }

    private final List<Request> requests = new ArrayList<>();

    public synchronized void get(URL url, Map<String, String> headers, byte[] body) {
        requests.add(new Request(url, headers == null ? new HashMap<>() : new HashMap<>(headers)));
    }

}
