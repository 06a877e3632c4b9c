// Stand-in for DataFixerUpper's JsonOps: codecs over gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        // Any JSON primitive, a number or boolean too, reads as a string here; DataFixerUpper's
        // JsonOps accepts only string primitives.
        return input != null && input.isJsonPrimitive() ? DataResult.success(input.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public JsonElement createNumeric(Number value) {
        return new JsonPrimitive(value);
    }

    public DataResult<Number> getNumberValue(JsonElement input) {
        return input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()
                ? DataResult.success(input.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        // Only true and false pass here, while DataFixerUpper's JsonOps also reads a number as a
        // boolean.
        return input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isBoolean()
                ? DataResult.success(input.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + input);
    }

    public JsonElement createList(List<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    public DataResult<List<JsonElement>> getList(JsonElement input) {
        return input != null && input.isJsonArray() ? DataResult.success(new ArrayList<>(input.getAsJsonArray().asList()))
                : DataResult.error(() -> "Not a list: " + input);
    }

    public JsonElement createMap(Map<String, JsonElement> values) {
        JsonObject object = new JsonObject();
        values.forEach(object::add);
        return object;
    }

    public DataResult<Map<String, JsonElement>> getMap(JsonElement input) {
        return input != null && input.isJsonObject() ? DataResult.success(new LinkedHashMap<>(input.getAsJsonObject().asMap()))
                : DataResult.error(() -> "Not a map: " + input);
    }
}
