/*
 * Copies values from a JSONObject into an existing object by reflection, reading for each declared
 * field the JSON key of the same name, and returns that same object.
 */
package ats.ksa.core.utils;

import android.util.Log;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class JsonToObject {

    public static <T> T setValues(JSONObject jsonObj, T obj) {

        try {
            // Only the class's own fields are visited, since getDeclaredFields does not list
            // inherited ones.
            for (Field f : obj.getClass().getDeclaredFields()) {
                String fName = f.getName();

                f.setAccessible(true); // Very important

                // Only int, double, boolean and String fields are filled, and fields of other
                // types keep their value. A missing key still overwrites the field, with 0, NaN,
                // false or an empty string from the opt methods.
                if(f.getType().isAssignableFrom(int.class))
                    f.set(obj, jsonObj.optInt(fName));
                else if(f.getType().isAssignableFrom(double.class))
                    f.set(obj, jsonObj.optDouble(fName));
                else if(f.getType().isAssignableFrom(boolean.class))
                    f.set(obj, jsonObj.optBoolean(fName));
                else if(f.getType().isAssignableFrom(String.class))
                    f.set(obj, jsonObj.optString(fName));
            }
        } catch (Exception e) {
            // An exception stops the loop, but fields set before it keep their values and the
            // partly filled object is still returned.
            Log.d(Constants.EMPTY_STRING, Constants.EMPTY_STRING);
        }
        return obj;
    }
}
