/*
 * Holds shared constants: a charset name and its Charset, Y/N/D flag characters, success and
 * failure strings, and two enums. CodeEnum turns a boolean into a result code. Gender resolves
 * free text to a gender by matching any of its names or labels.
 */
package me.kiwi.core;

import java.nio.charset.Charset;

/**
 * 提供常用定义
 */
public interface Const {

    /**
     * Charset name, also used below to build CHARSET_UTF8.
     */
    String UTF_8 = "UTF-8";

    /**
     * 是
     */
    Character YES = 'Y';

    /**
     * 否
     */
    Character NO = 'N';

    /**
     * 已删
     */
    Character DEL = 'D';

    /**
     * 成功
     */
    String SUCCESS = "SUCCESS";

    /**
     * 失败
     */
    String FAILED = "FAIL";

    String ERROR_MSG_NOT_IMPLEMENTED = "Coming Soon! Expect Please!";

    /**
     * 字符集
     */
    Charset CHARSET_UTF8 = Charset.forName(UTF_8);



    /**
     * 返回码
     */
    public enum CodeEnum {
        /**
         * Result codes used by Out for its code entry. They are separate from the SUCCESS and
         * FAILED strings above, which KV uses, and FAILED is "FAIL" while this constant is named
         * FAIL.
         */
        SUCCESS, FAIL;

        /**
         * Maps true to SUCCESS and false to FAIL.
         */
        public static CodeEnum get(boolean flag) {
            return (flag) ? SUCCESS : FAIL;
        }

        @Override
        public String toString() {
            // Returns the bare constant name, for example SUCCESS, so the code serializes as that
            // text.
            return this.name();
        }
    }



    public enum Gender {
        /**
         * Each constant carries an abbreviation, a Chinese label and two English words, and thus
         * matches on every one of them.
         */
        MALE("M", "男", "man", "male"), FEMALE("F", "女", "woman", "female"), INTERSEX("I", "中性", "neutral", "intersex");

        private String abbr;

        private String cn;

        private String en;

        private String en1;

        Gender(String abbr, String cn, String en, String en1) {
            this.abbr = abbr;
            this.cn = cn;
            this.en = en;
            this.en1 = en1;
        }

        public String abbr() {
            return abbr;
        }

        public String cn() {
            return cn;
        }

        public String en() {
            return en;
        }

        public String en1() {
            return en1;
        }

        /**
         * Checks constants in declaration order and returns the first whose name, abbreviation,
         * Chinese label or either English word equals val, ignoring case. For example, "f",
         * "Female" and "woman" all give FEMALE.
         */
        public static Gender thus(String val) {
            for (Gender gender : values()) {
                if ((gender.name().equalsIgnoreCase(val))
                        || gender.abbr.equalsIgnoreCase(val)
                        || gender.cn.equalsIgnoreCase(val)
                        || gender.en.equalsIgnoreCase(val)
                        || gender.en1.equalsIgnoreCase(val)) {
                    return gender;
                }
            }
            // Any input that matches nothing ends here, including null. The exception carries the
            // input as its message.
            throw new IllegalArgumentException(val);
        }
    }
}
