// Part of the shop server stand-in: the member's back-in-stock alerts (list, delete, subscribe) and
// adding an alert's SKU to the cart once it is in stock, from data/back-in-stock.json and the shop's data.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class BackInStockEndpoints implements ShopServer.Endpoints {
    private ShopServer s;

    @Override
    public void register(ShopServer server) {
        s = server;
        s.on("GET", "/webapi/BackInStock/GetList", r -> {
            JsonObject m = member(r);
            return m == null ? signIn() : ok(alerts(m));
        });
        s.on("POST", "/webapi/BackInStock/Delete", r -> {
            JsonObject m = member(r);
            if (m == null) return signIn();
            JsonObject alert = alert(m, r.param("skuId"));
            if (alert == null) return answer("API0002", "No such alert.", null);
            data().getAsJsonArray("alerts").remove(alert);
            return ok(alerts(m));
        });
        s.on("POST", "/webapi/BackInStock/Subscribe", r -> {
            JsonObject m = member(r);
            if (m == null) return signIn();
            JsonObject sku = find(data().getAsJsonArray("skus"), "SkuId", r.param("skuId"));
            if (sku == null) return answer("API0002", "No such product.", null);
            String email = String.valueOf(r.param("email"));
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return answer("API0003", "The e-mail address is not valid.", null);
            if (sku.get("Stock").getAsInt() > 0) return answer("API0004", "This item is in stock now.", null);
            JsonObject alert = alert(m, r.param("skuId"));
            if (alert == null) {
                alert = new JsonObject();
                alert.add("MemberId", m.get("MemberId"));
                alert.add("SkuId", sku.get("SkuId"));
                alert.addProperty("SubscribedDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
                data().getAsJsonArray("alerts").add(alert);
            }
            alert.addProperty("Email", email);
            return ok(null);
        });
        s.on("POST", "/webapi/BackInStock/AddToCart", r -> {
            JsonObject m = member(r);
            if (m == null) return signIn();
            JsonObject sku = find(data().getAsJsonArray("skus"), "SkuId", r.param("skuId"));
            if (sku == null) return answer("API0002", "No such product.", null);
            if (sku.get("Stock").getAsInt() <= 0) return answer("API0003", "This item is still sold out.", null);
            JsonObject cart = find(s.data("shop").getAsJsonArray("carts"), "MemberId", m.get("MemberId"));
            JsonObject item = ShoppingCartEndpoints.cartItem(s, cart, sku.get("SalePageId").getAsString(), sku.get("SkuId").getAsString());
            item.addProperty("Qty", item.get("Qty").getAsInt() + 1);
            return ok(item);
        });
    }

    private JsonObject data() {
        return s.data("back-in-stock");
    }

    private static JsonObject signIn() {
        return answer("API0002", "Please sign in first.", null);
    }

    private JsonObject member(ShopServer.Request r) {
        return find(s.data("shop").getAsJsonArray("members"), "AccessToken", r.param("accessToken"));
    }

    private JsonObject alert(JsonObject member, String skuId) {
        for (JsonElement e : data().getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("MemberId").equals(member.get("MemberId")) && a.get("SkuId").getAsString().equals(skuId)) return a;
        }
        return null;
    }

    private JsonObject promotion(JsonElement salePageId) {
        for (JsonElement e : s.data("shop").getAsJsonArray("promotions")) {
            if (e.getAsJsonObject().getAsJsonArray("SalePageIds").contains(salePageId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The member's alerts with their SKU, product, prices (a discounted promotion's too) and favourite mark. */
    private JsonArray alerts(JsonObject member) {
        JsonArray list = new JsonArray();
        JsonArray traces = s.data("backend").getAsJsonArray("traces");
        for (JsonElement e : data().getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("MemberId").equals(member.get("MemberId"))) continue;
            JsonObject sku = find(data().getAsJsonArray("skus"), "SkuId", a.get("SkuId"));
            JsonObject page = find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", sku.get("SalePageId"));
            JsonObject item = new JsonObject();
            item.add("SalePageId", sku.get("SalePageId"));
            item.add("SkuId", sku.get("SkuId"));
            item.add("Title", page.get("Title"));
            item.add("SkuName", sku.get("Name"));
            item.add("Price", page.get("Price"));
            item.add("SuggestPrice", sku.get("SuggestPrice"));
            item.add("Stock", sku.get("Stock"));
            item.add("SubscribedDate", a.get("SubscribedDate"));
            item.addProperty("IsFavorite", traces.contains(new JsonPrimitive(sku.get("SalePageId").getAsInt())));
            JsonObject promotion = promotion(sku.get("SalePageId"));
            JsonObject discount = promotion == null ? null : find(data().getAsJsonArray("discounts"), "PromotionId", promotion.get("PromotionId"));
            if (discount != null) {
                item.add("PromotionName", promotion.get("Name"));
                item.addProperty("PromotionPrice", page.get("Price").getAsInt() * discount.get("Percent").getAsInt() / 100);
            }
            list.add(item);
        }
        return list;
    }
}
