// Part of the shop server stand-in: the side menu (category tree with each category's products, the
// shop's promotions as activities, articles, badge rows, the online CRM code) and the shop site's pages its
// rows open, from shop.json and data/side-menu.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.ok;

public final class SideMenuEndpoints implements ShopServer.Endpoints {
    @Override
    public void register(ShopServer s) {
        s.on("GET", "/webapi/SideBar/GetList", r -> {
            JsonObject shop = s.data("shop"), bar = s.data("side-menu").getAsJsonObject("sideBar");
            JsonArray items = new JsonArray();
            items.addAll(bar.getAsJsonArray("top"));
            items.add(row("SectionTitle", bar.get("categoriesTitle").getAsString(), null));
            for (JsonElement e : shop.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                String id = c.get("CategoryId").getAsString(), name = c.get("Name").getAsString();
                String url = "/v2/official/SalePageCategory/" + id;
                JsonObject category = row("Category", name, url);
                category.add("Badge", bar.getAsJsonObject("categoryBadges").get(id));
                JsonArray children = new JsonArray();
                children.add(row("CategoryChild", String.format(bar.get("categoryAll").getAsString(), name), url));
                for (JsonElement p : shop.getAsJsonArray("salePages")) {
                    JsonObject page = p.getAsJsonObject();
                    if (page.get("CategoryId").getAsString().equals(id))
                        children.add(row("CategoryChild", page.get("Title").getAsString(), "/SalePage/Index/" + page.get("SalePageId").getAsString()));
                }
                if (bar.getAsJsonObject("categoryChildren").has(id)) children.addAll(bar.getAsJsonObject("categoryChildren").getAsJsonArray(id));
                category.add("Children", children);
                items.add(category);
            }
            items.add(row("Section", "", null));
            JsonObject activities = bar.getAsJsonObject("activities").deepCopy();
            activities.addProperty("Type", "Activity");
            JsonArray promotions = new JsonArray();
            for (JsonElement e : shop.getAsJsonArray("promotions")) {
                JsonObject p = e.getAsJsonObject();
                promotions.add(row("Sub", p.get("Name").getAsString(), "/v2/promotion/detail/" + p.get("PromotionId").getAsString()));
            }
            promotions.addAll(bar.getAsJsonArray("activityNotes"));
            activities.add("Children", promotions);
            items.add(activities);
            items.add(row("SectionTitle", bar.get("articlesTitle").getAsString(), null));
            for (JsonElement e : bar.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("Type", "Article");
                items.add(a);
            }
            items.add(row("Section", "", null));
            items.addAll(bar.getAsJsonArray("more"));
            items.addAll(bar.getAsJsonArray("end"));
            JsonObject data = new JsonObject();
            data.add("OnlineCRMCode", bar.get("onlineCRMCode"));
            data.add("Items", items);
            return ok(data);
        });
        // the shop site's pages that side menu rows open
        ShopServer.Handler page = r -> {
            JsonArray text = s.data("side-menu").getAsJsonObject("pages").getAsJsonArray(r.pathParams.get(0));
            return text == null ? answer("API0002", "No such page.", null) : MemberZoneEndpoints.page(text.get(0).getAsString(), text.get(1).getAsString());
        };
        s.on("GET", "/v2/shop/*", page);
        s.on("GET", "/v2/activity/*", page);
    }

    private static JsonObject row(String type, String title, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("Type", type);
        o.addProperty("Title", title);
        if (url != null) o.addProperty("Url", url);
        return o;
    }
}
