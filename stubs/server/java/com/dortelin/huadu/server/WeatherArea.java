/*
 * Answers the weather and geocoder routes from the weather and cities entries of data.json, dating
 * the listed days from the current day on and picking the city with the smallest squared distance,
 * longitude scaled by the cosine of the latitude.
 */
package com.dortelin.huadu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The weather service (weather_mini?city=) and the geocoder (geocoder?location=lat,lng) the app
 * asks: the forecast of a city of data.json from today on, and the city of data.json nearest to a
 * place.
 */
public class WeatherArea extends Area {
    WeatherArea(StandInServer s) {
        super(s);
        s.route("GET", "/weather_mini", this::weather);
        s.route("GET", "/geocoder", this::geocoder);
    }

    /** status 1000 with the forecast, 1002 for a city it does not know. */
    private Object weather(Req r) {
        String city = r.opt("city").replaceAll("市$", "");
        JsonObject w = s.data.getAsJsonObject("weather").getAsJsonObject(city);
        if (w == null) {
            return obj("status", 1002, "desc", "invalid-citykey");
        }
        JsonArray forecast = new JsonArray();
        Calendar day = Calendar.getInstance();
        for (JsonElement e : w.getAsJsonArray("days")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("date", new SimpleDateFormat("d日EEEE", Locale.CHINA).format(day.getTime()));
            forecast.add(f);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject data = obj("city", city, "wendu", str(w, "wendu"), "ganmao", str(w, "ganmao"));
        data.add("forecast", forecast);
        return obj("status", 1000, "desc", "OK", "data", data);
    }

    /** location: "latitude,longitude". */
    private Object geocoder(Req r) {
        String[] at = r.opt("location").split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(at[0]);
            lng = Double.parseDouble(at[1]);
        } catch (RuntimeException e) {
            return obj("status", "INVALID_PARAMETERS");
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject c : catalogue("cities")) {
            double dLat = c.get("lat").getAsDouble() - lat;
            double dLng = (c.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = c;
            }
        }
        if (nearest == null) {
            return obj("status", "ZERO_RESULTS");
        }
        JsonObject result = obj("location", obj("lat", lat, "lng", lng),
                "formatted_address", str(nearest, "province") + str(nearest, "name"),
                "addressComponent", obj("city", str(nearest, "name"), "province", str(nearest, "province")));
        return obj("status", "OK", "result", result);
    }
}
