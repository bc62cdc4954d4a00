// Part of the shop server stand-in: the category lists (head data, sale pages by page, order and
// filter, category 0 being the whole shop; tag lists), the staff board and the floating toolbox setting, from
// shop.json and categories.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class CategoryEndpoints implements ShopServer.Endpoints {
    @Override
    public void register(ShopServer s) {
        s.on("GET", "/webapi/Category/GetHead/*", r -> {
            JsonObject category = find(s.data("shop").getAsJsonArray("categories"), "CategoryId", r.pathParams.get(0));
            if (category == null) return answer("API0002", "No such category.", null);
            JsonObject head = find(s.data("categories").getAsJsonArray("heads"), "CategoryId", r.pathParams.get(0));
            JsonObject out = head == null ? new JsonObject() : head.deepCopy();
            if (out.has("Header")) absolute(s, out.getAsJsonObject("Header"), "PicUrl");
            if (out.has("Banners")) out.getAsJsonArray("Banners").forEach(b -> absolute(s, b.getAsJsonObject(), "imageUrl"));
            out.add("Name", category.get("Name"));
            JsonArray subs = new JsonArray();
            for (JsonElement e : s.data("categories").getAsJsonArray("subCategories")) {
                if (e.getAsJsonObject().get("parentId").getAsString().equals(r.pathParams.get(0))) subs.add(e);
            }
            out.add("SubCategories", subs);
            JsonArray nav = new JsonArray();
            for (JsonElement e : s.data("shop").getAsJsonArray("categories")) {
                JsonObject item = new JsonObject();
                item.add("id", e.getAsJsonObject().get("CategoryId"));
                item.add("name", e.getAsJsonObject().get("Name"));
                nav.add(item);
            }
            out.add("NavBar", nav);
            return ok(out);
        });
        s.on("GET", "/webapi/Category/GetSalePageList/*", r -> {
            String id = r.pathParams.get(0), tag = r.param("tag");
            double min = r.param("minPrice") == null ? 0 : Double.parseDouble(r.param("minPrice"));
            double max = r.param("maxPrice") == null ? Double.MAX_VALUE : Double.parseDouble(r.param("maxPrice"));
            List<JsonObject> pages = new ArrayList<>();
            for (JsonElement e : s.data("shop").getAsJsonArray("salePages")) {
                JsonObject page = e.getAsJsonObject(), extra = extra(s, page);
                double price = page.get("Price").getAsDouble();
                if ((id.equals("0") || page.get("CategoryId").getAsString().equals(id) || extra.get("subCategoryId").getAsString().equals(id))
                        && price >= min && price <= max && (tag == null || Arrays.stream(tag.split(",")).anyMatch(t -> extra.getAsJsonArray("tags").toString().contains('"' + t + '"')))) {
                    pages.add(page);
                }
            }
            String order = String.valueOf(r.param("orderBy"));
            Comparator<JsonObject> byPrice = Comparator.comparing(p -> p.get("Price").getAsDouble());
            pages.sort(order.equals("PriceAsc") ? byPrice : order.equals("PriceDesc") ? byPrice.reversed()
                    : order.equals("Newest") ? Comparator.comparing((JsonObject p) -> p.get("CreatedAt").getAsString()).reversed()
                    : Comparator.comparing((JsonObject p) -> p.get("Sold").getAsInt()).reversed());
            int start = Math.min(r.intParam("startIndex", 0), pages.size());
            int end = Math.min(start + r.intParam("maxCount", 20), pages.size());
            JsonArray list = new JsonArray();
            for (JsonObject page : pages.subList(start, end)) list.add(card(s, page));
            JsonObject data = new JsonObject();
            data.addProperty("TotalSize", pages.size());
            data.add("SalePageList", list);
            return ok(data);
        });
        s.on("GET", "/webapi/Category/GetTagSalePageList", r -> {
            List<String> keys = Arrays.asList(String.valueOf(r.param("keys")).split(","));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data("shop").getAsJsonArray("salePages")) {
                for (JsonElement t : extra(s, e.getAsJsonObject()).getAsJsonArray("tags")) {
                    if (keys.contains(t.getAsString())) {
                        list.add(card(s, e.getAsJsonObject()));
                        break;
                    }
                }
            }
            return ok(list);
        });
        s.on("GET", "/webapi/StaffBoard/GetList", r -> {
            JsonObject board = s.data("categories").getAsJsonObject("staffBoard");
            // a filter value is a height range "from-to" (cm, the upper end left out); none or "" lists everyone
            String[] range = String.valueOf(r.param("filter")).split("-");
            JsonArray items = new JsonArray();
            for (JsonElement e : board.getAsJsonArray("staff")) {
                int height = e.getAsJsonObject().get("height").getAsInt();
                if (range.length != 2 || height >= Integer.parseInt(range[0]) && height < Integer.parseInt(range[1])) items.add(staffItem(s, e.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("Filters", board.get("filters"));
            data.add("Items", items);
            return ok(data);
        });
        s.on("GET", "/webapi/FloatingToolbox/GetSetting/*", r -> s.data("shop").getAsJsonObject("shop").get("ShopId").getAsString().equals(r.pathParams.get(0))
                ? ok(s.data("categories").get("floatingToolbox")) : answer("API0002", "No such shop.", null));
    }

    /** Makes an image path of this server a full address. */
    private static void absolute(ShopServer s, JsonObject o, String key) {
        o.addProperty(key, "http://" + s.host() + o.get(key).getAsString());
    }

    private static JsonObject extra(ShopServer s, JsonObject page) {
        return find(s.data("categories").getAsJsonArray("salePageExtras"), "salePageId", page.get("SalePageId").getAsString());
    }

    /** A staff member as the staff board shows them: the sale page they wear, their picture in each size. */
    private static JsonObject staffItem(ShopServer s, JsonObject staff) {
        JsonObject item = new JsonObject(), sizes = new JsonObject();
        item.add("id", staff.get("salePageId"));
        item.addProperty("type", "SalePage");
        item.add("title", find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", staff.get("salePageId")).get("Title"));
        item.add("staffName", staff.get("name"));
        item.add("brandName", staff.get("brand"));
        item.addProperty("staffHeight", staff.get("height").getAsInt() + " cm");
        for (String size : new String[] {"small", "medium", "large", "origin"}) {
            sizes.addProperty(size, "http://" + s.host() + "/images/staff/" + staff.get("id").getAsString() + "-" + size + ".jpg");
        }
        item.add("resizeImage", sizes);
        item.add("hasVideo", staff.get("hasVideo"));
        return item;
    }

    /** A sale page as its card shows it. */
    private static JsonObject card(ShopServer s, JsonObject page) {
        JsonObject extra = extra(s, page), card = new JsonObject();
        card.add("itemId", page.get("SalePageId"));
        card.add("title", page.get("Title"));
        card.add("price", page.get("Price"));
        card.add("suggestPrice", extra.get("suggestPrice"));
        card.add("maxQty", extra.get("maxQty"));
        card.addProperty("picUrl", "/images/salepage/" + page.get("SalePageId").getAsString() + ".jpg");
        absolute(s, card, "picUrl");
        return card;
    }
}
