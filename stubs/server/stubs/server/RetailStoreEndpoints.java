// Part of the shop server stand-in: retail stores (pickup stores by keyword or area, cities and their
// areas, the pickup stores for a delivery address and ticking one, a product's stock in nearby
// stores, the store locations by city or area), the shop site's page of a store, from data/retail-stores.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class RetailStoreEndpoints implements ShopServer.Endpoints {
    private ShopServer s;

    @Override
    public void register(ShopServer server) {
        s = server;
        s.on("GET", "/webapi/RetailStore/GetPickupStores", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonObject store : stores()) {
                if (store.get("Pickup").getAsBoolean() && (r.param("areaId") == null || r.param("areaId").equals(store.get("AreaId").getAsString()))
                        && (text(store, "Name") + " " + text(store, "Address")).toLowerCase().contains(keyword)) list.add(store);
            }
            return ok(list);
        });
        s.on("GET", "/webapi/RetailStore/GetCityAreaList", r -> ok(data().get("cities")));
        // the shop site's page of a store
        s.on("GET", "/v2/location/*", r -> {
            JsonObject store = find(data().getAsJsonArray("stores"), "LocationId", r.pathParams.get(0));
            return store == null ? answer("API0002", "No such store.", null) : MemberZoneEndpoints.page(text(store, "Name"), text(store, "Address") + "<br>" + text(store, "Tel"));
        });
        // the store locations: the tree of cities (numbered in order) and their areas, and the stores of one (all without one)
        s.on("GET", "/webapi/O2O/GetCityAreaList", r -> {
            JsonArray cities = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("cities")) {
                JsonArray areas = new JsonArray();
                for (JsonElement a : e.getAsJsonObject().getAsJsonArray("areas"))
                    areas.add(node(a.getAsJsonObject().get("areaId").getAsInt(), "Area", text(a.getAsJsonObject(), "areaName"), null));
                cities.add(node(cities.size() + 1, "City", text(e.getAsJsonObject(), "cityName"), areas));
            }
            JsonObject lists = new JsonObject(), root = new JsonObject();
            lists.add("lists", cities);
            root.add("cityAreaListData", lists);
            return ok(root);
        });
        s.on("GET", "/webapi/O2O/GetLocationList", r -> {
            String type = String.valueOf(r.param("type"));
            int id = r.intParam("id", 0);
            String city = type.equals("City") ? text(data().getAsJsonArray("cities").get(id - 1).getAsJsonObject(), "cityName") : null;
            JsonArray list = new JsonArray();
            for (JsonObject store : stores()) {
                if (type.equals("Area") ? store.get("AreaId").getAsInt() == id : city == null || city.equals(text(store, "City"))) list.add(store);
            }
            return ok(list);
        });
        s.on("GET", "/webapi/RetailStore/GetStoreListByAddress", r -> storeList(r.param("address"), r.intParam("storeIndex", -1), null));
        s.on("POST", "/webapi/RetailStore/SelectStore", r -> storeList(r.param("address"), -1, r.param("pickUpInStoreId")));
        s.on("GET", "/webapi/RetailStore/GetNearbyStocks", r -> {
            String page = r.param("salePageId");
            if (find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", page) == null) return answer("API0002", "No such product.", null);
            JsonObject current = find(data().getAsJsonArray("stores"), "LocationId", r.param("storeId"));
            // without a current store, distances are from the shop's reference point (Taipei)
            double[] from = current == null ? new double[]{25.038141, 121.550246} : point(current);
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject store : stores()) if (store != current && stock(store, page) > 0) near.add(store);
            near.sort(Comparator.comparingDouble(store -> km(from, point(store))));
            JsonArray list = new JsonArray();
            for (JsonObject store : near) {
                JsonObject item = new JsonObject();
                item.add("LocationId", store.get("LocationId"));
                item.add("Name", store.get("Name"));
                item.addProperty("Stock", stock(store, page));
                item.addProperty("Distance", Math.round(km(from, point(store)) * 10) / 10.0);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            if (current != null) {
                data.add("CurrentStoreName", current.get("Name"));
                data.addProperty("CurrentStock", stock(current, page));
            }
            data.add("ProductImage", data().getAsJsonObject("pictures").get(page));
            data.add("Stores", list);
            return ok(data);
        });
    }

    /** The pickup stores of the address's city; the chosen one (else the one at index) ticked. */
    private JsonObject storeList(String address, int index, String chosen) {
        if (address == null || address.isBlank()) return answer("API0002", "Please enter a delivery address.", null);
        JsonArray list = new JsonArray();
        for (JsonObject store : stores()) {
            if (store.get("Pickup").getAsBoolean() && address.toLowerCase().contains(text(store, "City").toLowerCase())) {
                JsonObject item = new JsonObject();
                item.add("pickUpInStoreId", store.get("LocationId"));
                item.add("name", store.get("Name"));
                item.add("address", store.get("Address"));
                item.addProperty("isChecked", chosen == null ? list.size() == index : chosen.equals(store.get("LocationId").getAsString()));
                list.add(item);
            }
        }
        if (chosen != null && find(list, "pickUpInStoreId", chosen) == null) return answer("API0002", "This store can't take orders for this address.", null);
        JsonObject data = new JsonObject();
        data.addProperty("Address", address.trim());
        data.add("Stores", list);
        return ok(data);
    }

    private JsonObject data() {
        return s.data("retail-stores");
    }

    private List<JsonObject> stores() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("stores")) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject node(int id, String type, String name, JsonArray children) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("name", name);
        o.add("cityAreaDataAreaLists", children);
        return o;
    }

    private static String text(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static int stock(JsonObject store, String page) {
        JsonElement n = store.getAsJsonObject("Stock").get(page);
        return n == null ? 0 : n.getAsInt();
    }

    private static double[] point(JsonObject store) {
        return new double[]{Double.parseDouble(text(store, "Latitude")), Double.parseDouble(text(store, "Longitude"))};
    }

    /** Great-circle distance in km. */
    private static double km(double[] a, double[] b) {
        double h = Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }
}
