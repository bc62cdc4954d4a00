// Part of the shop server stand-in: coupons (list, detail, claim, claim all, point exchange) and the
// store coupon sections, from data/coupons.json; claims and points change in memory.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class CouponEndpoints implements ShopServer.Endpoints {
    private static ShopServer s;

    @Override
    public void register(ShopServer server) {
        s = server;
        s.on("GET", "/webapi/Coupon/GetList", r -> {
            String token = member(r);
            String type = String.valueOf(r.param("type"));
            if (token == null && !type.equals("ALL")) return answer("API0002", "Please log in first.", null);
            JsonArray list = new JsonArray();
            for (JsonObject c : coupons()) {
                JsonObject claim = claim(token, c);
                if (type.equals("ALL") || claim != null && (type.equals("MY")
                        || !claim.get("used").getAsBoolean() && c.get("isOffline").getAsBoolean())) list.add(item(token, c));
            }
            return ok(list);
        });
        s.on("GET", "/webapi/Coupon/GetDetail", r -> {
            String token = member(r);
            JsonObject c = find(data().getAsJsonArray("coupons"), "id", r.param("couponId"));
            JsonObject claim = c == null ? null : claim(token, c);
            boolean mine = r.param("memberCouponId") == null || claim != null && claim.get("memberCouponId").getAsString().equals(r.param("memberCouponId"));
            return c == null || !mine ? answer("API0002", "No such coupon.", null) : ok(item(token, c));
        });
        s.on("POST", "/webapi/Coupon/Claim", r -> {
            String token = member(r);
            JsonObject c = find(data().getAsJsonArray("coupons"), "id", r.param("couponId"));
            if (token == null || c == null) return answer("API0002", token == null ? "Please log in first." : "No such coupon.", null);
            String status = status(token, c);
            if (!status.equals("AVAILABLE")) return answer("API0002", claim(token, c) != null ? "You already have this coupon."
                    : status.equals("NO_MORE_COUPONS") ? "This coupon is all claimed." : "Exchange points for this coupon.", null);
            return answer("API0001", "Coupon claimed.", addClaim(token, c));
        });
        s.on("POST", "/webapi/Coupon/ClaimAll", r -> {
            String token = member(r);
            if (token == null) return answer("API0002", "Please log in first.", null);
            int count = 0;
            for (JsonObject c : coupons()) {
                if (status(token, c).equals("AVAILABLE")) {
                    addClaim(token, c);
                    count++;
                }
            }
            return count == 0 ? answer("API0002", "There are no coupons left to claim.", null)
                    : answer("API0001", count + " coupons were added to your account.", count);
        });
        s.on("POST", "/webapi/Coupon/ExchangePoint", r -> {
            String token = member(r);
            JsonObject c = find(data().getAsJsonArray("coupons"), "id", r.param("couponId"));
            if (token == null || c == null) return answer("API0002", token == null ? "Please log in first." : "No such coupon.", null);
            int cost = c.get("points").getAsInt();
            int points = points(token);
            String status = status(token, c);
            if (status.equals("POINT_NOT_ENOUGH")) return answer("API0002", "You need " + cost + " points; you have " + points + ".", null);
            if (!status.equals("CAN_POINT_EXCHANGE")) return answer("API0002", "This coupon can't be exchanged.", null);
            data().getAsJsonObject("points").addProperty(token, points - cost);
            JsonObject exchange = new JsonObject();
            exchange.addProperty("DialogMessage", "You exchanged " + cost + " points for this coupon; " + (points - cost) + " points left.");
            exchange.addProperty("SlaveId", addClaim(token, c));
            return ok(exchange);
        });
        s.on("GET", "/php/coupon/list", r -> {
            String token = member(r);
            boolean my = "my".equals(r.param("section"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : coupons()) {
                JsonObject claim = claim(token, c);
                if (my && claim == null) continue;
                JsonObject coupon = new JsonObject();
                coupon.addProperty("id", c.get("id").getAsLong());
                coupon.addProperty("name", c.get("title").getAsString());
                coupon.addProperty("user_usage_status", claim != null && claim.get("used").getAsBoolean());
                coupon.addProperty("isEnabled", true);
                coupon.addProperty("count_limit", c.get("total").getAsInt());
                coupon.addProperty("usage_limit", c.get("claimed").getAsInt());
                coupon.add("type", c.get("type"));
                coupon.add("use_end_date", c.get("useEndDate"));
                JsonObject item = new JsonObject();
                item.add("content", object("uuid", c.get("uuid")));
                item.add("coupon", coupon);
                item.add("shop", object("title", c.get("shop")));
                item.add("end_date", c.get("endDate"));
                items.add(item);
            }
            int count = Math.min(r.intParam("count", 5), items.size());
            JsonObject list = new JsonObject();
            list.add("coupons", ShopServer.GSON.toJsonTree(items.subList(0, count)));
            list.addProperty("hasMore", items.size() > count);
            return object("page", object("couponListPage", list));
        });
    }

    private static JsonObject data() {
        return s.data("coupons");
    }

    private List<JsonObject> coupons() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("coupons")) list.add(e.getAsJsonObject());
        return list;
    }

    /** The signed-in member's access token, or null. */
    private String member(ShopServer.Request r) {
        return find(s.data("shop").getAsJsonArray("members"), "AccessToken", r.param("accessToken")) == null ? null : r.param("accessToken");
    }

    static JsonObject claim(String token, JsonObject c) {
        for (JsonElement e : data().getAsJsonArray("claims")) {
            JsonObject claim = e.getAsJsonObject();
            if (claim.get("AccessToken").getAsString().equals(token) && claim.get("couponId").equals(c.get("id"))) return claim;
        }
        return null;
    }

    /** Claims c for the member; answers the new member coupon's id. */
    static long addClaim(String token, JsonObject c) {
        JsonArray claims = data().getAsJsonArray("claims");
        long id = 9001 + claims.size();
        JsonObject claim = new JsonObject();
        claim.addProperty("memberCouponId", id);
        claim.addProperty("AccessToken", token);
        claim.add("couponId", c.get("id"));
        claim.addProperty("used", false);
        claims.add(claim);
        c.addProperty("claimed", c.get("claimed").getAsInt() + 1);
        return id;
    }

    /** The coupon's CouponItem.CouponStatus for the member (token null: a guest). */
    private String status(String token, JsonObject c) {
        JsonObject claim = claim(token, c);
        int cost = c.get("points").getAsInt();
        if (claim != null) return claim.get("used").getAsBoolean() ? "USED" : cost > 0 ? "EXCHANGED" : "COLLECTED";
        if (c.get("claimed").getAsInt() >= c.get("total").getAsInt()) return "NO_MORE_COUPONS";
        if (cost == 0) return "AVAILABLE";
        return token == null || points(token) >= cost ? "CAN_POINT_EXCHANGE" : "POINT_NOT_ENOUGH";
    }

    private int points(String token) {
        JsonObject points = data().getAsJsonObject("points");
        return points.has(token) ? points.get(token).getAsInt() : 0;
    }

    private JsonObject item(String token, JsonObject c) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "title", "rule", "couponType", "discountTypeDef", "isGift", "isOnline", "isOffline"}) item.add(key, c.get(key));
        item.addProperty("status", status(token, c));
        JsonObject claim = claim(token, c);
        if (claim != null) item.add("memberCouponId", claim.get("memberCouponId"));
        return item;
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
