package me.kiwi.kit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.helpers.MessageFormatter;

public class StrKit extends StringUtils {

    /**
     * fill each {} of the pattern with the args in order
     */
    public static String format(String pattern, Object... args) {
        return MessageFormatter.arrayFormat(pattern, args).getMessage();
    }
}
