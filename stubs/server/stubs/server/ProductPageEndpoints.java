// Part of the shop server stand-in: the product page's endpoints (sale page info with SKUs and stock,
// activities, payment types; the second screen; HTML pages; adding to the cart, the cart of ShoppingCartEndpoints).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class ProductPageEndpoints implements ShopServer.Endpoints {
    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** An object of the given key, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], ShopServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static BigDecimal pick(BigDecimal a, BigDecimal b, int sign) {
        return a == null || b.compareTo(a) * sign > 0 ? b : a;
    }

    @Override
    public void register(ShopServer s) {
        String host = "http://" + s.host();
        s.on("GET", "/webapi/SalePage/GetSalePageInfo/*", r -> {
            String id = r.pathParams.get(0);
            JsonObject page = find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", id), extra = extra(s, id);
            if (page == null) return answer("API0002", "No such sale page.", null);
            BigDecimal price = page.get("Price").getAsBigDecimal();
            BigDecimal[] m = {null, null, null, null};
            int qty = 0;
            JsonArray skus = array(extra, "skus");
            for (JsonElement e : skus) {
                JsonObject sku = e.getAsJsonObject();
                for (int i = 0; i < 4; i++) m[i] = pick(m[i], sku.get(i < 2 ? "Price" : "SuggestPrice").getAsBigDecimal(), i % 2 == 0 ? -1 : 1);
                qty += sku.get("SellingQty").getAsInt();
            }
            for (int i = 0; i < 4; i++) if (m[i] == null) m[i] = price;
            String status = extra.has("status") ? extra.get("status").getAsString() : "Normal";
            if (status.equals("Normal") && skus.size() > 0 && qty == 0) status = "SoldOut";
            JsonArray images = new JsonArray();
            for (int i = 1; i <= (extra.has("images") ? extra.get("images").getAsInt() : 0); i++) images.add(obj("PicUrl", host + "/img/" + id + "-" + i + ".png"));
            JsonObject stock = obj("saleProductId", page.get("SalePageId"), "title", page.get("Title"), "price", m[0], "minPrice", m[0], "maxPrice", m[1],
                    "minSuggestPrice", m[2], "suggestPrice", m[3], "statusDef", status, "totalOrders", page.get("Sold"), "isDisplayStockQty", true,
                    "isPreview", true, "saleProductQty", qty, "skuPropertySets", skus, "saleProductTags", array(extra, "tags"),
                    "promotionPrice", array(extra, "promotionPrice"), "mainImageList", images);
            if (extra.has("stock")) extra.getAsJsonObject("stock").entrySet().forEach(e -> stock.add(e.getKey(), e.getValue()));
            if (extra.has("buyerList")) stock.addProperty("buyerListPagerExtension", host + "/webapi/SalePage/Html/" + extra.get("buyerList").getAsString());
            JsonArray reviews = array(extra, "reviews");
            double stars = 0;
            for (JsonElement e : reviews) stars += e.getAsJsonObject().get("rating").getAsInt();
            if (reviews.size() > 0) stock.add("salePageReviewPreview", obj("canShowPreview", true, "ratingNumber", reviews.size(), "averageRatingNumber", stars / reviews.size()));
            JsonArray activities = new JsonArray();
            for (JsonElement e : s.data("shop").getAsJsonArray("promotions")) {
                JsonObject promotion = e.getAsJsonObject();
                if (promotion.getAsJsonArray("SalePageIds").contains(page.get("SalePageId"))) {
                    activities.add(obj("promotionId", promotion.get("PromotionId"), "title", promotion.get("Name"), "tag", "Discount", "activityType", "Discount"));
                }
            }
            for (JsonElement e : array(extra, "gifts")) {
                JsonObject gift = e.getAsJsonObject().deepCopy();
                gift.addProperty("giftImageUrl", host + gift.get("giftImageUrl").getAsString());
                activities.add(gift);
            }
            JsonArray payTypes = new JsonArray();
            JsonObject shop = s.data("product-page");
            for (JsonElement e : array(extra, "payTypes")) {
                boolean wallet = e.getAsString().equals("Wallet");
                payTypes.add(obj("payProfileTypeDef", e, "declaration", shop.getAsJsonObject("declarations").get(e.getAsString()),
                        "extraInfo", wallet ? obj("customIconUrl", host + shop.get("walletIcon").getAsString()) : null));
            }
            BigDecimal over = shop.get("freeShippingOver").getAsBigDecimal();
            return ok(obj("stock", stock, "activities", activities, "payProfileTypes", payTypes, "notes", array(extra, "notes"), "regularOrder", extra.get("regularOrder"),
                    "freeShippingText", price.compareTo(over) >= 0 ? "Free shipping" : "Free shipping over NT$" + over,
                    "payTypeDisplaySettings", shop.get("payTypeDisplaySettings"), "shippingTypes", shop.get("shippingTypes"), "overseaShipping", shop.get("overseaShipping")));
        });
        s.on("GET", "/webapi/SalePage/GetSecondScreen/*", r -> {
            String id = r.pathParams.get(0);
            JsonObject page = find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", id), extra = extra(s, id);
            if (page == null) return answer("API0002", "No such sale page.", null);
            JsonElement html = s.data("product-page").getAsJsonObject("html").get(id);
            JsonArray related = new JsonArray(), links = new JsonArray(), categories = new JsonArray();
            for (JsonElement e : s.data("shop").getAsJsonArray("salePages")) {
                JsonObject other = e.getAsJsonObject();
                boolean sameCategory = other.get("CategoryId").equals(page.get("CategoryId"));
                if (other != page && (sameCategory || array(extra, "smartTag").contains(other.get("SalePageId")))) {
                    related.add(obj("type", sameCategory ? "Normal" : "SmartTag", "salePage", obj("id", other.get("SalePageId"), "title", other.get("Title"))));
                }
            }
            for (JsonElement e : array(extra, "links")) {
                links.add(obj("title", e.getAsJsonObject().get("title"), "link", host + "/webapi/SalePage/Html/" + e.getAsJsonObject().get("page").getAsString()));
            }
            JsonArray reviews = new JsonArray();
            for (JsonElement e : array(extra, "reviews")) {
                JsonObject review = e.getAsJsonObject();
                JsonObject reviewed = find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", review.get("salePageId").getAsString());
                reviews.add(obj("salePage", obj("salePageId", review.get("salePageId")), "title", reviewed.get("Title"), "rating", review.get("rating"), "content", review.get("content")));
            }
            JsonElement categoryTitle = null;
            for (JsonElement e : s.data("shop").getAsJsonArray("categories")) {
                JsonObject category = e.getAsJsonObject();
                if (category.get("CategoryId").equals(page.get("CategoryId"))) categoryTitle = category.get("Name");
                categories.add(obj("id", category.get("CategoryId"), "title", category.get("Name")));
            }
            return ok(obj("html", html, "zoomUrl", html == null ? null : host + "/webapi/SalePage/Html/" + id, "related", related, "links", links,
                    "webLinks", array(extra, "webLinks"), "categoryTitle", categoryTitle, "relatedCategories", categories, "reviews", reviews));
        });
        s.on("GET", "/webapi/SalePage/Html/*", r -> {
            JsonElement html = s.data("product-page").getAsJsonObject("html").get(r.pathParams.get(0));
            return html == null ? "<p>Not found</p>" : html.getAsString();
        });
        s.on("POST", "/webapi/SalePage/AddToCart", r -> {
            JsonObject sku = find(array(extra(s, r.param("salePageId")), "skus"), "SaleProductSKUId", r.param("skuId"));
            int qty = r.intParam("qty", 0);
            if (sku == null || qty < 1) return answer("API0002", "Choose an option and a quantity.", null);
            int left = sku.get("SellingQty").getAsInt();
            if (qty > left) return answer("API0003", "Only " + left + " left.", null);
            sku.addProperty("SellingQty", left - qty);
            JsonObject item = ShoppingCartEndpoints.cartItem(s, r.param("salePageId"), r.param("skuId"));
            item.addProperty("Qty", item.get("Qty").getAsInt() + qty);
            return answer("API0001", "Added to cart.", null);
        });
    }

    /** The first SKU of sale page [id] that is in stock, or null. */
    static JsonObject skuInStock(ShopServer s, String id) {
        for (JsonElement e : skus(s, id)) if (e.getAsJsonObject().get("SellingQty").getAsInt() > 0) return e.getAsJsonObject();
        return null;
    }

    /** Sale page [id]'s SKUs with their stock (SellingQty); none for a page whose stock isn't counted. */
    static JsonArray skus(ShopServer s, String id) {
        return array(extra(s, id), "skus");
    }

    /** The product page's own data of sale page [id] (product-page.json), or none. */
    private static JsonObject extra(ShopServer s, String id) {
        JsonObject extra = s.data("product-page").getAsJsonObject("pages").getAsJsonObject(id);
        return extra == null ? new JsonObject() : extra;
    }
}
