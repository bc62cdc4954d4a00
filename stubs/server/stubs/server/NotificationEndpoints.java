// Part of the shop server stand-in: the notification centre (shop introduction, frontend messages)
// and the notify profile of the notification settings.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class NotificationEndpoints implements ShopServer.Endpoints {
    @Override
    public void register(ShopServer s) {
        s.on("GET", "/webapi/Shop/GetShopIntroduction", r -> {
            JsonObject intro = find(s.data("notifications").getAsJsonArray("introductions"), "ShopId", r.param("shopId"));
            return intro == null ? answer("API0002", "This shop has no introduction.", null) : ok(intro);
        });
        s.on("GET", "/webapi/Notify/GetFrontendList", r -> {
            JsonArray shop = new JsonArray();
            for (JsonElement e : s.data("notifications").getAsJsonArray("messages")) {
                if (e.getAsJsonObject().get("ShopId").getAsString().equals(r.param("shopId"))) shop.add(e);
            }
            int start = Math.min(r.intParam("startIndex", 0), shop.size());
            int end = Math.min(start + r.intParam("maxCount", shop.size()), shop.size());
            JsonArray page = new JsonArray();
            for (int i = start; i < end; i++) page.add(shop.get(i));
            return ok(page);
        });
        s.on("GET", "/webapi/Notify/GetAppPushProfileData", r -> {
            if (!s.data("shop").getAsJsonObject("shop").get("ShopId").getAsString().equals(r.param("shopId"))) {
                return answer("API0002", "No such shop.", null);
            }
            // the list saved by SetAppPushProfileData, else the shop's offered opt-ins
            JsonArray saved = s.data("backend").getAsJsonArray("pushProfiles");
            JsonObject profile = new JsonObject();
            profile.add("APPPushProfileList", saved.size() > 0 ? saved : s.data("notifications").getAsJsonArray("pushProfiles"));
            profile.add("EmailPageUrl", s.data("notifications").get("emailPageUrl"));
            return ok(profile);
        });
    }
}
