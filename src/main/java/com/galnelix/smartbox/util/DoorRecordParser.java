/*
 * Turns JSON arrays of door-use entries and alert entries into lists of string-keyed maps for
 * display. Raw type or reason text is replaced by a localized string resource, and some entries
 * also get an image name. Two general methods convert every element, and each of the other methods
 * keeps only the elements whose type or reason equals one literal, building the same kind of map.
 * Every method walks the array in index order, builds a fresh map per element and appends it only
 * after all its fields are read, so an element missing a required key is skipped with a printed
 * trace rather than half-added. Use maps carry type "used", while alert maps carry "alert" and put
 * the alert time under "openDoorTime", so both kinds share one time key.
 */
package com.galnelix.smartbox.util;

import android.content.Context;
import android.util.Log;

import com.galnelix.smartbox.monitor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 用于解析开锁记录 和 报警信息*/
public class DoorRecordParser {
    /**
     * The parse methods are static and each builds its own result list, so this per-instance list
     * plays no part in what they return.
     */
    List<Map<String, Object>> records;
    /**
     * Creating an instance only sets up the empty list; none of the parse methods needs an
     * instance.
     */
    public DoorRecordParser() {
        records = new ArrayList<>();
    }
    /**
     * Converts every element of testArray into one map, whatever its useType. Each map has
     * userName, openDoorTime, closeDoorTime and timeExtent as strings, userPhoto and userImg as
     * the raw JSON values, and type "used". It has useType only when the element's useType equals
     * one of the six case literals. Example: three objects where the second lacks closeDoorTime
     * give two maps, from elements 0 and 2, in that order.
     */
    public static List<Map<String,Object>> parseUsedRecords(Context context,JSONArray testArray) {
        // A new list is made on each call and is what gets returned; an empty input, or one where
        // every element fails, gives an empty list, not null.
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        // A null testArray fails here with a NullPointerException before any element is read; the
        // array is not modified inside the loop.
        for (int i = 0; i < testArray.length(); i++) {
            // A fresh map per element means an element that throws part way leaves nothing behind,
            // because the map is added to recordList only at the end of the try block.
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                // The cast expects each element to be a JSON object; get on any key that is absent
                // throws JSONException, which drops this element.
                JSONObject object = (JSONObject) testArray.get(i);
                // parse type
                switch(object.get("useType").toString()) {
                    // The switch works on the string form of useType and throws JSONException if
                    // that key is absent. A value that matches none of the six literals leaves the
                    // map without a useType key, but the rest of the record is still added.
                    // Context is only dereferenced inside a matching case.
                    case "远程开门":
                        recordMap.put("useType", context.getResources().getString(R.string.remote_openning));
                        break;
                    // The same literal and resource are used by parsePasswordUseRecords, which
                    // filters on this value alone.
                    case "密码开门":
                        recordMap.put("useType", context.getResources().getString(R.string.open_password));
                        break;
                    // The same literal and resource are used by parseBleUseRecords.
                    case "蓝牙开门":
                        recordMap.put("useType", context.getResources().getString(R.string.ble_openning));
                        break;
                    // No single-type method in this class filters on this literal, so these
                    // records appear only in the output of this method.
                    case "视频查看":
                        recordMap.put("useType", context.getResources().getString(R.string.remote_video));
                        break;
                    // The same literal and resource are used by parseFingerprintUseRecords.
                    case "指纹开门":
                        recordMap.put("useType", context.getResources().getString(R.string.finger_openning));
                        break;
                    // The label here comes from R.string.keyboard_openning, while
                    // parseKeyboardUseRecords resolves the same literal through
                    // R.string.key_openning and also adds an img_use key that this method never
                    // sets.
                    case "按键开门":
                        recordMap.put("useType", context.getResources().getString(R.string.keyboard_openning));
                        break;
                }
                // parse userName
                recordMap.put("userName", object.get("userName").toString());
                // parse accessTime
                recordMap.put("openDoorTime", object.get("openDoorTime").toString());
                // parse closeDoorTime
                recordMap.put("closeDoorTime", object.get("closeDoorTime").toString());
                // parse timeExtent
                recordMap.put("timeExtent", object.get("timeExtent").toString());
                // userPhoto and userImg are stored as whatever object org.json returns, such as a
                // String, a number, a nested object or JSONObject.NULL. The fields before them go
                // through toString, so readers of the map must not assume these two are Strings.
                recordMap.put("userPhoto", object.get("userPhoto"));
                // This key is still required: a missing userImg throws after every other field has
                // been put, and the whole element is dropped because the add comes later.
                recordMap.put("userImg", object.get("userImg"));
                // parse type
                recordMap.put("type","used");
                // save
                recordList.add(recordMap);
            } catch (JSONException e) {
                // The trace is printed and the loop goes on to the next index, so one bad element
                // never stops the rest from being parsed; the caller gets no count of skipped
                // elements.
                e.printStackTrace();
            }
        }
        // The list order follows the array order, with skipped elements left out.
        return recordList;
    }

    /**
     * Builds the same map layout as parseUsedRecords, but only for elements whose useType string
     * equals the password literal; any other element adds no map. Example: useType values
     * [literal, other, literal] give two maps, from indexes 0 and 2.
     */
    public static List<Map<String,Object>> parsePasswordUseRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // The filter reads useType with get, so an element without that key throws here
                // and is skipped like a non-matching one, except that its trace is printed.
                if (object.get("useType").toString().equals("密码开门")) {
                    // parse type
                    switch (object.get("useType").toString()) {
                        // The filter above already required this exact string, so this case is
                        // always taken and every returned map has useType set.
                        case "密码开门":
                            recordMap.put("useType", context.getResources().getString(R.string.open_password));
                            // All fields after the filter are still required; a matching element
                            // missing, for example, timeExtent is dropped with a printed trace.
                            break;
                    }
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse openDoorTime
                    recordMap.put("openDoorTime", object.get("openDoorTime").toString());
                    // parse closeDoorTime
                    recordMap.put("closeDoorTime", object.get("closeDoorTime").toString());
                    // parse timeExtent
                    recordMap.put("timeExtent", object.get("timeExtent").toString());
                    // parse userPhoto
                    recordMap.put("userPhoto", object.get("userPhoto"));
                    // parse userImg
                    recordMap.put("userImg", object.get("userImg"));
                    // parse type
                    recordMap.put("type", "used");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // Only elements lacking useType, or matching elements lacking a later field, reach
                // this catch.
                e.printStackTrace();
            }
        }
        // Holds only password-type records; a null result is never returned.
        return recordList;
    }

    /**
     * Filters on the keyboard literal like the other single-type methods, but reads every field
     * with getString, so userPhoto and userImg are stored as String values from getString, not raw
     * objects. It also adds an img_use key.
     */
    public static List<Map<String,Object>> parseKeyboardUseRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // getString throws JSONException when useType is absent, so such an element is
                // skipped with a printed trace.
                if (object.getString("useType").equals("按键开门")) {
                    // parse type
                    switch (object.getString("useType")) {
                        // Always taken given the filter. The label comes from
                        // R.string.key_openning, not the R.string.keyboard_openning that
                        // parseUsedRecords uses for the same literal.
                        case "按键开门":
                            recordMap.put("useType", context.getResources().getString(R.string.key_openning));
                            // The image is stored as a plain name string rather than a resource
                            // id, under a key the other use-record methods do not set.
                            recordMap.put("img_use", "userecord_password");
                            break;
                    }
                    // parse userName
                    recordMap.put("userName", object.getString("userName"));
                    // parse openDoorTime
                    recordMap.put("openDoorTime", object.getString("openDoorTime"));
                    // parse closeDoorTime
                    recordMap.put("closeDoorTime", object.getString("closeDoorTime"));
                    // parse timeExtent
                    recordMap.put("timeExtent", object.getString("timeExtent"));
                    // parse userPhoto
                    recordMap.put("userPhoto", object.getString("userPhoto"));
                    // parse userImg
                    recordMap.put("userImg", object.getString("userImg"));
                    // parse type
                    recordMap.put("type", "used");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // A matching element missing any of the six fields read with getString ends here
                // and is left out of the result.
                e.printStackTrace();
            }
        }
        // Every map here has the same three-key difference from parseUsedRecords output: a
        // different label resource, an img_use key and String photo fields.
        return recordList;
    }

    /**
     * Keeps only elements whose useType is the remote literal and maps them like parseUsedRecords,
     * including raw userPhoto and userImg objects.
     */
    public static List<Map<String,Object>> parseRemoteUseRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // Here equals is called on the raw value without toString, so the match succeeds
                // only when useType is stored as a JSON string; a missing key still throws and
                // skips the element.
                if (object.get("useType").equals("远程开门")) {
                    // parse type
                    switch (object.get("useType").toString()) {
                        // Reached whenever the filter passed, since the value is then a String and
                        // its toString is itself.
                        case "远程开门":
                            recordMap.put("useType", context.getResources().getString(R.string.remote_openning));
                            break;
                    }
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse openDoorTime
                    recordMap.put("openDoorTime", object.get("openDoorTime").toString());
                    // parse closeDoorTime
                    recordMap.put("closeDoorTime", object.get("closeDoorTime").toString());
                    // parse timeExtent
                    recordMap.put("timeExtent", object.get("timeExtent").toString());
                    // parse userPhoto
                    recordMap.put("userPhoto", object.get("userPhoto"));
                    // parse userImg
                    recordMap.put("userImg", object.get("userImg"));
                    // parse type
                    recordMap.put("type", "used");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // Matching elements with a missing field, and elements without useType, are
                // skipped here.
                e.printStackTrace();
            }
        }
        // Order follows the input array.
        return recordList;
    }

    /**
     * Keeps only elements whose useType is the fingerprint literal; the map layout matches
     * parseUsedRecords.
     */
    public static List<Map<String,Object>> parseFingerprintUseRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // Compares the toString form, so a non-string useType whose text equals the
                // literal would also pass.
                if (object.get("useType").toString().equals("指纹开门")) {
                    // parse type
                    switch (object.get("useType").toString()) {
                        // Always taken after the filter; uses the same resource as the fingerprint
                        // case in parseUsedRecords.
                        case "指纹开门":
                            recordMap.put("useType", context.getResources().getString(R.string.finger_openning));
                            break;
                    }
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse openDoorTime
                    recordMap.put("openDoorTime", object.get("openDoorTime").toString());
                    // parse closeDoorTime
                    recordMap.put("closeDoorTime", object.get("closeDoorTime").toString());
                    // parse timeExtent
                    recordMap.put("timeExtent", object.get("timeExtent").toString());
                    // parse userPhoto
                    recordMap.put("userPhoto", object.get("userPhoto"));
                    // parse userImg
                    recordMap.put("userImg", object.get("userImg"));
                    // parse type
                    recordMap.put("type", "used");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // Skipped elements leave no trace in the result besides the printed stack trace.
                e.printStackTrace();
            }
        }
        // An input without any fingerprint entries gives an empty list.
        return recordList;
    }

    /**
     * Keeps only elements whose useType is the Bluetooth literal; the map layout matches
     * parseUsedRecords.
     */
    public static List<Map<String,Object>> parseBleUseRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // Elements with any other useType are passed over silently; only a missing key
                // produces a printed trace.
                if (object.get("useType").toString().equals("蓝牙开门")) {
                    // parse type
                    switch (object.get("useType").toString()) {
                        // Always taken after the filter, with the same resource as the matching
                        // case in parseUsedRecords.
                        case "蓝牙开门":
                            recordMap.put("useType", context.getResources().getString(R.string.ble_openning));
                            break;
                    }
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse openDoorTime
                    recordMap.put("openDoorTime", object.get("openDoorTime").toString());
                    // parse closeDoorTime
                    recordMap.put("closeDoorTime", object.get("closeDoorTime").toString());
                    // parse timeExtent
                    recordMap.put("timeExtent", object.get("timeExtent").toString());
                    // parse userPhoto
                    recordMap.put("userPhoto", object.get("userPhoto"));
                    // parse userImg
                    recordMap.put("userImg", object.get("userImg"));
                    // parse type
                    recordMap.put("type", "used");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // Skips the element but keeps looping.
                e.printStackTrace();
            }
        }
        // Order follows the input array.
        return recordList;
    }

    /**
     * Converts every alert element into a map with userName, openDoorTime taken from alertTime,
     * userPhoto as a string and type "alert". useType and img_alarm are added only when
     * alertReason is one of the twelve case literals. It logs the final count. Example: five
     * elements where one lacks alertTime give four maps and a logged count of 4.
     */
    public static List<Map<String,Object>> parseAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // parse userName
                recordMap.put("userName", object.get("userName").toString());
                // parse type
                switch(object.get("alertReason").toString()) {
                    // userName is put before the switch, so a missing alertReason still throws and
                    // the partly filled map is thrown away. An unknown reason leaves both useType
                    // and img_alarm absent, but the record is still added.
                    case "电池供电报警":
                        recordMap.put("useType", context.getResources().getString(R.string.alert_pwr));
                        // img_alarm holds an image name string, and this name is also used by the
                        // low-battery case, so those two reasons share an image and differ only in
                        // label.
                        recordMap.put("img_alarm", "alarm_battery");
                        break;

                    // Each case sets the label and the image name together, so a new reason needs
                    // both values here, plus a single-reason method if it should be listed on its
                    // own.
                    case "网络断开":
                        recordMap.put("useType", context.getResources().getString(R.string.alert_net));
                        recordMap.put("img_alarm", "alarm_network");
                        break;
                    // parseAbnormalOpenAlertRecords filters on this literal and produces the same
                    // two values.
                    case "异常开启":
                        recordMap.put("useType", context.getResources().getString(R.string.alert_door));
                        recordMap.put("img_alarm", "alarm_noway");
                        break;
                    // parseVibrationAlertRecords filters on this literal and produces the same two
                    // values.
                    case "震动报警":
                        recordMap.put("useType", context.getResources().getString(R.string.alert_vib));
                        recordMap.put("img_alarm", "alarm_shake");
                        break;
                    // parseDoorTimeoutAlertRecords filters on this literal and produces the same
                    // two values.
                    case "关门超时":
                        recordMap.put("useType", context.getResources().getString(R.string.alert_delay));
                        recordMap.put("img_alarm", "alarm_overtime");
                        break;
                    // Same image name as the battery-supply case above, with a different label
                    // resource.
                    case "低电量报警":
                        recordMap.put("useType", context.getResources().getString(R.string.battery_low));
                        recordMap.put("img_alarm","alarm_battery");
                        break;
                    // parsePasswordAlertRecords filters on this literal and reads it with
                    // getString.
                    case "密码多次认证失败":
                        recordMap.put("useType", context.getResources().getString(R.string.password_authentication));
                        recordMap.put("img_alarm","alarm_password");
                        break;
                    // parseFingerprintFailureAlertRecords filters on this literal.
                    case "指纹多次认证失败":
                        recordMap.put("useType", context.getResources().getString(R.string.fingerprint_authentication));
                        recordMap.put("img_alarm","alarm_fingerprint");
                        break;
                    // This and the next three cases all use the same image name, so only their
                    // labels tell these four reasons apart.
                    case "指纹胁迫报警":
                        recordMap.put("useType", context.getResources().getString(R.string.fingerprint_alarm));
                        recordMap.put("img_alarm","alertrecord_fcoerce");
                        break;
                    // Shares its image name with the three cases around it.
                    case "防拆报警":
                        recordMap.put("useType", context.getResources().getString(R.string.anti_dismantle_alarm));
                        recordMap.put("img_alarm","alertrecord_fcoerce");
                        break;
                    // Shares its image name with the cases around it; parseLockCounterAlertRecords
                    // filters on this literal.
                    case "锁具反锁":
                        recordMap.put("useType", context.getResources().getString(R.string.locks_lock_alarm));
                        recordMap.put("img_alarm","alertrecord_fcoerce");
                        break;
                    // The last case; any other reason falls through the switch with no useType or
                    // img_alarm key set.
                    case "斜舌异常":
                        recordMap.put("useType", context.getResources().getString(R.string.Latch_abnormal_alarm));
                        recordMap.put("img_alarm","alertrecord_fcoerce");
                        break;
                }
                // parse accessTime
                recordMap.put("openDoorTime", object.get("alertTime").toString());
                // The alert time was stored under openDoorTime so alert and use maps share a time
                // key. userPhoto goes through toString here, so a JSON null becomes the text
                // "null". Alert maps have no userImg, closeDoorTime or timeExtent keys.
                recordMap.put("userPhoto", object.get("userPhoto").toString());
                // parse type
                recordMap.put("type", "alert");
                // save
                recordList.add(recordMap);
            } catch (JSONException e) {
                // An element missing userName, alertReason, alertTime or userPhoto is skipped with
                // a printed trace.
                e.printStackTrace();
            }
        }
        // Written after the loop, so the count is the number of parsed alerts, not
        // testArray.length().
        Log.i("zz","报警日志总数:"+recordList.size());
        // The list mixes all alert reasons, in input order.
        return recordList;
    }

    /**
     * Keeps only elements whose alertReason is the password-failure literal and reads every field
     * with getString, producing the alert map layout of parseAlertRecords.
     */
    public static List<Map<String,Object>> parsePasswordAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // getString throws when alertReason is absent, so such elements are skipped with a
                // trace instead of being passed over silently.
                if (object.getString("alertReason").equals("密码多次认证失败")) {
                    // parse userName
                    recordMap.put("userName", object.getString("userName"));
                    // parse type
                    switch (object.getString("alertReason")) {
                        // Always taken after the filter; the label and image match the same case
                        // in parseAlertRecords.
                        case "密码多次认证失败":
                            recordMap.put("useType", context.getResources().getString(R.string.password_authentication));
                            recordMap.put("img_alarm", "alarm_password");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.getString("alertTime"));
                    // The photo is read with getString, so it is stored as the String that
                    // getString returns.
                    recordMap.put("userPhoto", object.getString("userPhoto"));
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // Matching elements missing userName, alertTime or userPhoto end here.
                e.printStackTrace();
            }
        }
        // The list holds only this one reason, in input order.
        return recordList;
    }

    /**
     * Keeps only low-battery alerts and reads them with getString, in the same map layout as
     * parseAlertRecords.
     */
    public static List<Map<String,Object>> parseLowBatteryAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // The filter needs alertReason to be present; otherwise the element is skipped
                // with a printed trace.
                if (object.getString("alertReason").equals("低电量报警")) {
                    // parse userName
                    recordMap.put("userName", object.getString("userName"));
                    // parse type
                    switch (object.getString("alertReason")) {
                        // Always taken after the filter.
                        case "低电量报警":
                            recordMap.put("useType", context.getResources().getString(R.string.battery_low));
                            // The same image name is used by parsePowerSupplyAlertRecords, so the
                            // two kinds of record look alike apart from their label.
                            recordMap.put("img_alarm", "alarm_battery");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.getString("alertTime"));
                    // The last required field; the map is added only if this read succeeds.
                    recordMap.put("userPhoto", object.getString("userPhoto"));
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // A thrown element is skipped and the loop continues.
                e.printStackTrace();
            }
        }
        // An input without low-battery alerts gives an empty list.
        return recordList;
    }

    /**
     * Keeps only vibration alerts, reading fields through get and toString, as parseAlertRecords
     * does.
     */
    public static List<Map<String,Object>> parseVibrationAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // The string form of alertReason is compared, and a missing key throws and skips
                // the element.
                if (object.get("alertReason").toString().equals("震动报警")) {
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse type
                    switch(object.get("alertReason").toString()) {
                        // Always taken after the filter.
                        case "震动报警":
                            recordMap.put("useType", context.getResources().getString(R.string.alert_vib));
                            recordMap.put("img_alarm","alarm_shake");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.get("alertTime").toString());
                    // userPhoto is stringified, so a JSON null value becomes the text "null".
                    recordMap.put("userPhoto", object.get("userPhoto").toString());
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // The loop carries on with the next element.
                e.printStackTrace();
            }
        }
        // The list holds only vibration alerts.
        return recordList;
    }

    /**
     * Keeps only door-close-timeout alerts, using the same map layout as parseAlertRecords.
     */
    public static List<Map<String,Object>> parseDoorTimeoutAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // Elements with another reason add nothing and print nothing.
                if (object.get("alertReason").toString().equals("关门超时")) {
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse type
                    switch(object.get("alertReason").toString()) {
                        // Always taken after the filter; the label comes from
                        // R.string.alert_delay.
                        case "关门超时":
                            recordMap.put("useType", context.getResources().getString(R.string.alert_delay));
                            recordMap.put("img_alarm","alarm_overtime");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.get("alertTime").toString());
                    // Alert time and photo are both required; a missing one drops the element.
                    recordMap.put("userPhoto", object.get("userPhoto").toString());
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // The skipped element's trace is printed.
                e.printStackTrace();
            }
        }
        // Order follows the input array.
        return recordList;
    }

    /**
     * Keeps only abnormal-open alerts, in the alert map layout.
     */
    public static List<Map<String,Object>> parseAbnormalOpenAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // A missing alertReason throws here; elements without it never reach the result.
                if (object.get("alertReason").toString().equals("异常开启")) {
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse type
                    switch(object.get("alertReason").toString()){
                        // Always taken after the filter.
                        case "异常开启":
                            recordMap.put("useType", context.getResources().getString(R.string.alert_door));
                            recordMap.put("img_alarm", "alarm_noway");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.get("alertTime").toString());
                    // The photo is converted to a string.
                    recordMap.put("userPhoto", object.get("userPhoto").toString());
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // The loop goes on to the next element.
                e.printStackTrace();
            }
        }
        // Returns only abnormal-open alerts.
        return recordList;
    }

    /**
     * Keeps only battery-supply alerts, in the alert map layout.
     */
    public static List<Map<String,Object>> parsePowerSupplyAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // The literal compared here is the same one the first case of parseAlertRecords
                // matches.
                if (object.get("alertReason").toString().equals("电池供电报警")) {
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse type
                    switch(object.get("alertReason").toString()){
                        // Always taken after the filter.
                        case "电池供电报警":
                            recordMap.put("useType", context.getResources().getString(R.string.alert_pwr));
                            // This shares its image name with low-battery alerts; only the useType
                            // label separates them.
                            recordMap.put("img_alarm","alarm_battery");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.get("alertTime").toString());
                    // userPhoto is required and converted to a string.
                    recordMap.put("userPhoto", object.get("userPhoto").toString());
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // The loop goes on to the next element.
                e.printStackTrace();
            }
        }
        // Returns only battery-supply alerts.
        return recordList;
    }

    /**
     * Keeps only network-disconnect alerts, in the alert map layout.
     */
    public static List<Map<String,Object>> parseNetworkAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // The toString form of alertReason is compared.
                if (object.get("alertReason").toString().equals("网络断开")) {
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse type
                    switch(object.get("alertReason").toString()) {
                        // Always taken after the filter; the label is R.string.alert_net.
                        case "网络断开":
                            recordMap.put("useType", context.getResources().getString(R.string.alert_net));
                            recordMap.put("img_alarm","alarm_network");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.get("alertTime").toString());
                    // The last required read before the map is added.
                    recordMap.put("userPhoto", object.get("userPhoto").toString());
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // The loop goes on to the next element.
                e.printStackTrace();
            }
        }
        // Returns only network alerts.
        return recordList;
    }

    /**
     * Keeps only repeated-fingerprint-failure alerts, in the alert map layout.
     */
    public static List<Map<String,Object>> parseFingerprintFailureAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // Non-matching reasons are skipped silently.
                if (object.get("alertReason").toString().equals("指纹多次认证失败")) {
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse type
                    switch(object.get("alertReason").toString()) {
                        // Always taken after the filter; the image name differs from the
                        // password-failure one.
                        case "指纹多次认证失败":
                            recordMap.put("useType", context.getResources().getString(R.string.fingerprint_authentication));
                            recordMap.put("img_alarm","alarm_fingerprint");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.get("alertTime").toString());
                    // userPhoto is required.
                    recordMap.put("userPhoto", object.get("userPhoto").toString());
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // The loop goes on to the next element.
                e.printStackTrace();
            }
        }
        // Returns only fingerprint-failure alerts.
        return recordList;
    }

    /**
     * Keeps only fingerprint-coercion alerts, in the alert map layout.
     */
    public static List<Map<String,Object>> parseFingerprintCoerceAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // The literal compared here is also a case in parseAlertRecords.
                if (object.get("alertReason").toString().equals("指纹胁迫报警")) {
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse type
                    switch(object.get("alertReason").toString()) {
                        // Always taken after the filter.
                        case "指纹胁迫报警":
                            recordMap.put("useType", context.getResources().getString(R.string.fingerprint_alarm));
                            // The same image name is used by the anti-dismantle, lock and latch
                            // alert methods.
                            recordMap.put("img_alarm", "alertrecord_fcoerce");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.get("alertTime").toString());
                    // userPhoto is required and converted to a string.
                    recordMap.put("userPhoto", object.get("userPhoto").toString());
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // The loop goes on to the next element.
                e.printStackTrace();
            }
        }
        // Returns only coercion alerts.
        return recordList;
    }

    /**
     * Keeps only anti-dismantle alerts, in the alert map layout.
     */
    public static List<Map<String,Object>> parseAntiDismantleAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // A missing alertReason throws and skips the element.
                if (object.get("alertReason").toString().equals("防拆报警")) {
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse type
                    switch(object.get("alertReason").toString()) {
                        // Always taken after the filter.
                        case "防拆报警":
                            recordMap.put("useType", context.getResources().getString(R.string.anti_dismantle_alarm));
                            // The image name is shared with other alert kinds, so the label is the
                            // only thing that identifies this reason.
                            recordMap.put("img_alarm", "alertrecord_fcoerce");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.get("alertTime").toString());
                    // userPhoto is required.
                    recordMap.put("userPhoto", object.get("userPhoto").toString());
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // The loop goes on to the next element.
                e.printStackTrace();
            }
        }
        // Returns only anti-dismantle alerts.
        return recordList;
    }

    /**
     * Keeps only lock-related alerts matching this method's literal, in the alert map layout.
     */
    public static List<Map<String,Object>> parseLockCounterAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // The toString form of alertReason is compared.
                if (object.get("alertReason").toString().equals("锁具反锁")) {
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse type
                    switch(object.get("alertReason").toString()) {
                        // Always taken after the filter.
                        case "锁具反锁":
                            recordMap.put("useType", context.getResources().getString(R.string.locks_lock_alarm));
                            // The image name is shared with three other alert kinds.
                            recordMap.put("img_alarm", "alertrecord_fcoerce");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.get("alertTime").toString());
                    // userPhoto is required and converted to a string.
                    recordMap.put("userPhoto", object.get("userPhoto").toString());
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // The loop goes on to the next element.
                e.printStackTrace();
            }
        }
        // Returns only the alerts that matched this literal.
        return recordList;
    }

    /**
     * Keeps only latch alerts, in the alert map layout.
     */
    public static List<Map<String,Object>> parseLatchAbnormalAlertRecords(Context context,JSONArray testArray) {
        List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
        JSONObject jsonobjete = new JSONObject();
        for (int i = 0; i < testArray.length(); i++) {
            Map<String, Object> recordMap = new HashMap<String, Object>();
            try {
                JSONObject object = (JSONObject) testArray.get(i);
                // Non-matching reasons are skipped without a trace.
                if (object.get("alertReason").toString().equals("斜舌异常")) {
                    // parse userName
                    recordMap.put("userName", object.get("userName").toString());
                    // parse type
                    switch(object.get("alertReason").toString()) {
                        // Always taken after the filter; the label comes from
                        // R.string.Latch_abnormal_alarm.
                        case "斜舌异常":
                            recordMap.put("useType", context.getResources().getString(R.string.Latch_abnormal_alarm));
                            // The image name is shared with three other alert kinds.
                            recordMap.put("img_alarm", "alertrecord_fcoerce");
                            break;
                    }
                    // parse accessTime
                    recordMap.put("openDoorTime", object.get("alertTime").toString());
                    // The last required field; the map is added after this.
                    recordMap.put("userPhoto", object.get("userPhoto").toString());
                    // parse type
                    recordMap.put("type", "alert");
                    // save
                    recordList.add(recordMap);
                }
            } catch (JSONException e) {
                // The loop goes on to the next element.
                e.printStackTrace();
            }
        }
        // Returns only latch alerts, in input order.
        return recordList;
    }
}
