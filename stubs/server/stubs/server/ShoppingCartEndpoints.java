// Part of the shop server stand-in: the member's cart (setting a product's quantity within its stock), quick checkout
// (a pickup order's store) and order list.
// The stand-in serves the first cart of shop.json, its member's.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class ShoppingCartEndpoints implements ShopServer.Endpoints {
    @Override
    public void register(ShopServer s) {
        s.on("GET", "/webapi/ShoppingCart/GetCart", r -> ok(cart(s)));
        s.on("POST", "/webapi/ShoppingCart/UpdateQty", r -> {
            String id = r.param("salePageId");
            int qty = r.intParam("qty", -1);
            if (find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", id) == null || qty < 0) return answer("API0002", "No such product.", null);
            JsonObject item = find(shopCart(s).getAsJsonArray("Items"), "SalePageId", id);
            JsonArray skus = ProductPageEndpoints.skus(s, id);
            JsonObject sku = item == null ? ProductPageEndpoints.skuInStock(s, id) : find(skus, "SaleProductSKUId", item.get("SkuId").getAsString());
            // a page whose stock is counted: the line's quantity and the stock left can be had, as the product page's add to cart
            if (!skus.isEmpty()) {
                int can = (item == null ? 0 : item.get("Qty").getAsInt()) + (sku == null ? 0 : sku.get("SellingQty").getAsInt());
                if (qty > can) return answer("API0003", can == 0 ? "Sold out." : "Only " + can + " left.", null);
                if (sku != null) sku.addProperty("SellingQty", can - qty);
            }
            if (item == null) item = cartItem(s, id, sku == null ? "0" : sku.get("SaleProductSKUId").getAsString());
            item.addProperty("Qty", qty);
            if (qty == 0) shopCart(s).getAsJsonArray("Items").remove(item);
            return ok(cart(s));
        });
        s.on("GET", "/webapi/QuickCheckout/GetOrderInfo", r -> orderInfo(s, r));
        s.on("POST", "/webapi/QuickCheckout/Checkout", r -> {
            JsonObject info = orderInfo(s, r);
            if (!info.has("Data")) return info;
            JsonObject order = info.getAsJsonObject("Data");
            if (order.getAsJsonArray("Products").isEmpty()) return answer("API0002", "Your cart has nothing to check out.", null);
            if (order.has("PickupStore") && order.get("PickupStore").getAsString().isEmpty()) return answer("API0002", "Choose a pickup store.", null);
            JsonObject service = s.data("shopping-cart").getAsJsonObject("services").getAsJsonObject(r.param("serviceType"));
            JsonArray orders = s.data("shopping-cart").getAsJsonArray("orders");
            JsonObject created = new JsonObject();
            created.addProperty("TradesOrderId", String.format("TG%04d", orders.size() + 1));
            created.add("MemberId", shopCart(s).get("MemberId"));
            created.add("Total", order.get("TotalPayment"));
            created.add("Status", service.get("OrderStatus"));
            if (order.has("PickupStore")) created.add("Store", order.get("PickupStore"));
            orders.add(created);
            shopCart(s).getAsJsonArray("Items").asList().removeIf(i -> !extra(s, i.getAsJsonObject()).has("SoldOut"));
            JsonObject result = new JsonObject();
            result.addProperty("RedirectAction", service.has("PayPage") ? "Redirect" : "None");
            if (service.has("PayPage")) result.addProperty("RedirectUrl", service.get("PayPage").getAsString() + created.get("TradesOrderId").getAsString());
            return ok(result);
        });
        s.on("GET", "/webapi/TradesOrder/GetList", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.data("shopping-cart").getAsJsonArray("orders")) {
                if (e.getAsJsonObject().get("MemberId").equals(shopCart(s).get("MemberId"))) mine.add(e);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) newestFirst.add(mine.get(i));
            return ok(newestFirst);
        });
    }

    private static JsonObject shopCart(ShopServer s) {
        return s.data("shop").getAsJsonArray("carts").get(0).getAsJsonObject();
    }

    /** The shop cart's line of SKU [skuId] of sale page [salePageId]; a new line (quantity 0, the page's promotion) when it has none. */
    static JsonObject cartItem(ShopServer s, String salePageId, String skuId) {
        return cartItem(s, shopCart(s), salePageId, skuId);
    }

    /** The same line of [cart]. */
    static JsonObject cartItem(ShopServer s, JsonObject cart, String salePageId, String skuId) {
        JsonArray items = cart.getAsJsonArray("Items");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("SalePageId").getAsString().equals(salePageId) && item.get("SkuId").getAsString().equals(skuId)) return item;
        }
        JsonObject item = new JsonObject();
        item.addProperty("SalePageId", Integer.parseInt(salePageId));
        item.addProperty("SkuId", Integer.parseInt(skuId));
        item.addProperty("PromotionId", 0);
        for (JsonElement e : s.data("shop").getAsJsonArray("promotions")) {
            if (e.getAsJsonObject().getAsJsonArray("SalePageIds").contains(item.get("SalePageId"))) item.add("PromotionId", e.getAsJsonObject().get("PromotionId"));
        }
        item.addProperty("PriceType", "Normal");
        item.addProperty("Qty", 0);
        items.add(item);
        return item;
    }

    /** Whether the cart's member lacks a profile column the shop's registration requires (member-data.json). */
    private static boolean memberDataMissing(ShopServer s) {
        JsonObject registration = s.data("member-data").getAsJsonObject("registrationSettingMember");
        JsonObject member = find(s.data("member-data").getAsJsonArray("memberSettings"), "token", member(s).get("AccessToken").getAsString());
        if (!registration.get("isEnabled").getAsBoolean() || member == null) return false;
        for (JsonElement e : registration.getAsJsonObject("registrationSettingEntity").getAsJsonObject("requiredProfile").getAsJsonArray("columnList")) {
            JsonObject column = e.getAsJsonObject();
            if (column.get("isUsing").getAsBoolean() && member.getAsJsonObject("values").get(column.get("columnName").getAsString()).getAsString().isEmpty()) return true;
        }
        return false;
    }

    private static JsonObject extra(ShopServer s, JsonObject item) {
        JsonObject extra = s.data("shopping-cart").getAsJsonObject("salePages").getAsJsonObject(item.get("SalePageId").getAsString());
        return extra == null ? new JsonObject() : extra;
    }

    private static JsonObject member(ShopServer s) {
        String id = shopCart(s).get("MemberId").getAsString();
        JsonObject member = find(s.data("shop").getAsJsonArray("members"), "MemberId", id).deepCopy();
        for (Map.Entry<String, JsonElement> e : s.data("shopping-cart").getAsJsonObject("members").getAsJsonObject(id).entrySet()) member.add(e.getKey(), e.getValue());
        return member;
    }

    /** The cart with each item's title and price, its temperature, gifts and sold-out mark. */
    private static JsonObject cart(ShopServer s) {
        JsonObject cart = new JsonObject();
        cart.add("ShoppingCartId", shopCart(s).get("ShoppingCartId"));
        JsonArray items = new JsonArray();
        for (JsonElement e : shopCart(s).getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject page = find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", item.get("SalePageId").getAsString());
            item.add("Title", page.get("Title"));
            item.add("Price", page.get("Price"));
            for (Map.Entry<String, JsonElement> x : extra(s, item).entrySet()) item.add(x.getKey(), x.getValue());
            items.add(item);
        }
        cart.add("Items", items);
        cart.add("LoyaltyPoint", member(s).get("LoyaltyPoint"));
        cart.addProperty("MemberDataMissing", memberDataMissing(s));
        return cart;
    }

    /** The order of the cart's items in stock for the service type, with a promo code if one is given. */
    private static JsonObject orderInfo(ShopServer s, ShopServer.Request r) {
        JsonObject data = s.data("shopping-cart");
        JsonObject service = data.getAsJsonObject("services").getAsJsonObject(r.param("serviceType"));
        if (service == null) return answer("API0002", "Quick checkout is not available for this service.", null);
        JsonArray products = new JsonArray();
        BigDecimal total = BigDecimal.ZERO, promotion = BigDecimal.ZERO, coupon = BigDecimal.ZERO;
        for (JsonElement e : cart(s).getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("SoldOut")) continue;
            BigDecimal price = item.get("Price").getAsBigDecimal();
            int qty = item.get("Qty").getAsInt();
            total = total.add(price.multiply(BigDecimal.valueOf(qty)));
            JsonObject rule = find(data.getAsJsonArray("promotionRules"), "PromotionId", item.get("PromotionId").getAsString());
            if (rule != null && rule.has("PercentOff")) {
                promotion = promotion.add(price.multiply(BigDecimal.valueOf(qty * rule.get("PercentOff").getAsInt())).divide(BigDecimal.valueOf(100)));
            } else if (rule != null) {
                promotion = promotion.add(price.multiply(BigDecimal.valueOf(qty / rule.get("EveryQty").getAsInt() * rule.get("FreeQty").getAsInt())));
            }
            JsonObject product = new JsonObject();
            product.add("Title", item.get("Title"));
            product.addProperty("Qty", qty);
            products.add(product);
        }
        JsonObject info = new JsonObject();
        String code = r.param("promoCode");
        if (code != null) {
            JsonObject promo = find(data.getAsJsonArray("promoCodes"), "Code", code);
            String pool = r.param("promoCodePoolGroupId");
            if (promo == null || pool != null && !pool.equals(promo.get("PoolGroupId").getAsString())) {
                info.addProperty("PromoCodeMessage", "Promo code " + code + " does not exist.");
            } else if (total.subtract(promotion).compareTo(promo.get("MinTotal").getAsBigDecimal()) < 0) {
                info.addProperty("PromoCodeMessage", "Promo code " + code + " needs an order of " + promo.get("MinTotal").getAsString() + " or more.");
            } else {
                coupon = promo.get("Discount").getAsBigDecimal();
                info.addProperty("PromoCodeMessage", "Promo code " + code + " applied.");
            }
        }
        BigDecimal fee = service.get("Fee").getAsBigDecimal(), after = total.subtract(promotion).subtract(coupon);
        BigDecimal freeOver = service.has("FreeOver") ? service.get("FreeOver").getAsBigDecimal() : null;
        BigDecimal feeDiscount = freeOver != null && after.compareTo(freeOver) >= 0 ? fee : BigDecimal.ZERO;
        info.add("Products", products);
        info.addProperty("TotalPrice", total);
        info.addProperty("PromotionDiscount", promotion);
        info.addProperty("CouponDiscount", coupon);
        info.addProperty("ShippingFee", fee);
        info.addProperty("ShippingFeeDiscount", feeDiscount);
        info.addProperty("TotalPayment", after.add(fee).subtract(feeDiscount));
        info.addProperty("FreeShippingGap", freeOver == null || feeDiscount.signum() > 0 ? BigDecimal.ZERO : freeOver.subtract(after));
        info.add("PayType", service.get("PayType"));
        if (service.get("Delivery").getAsBoolean()) {
            JsonObject member = member(s);
            info.add("ReceiverName", member.get("Name"));
            info.add("ReceiverPhone", member.get("CellPhone"));
            info.add("ReceiverAddress", member.get("Address"));
        } else {
            JsonObject store = find(s.data("retail-stores").getAsJsonArray("stores"), "LocationId", r.param("storeId"));
            info.addProperty("PickupStore", store == null || !store.get("Pickup").getAsBoolean() ? "" : store.get("Name").getAsString());
        }
        return ok(info);
    }
}
