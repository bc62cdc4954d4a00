// Part of the shop server stand-in: member records (per-store spending, the shop's own figures and
// the card's benefits in the member zone's answer), change password, the privacy and log-in pages, LINE binding (the member zone's
// offer, with its gift coupon, and the consent that binds it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class MemberAccountEndpoints implements ShopServer.Endpoints {
    @Override
    public void register(ShopServer s) {
        s.on("POST", "/webapi/Member/ChangePassword", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return answer("API3179", "Please sign in again.", null);
            if (!member.get("Password").getAsString().equals(r.param("OldPassword"))) return answer("API3172", "The current password is wrong.", null);
            String password = r.param("NewPassword");
            if (password == null || !password.matches("[A-Za-z0-9]{6,20}")) return answer("API3173", "The new password must be 6 to 20 letters or digits.", null);
            member.addProperty("Password", password);
            return answer("API3171", "Your password has been changed.", null);
        });
        // the shop's privacy page; LINE binding puts its own terms first
        s.on("GET", "/privacy", r -> {
            JsonObject privacy = s.data("member-account").getAsJsonObject("privacy");
            return "<html><body>" + ("true".equals(r.param("lineBinding")) ? privacy.get("line").getAsString() : "")
                    + privacy.get("general").getAsString() + "</body></html>";
        });
        // the shop's log-in page (the settings page's Log in row)
        s.on("GET", "/login", r -> {
            JsonArray login = s.data("member-account").getAsJsonArray("login");
            return MemberZoneEndpoints.page(login.get(0).getAsString(), login.get(1).getAsString());
        });
        s.on("POST", "/webapi/LineBinding/PrivacyConsent", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return answer("API0002", "Please sign in as a member first.", null);
            if (!"true".equals(r.param("isAgree"))) return answer("API0003", "Agree to the privacy terms to bind LINE.", null);
            JsonObject records = find(s.data("member-account").getAsJsonArray("members"), "MemberId", member.get("MemberId").getAsString());
            if (records == null || records.get("LineBound").getAsBoolean()) return answer("API0003", "Your LINE account is already bound.", null);
            JsonObject coupon = lineCoupon(s, member);
            if (coupon != null) CouponEndpoints.addClaim(member.get("AccessToken").getAsString(), coupon);
            records.addProperty("LineBound", true);
            return ok(null);
        });
    }

    /** The member zone's offer to bind LINE (MemberZoneEndpoints), while the member's LINE isn't bound: with the coupon given for it, if any. */
    static JsonObject lineBinding(ShopServer s, JsonObject member) {
        JsonObject records = find(s.data("member-account").getAsJsonArray("members"), "MemberId", member.get("MemberId").getAsString());
        if (records == null || records.get("LineBound").getAsBoolean()) return null;
        JsonObject offer = new JsonObject(), coupon = lineCoupon(s, member);
        if (coupon != null) offer.add("couponTitle", coupon.get("title"));
        return offer;
    }

    /** The coupon the shop gives for binding LINE, unless the member has it already. */
    private static JsonObject lineCoupon(ShopServer s, JsonObject member) {
        JsonObject coupon = find(s.data("coupons").getAsJsonArray("coupons"), "id", s.data("member-account").getAsJsonObject("lineBinding").get("couponId").getAsString());
        return coupon == null || CouponEndpoints.claim(member.get("AccessToken").getAsString(), coupon) != null ? null : coupon;
    }

    /** Adds to the member zone's answer (MemberZoneEndpoints) the member's spending per store, the shop's own figures and the card's benefits. */
    static void memberRecords(ShopServer s, JsonObject zone, JsonObject vip, JsonObject trades) {
        JsonObject data = s.data("member-account"), records = find(data.getAsJsonArray("members"), "MemberId", zone.get("MemberId").getAsString());
        if (records == null) return;
        JsonArray channels = new JsonArray(), custom = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        int visits = 0;
        for (JsonElement e : records.getAsJsonArray("StoreTrades")) {
            JsonObject trade = e.getAsJsonObject(), channel = new JsonObject();
            channel.addProperty("channelName", find(s.data("shop").getAsJsonArray("locations"), "LocationId", trade.get("LocationId").getAsString()).get("Name").getAsString() + ": ");
            channel.addProperty("channelValue", String.format("NT$%,d", trade.get("Sum").getAsInt()));
            channel.addProperty("channelType", "Location");
            channels.add(channel);
            sum = sum.add(trade.get("Sum").getAsBigDecimal());
            visits += trade.get("Visits").getAsInt();
        }
        vip.add("vipMemberChannelList", channels);
        trades.addProperty("locationTradesSum", sum);
        custom.add(figure("Store visits", visits));
        custom.add(figure("Stores visited", channels.size()));
        trades.add("customList", custom);
        JsonObject card = new JsonObject();
        card.add("benefit", data.getAsJsonObject("benefits").get(zone.get("Level").getAsString()));
        vip.add("vipShopMemberCard", card);
    }

    private static JsonObject figure(String title, int value) {
        JsonObject figure = new JsonObject();
        figure.addProperty("title", title);
        figure.addProperty("value", String.valueOf(value));
        return figure;
    }

    private static JsonObject member(ShopServer s, String token) {
        return find(s.data("shop").getAsJsonArray("members"), "AccessToken", token);
    }
}
