package com.quanevan.tyty.inst.Utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pb.PickerOption;

/**
 * Loads the area picker's three levels (province, its cities, each city's districts) from the app's
 * assets/area.json, off the main thread, and hands them to the callback on it. A file that can't be
 * read gives nulls, so the caller keeps the lists it has.
 */
public class ClassDataLoader {

    public interface Callback {
        void onLoaded(List<PickerOption<String>> provinces, List<List<PickerOption<String>>> cities,
                      List<List<List<PickerOption<String>>>> districts);
    }

    static class Area {
        String name;
        List<Area> city;
        List<String> area;
    }

    public void load(Activity activity, Callback callback) {
        new Thread(() -> {
            List<PickerOption<String>> provinces = null;
            List<List<PickerOption<String>>> cities = null;
            List<List<List<PickerOption<String>>>> districts = null;
            try (Reader reader = new InputStreamReader(activity.getAssets().open("area.json"), StandardCharsets.UTF_8)) {
                List<Area> areas = new Gson().fromJson(reader, new TypeToken<List<Area>>() {}.getType());
                provinces = new ArrayList<>();
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                for (Area province : areas) {
                    provinces.add(new PickerOption<>(province.name, province.name));
                    List<PickerOption<String>> cityOptions = new ArrayList<>();
                    List<List<PickerOption<String>>> districtOptions = new ArrayList<>();
                    if (province.city != null) {
                        for (Area city : province.city) {
                            cityOptions.add(new PickerOption<>(city.name, city.name));
                            List<PickerOption<String>> names = new ArrayList<>();
                            if (city.area != null) {
                                for (String district : city.area) {
                                    names.add(new PickerOption<>(district, district));
                                }
                            }
                            districtOptions.add(names);
                        }
                    }
                    cities.add(cityOptions);
                    districts.add(districtOptions);
                }
            } catch (Exception e) {
                provinces = null;
                cities = null;
                districts = null;
            }
            List<PickerOption<String>> p = provinces;
            List<List<PickerOption<String>>> c = cities;
            List<List<List<PickerOption<String>>>> d = districts;
            activity.runOnUiThread(() -> callback.onLoaded(p, c, d));
        }).start();
    }
}
