// Part of the shop server stand-in: the home's layout and pop-up ad, the catering reservation page.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class HomeEndpoints implements ShopServer.Endpoints {
    @Override
    public void register(ShopServer s) {
        s.on("GET", "/webapi/Layout/GetHomeLayout", r -> {
            if (!s.data("shop").getAsJsonObject("shop").get("ShopId").getAsString().equals(r.param("shopId"))) {
                return answer("API0002", "No such shop.", null);
            }
            JsonArray pages = s.data("shop").getAsJsonArray("salePages");
            JsonArray groups = s.data("home").getAsJsonArray("home").deepCopy();
            for (JsonElement e : groups) {
                JsonObject group = e.getAsJsonObject();
                if (!group.has("top")) continue;
                // the hot-sale ranking: the best sellers
                List<JsonObject> sold = new ArrayList<>();
                for (JsonElement p : pages) sold.add(p.getAsJsonObject());
                sold.sort(Comparator.comparing((JsonObject p) -> p.get("Sold").getAsInt()).reversed());
                JsonArray ranking = new JsonArray();
                for (JsonObject p : sold.subList(0, Math.min(group.get("top").getAsInt(), sold.size()))) {
                    JsonObject item = new JsonObject();
                    item.add("SalePageId", p.get("SalePageId"));
                    item.addProperty("picUrl", "//img.torlanix.test/sp/" + p.get("SalePageId").getAsString() + ".jpg");
                    ranking.add(item);
                }
                group.add("salePages", ranking);
            }
            fill(groups, pages);
            return ok(groups);
        });
        // the shop site's catering reservation page: the service picked on the home's reservation row
        s.on("GET", "/v2/catering/reservation", r -> {
            for (JsonElement e : s.data("home").getAsJsonArray("home")) {
                JsonObject group = e.getAsJsonObject();
                if (!group.has("reservation")) continue;
                for (JsonElement service : group.getAsJsonObject("reservation").getAsJsonArray("reservationServiceList")) {
                    JsonObject o = service.getAsJsonObject();
                    if (o.get("serviceType").getAsString().equals(r.param("serviceType")) && o.get("brandId").getAsString().equals(r.param("brandId"))
                            && o.get("storeId").getAsString().equals(r.param("storeId"))) {
                        boolean table = o.get("serviceType").getAsString().equals("TableReservation");
                        return MemberZoneEndpoints.page(table ? "Reserve a table" : "Order takeout or delivery", o.get("brandName").getAsString() + ", " + o.get("storeName").getAsString());
                    }
                }
            }
            return answer("API0002", "No such service.", null);
        });
        s.on("GET", "/webapi/Layout/GetPopupAd", r -> {
            String today = LocalDate.now().toString();
            for (JsonElement e : s.data("home").getAsJsonArray("popupAds")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("startDate").getAsString().compareTo(today) <= 0 && today.compareTo(ad.get("endDate").getAsString()) <= 0) return ok(ad);
            }
            return ok(null);
        });
    }

    /** Gives every object naming a SalePageId that sale page's title and price where it has none. */
    private static void fill(JsonElement e, JsonArray pages) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) fill(item, pages);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) fill(o.get(key), pages);
            JsonObject page = o.has("SalePageId") ? find(pages, "SalePageId", o.get("SalePageId").getAsString()) : null;
            if (page == null) return;
            if (!o.has("Title")) o.add("Title", page.get("Title"));
            if (!o.has("Price")) o.add("Price", page.get("Price"));
        }
    }
}
