package com.norbelix.module.tools;

import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

/** Helpers of the upload module. */
public class ModuleTools {

    /** The upload parameters as one JSON object, keys in order. */
    public static String conParam(Map<String, String> params) {
        return new Gson().toJson(new TreeMap<>(params));
    }
}
