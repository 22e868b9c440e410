/*
 * Static helpers for decimal arithmetic, money strings, spans and strike-through on TextViews,
 * placing phone calls and asking the media scanner to index a file. The arithmetic methods build
 * BigDecimal values from each double's decimal string, so results follow the printed digits rather
 * than binary approximations, and any failure becomes 0. The money formatters add the ¥ sign and
 * trim zero-only fractions from strings that are already formatted.
 */
package com.caltezo.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Util {

    private Util() {
    }

    /**
     * big decimal格式化浮点数字
     *
     * @param v
     * @return
     */
    public static double formatDoubleBigDecimal(double v) {
        double d;
        try {
            // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds half-up to 2.68 and
            // 1.005 to 1.01; NaN or an infinity throws and yields 0.
            BigDecimal b = BigDecimal.valueOf(v);
            //四舍五入，保留两位小数
            d = b.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
        } catch (Exception e) {
            d = 0;
            e.printStackTrace();
        }
        return d;
    }

    /**
     * String类型输出,保留两位小数
     *
     * @return
     */
    public static String formatDoubleTwo(double d) {
        double res = formatDoubleBigDecimal(d);
        // The format uses the default locale, so some locales print a comma as the separator;
        // 3.14159 becomes "3.14" and 2 becomes "2.00".
        return String.format("%.2f", res);
    }

    /**
     * big decimal格式化double类型的加法
     *
     * @param d1
     * @param d2
     * @return
     */
    public static double doubleAdd(double d1, double d2) {
        double d;
        try {
            // Converting via Double.toString keeps the short decimal form, so 0.1 plus 0.2 gives
            // 0.3 rather than 0.30000000000000004.
            BigDecimal b1 = new BigDecimal(Double.toString(d1));
            BigDecimal b2 = new BigDecimal(Double.toString(d2));
            d = b1.add(b2).doubleValue();
        } catch (Exception e) {
            d = 0;
            e.printStackTrace();
        }
        return d;
    }

    /**
     * big decimal格式化double类型的减法
     *
     * @param d1
     * @param d2
     * @return
     */
    public static double doubleSubtract(double d1, double d2) {
        double d;
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(d1));
            BigDecimal b2 = new BigDecimal(Double.toString(d2));
            d = b1.subtract(b2).doubleValue();
        } catch (Exception e) {
            d = 0;
            e.printStackTrace();
        }
        return d;
    }

    /**
     * big decimal格式化double类型的乘法
     *
     * @param d1
     * @param d2
     * @return
     */
    public static double doubleMultiply(double d1, double d2) {
        double d;
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(d1));
            BigDecimal b2 = new BigDecimal(Double.toString(d2));
            d = b1.multiply(b2).doubleValue();
        } catch (Exception e) {
            d = 0;
            e.printStackTrace();
        }
        return d;
    }

    /**
     * big decimal格式化double类型的除法
     *
     * @param d1
     * @param d2
     * @return
     */
    public static double doubleDivide(double d1, double d2) {
        double d;
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(d1));
            BigDecimal b2 = new BigDecimal(Double.toString(d2));
            // An exact quotient is tried first; a non-terminating one such as 1 divided by 3
            // throws ArithmeticException.
            d = b1.divide(b2).doubleValue();

        } catch (Exception e) {
            e.printStackTrace();
            try {
                BigDecimal b1 = new BigDecimal(Double.toString(d1));
                BigDecimal b2 = new BigDecimal(Double.toString(d2));
                // The fallback rounds to ten decimal places, giving 0.3333333333 for 1/3; a zero
                // divisor throws again and the result is 0.
                d = b1.divide(b2, 10, RoundingMode.HALF_UP)
                        .doubleValue();
            } catch (Exception e1) {
                d = 0;
                e1.printStackTrace();
            }
        }
        return d;
    }

    /**
     * 将double转换成string类型，防止科学计数法出现
     *
     * @param v
     * @return
     */
    public static String formatDoubleToString(double v) {
        String d;
        try {
            BigDecimal b = BigDecimal.valueOf(v);
            // Strips trailing zeros and prints without an exponent, so 1.0E10 becomes
            // "10000000000", 1.50 becomes "1.5" and 100.0 becomes "100"; NaN yields an empty
            // string.
            d = b.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            d = "";
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 格式化金钱
     *
     * @param money
     * @return
     */
    public static String formatMoney(String money) {
        if (money == null) {
            money = "";
        }
        // The sign is added only when absent, so a string that already carries it is not prefixed
        // twice.
        if (!money.contains("\u00a5")) {
            money = "\u00a5" + money;
        }
        //如果小数点后均为0,则去掉小数点
        if (money.endsWith(".0")) {
            money = money.replace(".0", "");
        } else if (money.endsWith(".00")) {
            money = money.replace(".00", "");
        } else if (money.endsWith(".000")) {
            money = money.replace(".000", "");
        }
        return money;
    }

    /**
     * 格式化金钱
     *
     * @param money 格式化的值
     * @param isFormat 是否在符号后添加空格
     * @return
     */
    public static String formatMoneyWithUnit(String money, boolean isFormat) {
        if (money == null) {
            money = "";
        }
        // Unlike formatMoney, the sign is always prepended and no zeros are trimmed, so "8.00"
        // becomes "¥ 8.00" or "¥8.00".
        if (isFormat) {
            money = "\u00a5" + " " + money;
        } else {
            money = "\u00a5" + money;
        }
        return money;
    }



    /**
     * 格式化金钱
     *
     * @param money
     * @return
     */
    public static String formatMoneyWithUnit(String money) {
        return formatMoney(money);
    }

    /**
     * 格式化金钱
     *
     * @param money
     * @return
     */
    public static String formatMoneyWithoNotUnit(String money) {
        if (money == null) {
            money = "";
        }
        // Same suffix trimming as formatMoney but with no currency sign; null becomes an empty
        // string.
        if (money.endsWith(".0")) {
            money = money.replace(".0", "");
        } else if (money.endsWith(".00")) {
            money = money.replace(".00", "");
        } else if (money.endsWith(".000")) {
            money = money.replace(".000", "");
        }
        return money;
    }

    /**
     * 设置textview高亮并添加点击事件
     *
     * @param tv            textview
     * @param clickType     点击类型
     * @param content       点击内容
     * @param clickStr      高亮显示的点击字符
     * @param clickListener 点击事件
     */
    public static void setTextHighLightWithClick(TextView tv, int clickType,
            String content, String clickStr, View.OnClickListener clickListener) {
        tv.setClickable(true);
        // LinkMovementMethod routes touches on the text to its clickable spans, and the
        // transparent highlight hides the colored background shown while a span is pressed.
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(content);
        if (content.equals(clickStr)) {//如果相等,表示直接点击
            spannableString.setSpan(new SpanClickUtil(clickType,
                            false, clickListener), 0, content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //添加下划线
            spannableString.setSpan(new UnderlineSpan(),
                    0, content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Quoting makes regex characters in clickStr match literally, and the loop underlines
            // and attaches a click span to every occurrence, each with the same clickType and
            // listener.
            Pattern pattern = Pattern.compile(Pattern.quote(clickStr));
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new SpanClickUtil(clickType,
                                false, clickListener), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //添加下划线
                spannableString.setSpan(new UnderlineSpan(),
                        start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(spannableString);
    }

    /**
     * 添加textview删除线
     *
     * @param booksName
     */
    public static void setTextViewMiddleLine(TextView booksName) {
        booksName.getPaint().setAntiAlias(true);
        // setFlags replaces the whole flag set, so flags the paint had before, such as underline,
        // are cleared and only anti-aliasing and strike-through remain.
        booksName.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 拨打电话(直接拨打，不用用户再确定)
     * extra 国际码
     * phone 号码
     */
    public static void callphone(Context c, String extra, String phone) {
        Intent intent = new Intent();
        // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission,
        // without which startActivity throws SecurityException.
        intent.setAction("android.intent.action.CALL");
        // A code with or without a leading plus gives the same number: "1" or "+1" with phone
        // "5550100" both give tel:+15550100, while a null code gives tel:5550100.
        if (null != extra) {
            if (extra.startsWith("+")) {
                intent.setData(Uri.parse("tel:" + extra + phone));
            } else {
                intent.setData(Uri.parse("tel:+" + extra + phone));
            }
        } else {
            intent.setData(Uri.parse("tel:" + phone));
        }
        c.startActivity(intent);
    }

    /**
     * 扫描文件
     *
     * @param filePath
     */
    public static void starScan(String filePath, Context appContext) {
        try {
            // From KitKat on the path goes to MediaScannerConnection; older versions get a scan
            // broadcast with a file URI built from the path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(appContext, new String[]{filePath},
                        null, null);
            } else {
                appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + filePath)));
            }

        } catch (Error e) {
            e.printStackTrace();
            gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //垃圾回收
    public static void gc() {
        // System.gc only requests a collection; runFinalization then runs pending finalizers of
        // objects already found unreachable.
        System.gc();
        System.runFinalization();
    }

}
