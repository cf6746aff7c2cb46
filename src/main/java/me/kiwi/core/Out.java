/*
 * Builds response maps that carry a boolean success entry and a CodeEnum code. Data is stored
 * under list and size for a List, under data for any other object, and as a msg of fail when it is
 * null.
 */
package me.kiwi.core;

import java.io.Serializable;
import java.util.List;

public class Out extends KV implements Serializable {
    private static final long serialVersionUID = 1L;

    protected Out() {
    }

    public static Out ok() {
        return ok(true);
    }

    public static Out ok(boolean flag) {
        // For false, success is false and code is FAIL.
        return new Out().add("success", flag).add("code", Const.CodeEnum.get(flag));
    }

    public static Out instance(Object data) {
        // Only null data gives success false. For example, an empty list still gives success true
        // with size 0.
        return ok(data != null).data(data);
    }

    public Out data(Object data) {
        if (null == data) {
            this.add("msg", "fail");
        } else if (data instanceof List) {
            this.add("list", data).add("size", ((List<?>) data).size());
        } else {
            this.add("data", data);
        }

        return this;
    }
}
