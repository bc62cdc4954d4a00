// Part of the shop server stand-in: the member card levels' pictures and descriptions, and the
// signed-in member's loyalty point cards, each card's points (in all, expiring first, still valid)
// and transactions.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.MemberZoneEndpoints.DAY;
import static stubs.server.MemberZoneEndpoints.cardImage;
import static stubs.server.MemberZoneEndpoints.date;
import static stubs.server.MemberZoneEndpoints.member;
import static stubs.server.MemberZoneEndpoints.signIn;
import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class LoyaltyPointEndpoints implements ShopServer.Endpoints {
    /** 9999-12-31 +08:00: points that never expire. */
    private static final long PERMANENT = 253_402_185_600_000L;

    @Override
    public void register(ShopServer s) {
        s.on("GET", "/webapi/CRMShopMemberCard/GetMemberCardDetails", r -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : s.data("loyalty-points").getAsJsonArray("cardDetails")) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                card.addProperty("ImageUrl", cardImage(s, card.get("Level").getAsInt()));
                cards.add(card);
            }
            return ok(cards);
        });
        s.on("GET", "/webapi/LoyaltyPoint/GetMemberCards", r -> {
            JsonArray cards = cards(s, r.param("accessToken"));
            if (cards == null) return signIn();
            JsonArray result = new JsonArray();
            for (JsonElement e : cards) {
                JsonObject card = new JsonObject(), c = e.getAsJsonObject();
                for (String key : new String[]{"code", "title", "subtitle"}) card.add(key, c.get(key));
                card.addProperty("imageUrl", cardImage(s, c.get("level").getAsInt()));
                result.add(card);
            }
            return ok(result);
        });
        s.on("GET", "/webapi/LoyaltyPoint/GetLoyaltyPoint", r -> {
            JsonArray cards = cards(s, r.param("accessToken"));
            if (cards == null) return signIn();
            JsonObject card = find(cards, "code", r.param("cardCode"));
            if (card == null) return noCard();
            // points still valid, those expiring first
            long now = System.currentTimeMillis();
            List<JsonObject> valid = new ArrayList<>();
            for (JsonElement e : card.getAsJsonArray("points")) {
                JsonObject p = e.getAsJsonObject();
                long expire = p.get("days").isJsonNull() ? PERMANENT : now + p.get("days").getAsLong() * DAY;
                if (expire <= now) continue;
                JsonObject point = new JsonObject();
                point.add("points", p.get("points"));
                point.add("expireDate", date(expire));
                valid.add(point);
            }
            valid.sort(Comparator.comparingLong(LoyaltyPointEndpoints::expire));
            BigDecimal total = BigDecimal.ZERO, first = BigDecimal.ZERO;
            for (JsonObject p : valid) {
                total = total.add(p.get("points").getAsBigDecimal());
                if (expire(p) == expire(valid.get(0)) && expire(p) != PERMANENT) first = first.add(p.get("points").getAsBigDecimal());
            }
            JsonObject result = new JsonObject();
            result.addProperty("totalPoint", total);
            result.addProperty("earliestExpirePoint", first);
            if (!valid.isEmpty()) result.add("earliestExpireDate", valid.get(0).get("expireDate"));
            result.add("couponExchange", card.get("couponExchange"));
            JsonArray list = new JsonArray();
            valid.forEach(list::add);
            result.add("validPoints", list);
            return ok(result);
        });
        s.on("GET", "/webapi/LoyaltyPoint/GetTransactions", r -> {
            JsonArray cards = cards(s, r.param("accessToken"));
            if (cards == null) return signIn();
            JsonObject card = find(cards, "code", r.param("cardCode"));
            if (card == null) return noCard();
            JsonObject types = s.data("loyalty-points").getAsJsonObject("occurTypes");
            JsonArray all = card.getAsJsonArray("transactions"), list = new JsonArray();
            long now = System.currentTimeMillis();
            int start = r.intParam("startIndex", 0), end = Math.min(all.size(), start + r.intParam("count", 10));
            for (int i = start; i < end; i++) {
                JsonObject t = all.get(i).getAsJsonObject(), row = new JsonObject();
                BigDecimal points = t.get("points").getAsBigDecimal();
                JsonObject store = t.has("locationId") ? find(s.data("shop").getAsJsonArray("locations"), "LocationId", t.get("locationId").getAsString()) : null;
                row.add("code", t.get("code"));
                row.add("date", date(now + t.get("days").getAsLong() * DAY));
                row.addProperty("points", points);
                row.add("occurType", t.get("type"));
                row.add("displayForOccurType", types.get(t.get("type").getAsString()));
                row.add("displayForOrderId", t.get("orderId"));
                row.addProperty("description", points.signum() > 0 ? "Points earned" : "Points used");
                if (store != null) row.add("displayForOccurInfo", store.get("Name"));
                list.add(row);
            }
            JsonObject result = new JsonObject();
            result.addProperty("totalCount", all.size());
            result.add("list", list);
            return ok(result);
        });
    }

    /** The member's cards, or null when the token is no member's. */
    private static JsonArray cards(ShopServer s, String token) {
        JsonObject member = member(s, token);
        if (member == null) return null;
        JsonObject points = find(s.data("loyalty-points").getAsJsonArray("members"), "MemberId", member.get("MemberId").getAsString());
        return points == null ? new JsonArray() : points.getAsJsonArray("cards");
    }

    private static long expire(JsonObject point) {
        return point.getAsJsonObject("expireDate").get("timeLong").getAsLong();
    }

    private static JsonObject noCard() {
        return answer("API0003", "No such member card.", null);
    }
}
