/*
 * Static helpers for tokens. For a non-empty token, decodeToken returns a map holding the decoded
 * text under key "0"; for a null or empty one it holds an error message under key "1".
 * getLoginIdFromToken takes the key "0" entry, splits it on colons and returns the first part.
 */
package com.util;

import java.util.HashMap;
import java.util.Map;

public class TokenGenerator {
    public static String generateToken(String loginId, long token_timestamp, String randomNumber, Long profileId) {
        try {
            String tokenStr = loginId + ":" + token_timestamp + ":" + profileId + ":" + randomNumber;
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return "";
    }
    public static String getLoginIdFromToken(String token) {
        if (token != null && !"".equals(token)) {
            try {
                Map<String,String> mp = decodeToken(token);
                if (mp.containsKey("0")) {
                    String[] tokenArr  = com.cytavia.elderia.Utility.delimitedListToStringArray(mp.get("0"), ":");
                    return tokenArr[0];
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        // Null or empty tokens, a map without key "0", and any exception while splitting all give
        // null.
        return null;
    }
    public static Map<String,String> decodeToken(String token) {
        Map<String,String> mp = new HashMap<String,String>();
        if (token != null && !"".equals(token)) {
            String decryptedToken = "";
            mp.put("0", decryptedToken);
            return mp;
        }
        mp.put("1", "Token Value is null or empty");
        return mp;
    }
}
