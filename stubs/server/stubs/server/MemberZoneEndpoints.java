// Part of the shop server stand-in: the member zone (member card, orders, points, promotions and menu
// of the signed-in member), the member code, the member photo, and the member zone's site pages.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class MemberZoneEndpoints implements ShopServer.Endpoints {
    static final long DAY = 86_400_000L;

    @Override
    public void register(ShopServer s) {
        s.on("GET", "/webapi/MemberZone/GetMemberZone", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            return member == null ? signIn() : ok(zone(s, member));
        });
        s.on("GET", "/webapi/MemberZone/GetMemberCode", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            return member == null ? signIn() : ok(zoneOf(s, member).get("MemberCode").getAsString());
        });
        s.on("POST", "/webapi/MemberZone/DeleteMemberPhoto", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return signIn();
            zoneOf(s, member).addProperty("Photo", "");
            return ok(null);
        });
        s.on("POST", "/webapi/MemberZone/UploadMemberPhoto", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return signIn();
            byte[] photo;
            try {
                photo = Base64.getDecoder().decode(String.valueOf(r.param("photo")));
            } catch (IllegalArgumentException e) {
                photo = new byte[0];
            }
            if (photo.length == 0) return answer("API0003", "The photo could not be read.", null);
            JsonObject zone = zoneOf(s, member);
            zone.addProperty("Photo", r.param("photo"));
            zone.addProperty("PhotoVersion", zone.get("PhotoVersion").getAsInt() + 1);
            return ok(null);
        });
        s.on("GET", "/webapi/MemberZone/Photo/*", r -> {
            JsonObject zone = find(s.data("member-zone").getAsJsonArray("members"), "MemberId", r.pathParams.get(0));
            return zone == null ? answer("API0002", "No such photo.", null) : Base64.getDecoder().decode(zone.get("Photo").getAsString());
        });
        // the member zone's pages of the shop's site
        s.on("GET", "/v2/member/*", r -> {
            JsonArray page = s.data("member-zone").getAsJsonObject("pages").getAsJsonArray(r.pathParams.get(0));
            return page == null ? answer("API0002", "No such page.", null) : page(page.get(0).getAsString(), page.get(1).getAsString());
        });
        // a member card level's picture (a PNG)
        s.on("GET", "/webapi/MemberZone/CardImage/*", r -> {
            JsonObject card = find(s.data("member-zone").getAsJsonArray("memberCards"), "Level", r.pathParams.get(0));
            return card == null ? answer("API0002", "No such member card.", null) : Base64.getDecoder().decode(card.get("Image").getAsString());
        });
    }

    static JsonObject member(ShopServer s, String token) {
        return token == null || token.isEmpty() ? null : find(s.data("shop").getAsJsonArray("members"), "AccessToken", token);
    }

    static JsonObject zoneOf(ShopServer s, JsonObject member) {
        return find(s.data("member-zone").getAsJsonArray("members"), "MemberId", member.get("MemberId").getAsString());
    }

    /** A page of the shop's site: its title over its text. */
    static String page(String title, String text) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    static JsonObject signIn() {
        return answer("API0002", "Please sign in as a member first.", null);
    }

    /** A member card level's picture, served above. */
    static String cardImage(ShopServer s, int level) {
        return "http://" + s.host() + "/webapi/MemberZone/CardImage/" + level;
    }

    private static JsonObject zone(ShopServer s, JsonObject member) {
        JsonObject data = s.data("member-zone"), zone = zoneOf(s, member), shop = s.data("shop");
        long now = System.currentTimeMillis();
        String images = "http://" + s.host() + "/webapi/MemberZone/";
        JsonObject card = find(data.getAsJsonArray("memberCards"), "Level", zone.get("Level").getAsString());
        BigDecimal location = zone.get("LocationTradesSum").getAsBigDecimal(), mobile = zone.get("MobileTradesSum").getAsBigDecimal();

        JsonObject tier = new JsonObject();
        tier.addProperty("MemberCardLevel", card.get("Level").getAsInt());
        tier.addProperty("MemberCardName", card.get("Name").getAsString());
        tier.add("EndDateTime", date(now + zone.get("LevelEndDays").getAsLong() * DAY));
        tier.add("TradesSumEndDateTime", date(now + zone.get("LevelEndDays").getAsLong() * DAY));
        JsonObject summary = new JsonObject();
        summary.addProperty("TradesSum", location.add(mobile));
        tier.add("DailySummary", summary);

        JsonObject store = find(shop.getAsJsonArray("locations"), "LocationId", zone.get("FavoriteLocationId").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("fullName", member.get("Name").getAsString());
        if (store != null) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("id", store.get("LocationId").getAsInt());
            favorite.addProperty("name", store.get("Name").getAsString());
            info.add("favoriteLocation", favorite);
        }
        JsonObject vip = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("statusTypeDef", zone.get("Status").getAsString());
        vip.add("vipMember", status);
        vip.addProperty("vipMemberCode", zone.get("MemberCode").getAsString());
        vip.add("vipMemberInfo", info);

        JsonObject result = new JsonObject();
        // the big card's picture is on the shop's https CDN, which this stand-in doesn't serve: it shows its default art
        result.add("card", new JsonObject());

        JsonObject small = new JsonObject();
        small.add("displaySettings", data.get("display"));
        small.addProperty("photoUrl", zone.get("Photo").getAsString().isEmpty() ? ""
                : images + "Photo/" + zone.get("MemberId").getAsInt() + "?v=" + zone.get("PhotoVersion").getAsInt());
        small.add("vipMemberData", vip);
        JsonObject setting = new JsonObject();
        setting.addProperty("isEnabled", zone.has("EmployeeReferral"));
        small.add("cardSetting", setting);
        if (zone.has("EmployeeReferral")) small.add("employeeReferral", zone.get("EmployeeReferral"));
        small.addProperty("isCrm", true);
        small.addProperty("smallCardImageUrl", cardImage(s, card.get("Level").getAsInt()));
        small.addProperty("isLevelAvailable", true);
        JsonObject trades = new JsonObject();
        trades.addProperty("lastTradesDataUpdatedDateTime", new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(now)));
        trades.addProperty("locationTradesSum", location);
        trades.addProperty("mobileTradesSum", mobile);
        small.add("tradesInfo", trades);
        MemberAccountEndpoints.memberRecords(s, zone, vip, trades);
        small.add("crmMemberTier", tier);
        JsonObject cards = new JsonObject();
        cards.add("MemberCardList", data.get("memberCards"));
        small.add("crmShopMemberCardData", cards);
        result.add("memberCard", small);

        JsonObject delivery = new JsonObject();
        delivery.addProperty("waitForShippingCount", count(zone, "WaitingToShipping"));
        delivery.addProperty("shippingCount", count(zone, "Shipping"));
        delivery.addProperty("deliveryCount", count(zone, "Delivered"));
        result.add("deliveryStatus", delivery);

        JsonObject loyalty = new JsonObject();
        JsonObject settings = data.getAsJsonObject("loyalty");
        loyalty.addProperty("loyaltyPoint", zone.get("LoyaltyPoint").getAsInt());
        loyalty.addProperty("pointsToDollars", zone.get("LoyaltyPoint").getAsBigDecimal().multiply(data.get("pointValue").getAsBigDecimal()));
        loyalty.addProperty("stampPoint", zone.get("StampPoint").getAsInt());
        loyalty.add("isShowStampPoint", settings.get("isShowStampPoint"));
        loyalty.add("settings", settings);
        loyalty.add("vipMemberInfo", info);
        result.add("loyaltyInfo", loyalty);

        // the settings row hints at the profile fields the member has not filled in
        List<String> missing = new ArrayList<>();
        for (JsonElement field : data.getAsJsonArray("profileFields")) {
            if (!zone.getAsJsonObject("Profile").has(field.getAsString())) missing.add(field.getAsString());
        }
        JsonObject hint = new JsonObject();
        hint.addProperty("isShown", !missing.isEmpty());
        hint.addProperty("text", missing.isEmpty() ? "" : "Add your " + String.join(", ", missing));
        JsonObject hintRow = new JsonObject();
        hintRow.add("info", hint);
        result.add("settingHint", hintRow);

        JsonObject promotion = data.getAsJsonObject("promotionSection").deepCopy();
        JsonArray promotions = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("promotionDays")) {
            JsonObject days = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", days.get("PromotionId").getAsInt());
            item.addProperty("name", find(shop.getAsJsonArray("promotions"), "PromotionId", days.get("PromotionId").getAsString()).get("Name").getAsString());
            item.add("startDateTime", date(now + days.get("StartDays").getAsLong() * DAY));
            item.add("endDateTime", date(now + days.get("EndDays").getAsLong() * DAY));
            promotions.add(item);
        }
        JsonObject list = new JsonObject();
        list.add("promotionList", promotions);
        JsonObject discount = new JsonObject();
        discount.add("data", list);
        promotion.add("promotionDiscount", discount);
        result.add("promotion", promotion);

        JsonObject root = new JsonObject();
        root.add("datum", vip);
        JsonArray items = new JsonArray();
        for (JsonElement type : data.getAsJsonArray("menu")) {
            // a row is its type, or the row itself (a display link's text)
            JsonObject item = type.isJsonObject() ? type.getAsJsonObject().deepCopy() : new JsonObject();
            if (!type.isJsonObject()) item.add("type", type);
            item.add("vipMemberDataRoot", root);
            item.add("memberTier", tier);
            items.add(item);
        }
        result.add("items", items);
        result.add("lineBinding", MemberAccountEndpoints.lineBinding(s, member));
        return result;
    }

    private static int count(JsonObject zone, String state) {
        int n = 0;
        for (JsonElement order : zone.getAsJsonArray("Orders")) if (order.getAsString().equals(state)) n++;
        return n;
    }

    static JsonObject date(long time) {
        JsonObject date = new JsonObject();
        date.addProperty("timeLong", time);
        date.addProperty("timezone", "+08:00");
        return date;
    }
}
