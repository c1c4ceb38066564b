// Stands in for the app's backend (and ad host / fanxin pages): one HTTP request, its params from the query
// string, a form body or a JSON body (top-level scalars of a JSON body are readable as params too).
package qiboserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class Req {
    final HttpExchange ex;
    final String path;
    final Map<String, String> params = new HashMap<>();
    byte[] body = new byte[0];
    JSONObject json;

    Req(HttpExchange ex) throws Exception {
        this.ex = ex;
        path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery());
        body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length > 0 && !path.startsWith("/upload/")) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json") || text.trim().startsWith("{")) {
                json = JSON.parseObject(text);
                for (Map.Entry<String, Object> e : json.entrySet())
                    if (e.getValue() != null && !(e.getValue() instanceof Map) && !(e.getValue() instanceof Iterable))
                        params.put(e.getKey(), e.getValue().toString());
            } else form(text);
        }
    }

    /** Params made in Java, for the server's own test hooks. */
    Req(Map<String, String> params) {
        this.ex = null;
        this.path = "";
        this.params.putAll(params);
    }

    private void form(String q) throws Exception {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** A param, else a header of that name; blank and the text "null" read as null. */
    String s(String k) {
        String v = params.get(k);
        if (v == null && ex != null) v = ex.getRequestHeaders().getFirst(k);
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
    }

    String s(String k, String def) {
        String v = s(k);
        return v == null ? def : v;
    }

    long l(String k) {
        String v = s(k);
        return v == null ? 0 : (long) Double.parseDouble(v);
    }

    int i(String k, int def) {
        String v = s(k);
        return v == null ? def : (int) Double.parseDouble(v);
    }

    double d(String k) {
        String v = s(k);
        return v == null ? 0 : Double.parseDouble(v);
    }

    boolean b(String k) {
        return "true".equalsIgnoreCase(s(k)) || "1".equals(s(k));
    }
}
