// Part of the shop server stand-in: shop information tabs, the referee store and employee lists
// (shop.json locations) and the member's invite code records, from data/shop-information.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class ShopInformationEndpoints implements ShopServer.Endpoints {
    @Override
    public void register(ShopServer s) {
        s.on("GET", "/webapi/Shop/GetShopInformation", r -> {
            JsonObject info = find(s.data("shop-information").getAsJsonArray("shopInformation"), "ShopId", r.param("shopId"));
            if (info == null) return answer("API0002", "No such shop.", null);
            JsonArray tabs = new JsonArray();
            for (JsonElement e : info.getAsJsonArray("Tabs")) {
                JsonObject tab = e.getAsJsonObject().deepCopy();
                info.getAsJsonObject("Supplier").entrySet().forEach(f -> tab.add(f.getKey(), f.getValue()));
                tabs.add(tab);
            }
            return ok(tabs);
        });
        s.on("GET", "/webapi/Referee/GetLocationList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data("shop").getAsJsonArray("locations")) list.add(row(e, "LocationId", "Name", "Name"));
            return ok(list);
        });
        s.on("GET", "/webapi/Referee/GetLocationEmployeeList", r -> {
            JsonObject location = find(s.data("shop").getAsJsonArray("locations"), "LocationId", r.param("locationId"));
            if (location == null) return answer("API0002", "No such store.", null);
            JsonArray list = new JsonArray();
            for (JsonElement e : location.getAsJsonArray("Employees")) list.add(row(e, "EmployeeId", "Name", "FullName"));
            JsonObject data = new JsonObject();
            data.add("EmployeeList", list);
            return ok(data);
        });
        s.on("GET", "/webapi/InviteCode/GetRecordList", r -> {
            String token = r.param("accessToken");
            if (find(s.data("shop").getAsJsonArray("members"), "AccessToken", token) == null) {
                return answer("API0002", "Please log in first.", null);
            }
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.data("shop-information").getAsJsonArray("inviteRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("AccessToken").getAsString().equals(token) && record.get("Status").getAsString().equals(r.param("status"))) mine.add(record);
            }
            int start = Math.min(r.intParam("startIndex", 0), mine.size());
            int end = Math.min(start + r.intParam("maxCount", mine.size()), mine.size());
            JsonArray page = new JsonArray();
            for (int i = start; i < end; i++) page.add(mine.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("TotalCount", mine.size());
            data.add("List", page);
            return ok(data);
        });
    }

    private static JsonObject row(JsonElement e, String id, String name, String nameKey) {
        JsonObject row = new JsonObject();
        row.add("Id", e.getAsJsonObject().get(id));
        row.add(nameKey, e.getAsJsonObject().get(name));
        return row;
    }
}
