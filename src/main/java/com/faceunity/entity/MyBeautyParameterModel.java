package com.faceunity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The beauty parameters in use, by name, as the beauty settings save them.
 */
public class MyBeautyParameterModel {
    private static final MyBeautyParameterModel current = new MyBeautyParameterModel();

    public final Map<String, Float> params = new LinkedHashMap<>();

    /** The parameters in use now. */
    public static MyBeautyParameterModel getCurrBeautyParameter() {
        return current;
    }
}
