/*
 * Stand-in for Facebook's Graph API (Facebook can't be reached here): a Robolectric shadow over the
 * one call through which every GraphRequest reaches Facebook. It answers me/ids_for_business for
 * the user a token belongs to, from the tokens the login stand-in (com.facebook.login.
 * ShadowLoginManager) issued; any other request, or an unknown token, gets Graph's error. A test
 * calls reset() first.
 */
package com.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@Implements(GraphRequest.class)
@DoNotInstrument
public class ShadowGraphRequest {
    /** Each issued token's user: their ids in the business's apps, as me/ids_for_business gives them. */
    private static final Map<String, JSONObject> idsForBusiness = new ConcurrentHashMap<>();

    public static String issueToken(String userId, String[][] ids) {
        JSONArray data = new JSONArray();
        try {
            for (String[] id : ids) {
                data.put(new JSONObject().put("id", id[0]).put("app", new JSONObject().put("id", id[1])));
            }
            String token = UUID.randomUUID().toString();
            idsForBusiness.put(token, new JSONObject().put("data", data));
            return token;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void reset() {
        idsForBusiness.clear();
    }

    @Implementation
    protected static List<GraphResponse> executeBatchAndWait(GraphRequestBatch requests) {
        List<GraphResponse> responses = new ArrayList<>();
        for (GraphRequest request : requests) {
            AccessToken token = request.getAccessToken();
            // Only the token picks the answer. The request's parameters, such as fields, are
            // ignored, unlike Graph, which shapes its reply by them. A request with no token gets
            // the invalid-token error.
            JSONObject answer = token == null ? null : idsForBusiness.get(token.getToken());
            if (answer == null) {
                responses.add(new GraphResponse(request, null,
                        new FacebookRequestError(190, "OAuthException", "Invalid OAuth access token.")));
            } else if (!"me/ids_for_business".equals(request.getGraphPath())) {
                responses.add(new GraphResponse(request, null,
                        new FacebookRequestError(100, "GraphMethodException", "Unsupported get request.")));
            } else {
                responses.add(new GraphResponse(request, null, answer.toString(), answer));
            }
        }
        GraphRequest.runCallbacks(requests, responses);
        return responses;
    }
}
