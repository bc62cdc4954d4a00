// Part of the shop server stand-in: a small GraphQL executor over a data file. It knows fields with
// arguments (which filter a list by equal values, $variables allowed) and nested selections.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GraphQl {
    private static final Pattern TOKEN = Pattern.compile("\\s*(\\$?[A-Za-z_][A-Za-z0-9_]*|-?[0-9.]+|\"(?:[^\"\\\\]|\\\\.)*\"|[{}():,!\\[\\]])");

    private final List<String> tokens = new ArrayList<>();
    private final JsonObject variables;
    private final JsonArray errors = new JsonArray();
    private int at;

    private GraphQl(String document, JsonObject variables) {
        Matcher m = TOKEN.matcher(document);
        while (m.find()) tokens.add(m.group(1));
        this.variables = variables == null ? new JsonObject() : variables;
    }

    static JsonObject execute(JsonObject root, JsonObject request) {
        JsonElement vars = request.get("variables");
        GraphQl q = new GraphQl(request.get("query").getAsString(), vars != null && vars.isJsonObject() ? vars.getAsJsonObject() : null);
        // skip "query Name($v: Type)" up to the selection
        while (!q.peek().equals("{")) q.at++;
        JsonObject out = new JsonObject();
        JsonElement data = q.selection(root);
        // Unlike the GraphQL specification, an unknown field does not stop the request here: the
        // error is added and data is still sent with that field null, where the specification
        // fails validation and sends no data entry.
        if (q.errors.size() > 0) out.add("errors", q.errors);
        out.add("data", data);
        return out;
    }

    private String peek() {
        return tokens.get(at);
    }

    private String next() {
        return tokens.get(at++);
    }

    private JsonElement selection(JsonElement parent) {
        next(); // {
        JsonObject result = new JsonObject();
        while (!peek().equals("}")) {
            String name = next();
            Map<String, JsonElement> args = new LinkedHashMap<>();
            if (peek().equals("(")) {
                next();
                while (!peek().equals(")")) {
                    String arg = next();
                    next(); // :
                    String value = next();
                    args.put(arg, value.startsWith("$") ? variables.get(value.substring(1)) : JsonParser.parseString(value));
                    if (peek().equals(",")) next();
                }
                next();
            }
            JsonElement value = parent.isJsonObject() && parent.getAsJsonObject().has(name) ? parent.getAsJsonObject().get(name) : null;
            if (value == null) errors.add(error("Cannot query field \"" + name + "\""));
            value = filter(value == null ? JsonNull.INSTANCE : value, args);
            result.add(name, peek().equals("{") ? project(value) : value);
        }
        next(); // }
        return result;
    }

    private JsonElement project(JsonElement value) {
        int start = at;
        if (!value.isJsonArray()) return value.isJsonNull() ? skip() : selection(value);
        JsonArray out = new JsonArray();
        for (JsonElement item : value.getAsJsonArray()) {
            at = start;
            out.add(selection(item));
        }
        if (out.size() == 0) skip();
        return out;
    }

    private JsonElement skip() {
        int depth = 0;
        do {
            String t = next();
            if (t.equals("{")) depth++;
            if (t.equals("}")) depth--;
        } while (depth > 0);
        return JsonNull.INSTANCE;
    }

    /**
     * Arguments here only keep list items whose same-named field has an equal string value, and do
     * nothing on non-lists; in GraphQL, a field's resolver decides what its arguments mean.
     */
    private static JsonElement filter(JsonElement value, Map<String, JsonElement> args) {
        if (args.isEmpty() || !value.isJsonArray()) return value;
        JsonArray out = new JsonArray();
        for (JsonElement item : value.getAsJsonArray()) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> arg : args.entrySet()) {
                JsonElement field = item.getAsJsonObject().get(arg.getKey());
                match &= field != null && field.getAsString().equals(arg.getValue().getAsString());
            }
            if (match) out.add(item);
        }
        return out;
    }

    private static JsonObject error(String message) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        return e;
    }
}
