/*
 * Wraps a server reply made of an error number, an error message and a raw JSON text in data, and
 * turns data into typed beans, bean lists or single values. Whole-text conversions hand data
 * straight to fastjson. Keyed lookups first parse data with org.json into one cached object, then
 * walk nested objects by the given keys. At the end they either re-serialise the reached node for
 * fastjson or read a primitive from it. No method throws: each catches any exception, prints its
 * stack trace and returns a fallback value.
 */
package com.galrono.ulive_client.entity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RequestWrapEntity {
    private int err_no;
    private String err_msg;
    /**
     * Raw JSON text that every reading method below interprets; the keyed methods read it through
     * the cached parse in mJSONObject rather than directly.
     */
    private String data;

    public int getErr_no() {
        return err_no;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Binds the whole of data as one object of clazz and returns null when fastjson throws, so
     * callers must null-check the result.
     */
    public <T> T getSingleBean(Class<T> clazz) {
        T ret;
        try {
            ret = JSON.parseObject(data, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    /**
     * Reaches the object under path, turns it back into text and lets fastjson bind it. If path is
     * absent or not an object, optJSONObject yields null, the toString call throws, and the catch
     * returns null.
     */
    public <T> T getSingleBean(Class<T> clazz, String path) {
        T ret;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = JSON.parseObject(mJSONObject.optJSONObject(path).toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    /**
     * Same as the one-key form but two levels deep; a missing key at either level ends in the
     * catch and returns null.
     */
    public <T> T getSingleBean(Class<T> clazz, String path, String path2) {
        T ret;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = JSON.parseObject(mJSONObject.optJSONObject(path).optJSONObject(path2).toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    /**
     * Falls back to an empty ArrayList when parsing throws, so after a failure callers get a list
     * they can iterate without a null check.
     */
    public <T> List<T> getBeanList(Class<T> clazz) {
        List<T> ret;
        try {
            ret = JSON.parseArray(data, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            ret = new ArrayList<>();
        }
        return ret;
    }

    public <T> List<T> getBeanList(Class<T> clazz, String path) {
        List<T> ret;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            // optJSONArray yields null for an absent key or a non-array value, which makes
            // toString throw and selects the empty-list fallback.
            ret = JSON.parseArray(mJSONObject.optJSONArray(path).toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            ret = new ArrayList<>();
        }
        return ret;
    }

    public <T> List<T> getBeanList(Class<T> clazz, String path, String path2) {
        List<T> ret;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = JSON.parseArray(mJSONObject.optJSONObject(path).optJSONArray(path2).toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            ret = new ArrayList<>();
        }
        return ret;
    }

    /**
     * Walks two nested objects and then takes the array under path3; a gap at any of the three
     * levels gives an empty list.
     */
    public <T> List<T> getBeanList(Class<T> clazz, String path, String path2, String path3) {
        List<T> ret;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = JSON.parseArray(mJSONObject.optJSONObject(path).optJSONObject(path2).optJSONArray(path3).toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            ret = new ArrayList<>();
        }
        return ret;
    }

    /**
     * Cached org.json parse of data, created by the first keyed lookup and reused by every later
     * one. setData does not reset it, so data set after that first lookup is read only by the
     * whole-text fastjson methods.
     */
    private JSONObject mJSONObject;

    /**
     * optString gives "" for an absent key and a missing nested object throws into the catch, so
     * both cases return "". A present non-string value comes back as text: with data {"a":1}, key
     * "a" gives "1" and key "b" gives "".
     */
    public String getStringDataByKey(String key) {
        String ret = "";
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = mJSONObject.optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String getStringDataByKey(String path, String key) {
        String ret = "";
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = mJSONObject.optJSONObject(path).optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String getStringDataByKey(String path, String path1, String key) {
        String ret = "";
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = mJSONObject.optJSONObject(path).optJSONObject(path1).optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 依次传入JSONObject对象Key 返回其值
     */
    public String getStringDataByKey(String path, String path1, String path2, String key) {
        String ret = "";
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = mJSONObject.optJSONObject(path).optJSONObject(path1).optJSONObject(path2).optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns 0 for an absent key, a missing path and unparsable data alike, so a result of 0
     * cannot be told apart from a real zero.
     */
    public int getIntDataByKey(String path, String key) {
        int ret = 0;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = mJSONObject.optJSONObject(path).optInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int getIntDataByKey(String path, String path1, String key) {
        int ret = 0;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = mJSONObject.optJSONObject(path).optJSONObject(path1).optInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Starts at -1, but -1 survives only when building the cached object throws. With valid data
     * and an absent key, optInt gives 0. For example, data {} returns 0 while unparsable data
     * returns -1.
     */
    public int getIntDataByKey(String key) {
        int ret = -1;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = mJSONObject.optInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The one-argument optDouble gives NaN for an absent or non-numeric key, so the start value 0
     * is returned only when data cannot be parsed; with data {} and key "x" the result is NaN.
     */
    public double getDoubleDataByKey(String key) {
        double ret = 0;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = mJSONObject.optDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A missing path makes optJSONObject return null and the resulting exception is caught, giving
     * 0, whereas an absent key under an existing path gives NaN.
     */
    public double getDoubleDataByKey(String path, String key) {
        double ret = 0;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = mJSONObject.optJSONObject(path).optDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public double getDoubleDataByKey(String path, String path1, String key) {
        double ret = 0;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            ret = mJSONObject.optJSONObject(path).optJSONObject(path1).optDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public double getDoubleDataByKey(String path, String path1, String path2, String key) {
        double ret = 0;
        try {
            if (mJSONObject == null) {
                mJSONObject = new JSONObject(data);
            }
            // Passing 0 as the fallback here makes an absent key return 0 rather than the NaN the
            // shorter overloads give.
            ret = mJSONObject.optJSONObject(path).optJSONObject(path1).optJSONObject(path2).optDouble(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
