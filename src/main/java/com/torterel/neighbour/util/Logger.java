/*
 * Offers static logging for the package. The trace methods, the shortcut wrappers and the reserved
 * methods have empty bodies, so the calls from HttpUtil and DownloadTask produce no output. The
 * log methods write to Android's Log with tag strings[1], joining the caller's tag and message
 * with strings[0]. They log only while NeighbourService.running is true and the level reaches
 * NeighbourService.minLogLevel. The static initializer decodes the strings table once, using
 * HttpUtil's five-key XOR scheme with different keys.
 */
package com.torterel.neighbour.util;

import android.util.Log;

import com.torterel.neighbour.service.NeighbourService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * ログ出力を行う
 */
public final class Logger {
    /**
     * Index 0 is the separator between caller tag and message, and index 1 is the Android log tag.
     */
    private static final String[] strings;

    /**
     * Set true only by setup.
     */
    private static boolean ready;

    private static ArrayList buffer;

    private static final SimpleDateFormat dateFormat;

    private static boolean paused;

    static {
        // 暗号化された文字列を復号する
        String[] encoded = new String[] { "", "" };
        // Decoded in order so that strings[i] matches encoded[i].
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        dateFormat = new SimpleDateFormat();
        buffer = new ArrayList();
        ready = false;
        paused = false;
    }

    /**
     * 暗号化された文字列を復号する
     *
     * @param s 暗号化された文字列
     * @return 復号した文字列
     */
    private static String decode(String s) {
        // Same XOR cycle as HttpUtil.decode, with keys 110, 125, 90, 56 and 112 chosen by position
        // modulo 5.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 110;
                break;
            case 1:
                key = 125;
                break;
            case 2:
                key = 90;
                break;
            case 3:
                key = 56;
                break;
            default:
                key = 112;
                break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * The trace methods have empty bodies, so calls made for diagnostics leave no log output.
     */
    public static void traceVerbose() {
    }

    public static void traceDebug() {
    }

    public static void traceInfo() {
    }

    public static void traceWarning() {
    }

    public static void traceError() {
    }

    public static void traceReadFailure() {
    }

    public static void traceFailure() {
    }

    public static void traceReleaseFailure() {
    }

    public static void tracePackageNotFound() {
    }

    /**
     * Only flips ready; the log methods below do not consult it.
     */
    public static void setup() {
        ready = true;
    }

    /**
     * These wrappers forward to the empty trace methods, so they do nothing either.
     */
    public static void verbose() {
        traceVerbose();
    }

    public static void debug() {
        traceDebug();
    }

    public static void info() {
        traceInfo();
    }

    public static void warn() {
        traceWarning();
    }

    public static void error() {
        traceError();
    }

    public static void exception() {
        traceFailure();
    }

    public static void reserved1() {
    }

    public static void reserved2() {
    }

    public static void reserved3() {
    }

    public static void reserved4() {
    }

    public static void reserved5() {
    }

    public static void reserved7() {
    }

    public static void reserved8() {
    }

    public static void reserved9() {
    }

    /**
     * デバッグログ出力
     *
     * @param tag ログタグ
     * @param message ログメッセージ
     */
    public static void logDebug(String tag, String message) {
        // Both conditions must hold, and the message is built only when they do, so a stopped
        // service costs no string work.
        if (NeighbourService.running && isLevelEnabled(Log.DEBUG))
            Log.d(strings[1], new StringBuilder().append(tag).append(strings[0]).append(message)
                    .toString());

    }

    /**
     * 詳細ログ出力
     *
     * @param tag ログタグ
     * @param message ログメッセージ
     */
    public static void logVerbose(String tag, String message) {
        if (NeighbourService.running && isLevelEnabled(Log.VERBOSE))
            Log.v(strings[1], new StringBuilder().append(tag).append(strings[0]).append(message)
                    .toString());
    }

    /**
     * インフォーメーションログ出力
     *
     * @param tag ログタグ
     * @param message ログメッセージ
     */
    public static void logInfo(String tag, String message) {
        if (NeighbourService.running && isLevelEnabled(Log.INFO))
            Log.i(strings[1], new StringBuilder().append(tag).append(strings[0]).append(message)
                    .toString());

    }

    /**
     * 警告ログ出力
     *
     * @param tag ログタグ
     * @param message ログメッセージ
     */
    public static void logWarning(String tag, String message) {
        if (NeighbourService.running && isLevelEnabled(Log.WARN))
            Log.w(strings[1], new StringBuilder().append(tag).append(strings[0])
                    .append(message).toString());

    }

    /**
     * エラーログ出力
     *
     * @param tag ログタグ
     * @param message ログメッセージ
     */
    public static void logError(String tag, String message) {
        if (NeighbourService.running && isLevelEnabled(Log.ERROR))
            Log.e(strings[1], new StringBuilder().append(tag).append(strings[0]).append(message)
                    .toString());

    }

    /**
     * 例外を伴う警告ログ出力
     *
     * @param tag ログタグ
     * @param message ログメッセージ
     * @param tr 例外
     */
    public static void logWarningWithThrowable(String tag, String message, Throwable tr) {
        if (NeighbourService.running && isLevelEnabled(Log.WARN))
            Log.w(strings[1], new StringBuilder().append(tag).append(strings[0])
                    .append(message).toString(), tr);

    }

    /**
     * 例外を伴うエラーログ出力
     *
     * @param tag ログタグ
     * @param message ログメッセージ
     * @param tr 例外
     */
    public static void logErrorWithThrowable(String tag, String message, Throwable tr) {
        if (NeighbourService.running && isLevelEnabled(Log.ERROR))
            Log.e(strings[1], new StringBuilder().append(tag).append(strings[0])
                    .append(message).toString(), tr);

    }

    /**
     * Android levels rise from VERBOSE 2 through DEBUG 3, INFO 4 and WARN 5 to ERROR 6; with
     * minLogLevel at 4, debug output is dropped and warnings pass.
     */
    private static boolean isLevelEnabled(int level) {
        return level >= NeighbourService.minLogLevel;
    }
}
