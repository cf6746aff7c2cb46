/*
 * Wraps fastjson: toJson builds a feature list from its flags before serializing, and the parse
 * overloads pass their arguments through. Every method catches Exception and returns null, so a
 * null result can hide a failure.
 */
package me.kiwi.kit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * Json处理
 */
public class JsonKit
{

    public static String toJson(Object o) {
        return toJson(o, false);
    }

    public static String toJson(Object o, boolean isFormat){
        return toJson(o, isFormat, false);
    }

    public static String toJson(Object o, boolean isFormat, boolean useSingle){
        try {
            // Circular-reference detection is always off, so an object reached twice is written
            // out in full each time instead of as a $ref path.
            List<SerializerFeature> features = new ArrayList<SerializerFeature>(){{
                add(SerializerFeature.DisableCircularReferenceDetect);
            }};
            // useSingle switches to single quotes, and isFormat adds pretty-printing with
            // indentation.
            if(useSingle){
                features.add(SerializerFeature.UseSingleQuotes);
            }
            if(isFormat){
                features.add(SerializerFeature.PrettyFormat);
            }
            return JSON.toJSONString(o, features.toArray(new SerializerFeature[features.size()]));
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> clz) {
        try {
            // Any parse error or type mismatch yields null, which a caller cannot tell apart from
            // a null result.
            return JSON.parseObject(json, clz);
        } catch (Exception e) {
            return null;
        }
    }
    public static <T> T parse(String json, TypeReference<T> reference) {
        try {
            return JSON.parseObject(json, reference);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * The extra Feature flags go straight to fastjson's parser.
     */
    public static <T> T parse(String json, TypeReference<T> reference, Feature ... features) {
        try {
            return JSON.parseObject(json, reference, features);
        } catch (Exception e) {
            return null;
        }
    }
}
