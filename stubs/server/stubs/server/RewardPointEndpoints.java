// Part of the shop server stand-in: reward point activities, the member's reward points, the
// in-store gift exchange and the location wizard's member check, from data/reward-points.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class RewardPointEndpoints implements ShopServer.Endpoints {
    private ShopServer s;

    @Override
    public void register(ShopServer server) {
        s = server;
        s.on("GET", "/webapi/RewardPoint/GetList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                if (day(a, "exchangeEndDate") < 0) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "name", "imageUrl"}) item.add(key, a.get(key));
                for (String key : new String[]{"startDate", "endDate", "exchangeEndDate"}) item.add(key, date(a, key));
                list.add(item);
            }
            return ok(list);
        });
        s.on("GET", "/webapi/RewardPoint/GetDetail", r -> {
            JsonObject a = find(data().getAsJsonArray("activities"), "id", r.param("id"));
            if (a == null) return answer("API0002", "No such activity.", null);
            JsonObject d = new JsonObject();
            for (String key : new String[]{"id", "name", "description", "note"}) d.add(key, a.get(key));
            for (String key : new String[]{"startDate", "endDate", "exchangeStartDate", "exchangeEndDate"}) d.add(key, date(a, key));
            d.add("rewardPointGiftLists", a.get("gifts"));
            JsonArray stores = new JsonArray();
            for (JsonElement id : a.getAsJsonArray("storeIds")) {
                JsonObject store = new JsonObject();
                store.add("locationName", find(s.data("shop").getAsJsonArray("locations"), "LocationId", id.getAsInt()).get("Name"));
                stores.add(store);
            }
            d.add("rewardPointStoreLists", stores);
            return ok(d);
        });
        s.on("GET", "/webapi/RewardPoint/GetMemberRewardPoint", r -> {
            String token = member(r);
            return token == null ? answer("API0002", "Please log in first.", null) : ok(points(token));
        });
        s.on("POST", "/webapi/RewardPoint/Exchange", r -> {
            String token = member(r);
            JsonObject a = find(data().getAsJsonArray("activities"), "id", r.param("activityId"));
            JsonObject gift = a == null ? null : find(a.getAsJsonArray("gifts"), "id", r.param("giftId"));
            if (token == null || gift == null) return answer("API0002", token == null ? "Please log in first." : "No such gift.", null);
            if (day(a, "exchangeStartDate") > 0 || day(a, "exchangeEndDate") < 0) return answer("API0002", "Gifts can't be exchanged now.", null);
            boolean inStore = false;
            for (JsonElement id : a.getAsJsonArray("storeIds")) inStore |= id.getAsInt() == r.intParam("locationId", 0);
            if (!inStore) return answer("API0002", "Exchange at one of the activity's stores.", null);
            int left = points(token).get("memberRewardPoint").getAsInt() - gift.get("point").getAsInt();
            if (left < 0) return answer("API0002", "You need " + gift.get("point") + " points.", null);
            data().getAsJsonObject("points").addProperty(token, left);
            return answer("API0001", "You exchanged " + gift.get("point") + " points for " + gift.get("name").getAsString() + ".", points(token));
        });
        s.on("GET", "/webapi/LocationWizard/GetMemberInfo", r -> {
            JsonObject m = find(s.data("shop").getAsJsonArray("members"), "AccessToken", r.param("accessToken"));
            JsonObject info = new JsonObject();
            info.addProperty("returnCode", m == null ? "API0002" : "API0001");
            if (m == null) return info;
            JsonObject crm = new JsonObject();
            crm.add("memberCode", data().getAsJsonObject("memberCodes").get(m.get("MemberId").getAsString()));
            crm.add("memberCellPhone", m.get("CellPhone"));
            info.add("crmMemberInfo", crm);
            return info;
        });
    }

    private JsonObject data() {
        return s.data("reward-points");
    }

    private String member(ShopServer.Request r) {
        return find(s.data("shop").getAsJsonArray("members"), "AccessToken", r.param("accessToken")) == null ? null : r.param("accessToken");
    }

    private JsonObject points(String token) {
        JsonElement p = data().getAsJsonObject("points").get(token);
        JsonObject d = new JsonObject();
        d.addProperty("memberRewardPoint", p == null ? 0 : p.getAsInt());
        return d;
    }

    /** The activity's date [key] compared with today: below 0 before, above 0 after. */
    private static int day(JsonObject a, String key) {
        return LocalDate.parse(a.get(key).getAsString()).compareTo(LocalDate.now());
    }

    /** A date as the app's TorlanixDate: epoch millis at noon UTC, the same day in any nearby zone. */
    private static JsonObject date(JsonObject a, String key) {
        JsonObject d = new JsonObject();
        d.addProperty("timeLong", LocalDate.parse(a.get(key).getAsString()).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
        return d;
    }
}
