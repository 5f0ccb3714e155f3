package com.zenridor.core.project.model;

import com.google.gson.Gson;

public class ConverterUtil {

    /** The JSON text as an object of the class; null text gives null. */
    public static Object converyToJavaBean(String content, Class cls) {
        return new Gson().fromJson(content, cls);
    }
}
