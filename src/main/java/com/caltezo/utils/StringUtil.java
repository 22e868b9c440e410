/*
 * Static string helpers: validators for blank text, e-mail, phone, QQ, numbers, money and JSON;
 * converters between separated strings and lists; formatters for prices, dates, elapsed time,
 * large counts and phone numbers; and a span builder that colours a keyword. Every method works
 * only on its arguments and keeps no state. Null handling differs per method: some check with
 * isEmpty or TextUtils.isEmpty first, while others pass the argument straight to a matcher or
 * parser.
 */
package com.caltezo.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    /**
     * 判断字符串是否为空，包括为null的情况
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty because of trim, so "  " gives true.
        if (str == null) {
            return true;
        } else {
            if ("".equals(str.trim())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 判断邮箱是否合法
     */
    public static boolean isEmail(String email) {
        Pattern emailer = Pattern.compile(
                "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+",
                Pattern.CASE_INSENSITIVE);
        boolean b = emailer.matcher(email).matches();
        if (b) {
            return true;
        }
        return false;
    }

    /**
     * 逐个字符检查是否为字母或汉字
     *
     * @return true 不含字母和汉字 false 含有字母或汉字
     */
    public static boolean checkNameChese(String name) {
        Pattern pattern = Pattern.compile("[^a-zA-Z\\u4E00-\\u9FA5]"); // 匹配字母和汉字以外的字符
        boolean isTrue = true;
        // Any letter or CJK character (U+4E00 to U+9FA5) clears the flag, so true means none
        // occur. For example, "12_" gives true, "a1" gives false and an empty name gives true.
        for (int i = 0; i < name.length(); i++) {
            String tmp = name.substring(i, i + 1);
            if (!pattern.matcher(tmp).find()) {
                isTrue = false;
            }
        }
        return isTrue;
    }

    /**
     * 验证邮箱输入是否合法
     *
     */
    public static boolean checkEmail(String mailbox) {
        String strPattern = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        try {
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(mailbox);
            return m.matches();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 判断手机号
     */
    public static boolean isCellphone(String cellphone) {
        if (StringUtil.isEmpty(cellphone)){
            return false;
        }
        // Any value containing "cs" passes regardless of its digits.
        if (cellphone.contains("cs")) {
            return true;
        }
        // Requires exactly 11 digits starting with 1; matches() rejects spaces and country
        // prefixes.
        Pattern regexp = Pattern.compile("1[0-9]{10}");
        Matcher regexpMatcher = regexp.matcher(cellphone);
        if (regexpMatcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断qq
     */
    public static boolean isQQ(String qq) {
        // Requires 5 to 10 digits with no leading zero, so "10000" passes and "01234" fails.
        Pattern regexp = Pattern.compile("[1-9][0-9]{4,9}");
        Matcher regexpMatcher = regexp.matcher(qq);
        if (regexpMatcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为数字
     *
     */
    public static boolean isNumber(String str) {
        // Integer is tried first, then decimal: "12" passes through isInteger and "1.5" through
        // isDouble. "1e5" fails both, because isDouble also needs a dot.
        if (isInteger(str) || isDouble(str)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMoney(String str) {
        try {
            // Only strings containing a dot are pre-parsed, so a malformed decimal is rejected
            // early. A null str throws here and the method returns false.
            if (str.contains(".")){
                Float.parseFloat(str);
            }
        } catch (Exception e) {
                return false;
        }

        // The value must be 0 or have no leading zeros, followed by an optional dot and at most
        // two decimals. So "0.5", "12." and "100.25" pass, while "012" and "1.234" fail.
        Pattern regexp = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
        Matcher regexpMatcher = regexp.matcher(str);
        if (regexpMatcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 整数
     *
     */
    public static boolean isInteger(String str) {
        try {
            // Only values that fit a 32-bit int pass, so "3000000000" fails.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 小数
     *
     */
    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            // Parsing alone would also accept integers, so a dot is required as well: "2.0" gives
            // true and "2" gives false.
            if (str.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isJson(String str) {
        try {
            // Prefixing "" turns null into the text "null", which is not a JSON object, so null
            // gives false. Only JSON objects pass; arrays do not.
            JSONObject jsonObject = new JSONObject("" + str);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public static String list2String(List<String> list) {
        if (list == null || list.size() <= 0) {
            return "";
        }
        // Joins with commas and no trailing comma, so ["a","b"] gives "a,b"; null items appear as
        // "null".
        int MAX = list.size();
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < MAX; i++) {
            buf.append(list.get(i));
            if (i != MAX - 1) {
                buf.append(",");
            }
        }
        return buf.toString();
    }

    public static List<String> cover2List(String value) {
        // Splits on commas, and split drops trailing empty parts, so "a,b," gives [a, b]. Blank
        // input returns null here, whereas the two-argument form returns an empty list.
        if (!TextUtils.isEmpty(value)) {
            String[] splits = value.split(",");
            List<String> list = new ArrayList<String>(Arrays.asList(splits));
            return list;
        } else {
            List<String> list = new ArrayList<String>();
            return null;
        }

    }

    public static List<String> cover2List(String value,String split) {
        if (!TextUtils.isEmpty(value)) {
            // split treats its argument as a regex, so characters such as "|" or "." have special
            // meaning.
            String[] splits = value.split(split);
            List<String> list = new ArrayList<String>(Arrays.asList(splits));
            return list;
        } else {
            List<String> list = new ArrayList<String>();
            return list;
        }
    }

    public static void removeFromList(List<String> list, String item) {
        // Removes only the first equal item and then stops. Because equals is called on each
        // element, a null element before a match throws.
        for (int i = 0; i < list.size(); i++) {
            String currentItem = list.get(i);
            if (currentItem.equals(item)) {
                list.remove(i);
                break;
            }
        }
    }

    public static int getListEqualsPosition(List<String> list, String item){
        for (int i = 0; i < list.size(); i++) {
            String currentItem = list.get(i);
            if (currentItem.equals(item)) {
                return i;
            }
        }
        return -1;
    }

    public static String getNum(int num) {
        return "" + num;
    }

    public static String getNum(String fennums) {
        return fennums;
    }

    public static String getPrice(String fennums) {
        return fennums;
    }

    public static String getPriceDetail(String fennums) {

        // The value is divided by 100 and formatted with two decimals in the default locale, so
        // "12345" gives "123.45". Non-numeric input throws NumberFormatException.
        long num = Long.parseLong(fennums);
        return String.format("%.2f",num / 100.0);
    }

    // 格式化时间以中文显示yyyy-MM-dd to yyyy年mm月dd日
    public static String getDateCN(String time) {
        String change = "";
        if (isEmpty(time)) {
            return change;
        }
        // Year, month and day are read from characters 0-3, 5-6 and 8-9 of a yyyy-MM-dd value, so
        // input shorter than 10 characters makes substring throw.
        String year = time.substring(0, 4);
        String month = time.substring(5, 7);
        String day = time.substring(8, 10);
        change = year + "年" + month + "月" + day + "日";
        return change;
    }

    private static String convertTime(long test2) {
        // test2 is a count of seconds. The minute and hour tiers add one: 90 seconds gives "2分钟前"
        // and 3 hours gives "4小时前". An input of 0 gives "0". Exactly 24 hours gives "1天前", and
        // other day counts also add one, so 25 hours gives "2天前".
        long minutes = test2 / 60; // 计算有多少分钟
        long hour = minutes / 60; // 计算有多少小时
        int date = (int) hour / 24;
        String ss = "0秒前";
        if (test2 == 0) {
            ss = "0";
        } else if ((test2 < 60) && (test2 > 0)) {
            ss = test2 + "秒前";
        } else if ((minutes < 60) && (minutes >= 1)) {
            ss = (minutes + 1) + "分钟前";
        } else if ((hour < 24) && hour >= 1) {
            ss = ((int) (hour + 1) + "小时前");
        } else if (hour == 24) {
            ss = date + "天前";
        } else {
            ss = date + 1 + "天前";
        }
        return ss;
    }

    public static String setBigNumConver(String num) {
        if (StringUtil.isEmpty(num)) {
            num = "0";
        }
        // Values above 10000 become units of 万 rounded to one decimal: "12345" becomes 1.2345,
        // then 1.2, then "1.2万". Exactly 10000 or less comes back unchanged, and blank input
        // becomes "0".
        float get_num = Float.parseFloat(num) / 10000.0f;
        if (get_num > 1) {
            get_num = (float) (Math.round(get_num * 10)) / 10;
            num = get_num + "万";
        }
        return num;
    }

    /**
     * 判断是不是GIF
     *
     */

    public static boolean isGif(String a) {
        if (TextUtils.isEmpty(a)) {
            return false;
        }
        if (a.length() < 4) {
            return false;
        }
        // Only a lower-case ".gif" ending counts, so "a.GIF" gives false.
        if (a.substring(a.length() - 4, a.length()).equals(".gif")) {
            return true;
        } else{
            return false;
        }
    }

    /**
     * List<String>转成以某个字符分割的字符串字符串
     *
     * @param list 需要转换的集合
     * @param splitStr 分割的字符
     * @return 以某个字符分割的字符串字符串
     */

    public static final String listToStringWithSplite(List<String> list,String splitStr){
        String sign = "";
        if(list==null || list.size()==0){
            return "";
        }
        for(String str:list){
            sign+=str+splitStr;
        }
        // splitStr is added after every item, then the final separator is cut off by its length,
        // so ["a","b"] with "; " gives "a; b".
        return sign.substring(0,sign.length()-splitStr.length());
    }

    /***
     * 将字符串str中第一次出现的keyword高亮显示
     */
    public static final SpannableStringBuilder markKeywordLight(String keyword, String str) {
        if(TextUtils.isEmpty(keyword)) {
            return new SpannableStringBuilder(TextUtils.isEmpty(str) ? "" : str);
        }
        // Only the first occurrence is coloured, with the end index exclusive. When the keyword is
        // absent, the text is returned unstyled.
        int fstart = str.indexOf(keyword);
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        if(fstart != -1) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f33796")),
                    fstart, fstart + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /***
     * 将手机号中间四位*
     */
    public static final String formatPhone(String phone) {
        // Only 11-character strings are masked, keeping the first three and last four characters,
        // so "12345678901" gives "123****8901".
        if(!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }else {
            return phone;
        }
    }

    /***
     * 手机号中间加空格
     */
    public static final String formatPhoneAddSpace(String phone) {
        if(!TextUtils.isEmpty(phone) && phone.length() == 11) {
            // Uses the same 11-character rule, splitting 3-4-4, so "12345678901" gives "123 4567
            // 8901".
            return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
        }else {
            return phone;
        }
    }
}
