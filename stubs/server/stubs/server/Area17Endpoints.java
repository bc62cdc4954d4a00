// Part of the shop server stand-in: the product page's endpoints (sale page info with SKUs and stock,
// activities, payment types; the second screen; HTML pages; adding to the cart).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class Area17Endpoints implements ShopServer.Endpoints {
    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    @Override
    public void register(ShopServer s) {
        String host = "http://" + s.host();
        s.on("GET", "/webapi/SalePage/GetSalePageInfo/*", r -> {
            String id = r.pathParams.get(0);
            JsonObject page = find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", id);
            if (page == null) return answer("API0002", "No such sale page.", null);
            JsonObject extra = s.data("area17").getAsJsonObject("pages").getAsJsonObject(id);
            if (extra == null) extra = new JsonObject();
            BigDecimal price = page.get("Price").getAsBigDecimal(), min = null, max = null, minSuggest = null, maxSuggest = null;
            int qty = 0;
            JsonArray skus = array(extra, "skus");
            for (JsonElement e : skus) {
                JsonObject sku = e.getAsJsonObject();
                BigDecimal p = sku.get("Price").getAsBigDecimal(), sp = sku.get("SuggestPrice").getAsBigDecimal();
                min = min == null || p.compareTo(min) < 0 ? p : min;
                max = max == null || p.compareTo(max) > 0 ? p : max;
                minSuggest = minSuggest == null || sp.compareTo(minSuggest) < 0 ? sp : minSuggest;
                maxSuggest = maxSuggest == null || sp.compareTo(maxSuggest) > 0 ? sp : maxSuggest;
                qty += sku.get("SellingQty").getAsInt();
            }
            String status = extra.has("status") ? extra.get("status").getAsString() : "Normal";
            if (status.equals("Normal") && skus.size() > 0 && qty == 0) status = "SoldOut";
            JsonObject stock = new JsonObject();
            stock.addProperty("saleProductId", page.get("SalePageId").getAsInt());
            stock.add("title", page.get("Title"));
            stock.addProperty("price", min == null ? price : min);
            stock.addProperty("minPrice", min == null ? price : min);
            stock.addProperty("maxPrice", max == null ? price : max);
            stock.addProperty("minSuggestPrice", minSuggest == null ? price : minSuggest);
            stock.addProperty("suggestPrice", maxSuggest == null ? price : maxSuggest);
            stock.addProperty("statusDef", status);
            stock.add("totalOrders", page.get("Sold"));
            stock.addProperty("isDisplayStockQty", true);
            stock.addProperty("isPreview", true);
            stock.addProperty("saleProductQty", qty);
            stock.add("skuPropertySets", skus);
            stock.add("saleProductTags", array(extra, "tags"));
            stock.add("promotionPrice", array(extra, "promotionPrice"));
            if (extra.has("stock")) extra.getAsJsonObject("stock").entrySet().forEach(e -> stock.add(e.getKey(), e.getValue()));
            JsonArray images = new JsonArray();
            for (int i = 1; i <= (extra.has("images") ? extra.get("images").getAsInt() : 0); i++) {
                JsonObject image = new JsonObject();
                image.addProperty("PicUrl", host + "/img/" + id + "-" + i + ".png");
                images.add(image);
            }
            stock.add("mainImageList", images);
            JsonArray activities = new JsonArray();
            for (JsonElement e : s.data("shop").getAsJsonArray("promotions")) {
                JsonObject promotion = e.getAsJsonObject();
                if (!promotion.getAsJsonArray("SalePageIds").contains(page.get("SalePageId"))) continue;
                JsonObject activity = new JsonObject();
                activity.add("promotionId", promotion.get("PromotionId"));
                activity.add("title", promotion.get("Name"));
                activity.addProperty("tag", "Discount");
                activity.addProperty("activityType", "Discount");
                activities.add(activity);
            }
            for (JsonElement e : array(extra, "gifts")) {
                JsonObject gift = e.getAsJsonObject().deepCopy();
                gift.addProperty("tag", "Gift");
                gift.addProperty("activityType", "Gift");
                gift.addProperty("giftImageUrl", host + gift.get("giftImageUrl").getAsString());
                activities.add(gift);
            }
            JsonArray payTypes = new JsonArray();
            for (JsonElement e : array(extra, "payTypes")) {
                JsonObject type = new JsonObject();
                type.add("payProfileTypeDef", e);
                if (e.getAsString().equals("Wallet")) {
                    JsonObject info = new JsonObject();
                    info.addProperty("customIconUrl", host + s.data("area17").get("walletIcon").getAsString());
                    type.add("extraInfo", info);
                }
                payTypes.add(type);
            }
            BigDecimal over = s.data("area17").get("freeShippingOver").getAsBigDecimal();
            JsonObject wrapper = new JsonObject();
            wrapper.add("stock", stock);
            wrapper.add("activities", activities);
            wrapper.add("payProfileTypes", payTypes);
            wrapper.addProperty("freeShippingText", price.compareTo(over) >= 0 ? "Free shipping" : "Free shipping over NT$" + over);
            wrapper.add("notes", array(extra, "notes"));
            if (extra.has("regularOrder")) wrapper.add("regularOrder", extra.get("regularOrder"));
            return ok(wrapper);
        });
        s.on("GET", "/webapi/SalePage/GetSecondScreen/*", r -> {
            String id = r.pathParams.get(0);
            JsonObject page = find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", id);
            if (page == null) return answer("API0002", "No such sale page.", null);
            JsonObject extra = s.data("area17").getAsJsonObject("pages").getAsJsonObject(id);
            if (extra == null) extra = new JsonObject();
            JsonObject html = s.data("area17").getAsJsonObject("html");
            JsonObject screen = new JsonObject();
            if (html.has(id)) {
                screen.add("html", html.get(id));
                screen.addProperty("zoomUrl", host + "/webapi/SalePage/Html/" + id);
            }
            JsonArray related = new JsonArray();
            for (JsonElement e : s.data("shop").getAsJsonArray("salePages")) {
                JsonObject other = e.getAsJsonObject();
                boolean sameCategory = other.get("CategoryId").equals(page.get("CategoryId"));
                boolean smartTag = array(extra, "smartTag").contains(other.get("SalePageId"));
                if (other == page || !sameCategory && !smartTag) continue;
                JsonObject item = new JsonObject(), salePage = new JsonObject();
                salePage.add("id", other.get("SalePageId"));
                salePage.add("title", other.get("Title"));
                item.addProperty("type", sameCategory ? "Normal" : "SmartTag");
                item.add("salePage", salePage);
                related.add(item);
            }
            screen.add("related", related);
            JsonArray links = new JsonArray();
            for (JsonElement e : array(extra, "links")) {
                JsonObject link = new JsonObject();
                link.add("title", e.getAsJsonObject().get("title"));
                link.addProperty("link", host + "/webapi/SalePage/Html/" + e.getAsJsonObject().get("page").getAsString());
                links.add(link);
            }
            screen.add("links", links);
            screen.add("webLinks", array(extra, "webLinks"));
            JsonArray categories = new JsonArray();
            for (JsonElement e : s.data("shop").getAsJsonArray("categories")) {
                JsonObject category = e.getAsJsonObject(), item = new JsonObject();
                if (category.get("CategoryId").equals(page.get("CategoryId"))) screen.add("categoryTitle", category.get("Name"));
                item.add("id", category.get("CategoryId"));
                item.add("title", category.get("Name"));
                categories.add(item);
            }
            screen.add("relatedCategories", categories);
            return ok(screen);
        });
        s.on("GET", "/webapi/SalePage/Html/*", r -> {
            JsonElement html = s.data("area17").getAsJsonObject("html").get(r.pathParams.get(0));
            return html == null ? "<p>Not found</p>" : html.getAsString();
        });
        s.on("POST", "/webapi/SalePage/AddToCart", r -> {
            JsonObject extra = s.data("area17").getAsJsonObject("pages").getAsJsonObject(r.param("salePageId"));
            JsonObject sku = extra == null ? null : find(array(extra, "skus"), "SaleProductSKUId", r.param("skuId"));
            int qty = r.intParam("qty", 0);
            if (sku == null || qty < 1) return answer("API0002", "Choose an option and a quantity.", null);
            int left = sku.get("SellingQty").getAsInt();
            if (qty > left) return answer("API0003", "Only " + left + " left.", null);
            sku.addProperty("SellingQty", left - qty);
            JsonObject item = new JsonObject();
            item.addProperty("SalePageId", r.intParam("salePageId", 0));
            item.addProperty("SkuId", r.intParam("skuId", 0));
            item.addProperty("Qty", qty);
            item.addProperty("PeriodTimes", r.intParam("periodTimes", 0));
            s.data("area17").getAsJsonArray("cart").add(item);
            return answer("API0001", "Added to cart.", null);
        });
    }
}
