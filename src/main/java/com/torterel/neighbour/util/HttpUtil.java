/*
 * Supplies the app's HTTP GET helpers, all sharing the client setup from createHttpClient.
 * fetchString returns a body as text or a marker string, fetchBytes returns a body as bytes or
 * null, and downloadFile hands a URL to a DownloadTask on a new thread. Header names, charset,
 * user agent and marker strings all come from the strings table, which the static initializer
 * builds once with decode. isEmptyOrError lets callers tell fetchString's markers from real
 * content. The public requesting flag is set true before every request attempt, and nothing in
 * this class sets it back to false after the static initializer.
 */
package com.torterel.neighbour.util;

import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * ネットワークへのリクエストを処理する
 */
public final class HttpUtil {
    /**
     * Decoded table read by fixed index: 9 is the charset for both createHttpClient and
     * EntityUtils.toString, and 10, 11, 12 and 13 are the values isEmptyOrError treats as errors.
     */
    private static final String[] strings;

    public static boolean requesting;

    static {
        // 暗号化された文字列を復号する
        String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "" };
        // Decodes in order, so strings[i] always corresponds to encoded[i]; the table has the same
        // 22 slots as the encoded array.
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        requesting = false;
    }

    /**
     * 暗号化された文字列を復号する
     *
     * @param s
     *            暗号化された文字列
     * @return 復号した文字列
     */
    private static String decode(String s) {
        // XORs each char with a key that cycles through five values by position modulo 5; for
        // example, position 7 gives 7 % 5 = 2 and key 89. XOR undoes itself, and interning makes
        // equal results share one instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 19;
                break;
            case 1:
                key = 79;
                break;
            case 2:
                key = 89;
                break;
            case 3:
                key = 39;
                break;
            default:
                key = 99;
                break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * 指定したURLの内容を文字列で取得する
     *
     * @param url
     *            URL
     * @param retryCount
     *            リトライ回数（未使用。常に5回まで試行する）
     * @param retryIntervalMillSec
     *            リトライ間隔
     * @return 取得した文字列
     */
    public static String fetchString(String url, int retryCount, long retryIntervalMillSec) {
        new StringBuilder(strings[20]).append(url).toString();
        Logger.traceDebug();

        // リトライ間隔のチェック
        if (retryIntervalMillSec < 200 || retryIntervalMillSec > 60000) {
            retryIntervalMillSec = 2000; // 指定が悪い場合は2秒インターバルとする
        }

        // One request object serves every attempt, so the header is added only once.
        HttpGet request = new HttpGet(url);
        request.addHeader(strings[1], strings[3]);

        HttpResponse response = null;
        String content = null;
        int tryCount = 0;
        // Allows up to five attempts in total. A null response, a null status line and an
        // exception each raise tryCount and sleep before retrying. When the count reaches 5 the
        // request is aborted and strings[13] is returned, so the caller waits through four sleeps
        // at most.
        while (true) {
            try {
                requesting = true;

                // A new client on each attempt, so no connection is carried over between retries.
                DefaultHttpClient httpClient = createHttpClient();
                response = httpClient.execute(request);
                // 一定時間ごとにリトライするためのループ
                if (response == null) {
                    if (++tryCount < 5) {
                        try {
                            Thread.sleep(retryIntervalMillSec);
                        } catch (InterruptedException e) {
                            ; // ignore
                        }
                        continue; // retry
                    }
                    request.abort();
                    // リトライ上限に達したら失敗を返す
                    return strings[13];
                } else if (response.getStatusLine() == null) {
                    if (++tryCount < 5) {
                        try {
                            Thread.sleep(retryIntervalMillSec);
                        } catch (InterruptedException e) {
                            ; // ignore
                        }
                        continue; // retry
                    }
                    request.abort();
                    // リトライ上限に達したら失敗を返す
                    return strings[13];
                }
            } catch (Exception e) {
                // Exceptionが発生した場合もリトライする
                Logger.traceFailure();
                if (++tryCount < 5) {
                    try {
                        Thread.sleep(retryIntervalMillSec);
                    } catch (InterruptedException e1) {
                        ; // ignore
                    }
                    continue; // retry
                }
                request.abort();
                // リトライ上限に達したら失敗を返す
                return strings[13];
            }
            // Reached only when both the response and its status line are non-null, so the code
            // below can read the status code.
            break;
        }

        int stateCode = response.getStatusLine().getStatusCode();

        // A 2xx body is decoded with the charset strings[9]; a null result or any read exception
        // is turned into the marker strings[11].
        if (stateCode >= 200 && stateCode < 300) {
            HttpEntity entity = null;
            try {
                entity = response.getEntity();
                content = EntityUtils.toString(entity, strings[9]);
                if (content == null) {
                    Logger.traceFailure();
                    content = strings[11];
                }
            } catch (Exception e) {
                // Exceptionが発生した時点でリクエストエラーとする
                Logger.traceReadFailure();
                content = strings[11];
            } finally {
                // consumeContent releases the entity's stream whether reading succeeded or failed.
                if (response != null && entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e) {
                        Logger.traceReleaseFailure();
                    }
                }
            }
        } else if (stateCode >= 400 && stateCode < 500) {
            // A 400 returns strings[10] at once, a marker separate from the strings[11] that 401,
            // 404, 406, 408 and 409 produce; any other 4xx, such as 403, leaves content null.
            if (HttpStatus.SC_BAD_REQUEST == stateCode) {
                // ステータスコードが400. Bad Request
                new StringBuilder(strings[19]).append(url).toString();
                Logger.traceDebug();

                return strings[10];
            } else if (HttpStatus.SC_UNAUTHORIZED == stateCode) {
                // ステータスコードが401. Unauthorized
                new StringBuilder(strings[18]).append(url).toString();
                Logger.traceDebug();

                content = strings[11];
            } else if (HttpStatus.SC_NOT_FOUND == stateCode) {
                // ステータスコードが404. Not Found
                new StringBuilder(strings[5]).append(url).toString();
                Logger.traceDebug();

                content = strings[11];
            } else if (HttpStatus.SC_NOT_ACCEPTABLE == stateCode) {
                // ステータスコードが406. Not Acceptable
                new StringBuilder(strings[15]).append(url).toString();
                Logger.traceDebug();

                content = strings[11];
            } else if (HttpStatus.SC_REQUEST_TIMEOUT == stateCode) {
                // ステータスコードが408. Request Timeout
                new StringBuilder(strings[17]).append(url).toString();
                Logger.traceDebug();
                content = strings[11];
            } else if (HttpStatus.SC_CONFLICT == stateCode) {
                // ステータスコードが409. Conflict
                new StringBuilder(strings[16]).append(url).toString();
                Logger.traceDebug();

                content = strings[11];
            }
            // その他の4xxの場合はnullを返す
        } else if (stateCode >= 500 && stateCode < 600) {
            // ステータスコードが5xx. Server Error
            new StringBuilder(strings[21]).append(stateCode).append(strings[4])
                    .append(url).toString();
            Logger.traceDebug();

            // Every 5xx maps to strings[11], as do codes outside 2xx to 5xx, such as a 301 in the
            // final branch.
            content = strings[11];
        } else {
            // その他のステータスコードの場合
            new StringBuilder(strings[6]).append(stateCode).append(strings[4])
                    .append(url).toString();
            Logger.traceDebug();

            content = strings[11];
        }

        return content;
    }

    /**
     * URLをファイルとして保存する
     *
     * @param urlString
     *            URL
     * @param path
     *            保存先ディレクトリ
     * @param callback
     *            DownloadCallback
     */
    public static synchronized void downloadFile(String urlString, String path,
            DownloadCallback callback) {

        new StringBuilder(strings[14]).append(urlString).toString();
        Logger.traceVerbose();

        // Missing input fails at once, on the caller's thread. Otherwise the callback later fires
        // on the download thread, and synchronized covers only the thread start.
        if (TextUtils.isEmpty(urlString) || path == null) {
            callback.onResult(false, "");
            return;
        }

        // The trimmed URL feeds both the GET and the file name that DownloadTask derives from it.
        final String finalUrlString = urlString.trim();
        Thread thread = new Thread(new DownloadTask(finalUrlString, path, callback));
        thread.start();
    }

    /**
     * True for null, for "" and for any of four markers; since fetchString leaves content null for
     * unhandled 4xx codes, that result counts as empty too.
     */
    public static boolean isEmptyOrError(String data) {
        return (TextUtils.isEmpty(data)) || data.equals(strings[11])
                || data.equals(strings[10])
                || data.equals(strings[13])
                || data.equals(strings[12]);
    }

    /**
     * HTTPリクエストを送信しレスポンスの本文をbyte[]に変換する<br/>
     * 引数のリトライ指定は使わず、5回・5秒間隔の取得を最大4回まで繰り返す
     *
     * @param url
     *            URL
     * @param retryCount
     *            リトライ回数（未使用）
     * @param retryIntervalMillSec
     *            リトライ間隔(msec)（未使用）
     * @param streamLength
     *            ストリームの大きさ（未使用）
     * @return レスポンスの本文結果（失敗時はnull）
     */
    public static byte[] fetchBytes(String url, int retryCount, long retryIntervalMillSec,
            int streamLength) {

        // Up to four rounds of fetchBytesOnce, each with 5 tries at a 5000 ms base, so up to 20
        // requests. Within a round the sleeps are 5000, 10000, 15000 and 20000 ms. The first
        // non-null body is returned; otherwise null.
        byte[] ret = null;

        for (int i = 0; i < 4; ++i) {
            ret = fetchBytesOnce(url, 5, 5000L);
            if (ret != null) {
                return ret;
            }
        }

        return ret;
    }

    /**
     * HTTPリクエストを送信しレスポンスの本文をbyte[]に変換する<br/>
     * リトライごとに待ち時間をリトライ間隔の回数倍にする
     *
     * @param url
     *            URL
     * @param retryCount
     *            リトライ回数
     * @param retryIntervalMillSec
     *            リトライ間隔(msec)
     * @return レスポンスの本文結果（失敗時はnull）
     */
    private static byte[] fetchBytesOnce(String url, int retryCount, long retryIntervalMillSec) {

        byte[] ret = null;

        // リトライ回数と間隔のチェック
        if (retryCount <= 0 || retryCount > 10) {
            retryCount = 1;
        }

        if (retryIntervalMillSec < 200 || retryIntervalMillSec > 60000) {
            retryIntervalMillSec = 2000; // 指定が悪い場合は2秒インターバルとする
        }

        new StringBuilder(strings[2]).append(url).toString();
        Logger.traceDebug();

        HttpGet request = null;
        // The HttpGet constructor rejects a malformed URI with an exception, so null is returned
        // before any request.
        try {
            request = new HttpGet(url);
        } catch (Exception e) {
            return ret; // URLが不正な場合
        }
        request.addHeader(strings[1], strings[3]);

        HttpResponse response = null;
        int cnt = 0;
        HttpEntity entity = null;
        // Leaves the loop on the first non-null response. Each failure raises cnt and sleeps
        // interval times cnt, a linear backoff: with 5000 ms that is 5000, then 10000. After
        // retryCount attempts the request is aborted and null is returned.
        do {
            try {
                requesting = true;
                DefaultHttpClient httpClient = createHttpClient();
                response = httpClient.execute(request);

                // 一定回数ごとにリトライするためのループ
                if (response != null) {
                    break;
                }
            } catch (Exception e) {
                // Exceptionが発生した場合もリトライする
                Logger.traceFailure();
            }

            if (++cnt < retryCount) {
                try {

                    Thread.sleep(retryIntervalMillSec * cnt);

                } catch (InterruptedException e) {
                    ; // ignore
                }

            } else {
                // リトライ上限に達したら失敗を返す
                request.abort();
                return ret;
            }

        } while (true);

        int stateCode = response.getStatusLine().getStatusCode();
        // ステータスコードが200 OK
        if (HttpStatus.SC_OK == stateCode) {
            try {
                entity = response.getEntity();
                if (entity != null) {

                    int contentLength = 0;

                    // A non-numeric header value makes parseInt throw; the catch below then leaves
                    // ret null.
                    Header contentLengthHeader =
                            response.getFirstHeader(strings[7]);
                    String contentLengthValue = null;
                    if (contentLengthHeader != null) {
                        contentLengthValue = contentLengthHeader.getValue();
                    }
                    if (contentLengthValue != null) {
                        contentLength = Integer.parseInt(contentLengthValue);
                    }

                    // The whole body is read before the length checks, so the entity is drained
                    // even when it is rejected.
                    byte[] body = EntityUtils.toByteArray(response.getEntity());
                    // contentLengthの情報がない場合は失敗とする
                    if (contentLength == 0) {
                        Logger.traceDebug();
                        return ret;
                    }
                    // contentLengthが指し示す量のデータが揃っているかチェック
                    if (body.length < contentLength) {
                        Logger.traceDebug();
                        return ret;
                    }

                    ret = body;
                } else {
                    Logger.traceDebug();
                }
            } catch (Exception e) {
                // Exceptionが発生した時点でリクエストエラーとする
                Logger.traceFailure();
            } finally {
                // Releases the entity after success, rejection or an exception.
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e) {
                        Logger.traceFailure();
                    }
                }
            }

        } else if (HttpStatus.SC_BAD_REQUEST == stateCode) {
            // ステータスコードが400. Bad Request
            new StringBuilder(strings[0]).append(url).toString();
            Logger.traceDebug();

        } else if (HttpStatus.SC_NOT_FOUND == stateCode) {
            // ステータスコードが404. Not Found
            new StringBuilder(strings[5]).append(url).toString();
            Logger.traceDebug();

        } else {
            // その他のステータスコードの場合
            new StringBuilder(strings[6]).append(stateCode).append(strings[4])
                    .append(url).toString();
            Logger.traceDebug();
        }

        // Null unless the 200 branch stored a complete body; the 400, 404 and other branches
        // differ only in their trace.
        return ret;
    }

    /**
     * DefaultHttpClientを作成する
     *
     * @return DefaultHttpClient
     */
    public static DefaultHttpClient createHttpClient() {
        // Each call builds a new client with HTTP/1.1, charset strings[9], user agent strings[8],
        // TCP_NODELAY on, and 30-second connect and socket timeouts.
        final BasicHttpParams params = new BasicHttpParams();

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, strings[9]);
        HttpProtocolParams.setUserAgent(params, strings[8]);

        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);

        return new DefaultHttpClient(params);
    }
}
