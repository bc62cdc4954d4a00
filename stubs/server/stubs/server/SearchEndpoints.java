// Part of the shop server stand-in: search (hot keywords, suggestions, results with paging, order and
// category filter, part numbers from data/search.json), favourites (backend traces) and products by id.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class SearchEndpoints implements ShopServer.Endpoints {
    @Override
    public void register(ShopServer s) {
        s.on("GET", "/webapi/Search/GetHotKeywords", r -> ok(s.data("search").get("hotKeywords")));
        s.on("GET", "/webapi/Search/GetSuggestions", r -> {
            String keyword = r.param("keyword").toLowerCase();
            JsonArray keywords = new JsonArray();
            JsonArray numbers = new JsonArray();
            for (JsonElement e : s.data("shop").getAsJsonArray("salePages")) {
                String title = e.getAsJsonObject().get("Title").getAsString();
                if (title.toLowerCase().contains(keyword)) keywords.add(title);
                String number = partNumber(s, e.getAsJsonObject());
                if (number.toLowerCase().contains(keyword)) numbers.add(number);
            }
            JsonObject data = new JsonObject();
            data.add("Keywords", keywords);
            data.add("PartNumbers", numbers);
            return ok(data);
        });
        s.on("GET", "/webapi/Search/GetSalePageList", r -> {
            List<JsonObject> found = search(s, r);
            Integer category = r.param("categoryId") == null ? null : r.intParam("categoryId", 0);
            found.removeIf(p -> category != null && p.get("CategoryId").getAsInt() != category);
            Comparator<JsonObject> order = switch (String.valueOf(r.param("orderBy"))) {
                case "PriceAsc" -> Comparator.comparingInt(p -> p.get("Price").getAsInt());
                case "PriceDesc" -> Comparator.comparingInt((JsonObject p) -> p.get("Price").getAsInt()).reversed();
                case "Sales" -> Comparator.comparingInt((JsonObject p) -> p.get("Sold").getAsInt()).reversed();
                default -> Comparator.comparing((JsonObject p) -> p.get("CreatedAt").getAsString()).reversed();
            };
            found.sort(order);
            int start = Math.min(r.intParam("startIndex", 0), found.size());
            JsonObject data = new JsonObject();
            data.addProperty("TotalCount", found.size());
            data.add("SalePageList", cards(found.subList(start, Math.min(start + r.intParam("maxCount", 20), found.size()))));
            return ok(data);
        });
        s.on("GET", "/webapi/Search/GetClassTree", r -> {
            Map<Integer, JsonObject> tree = new LinkedHashMap<>();
            for (JsonObject p : search(s, r)) {
                JsonObject item = tree.computeIfAbsent(p.get("CategoryId").getAsInt(), id -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("CategoryId", id);
                    c.add("Name", find(s.data("shop").getAsJsonArray("categories"), "CategoryId", id).get("Name"));
                    c.addProperty("Count", 0);
                    return c;
                });
                item.addProperty("Count", item.get("Count").getAsInt() + 1);
            }
            return ok(tree.values());
        });
        s.on("GET", "/webapi/Trace/GetList", r -> ok(byIds(s, s.data("backend").getAsJsonArray("traces"))));
        s.on("GET", "/webapi/Search/GetSalePagesByIds", r -> {
            JsonArray ids = new JsonArray();
            for (String id : r.param("ids").split(",")) ids.add(Integer.parseInt(id));
            return ok(byIds(s, ids));
        });
    }

    private static String partNumber(ShopServer s, JsonObject salePage) {
        JsonElement number = s.data("search").getAsJsonObject("partNumbers").get(salePage.get("SalePageId").getAsString());
        return number == null ? "" : number.getAsString();
    }

    /** The sale pages whose title (or, for a part-number search, part number) holds the keyword. */
    private static List<JsonObject> search(ShopServer s, ShopServer.Request r) {
        String keyword = r.param("keyword").toLowerCase();
        boolean byNumber = Boolean.parseBoolean(r.param("partNumber"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.data("shop").getAsJsonArray("salePages")) {
            JsonObject p = e.getAsJsonObject();
            String text = byNumber ? partNumber(s, p) : p.get("Title").getAsString();
            if (text.toLowerCase().contains(keyword)) found.add(p);
        }
        return found;
    }

    private static JsonArray byIds(ShopServer s, JsonArray ids) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject p = find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", id.getAsString());
            if (p != null) found.add(p);
        }
        return cards(found);
    }

    private static JsonArray cards(List<JsonObject> salePages) {
        JsonArray cards = new JsonArray();
        for (JsonObject p : salePages) {
            JsonObject card = new JsonObject();
            card.add("itemId", p.get("SalePageId"));
            card.add("title", p.get("Title"));
            card.add("price", p.get("Price"));
            cards.add(card);
        }
        return cards;
    }
}
