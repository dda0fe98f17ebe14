/*
 * Stand-in for the user-centre server (not part of the module): the services of one area, see UCServer.
 * Reference data: regions.json (province > city > district), countries.json, prenums.json.
 */
package com.lantalio.ucserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;

final class RegionServices {

    private RegionServices() {
    }

    static void register() {
        // The regions below code ("1" = the provinces); hasNext is false when there are none.
        UCServer.register("uc_delivery_address", call -> {
            String code = call.param.getString("code");
            JSONArray below = "1".equals(code) ? (JSONArray) load("regions.json") : children(load("regions.json"), code);
            if (below == null) {
                return UCServer.status(1, "没有该地区");
            }
            JSONArray root = new JSONArray();
            for (Object o : below) {
                JSONObject r = new JSONObject();
                r.put("code", ((JSONObject) o).getString("code"));
                r.put("name", ((JSONObject) o).getString("name"));
                root.add(r);
            }
            JSONObject data = new JSONObject();
            data.put("hasNext", !root.isEmpty());
            data.put("root", root);
            return UCServer.ok(data);
        });
        UCServer.register("uc_inter_country", call -> {
            JSONObject data = new JSONObject();
            data.put("countries", load("countries.json"));
            return UCServer.ok(data);
        });
        UCServer.register("uc_country_prenum", call -> UCServer.ok(load("prenums.json")));
    }

    /** The children of the region with the code (an empty array for a leaf), or null when no region has it. */
    private static JSONArray children(Object regions, String code) {
        for (Object o : (JSONArray) regions) {
            JSONObject region = (JSONObject) o;
            JSONArray below = region.getJSONArray("children");
            if (region.getString("code").equals(code)) {
                return below == null ? new JSONArray() : below;
            }
            JSONArray found = below == null ? null : children(below, code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object load(String file) {
        try (InputStream in = UCServer.class.getResourceAsStream(file)) {
            return JSON.parse(new String(in.readAllBytes(), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(file, e);
        }
    }
}
