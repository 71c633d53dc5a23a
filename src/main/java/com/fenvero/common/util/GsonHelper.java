/*
 * Wraps Gson serialising and parsing around one shared static Gson, which each method creates if
 * it is still null; JSON syntax errors are swallowed, leaving null or, for parseList, the elements
 * converted before the error.
 */
package com.fenvero.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonHelper {

  public static String toJson(Object object) {
    String json = null;
    try {
      if (gson == null) {
        gson = new Gson();
      }
      json = gson.toJson(object);
    } catch (JsonSyntaxException ignored) {

    }
    return json;
  }

  /**
   * 解析成List<Map<String, T>>
   */
  public <T> List<Map<String, T>> parseListOfMaps(String json) {
    List<Map<String, T>> map = null;
    try {
      if (gson == null) {
        gson = new Gson();
      }
      Type type = new TypeToken<List<Map<String, T>>>() {}.getType();
      map = gson.fromJson(json, type);
    } catch (JsonSyntaxException ignored) {

    }
    return map;
  }

  /**
   * 解析成List<T>
   */
  public <T> List<T> parseList(String json, Class<T> clazz) {
    List<T> list = new ArrayList<>();
    try {
      if (gson == null) {
        gson = new Gson();
      }
      // Each array element is converted to clazz on its own; input that is not a JSON array makes
      // getAsJsonArray throw IllegalStateException, which this catch does not cover.
      JsonArray array = JsonParser.parseString(json).getAsJsonArray();
      for (final JsonElement elem : array) {
        list.add(gson.fromJson(elem, clazz));
      }
    } catch (JsonSyntaxException ignored) {

    }
    return list;
  }

  /**
   * Public and shared, so assigning a configured Gson here changes how every method serialises and
   * parses.
   */
  public static Gson gson;

  /**
   * 解析成T
   */
  public <T> T fromJson(String json, Class<T> clazz) {
    T result = null;
    try {
      if (gson == null) {
        gson = new Gson();
      }
      // Null or empty input also yields null.
      result = gson.fromJson(json, clazz);
    } catch (JsonSyntaxException ignored) {

    }
    return result;
  }

  public <T> Map<String, T> parseMap(String json) {
    Map<String, T> map = null;
    try {
      if (gson == null) {
        gson = new Gson();
      }
      Type type = new TypeToken<Map<String, T>>() {}.getType();
      map = gson.fromJson(json, type);
    } catch (JsonSyntaxException ignored) {

    }
    return map;
  }
}
