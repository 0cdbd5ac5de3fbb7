/*
 * Runs on its own thread, started by HttpUtil.downloadFile, to fetch one URL and stream the
 * response body into a file in the save directory. The file is named after the URL's last path
 * segment. The client comes from HttpUtil.createHttpClient. The result goes to the
 * DownloadCallback: true with the absolute path on success or when a matching file already exists,
 * false with an empty string on a non-200 status or any exception. The finally block closes the
 * streams opened for the copy, whatever the outcome.
 */
package com.torterel.neighbour.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * URLの対象にあるファイルをダウンロードするタスク
 * HttpUtilから呼ばれる
 */
final class DownloadTask implements Runnable {
    /**
     * Set once by the constructor; downloadFile passes a url already trimmed of surrounding
     * whitespace.
     */
    final String url;
    final String saveDir;
    final DownloadCallback callback;

    DownloadTask(String url, String saveDir, DownloadCallback callback) {
        super();
        this.url = url;
        this.saveDir = saveDir;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A fresh client per download, carrying the 30-second connect and read timeouts from
        // createHttpClient.
        DefaultHttpClient httpClient = HttpUtil.createHttpClient();
        HttpGet httpGet = new HttpGet(url);
        HttpResponse httpResponse = null;
        File targetFile = null;

        InputStream stream = null;
        BufferedInputStream bufferedStream = null;
        FileOutputStream outputStream = null;
        try {
            httpResponse = httpClient.execute(httpGet);
            // Only 200 continues, so a 206 or 304 also ends in failure with an empty path.
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                callback.onResult(false, "");
                return;
            }

            // HttpEntity reports -1 when the length is unknown, and such a value never equals an
            // existing file's length, so that file is rewritten.
            long contentLength = httpResponse.getEntity().getContentLength();
            String fileName = url.substring(url.lastIndexOf("/") + 1);

            targetFile = new File(saveDir, fileName);

            if (targetFile.exists()) {
                long fileLength = targetFile.length();
                // A 2048-byte file against Content-Length 2048 is reused without reading the body;
                // an empty file never counts as complete.
                if (fileLength == contentLength && contentLength != 0) {
                    // コンテントの長さが一致する既存のファイルは正しく保存済みと判断する。
                    callback.onResult(true, targetFile.getAbsolutePath());
                    return;
                } else {
                    // ファイルの中身をクリアするために消してから再度作り直す
                    targetFile.delete();
                    targetFile.createNewFile();
                }
            } else {
                // The parent directories must exist first, because createNewFile throws an
                // IOException when they are missing.
                File saveFileDir = new File(saveDir);
                if (!saveFileDir.exists()) {
                    saveFileDir.mkdirs();
                }
                targetFile.createNewFile();
            }

            stream = httpResponse.getEntity().getContent();
            bufferedStream = new BufferedInputStream(stream);
            outputStream = new FileOutputStream(targetFile);

            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte buf[] = new byte[1024];
            int read = 0;
            while ((read = bufferedStream.read(buf)) != -1) {
                outputStream.write(buf, 0, read);
            }
            outputStream.flush();

            callback.onResult(true, targetFile.getAbsolutePath());
        } catch (Exception e) {
            // 通信またはファイル保存エラー
            Logger.traceFailure();
            callback.onResult(false, "");
        } finally {
            // Each close has its own try, so one failing close does not stop the others.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    ; // ignore
                }
            }
            if (bufferedStream != null) {
                try {
                    bufferedStream.close();
                } catch (IOException e) {
                    ; // ignore
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    ; // ignore
                }
            }
        }
    }
}
