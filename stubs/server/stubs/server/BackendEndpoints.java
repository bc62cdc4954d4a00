// Part of the shop server stand-in: the endpoints of TorlaNixApiClient's helpers and the GraphQL
// endpoint of the request clients.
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

public final class BackendEndpoints implements ShopServer.Endpoints {
    @Override
    public void register(ShopServer s) {
        s.on("POST", "/webapi/Member/ResetPassword", r -> {
            JsonObject reset = null;
            for (JsonElement e : s.data("backend").getAsJsonArray("passwordResets")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("CountryCode").getAsString().equals(r.param("CountryCode"))
                        && item.get("CellPhone").getAsString().equals(r.param("CellPhone"))) reset = item;
            }
            if (reset == null || !reset.get("VerifyCode").getAsString().equals(r.param("VerifyCode"))
                    || !reset.get("SecureToken").getAsString().equals(r.param("SecureToken"))) {
                return answer("API0002", "The verify code is wrong or has expired.", null);
            }
            String password = r.param("NewPassword");
            if (password == null || !password.matches("[A-Za-z0-9]{6,20}")) {
                return answer("API0003", "The password must be 6 to 20 letters or digits.", null);
            }
            find(s.data("shop").getAsJsonArray("members"), "CellPhone", r.param("CellPhone")).addProperty("Password", password);
            s.data("backend").getAsJsonArray("passwordResets").remove(reset);
            return answer("API0001", "Your password has been reset.", null);
        });
        s.on("GET", "/webapi/Promotion/GetPromotionDetail", r -> {
            JsonObject promotion = find(s.data("shop").getAsJsonArray("promotions"), "PromotionId", r.param("promotionId"));
            return promotion == null ? answer("API0002", "No such promotion.", null) : ok(promotion);
        });
        // the promotion's page on the shop's site: its name and its products
        s.on("GET", "/v2/promotion/detail/*", r -> {
            JsonObject promotion = find(s.data("shop").getAsJsonArray("promotions"), "PromotionId", r.pathParams.get(0));
            if (promotion == null) return "<html><body><p>No such promotion.</p></body></html>";
            StringBuilder page = new StringBuilder("<html><body><h1>" + promotion.get("Name").getAsString() + "</h1><ul>");
            for (JsonElement id : promotion.getAsJsonArray("SalePageIds")) {
                JsonObject salePage = find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", id.getAsString());
                if (salePage != null) page.append("<li><a href=\"/SalePage/Index/").append(id.getAsString()).append("\">").append(salePage.get("Title").getAsString()).append("</a></li>");
            }
            return page.append("</ul></body></html>").toString();
        });
        s.on("GET", "/webapi/SalePage/GetRecommendSalePageList/*", r -> {
            List<String> cids = new ArrayList<>();
            for (int i = 0; r.param("cidList[" + i + "]") != null; i++) cids.add(r.param("cidList[" + i + "]"));
            List<JsonObject> pages = new ArrayList<>();
            for (JsonElement e : s.data("shop").getAsJsonArray("salePages")) {
                JsonObject page = e.getAsJsonObject();
                if (cids.isEmpty() || cids.contains(page.get("CategoryId").getAsString())) pages.add(page);
            }
            String order = String.valueOf(r.param("orderBy"));
            Comparator<JsonObject> by = order.equals("price") ? Comparator.comparing(p -> p.get("Price").getAsInt())
                    : order.equals("newest") ? Comparator.comparing((JsonObject p) -> p.get("CreatedAt").getAsString()).reversed()
                    : Comparator.comparing((JsonObject p) -> p.get("Sold").getAsInt()).reversed();
            pages.sort(by);
            int start = Math.min(r.intParam("startIndex", 0), pages.size());
            int end = Math.min(start + r.intParam("maxCount", pages.size()), pages.size());
            return ok(pages.subList(start, end));
        });
        s.on("POST", "/webapi/ThirdPartyMember/Register", r -> {
            JsonObject session = find(s.data("backend").getAsJsonArray("thirdPartySessions"), "AuthSessionToken", r.param("authSessionToken"));
            if (session == null) return answer("API0002", "The sign-in session has expired.", null);
            JsonArray members = s.data("shop").getAsJsonArray("members");
            if (find(members, "CellPhone", r.param("cellPhone")) != null) {
                return answer("API0003", "This phone number is already a member.", null);
            }
            JsonObject member = new JsonObject();
            member.addProperty("MemberId", 1000 + members.size() + 1);
            member.addProperty("LoginId", session.get("LoginId").getAsString());
            member.addProperty("CountryCode", r.param("countryCode"));
            member.addProperty("CellPhone", r.param("cellPhone"));
            members.add(member);
            return ok(null);
        });
        s.on("GET", "/webapi/ThirdPartyMember/RegisterStatus", r -> {
            JsonObject session = find(s.data("backend").getAsJsonArray("thirdPartySessions"), "LoginId", r.param("loginId"));
            if (session == null || !session.get("Password").getAsString().equals(r.param("password"))) {
                return answer("API0002", "The sign-in failed.", null);
            }
            JsonObject status = new JsonObject();
            status.addProperty("IsRegistered", find(s.data("shop").getAsJsonArray("members"), "LoginId", r.param("loginId")) != null);
            return ok(status);
        });
        s.on("POST", "/webapi/ShoppingCart/RemoveItem", r -> {
            JsonObject cart = find(s.data("shop").getAsJsonArray("carts"), "ShoppingCartId", r.param("shoppingCartId"));
            if (cart == null) return answer("API0002", "No such shopping cart.", null);
            JsonArray items = cart.getAsJsonArray("Items");
            int index = r.intParam("cartIndex", -1);
            JsonObject item = index >= 0 && index < items.size() ? items.get(index).getAsJsonObject() : null;
            if (item == null || !item.get("SalePageId").getAsString().equals(r.param("salePageId"))
                    || !item.get("SkuId").getAsString().equals(r.param("skuId"))) {
                return answer("API0002", "The item is not in the cart.", null);
            }
            items.remove(index);
            return ok(cart);
        });
        s.on("POST", "/webapi/Trace/InsertItem", r -> {
            if (find(s.data("shop").getAsJsonArray("salePages"), "SalePageId", r.param("salePageId")) == null) {
                return answer("API0002", "No such product.", null);
            }
            JsonArray traces = s.data("backend").getAsJsonArray("traces");
            int id = Integer.parseInt(r.param("salePageId"));
            if (!traces.contains(new com.google.gson.JsonPrimitive(id))) traces.add(id);
            return ok(traces);
        });
        s.on("POST", "/webapi/Referee/Insert", r -> {
            JsonObject member = find(s.data("shop").getAsJsonArray("members"), "AccessToken", r.param("referee"));
            if (member == null && Boolean.parseBoolean(r.param("checkShopMember"))) {
                return answer("API0002", "Please sign in as a member first.", null);
            }
            JsonObject location = find(s.data("shop").getAsJsonArray("locations"), "LocationId", r.param("locationId"));
            JsonObject employee = location == null ? null : find(location.getAsJsonArray("Employees"), "EmployeeId", r.param("employeeId"));
            if (employee == null) return answer("API0003", "No such employee at this store.", null);
            JsonObject referee = new JsonObject();
            referee.addProperty("LocationName", location.get("Name").getAsString());
            referee.addProperty("Name", employee.get("Name").getAsString());
            referee.addProperty("Referee", r.param("referee"));
            return ok(referee);
        });
        s.on("GET", "/webapi/CyteRo/GetDetail", r -> {
            JsonObject item = find(s.data("backend").getAsJsonArray("cyteros"), "Id", r.param("id"));
            return item == null || !item.get("ShopId").getAsString().equals(r.param("shopId"))
                    ? answer("API0002", "No such e-coupon.", null) : ok(item);
        });
        s.on("GET", "/webapi/CyteRo/GetSharePromotion", r -> {
            JsonObject promotion = find(s.data("backend").getAsJsonArray("cyteroPromotions"), "ShopId", r.param("shopId"));
            return promotion == null ? answer("API0002", "No e-coupon promotion.", null) : ok(promotion);
        });
        s.on("POST", "/webapi/CyteRo/Draw", r -> {
            JsonObject item = find(s.data("backend").getAsJsonArray("cyteros"), "Id", r.param("id"));
            if (find(s.data("shop").getAsJsonArray("members"), "AccessToken", r.param("accessToken")) == null) {
                return answer("API0002", "Please log in first.", null);
            }
            if (item == null || !item.get("ShopId").getAsString().equals(r.param("shopId"))) return answer("API0002", "No such e-coupon.", null);
            JsonArray draws = s.data("backend").getAsJsonArray("cyteroDraws");
            for (JsonElement e : draws) {
                JsonObject draw = e.getAsJsonObject();
                if (draw.get("AccessToken").getAsString().equals(r.param("accessToken")) && draw.get("Id").equals(item.get("Id"))) {
                    return answer("API0002", "You already have this e-coupon.", null);
                }
            }
            JsonObject draw = new JsonObject();
            draw.addProperty("AccessToken", r.param("accessToken"));
            draw.add("Id", item.get("Id"));
            draws.add(draw);
            return answer("API0001", "E-coupon claimed.", 8000 + draws.size());
        });
        s.on("POST", "/webapi/Notify/SetAppPushProfileData", r -> {
            JsonObject backend = s.data("backend");
            backend.add("pushProfiles", r.body.getAsJsonObject().getAsJsonArray("appPushProfileDataEntites"));
            return ok(null);
        });
        s.on("POST", "/graphql", r -> { JsonObject root = s.data("shop").deepCopy(); s.data("categories").entrySet().forEach(e -> root.add(e.getKey(), e.getValue())); return GraphQl.execute(root, r.body.getAsJsonObject()); });
    }
}
