/*
 * Stand-in for the store server's endpoints, part of StandInServer (which calls handle for each
 * request). It answers from the request and the items a test put in it:
 *   GET  /billing-iapitem/v3.0/item/iap/{market}/{service_id}/list  the items
 *   POST /billing-iap/v3.0/init/{service_id}                         a new tid for a known item
 *   POST /billing-iap/v3.0/verify/{active|delay}/{service_id}        checks the tid it issued, a purchase once
 * The SDK reads the tid in the response data under a blank key, so it is answered there.
 */
package com.fenvozo.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * handle matches by path prefix, parses the body as JSON and always answers HTTP 200 with a code
 * field: 0 on success, 9 for an unknown product at init, 5 when verify finds no matching
 * transaction. Tids count up from T1, shared by init and verify. Verify decodes the receipt from
 * Base64 JSON to read purchaseToken. A credited token blocks only the no-init path, while an
 * issued tid is removed on success so it verifies once.
 */
public final class IapEndpoints {
    /** The items the store server lists: market_product_id, product_id, subscript_yn, price ... (a test puts them). */
    public final List<JSONObject> items = new CopyOnWriteArrayList<>();
    /** The tids issued by init and not yet verified, each with its init request. */
    public final Map<String, JSONObject> issued = new ConcurrentHashMap<>();
    /** The verify requests received, in order. */
    public final List<JSONObject> verified = new CopyOnWriteArrayList<>();
    /** The purchase tokens of the purchases verified: a store credits a purchase once. */
    private final Set<String> credited = ConcurrentHashMap.newKeySet();
    private final AtomicInteger tids = new AtomicInteger();

    /** Answers the request if it is one of the store endpoints; false otherwise. */
    boolean handle(HttpExchange exchange, String path, String body) throws IOException, JSONException {
        if (path.startsWith("/billing-iapitem/v3.0/item/iap/") && path.endsWith("/list")) {
            StandInServer.send(exchange, 200, answer(0, "success").put("data", new JSONArray(items)));
        } else if (path.startsWith("/billing-iap/v3.0/init/")) {
            JSONObject request = new JSONObject(body);
            JSONObject item = item("product_id", request.optString("product_id"));
            if (item == null) {
                StandInServer.send(exchange, 200, answer(9, "unknown product"));
                return true;
            }
            String tid = "T" + tids.incrementAndGet();
            issued.put(tid, request.put("market_product_id", item.getString("market_product_id")));
            StandInServer.send(exchange, 200, answer(0, "success").put("data", new JSONObject().put("", tid)));
        } else if (path.startsWith("/billing-iap/v3.0/verify/")) {
            JSONObject request = new JSONObject(body);
            verified.add(request);
            JSONObject purchase = request.getJSONObject("purchase_data");
            String product = purchase.getString("market_product_id");
            String tid = purchase.getString("tid");
            String token = new JSONObject(new String(Base64.getDecoder().decode(purchase.getString("market_receipt_data")),
                    StandardCharsets.UTF_8)).getString("purchaseToken");
            JSONObject init = issued.get(tid);
            if (init == null && !purchase.getString("ooap_type").equals("NO") && item("market_product_id", product) != null
                    && !credited.contains(token)) {
                // A purchase made outside the app had no init: the server opens its transaction now.
                tid = "T" + tids.incrementAndGet();
                init = new JSONObject().put("market_product_id", product);
            } else if (init == null || !init.getString("market_product_id").equals(product)) {
                StandInServer.send(exchange, 200, answer(5, "transaction not found"));
                return true;
            }
            issued.remove(tid);
            credited.add(token);
            JSONObject data = new JSONObject().put("", tid);
            if (init.has("service_order_id")) {
                data.put("service_order_id", init.getString("service_order_id"));
            }
            StandInServer.send(exchange, 200, answer(0, "success").put("data", data));
        } else {
            return false;
        }
        return true;
    }

    private JSONObject item(String key, String value) throws JSONException {
        for (JSONObject item : items) {
            if (item.getString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject answer(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }
}
