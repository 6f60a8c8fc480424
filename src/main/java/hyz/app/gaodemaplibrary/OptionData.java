/*
 * Loads the province, city and district name tree from the area.json asset once into static lists,
 * exposed as three parallel levels indexed by province and then by city. getAreaList must run
 * before any getter returns data. It fills areaList1, areaList2 and areaList3 together in one
 * pass, and levels two and three hold the lists returned by each Area's getChild() rather than
 * separately built lists. getAreaListHasCurrent builds on that load by putting an extra 不限 entry
 * in front of the first two levels only.
 */
package hyz.app.gaodemaplibrary;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import hzy.app.networklibrary.basbean.Area;

/**
 * Description :省市区数据，读自 assets/area.json（{省:{市:[区县]}}，只有名称，id 即名称）
 */
public class OptionData {

    public static ArrayList<Area> areaList1 = new ArrayList<>();//省
    public static ArrayList<ArrayList<Area>> areaList2 = new ArrayList<>();//市，按省
    public static ArrayList<ArrayList<ArrayList<Area>>> areaList3 = new ArrayList<>();//区县，按省、市

    //前面多一项"不限"的省、市（筛选用）
    public static ArrayList<Area> areaList1HasCurrent = new ArrayList<>();
    public static ArrayList<ArrayList<Area>> areaList2HasCurrent = new ArrayList<>();

    public static void getAreaList(Context context) {
        // A filled province list means the load already ran, so repeated calls return without
        // parsing again. An area.json with no provinces leaves the list empty, so it is parsed
        // again on every call.
        if (!areaList1.isEmpty()) {
            return;
        }
        LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> data;
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("area.json"), StandardCharsets.UTF_8)) {
            // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds
            // nested LinkedHashMaps whose insertion order keeps the JSON's order of provinces and
            // cities.
            data = new Gson().fromJson(reader, new TypeToken<LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>>>() {
            }.getType());
        } catch (IOException e) {
            // A missing or unreadable asset is rethrown unchecked with the file name as the
            // message, so callers fail at once instead of getting empty lists.
            throw new IllegalStateException("area.json", e);
        }
        for (Map.Entry<String, LinkedHashMap<String, ArrayList<String>>> province : data.entrySet()) {
            Area p = newArea(province.getKey());
            ArrayList<ArrayList<Area>> districts = new ArrayList<>();
            for (Map.Entry<String, ArrayList<String>> city : province.getValue().entrySet()) {
                Area c = newArea(city.getKey());
                for (String name : city.getValue()) {
                    c.getChild().add(newArea(name));
                }
                p.getChild().add(c);
                // districts is filled in the same order as the province's cities, so
                // areaList3[p][c] holds the districts of areaList2[p][c].
                districts.add(c.getChild());
            }
            areaList1.add(p);
            areaList2.add(p.getChild());
            areaList3.add(districts);
        }
    }

    public static void getAreaListHasCurrent(Context context) {
        getAreaList(context);
        // getAreaList runs first so the base lists exist before they are copied. This guard then
        // stops a second call from adding a second 不限 row.
        if (!areaList1HasCurrent.isEmpty()) {
            return;
        }
        Area buxian = newArea("不限");
        // The 不限 province gets one 不限 city, so reading areaList2HasCurrent at index 0 still finds
        // a city. No third level is built for it.
        buxian.getChild().add(newArea("不限"));
        areaList1HasCurrent.add(buxian);
        areaList2HasCurrent.add(buxian.getChild());
        // The real provinces all shift by one here. For example, index 1 in areaList1HasCurrent is
        // index 0 in areaList1 and in areaList3.
        areaList1HasCurrent.addAll(areaList1);
        areaList2HasCurrent.addAll(areaList2);
    }

    public static ArrayList<Area> getAreaList1() {
        return areaList1;
    }

    public static ArrayList<ArrayList<Area>> getAreaList2() {
        return areaList2;
    }

    public static ArrayList<ArrayList<ArrayList<Area>>> getAreaList3() {
        return areaList3;
    }

    public static ArrayList<Area> getAreaList1HasCurrent() {
        return areaList1HasCurrent;
    }

    public static ArrayList<ArrayList<Area>> getAreaList2HasCurrent() {
        return areaList2HasCurrent;
    }

    private static Area newArea(String name) {
        Area area = new Area();
        // The name doubles as the id, so two areas with the same name get equal ids.
        area.setId(name);
        area.setName(name);
        return area;
    }
}
