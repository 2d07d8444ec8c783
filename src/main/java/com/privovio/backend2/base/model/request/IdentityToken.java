/*
 * Parses the token's claims once, at construction, into a JSON object, and the getters only look
 * values up. A bad token therefore never throws later; it just yields empty strings and false.
 */
package com.privovio.backend2.base.model.request;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The identity token given by the identity provider (a JWT). Its claims tell who the member is.
 * Written in Java so that callers may read each claim both as a property and by its getter.
 * A token that cannot be read (e.g. "{}") has no claims: empty ids and not a new user.
 */
public class IdentityToken {

    @NonNull
    private final String originContent;

    @NonNull
    private final JsonObject claims;

    public IdentityToken(@NonNull String originContent) {
        this.originContent = originContent;
        // Because claims are parsed here, the token is decoded once however often its claims are
        // read.
        this.claims = parseClaims(originContent);
    }

    /**
     * The token as received.
     */
    @NonNull
    public String getOriginContent() {
        return originContent;
    }

    /**
     * 會員 GUID
     */
    @NonNull
    public String getMemberGuid() {
        return getString("memberGuid");
    }

    /**
     * 會員編號
     */
    @NonNull
    public String getMemberId() {
        return getString("memberId");
    }

    /**
     * 是否為新註冊的會員
     */
    public boolean getIsNewUser() {
        // Accepts a JSON boolean or a string: true and "TRUE" give true; a number, object, null,
        // missing claim or any other string gives false.
        JsonElement element = claims.get("isNewUser");
        if (element == null || !element.isJsonPrimitive()) {
            return false;
        }
        return element.getAsJsonPrimitive().isBoolean()
                ? element.getAsBoolean()
                : Boolean.parseBoolean(element.getAsString());
    }

    @NonNull
    private String getString(@NonNull String name) {
        JsonElement element = claims.get(name);
        // A missing, null, object or array claim gives "" instead of throwing.
        if (element == null || !element.isJsonPrimitive()) {
            return "";
        }
        // Numbers come back as their text; for example, 12345 gives "12345".
        return element.getAsString();
    }

    /**
     * The claims are the JSON of the token's middle part (base64url); a value without parts is
     * read as JSON itself.
     */
    @NonNull
    private static JsonObject parseClaims(@NonNull String token) {
        // For header.payload.signature the second part is decoded; "{}" has one part and is parsed
        // directly as JSON.
        String[] parts = token.split("\\.");
        try {
            // JWT parts are base64url without padding, hence the URL_SAFE and NO_PADDING flags.
            String json = parts.length >= 2
                    ? new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8")
                    : token;
            JsonElement element = JsonParser.parseString(json);
            // A payload that is valid JSON but not an object, such as an array, counts as no
            // claims.
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            // Bad base64, a bad charset or malformed JSON also gives no claims.
            return new JsonObject();
        }
    }
}
