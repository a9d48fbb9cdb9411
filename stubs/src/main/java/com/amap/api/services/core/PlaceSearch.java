// Part of the AMap search SDK stand-in: places come from the stand-in server (setting
// "eatshow.server"), path "stub/amap/poi", instead of the map service.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Asks the stand-in server for places off the main thread and answers on it. */
public class PlaceSearch {

    /** Gets the found places, or null with an error code. */
    public interface Answer {
        void onPlaces(List<PoiItem> places, int code);
    }

    public static void search(final Map<String, String> params, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PoiItem> places = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    places = post(params);
                } catch (Exception e) {
                    code = AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION;
                }
                final List<PoiItem> found = places;
                final int result = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onPlaces(found, result);
                    }
                });
            }
        }, "amap-search").start();
    }

    private static List<PoiItem> post(Map<String, String> params) throws Exception {
        String base = System.getProperty("eatshow.server", "http://www.share.example:8096/liveshow/");
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getValue() != null) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL((base.endsWith("/") ? base : base + "/")
                + "stub/amap/poi").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        JSONObject answer = JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        if (answer.getIntValue("code") != 0) {
            throw new IllegalStateException(answer.getString("msg"));
        }
        List<PoiItem> places = new ArrayList<>();
        JSONArray rows = answer.getJSONArray("data");
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            places.add(new PoiItem(row.getString("name"), row.getString("address")));
        }
        return places;
    }
}
