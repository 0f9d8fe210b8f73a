// Stand-in for the Baidu Map SDK's SuggestionSearch. It knows the one place the settings give (see
// SettingPlace): a keyword found in that place's address, street, district or city suggests it (when the
// search is limited to a city, only if the city matches); anything else is answered "not found".
// Answers reach the listener on the main looper.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SettingPlace;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        String keyword = option.keyword.trim();
        SettingPlace place = SettingPlace.read();
        final SuggestionResult result;
        if (place != null && matches(place, keyword)
                && (!option.cityLimit || option.city == null || option.city.equals(place.city))) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.address != null ? place.address : keyword;
            info.city = place.city;
            info.district = place.district;
            info.pt = place.point;
            List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
            list.add(info);
            result = new SuggestionResult(SearchResult.ERRORNO.NO_ERROR, list);
        } else {
            result = new SuggestionResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static boolean matches(SettingPlace place, String keyword) {
        for (String text : new String[]{place.address, place.street, place.district, place.city}) {
            if (text != null && text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
