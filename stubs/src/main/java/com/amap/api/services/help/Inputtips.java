// Stand-in for the AMap input tips: completes from the stand-in server's places (see PlaceSearch).
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PlaceSearch;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Completes typed text to place names. */
public class Inputtips {

    /** Gets the completions (code 1000 = success). */
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keywords", query.keyword);
        // This stub sends the city only when cityLimit is on; AMap also takes an unlimited city
        // into account, to favour matches there.
        if (query.cityLimit) {
            params.put("city", query.city);
        }
        PlaceSearch.search(params, new PlaceSearch.Answer() {
            @Override
            public void onPlaces(List<PoiItem> places, int code) {
                List<Tip> tips = new ArrayList<>();
                if (places != null) {
                    for (PoiItem place : places) {
                        tips.add(new Tip(place.getTitle(), place.getSnippet()));
                    }
                }
                if (listener != null) {
                    listener.onGetInputtips(tips, code);
                }
            }
        });
    }
}
