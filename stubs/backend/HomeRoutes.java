/*
 * Part of the stand-in for the app's backend server (see StandInServer): own code, written from
 * the app's callers in the launcher area (MainActivity, HomeFragment, MallFragment,
 * HealthyDataFragment). It serves the app version for the update check (and the package it
 * names), the home banners and health articles page by page, the clinics and drugstores, and the
 * health data tab's completeness and advice, seeded from home.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

class HomeRoutes {
    /** healthKnowledges pages hold this many articles; a shorter page is the last. */
    private static final int PAGE = 15;

    HomeRoutes(StandInServer s) throws IOException {
        JsonObject home = s.data("home.json");
        JsonObject versions = home.getAsJsonObject("versions");
        // The package each version names is kept like an upload and served back at its path.
        for (java.util.Map.Entry<String, JsonElement> v : versions.entrySet()) {
            String path = v.getValue().getAsJsonObject().get("downVersionPath").getAsString();
            s.objects.put(path.substring(1), ("stand-in package " + v.getKey()).getBytes(StandardCharsets.UTF_8));
        }

        s.route("POST v1.0.0/system/getAppVersion", c -> {
            JsonObject v = versions.getAsJsonObject(c.need("platform"));
            if (v == null) throw new StandInServer.Fail(StandInServer.PARAMETERS_ERROR, "没有这个平台");
            JsonObject bean = StandInServer.copyOf(v);
            bean.addProperty("downVersionUrl", s.endpoint() + bean.remove("downVersionPath").getAsString());
            return bean;
        });
        s.route("GET v1.0.0/home/banners", c -> home.get("banners"));
        s.route("GET v1.0.0/home/healthKnowledges", c -> {
            int page = Integer.parseInt(c.need("page"));
            JsonArray all = home.getAsJsonArray("articles");
            JsonArray out = new JsonArray();
            for (int i = page * PAGE; i < Math.min(all.size(), (page + 1) * PAGE); i++) out.add(all.get(i));
            return out;
        });
        s.route("GET v1.0.0/home/subbranchDrugstores", c -> home.get("clinics"));
        s.route("GET v1.0.0/personHealthData/getDataIntegrity", c -> {
            JsonObject profile = c.user().profile;
            JsonObject info = new JsonObject();
            for (String key : new String[]{"healthData", "healthValue", "illnessIntegrity", "secretIntegrity",
                    "historyIllnessIntegrity", "memberType"}) {
                info.add(key, profile.get(key));
            }
            return info;
        });
        s.route("GET v1.0.0/personHealthData/getHealthAdvice", c -> {
            c.user();
            return home.get("healthAdvice");
        });
    }
}
