// Part of the shop server stand-in: the member data form's endpoints (load the member's fields,
// save them with validation, bind a store membership), over stubs/server/data/member-data.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stubs.server.ShopServer.answer;
import static stubs.server.ShopServer.find;

public final class MemberDataEndpoints implements ShopServer.Endpoints {
    @Override
    public void register(ShopServer s) {
        s.on("GET", "/webapi/MemberSetting/GetMemberSetting", r -> {
            JsonObject member = find(s.data("member-data").getAsJsonArray("memberSettings"), "token", r.param("token"));
            if (member == null) return answer("API0002", "Please log in.", null);
            JsonObject info = member.deepCopy();
            info.add("registrationSettingMember", s.data("member-data").get("registrationSettingMember"));
            JsonObject store = find(s.data("member-data").getAsJsonArray("locationMembers"), "BoundCardId", member.get("memberCardId"));
            info.addProperty("locationMemberText", store == null ? "Already a member at our stores? Bind your card"
                    : "Bound to " + store.get("LocationName").getAsString());
            JsonArray fields = new JsonArray();
            for (JsonElement column : s.data("member-data").getAsJsonArray("columns")) {
                JsonObject field = column.getAsJsonObject().deepCopy();
                field.add("Value", member.getAsJsonObject("values").get(field.get("ColumnName").getAsString()));
                fields.add(field);
            }
            info.add("fields", fields);
            return answer("API0001", "", info);
        });
        s.on("POST", "/webapi/MemberSetting/UpdateMemberSetting", r -> {
            JsonObject member = find(s.data("member-data").getAsJsonArray("memberSettings"), "token", r.param("token"));
            if (member == null) return answer("API0002", "Please log in.", null);
            JsonObject values = member.getAsJsonObject("values");
            JsonObject posted = r.body.getAsJsonObject();
            JsonArray errors = new JsonArray();
            for (JsonElement column : s.data("member-data").getAsJsonArray("columns")) {
                String name = column.getAsJsonObject().get("ColumnName").getAsString();
                String value = posted.has(name) ? posted.get(name).getAsString().trim() : values.get(name).getAsString();
                posted.addProperty(name, value);
                String error = check(s, member, column.getAsJsonObject(), value);
                if (error != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("Column", name);
                    item.addProperty("Message", error);
                    errors.add(item);
                }
            }
            if (errors.size() > 0) return answer("API0002", "Please check the marked fields.", errors);
            String birthday = values.get("BIRTHDAY").getAsString();
            if (!birthday.isEmpty() && !birthday.equals(posted.get("BIRTHDAY").getAsString())) member.addProperty("birthdayChanged", true);
            for (String name : values.keySet().toArray(new String[0])) values.add(name, posted.get(name));
            boolean registered = member.get("isVipMember").getAsBoolean();
            member.addProperty("isVipMember", true);
            if (!registered) {
                // registering makes a VIP member, in the member zone too
                member.addProperty("memberStatus", "Vip");
                JsonObject shopMember = MemberZoneEndpoints.member(s, r.param("token"));
                if (shopMember != null) MemberZoneEndpoints.zoneOf(s, shopMember).addProperty("Status", "Vip");
            }
            member.addProperty("optIn", "true".equals(r.param("optIn")));
            return answer("API0001", registered ? "Your member data has been saved." : "Welcome! Your member card is ready.", null);
        });
        s.on("POST", "/webapi/MemberSetting/BindLocationMember", r -> {
            if (find(s.data("member-data").getAsJsonArray("memberSettings"), "token", r.param("token")) == null) {
                return answer("API0002", "Please log in.", null);
            }
            JsonObject store = find(s.data("member-data").getAsJsonArray("locationMembers"), "CellPhone", r.param("cellPhone"));
            if (store == null) return answer("API0002", "No store membership has this mobile number.", null);
            if (store.get("BoundCardId").getAsLong() != 0) return answer("API0003", "This store membership is already bound.", null);
            store.addProperty("BoundCardId", Long.parseLong(r.param("memberCardId")));
            return answer("API0001", "Bound to " + store.get("LocationName").getAsString() + ".", null);
        });
    }

    /** The error of one posted value, or null. */
    private static String check(ShopServer s, JsonObject member, JsonObject column, String value) {
        String name = column.get("ColumnName").getAsString();
        if (value.isEmpty()) {
            JsonObject required = find(s.data("member-data").getAsJsonObject("registrationSettingMember").getAsJsonObject("registrationSettingEntity")
                    .getAsJsonObject("requiredProfile").getAsJsonArray("columnList"), "columnName", name);
            return required != null && required.get("isUsing").getAsBoolean() ? "This field is required." : null;
        }
        switch (column.get("Type").getAsString()) {
            case "CELLPHONE":
                return value.matches("\\+\\d{1,3} \\d{9,10}") ? null : "The mobile number is not valid.";
            case "DROPDOWN":
                return find(column.getAsJsonObject("Display").getAsJsonArray("DropDownEntities"), "Desc", value) == null
                        ? "Please pick one of the options." : null;
            case "BIRTHDAY":
                String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
                if (!value.matches("\\d{4}/\\d{2}(/\\d{2})?") || value.compareTo(today.substring(0, value.length())) > 0) {
                    return "The birthday is not valid.";
                }
                String stored = member.getAsJsonObject("values").get("BIRTHDAY").getAsString();
                if (stored.isEmpty() || stored.equals(value)) return null;
                // a Normal zone keeps the birthday once set; the other zones allow one change
                if ("Normal".equals(member.get("memberStatus").getAsString())) return "The birthday can't be changed.";
                return member.has("birthdayChanged") && member.get("birthdayChanged").getAsBoolean() ? "The birthday can be changed only once." : null;
            default:
                if (name.equals("EMAIL")) return value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? null : "The e-mail address is not valid.";
                return value.length() > 20 ? "At most 20 characters." : null;
        }
    }
}
