package com.torterel.neighbour.util;

/**
 * URLをファイルとしてダウンロードした結果を受け取る
 */
public interface DownloadCallback {
    /**
     * 実行結果を返す
     *
     * @param result
     *            実行結果
     * @param filename
     *            保存したファイルの絶対パス（失敗時は空文字）
     */
    void onResult(boolean result, String filename);
}
