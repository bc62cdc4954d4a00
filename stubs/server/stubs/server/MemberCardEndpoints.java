// Part of the shop server stand-in: the member's cards (list, bind by code, unbind, move points)
// and the verify code that binds a card whose code the member forgot; the cards' privacy policy page.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.MemberZoneEndpoints.cardImage;
import static stubs.server.MemberZoneEndpoints.member;
import static stubs.server.MemberZoneEndpoints.signIn;
import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;
import static stubs.server.ShopServer.ok;

public final class MemberCardEndpoints implements ShopServer.Endpoints {
    @Override
    public void register(ShopServer s) {
        s.on("GET", "/webapi/MemberCard/GetSetting", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return signIn();
            JsonObject data = s.data("member-cards");
            JsonArray rows = new JsonArray();
            rows.add(row("Name", member.get("Name").getAsString()));
            rows.add(row("Cellphone", phone(member)));
            JsonObject bind = operation("Binding", data.get("bindDescription").getAsString(), rows);
            bind.addProperty("validateRule", "SuffixMembershipCardCode");
            bind.addProperty("validateValue", data.get("suffixDigits").getAsString());
            JsonObject forget = operation("ForgetCardCode", data.get("forgetDescription").getAsString(), rows);
            forget.addProperty("cellphone", phone(member));
            JsonArray operations = new JsonArray();
            operations.add(bind);
            operations.add(forget);
            JsonObject setting = new JsonObject();
            setting.addProperty("privacyPolicyUrl", "http://" + s.host() + "/V2/MemberCard/PrivacyPolicy");
            setting.add("operations", operations);
            setting.add("operationSettings", data.get("operationSettings"));
            return ok(setting);
        });
        s.on("GET", "/V2/MemberCard/PrivacyPolicy", r -> MemberZoneEndpoints.page("Member card privacy policy", s.data("member-cards").get("privacyPolicy").getAsString()));
        s.on("GET", "/webapi/MemberCard/GetCardList", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return signIn();
            JsonObject data = s.data("member-cards");
            boolean transfer = data.get("pointTransfer").getAsBoolean();
            JsonArray bound = cards(s, member, true), cards = new JsonArray();
            for (JsonElement e : bound) {
                JsonObject card = e.getAsJsonObject(), item = new JsonObject();
                int points = card.get("points").getAsInt();
                item.addProperty("cardName", card.get("name").getAsString());
                item.addProperty("membershipCardCode", card.get("code").getAsString());
                item.addProperty("imageUrl", cardImage(s, card.get("level").getAsInt()));
                item.addProperty("showBarcode", true);
                item.addProperty("isDefault", card.has("isDefault"));
                item.addProperty("showPointTransfer", transfer);
                item.addProperty("isPointTransferEnabled", transfer && points > 0 && bound.size() > 1);
                item.addProperty("point", points);
                item.addProperty("showPointTransformValue", true);
                item.addProperty("pointTransformValue", s.data("member-zone").get("pointValue").getAsBigDecimal().multiply(card.get("points").getAsBigDecimal()));
                item.addProperty("showStoredValue", card.has("storedValue"));
                if (card.has("storedValue")) item.add("storedValue", card.get("storedValue"));
                cards.add(item);
            }
            JsonObject list = new JsonObject();
            list.add("cards", cards);
            list.add("operationSettings", data.get("operationSettings"));
            return ok(list);
        });
        // binds the member's card whose code ends with the digits typed
        s.on("POST", "/webapi/MemberCard/Bind", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return signIn();
            String code = String.valueOf(r.param("code"));
            for (JsonElement e : cards(s, member, false)) {
                JsonObject card = e.getAsJsonObject();
                if (!code.isEmpty() && card.get("code").getAsString().endsWith(code)) {
                    card.addProperty("bound", true);
                    return ok(null);
                }
            }
            return answer("API0002", "No card of yours ends with " + code + ".", null);
        });
        s.on("POST", "/webapi/MemberCard/Unbind", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return signIn();
            JsonObject card = find(cards(s, member, true), "code", r.param("code"));
            if (card == null) return answer("API0003", "No such card.", null);
            if (card.has("isDefault")) return answer("API0002", "The default card can't be unbound.", null);
            if (card.has("storedValue") && card.get("storedValue").getAsInt() > 0) return answer("API0002", "A card with stored value can't be unbound.", null);
            card.addProperty("bound", false);
            return ok(null);
        });
        s.on("POST", "/webapi/MemberCard/TransferPoint", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return signIn();
            JsonArray bound = cards(s, member, true);
            JsonObject from = find(bound, "code", r.param("from")), to = find(bound, "code", r.param("to"));
            if (from == null || to == null || from == to) return answer("API0002", "Points move between two of your cards.", null);
            to.addProperty("points", to.get("points").getAsInt() + from.get("points").getAsInt());
            from.addProperty("points", 0);
            return ok(null);
        });
        s.on("GET", "/webapi/MemberCard/GetVerifyCodeStatus", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            return member == null ? signIn() : ok(left(s, verify(s, member)));
        });
        // the codes sent are the data's verifyCodes in turn
        s.on("POST", "/webapi/MemberCard/SendVerifyCode", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return signIn();
            JsonObject data = s.data("member-cards"), verify = verify(s, member);
            String type = "Voice".equals(r.param("type")) ? "Voice" : "Sms";
            if (verify.get(type).getAsInt() >= data.get("max" + type).getAsInt()) return answer("API0002", "No more verify codes can be sent today.", null);
            verify.addProperty(type, verify.get(type).getAsInt() + 1);
            JsonArray codes = data.getAsJsonArray("verifyCodes");
            verify.addProperty("code", codes.get((verify.get("Sms").getAsInt() + verify.get("Voice").getAsInt() - 1) % codes.size()).getAsString());
            verify.addProperty("sentAt", System.currentTimeMillis());
            verify.addProperty("verified", false);
            return answer("API0001", (type.equals("Sms") ? "A verify code was sent to " : "We are calling ") + phone(member) + ".", left(s, verify));
        });
        // a right code answers the member's cards not yet bound
        s.on("POST", "/webapi/MemberCard/CheckVerifyCode", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return signIn();
            JsonObject verify = verify(s, member);
            if (!verify.has("code")) return answer("API0002", "Please send a verify code first.", null);
            if (System.currentTimeMillis() - verify.get("sentAt").getAsLong() > s.data("member-cards").get("verifySeconds").getAsLong() * 1000) {
                return answer("API0003", "The verify code has expired.", null);
            }
            if (!verify.get("code").getAsString().equals(r.param("code"))) return answer("API0002", "The verify code is wrong.", null);
            verify.addProperty("verified", true);
            JsonArray list = new JsonArray();
            for (JsonElement e : cards(s, member, false)) {
                JsonObject card = e.getAsJsonObject(), item = new JsonObject();
                item.addProperty("code", card.get("code").getAsString());
                item.addProperty("title", card.get("name").getAsString());
                item.addProperty("cardImageUrl", cardImage(s, card.get("level").getAsInt()));
                list.add(item);
            }
            return ok(list);
        });
        s.on("POST", "/webapi/MemberCard/BindForgottenCard", r -> {
            JsonObject member = member(s, r.param("accessToken"));
            if (member == null) return signIn();
            if (!verify(s, member).get("verified").getAsBoolean()) return answer("API0002", "Please verify your cellphone first.", null);
            JsonObject card = find(cards(s, member, false), "code", r.param("code"));
            if (card == null) return answer("API0002", "No such card of yours.", null);
            card.addProperty("bound", true);
            return ok(null);
        });
    }

    /** The member's cards, bound in the app or not. */
    private static JsonArray cards(ShopServer s, JsonObject member, boolean bound) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : s.data("member-cards").getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("memberId").equals(member.get("MemberId")) && card.get("bound").getAsBoolean() == bound) cards.add(card);
        }
        return cards;
    }

    /** 0912000111 shows as 0912***111. */
    private static String phone(JsonObject member) {
        String phone = member.get("CellPhone").getAsString();
        return phone.substring(0, 4) + "***" + phone.substring(phone.length() - 3);
    }

    private static JsonObject row(String title, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("content", content);
        return row;
    }

    private static JsonObject operation(String type, String description, JsonArray rows) {
        JsonObject operation = new JsonObject();
        operation.addProperty("type", type);
        operation.addProperty("description", description);
        operation.add("infoRows", rows);
        return operation;
    }

    /** The member's verify codes of today: how many sent, the last one, and whether it was checked. */
    private static JsonObject verify(ShopServer s, JsonObject member) {
        JsonObject data = s.data("member-cards");
        String key = "verify" + member.get("MemberId").getAsString();
        if (!data.has(key)) {
            JsonObject verify = new JsonObject();
            verify.addProperty("Sms", 0);
            verify.addProperty("Voice", 0);
            verify.addProperty("verified", false);
            data.add(key, verify);
        }
        return data.getAsJsonObject(key);
    }

    private static JsonObject left(ShopServer s, JsonObject verify) {
        JsonObject data = s.data("member-cards"), left = new JsonObject();
        left.addProperty("smsLeft", data.get("maxSms").getAsInt() - verify.get("Sms").getAsInt());
        left.addProperty("voiceLeft", data.get("maxVoice").getAsInt() - verify.get("Voice").getAsInt());
        return left;
    }
}
