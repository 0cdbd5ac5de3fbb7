/*
 * Downloads one item's file over HTTP into external storage, checks it by length and checksum, and
 * reports the outcome through a DownloadCallback. The constructor does all the work: it posts a
 * delayed message to a DownloadTimeoutHandler on the main looper, then loops over download()
 * passes until one completes, is skipped, fails for good, or the task is cancelled. Each pass
 * either re-checks an existing file, starts a fresh download, or resumes a partial file, chosen by
 * whether prefs holds a saved total length under the item's URL. The result codes from download()
 * become retries, sleeps or a FinishTypes value for onFinished, while item.level is counted down
 * once per pass as a budget.
 */
package com.torterel.neighbour.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.torterel.neighbour.AppException;
import com.torterel.neighbour.model.BaseItem;
import com.torterel.neighbour.util.Checksums;
import com.torterel.neighbour.util.Logger;
import com.torterel.neighbour.util.NeighbourHelper;
import com.torterel.neighbour.util.StoragePaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class DownloadTask
{
    /**
     * Checked at the start of every pass and before each chunk is written, so setting it stops the
     * copy loop with an AppException. Most exit paths of the constructor also set it to true once
     * they are done.
     */
    public boolean cancelled;
    
    /**
     * Receives this task and the callback; its pending messages are cleared with
     * removeCallbacksAndMessages(null) on the constructor's exit paths.
     */
    DownloadTimeoutHandler timeoutHandler;
    
    /**
     * Maps a download URL to the total byte count recorded when a fresh download started; a
     * positive entry makes the next pass resume instead of starting over, and it is removed on
     * success or when the server's lengths no longer match.
     */
    private Bundle prefs;
    
    /**
     * Progress counters updated after every 1024-byte chunk; on a resumed download bytesDownloaded
     * includes the bytes already on disk.
     */
    long bytesDownloaded;
    long totalBytes;
    
    /**
     * Runs the whole retry loop, including network calls and three-second sleeps, on the calling
     * thread before returning. A successful pass delivers its result through callback.onResult
     * inside download() and returns without calling onFinished; the other endings call onFinished
     * with a FinishTypes value.
     */
    public DownloadTask(Context ctx, BaseItem item, Bundle prefs,
            DownloadCallback callback, int checkLevel)
    {
        timeoutHandler = null;
        bytesDownloaded = 0;
        totalBytes = 0;
        cancelled = false;
        Logger.reserved1();
        cancelled = false;

        this.prefs = prefs;
        timeoutHandler = 
                new DownloadTimeoutHandler(this, ctx.getMainLooper(), callback);
        // Message 0 is delivered to the handler two seconds after construction unless an exit path
        // removes it first.
        timeoutHandler.sendEmptyMessageDelayed(0, 2000);

        // Counts only VerifyFailed passes; three checksum or length failures end the task with
        // ERROR even if item.level has budget left.
        int attempts = 0;
        // ready is a static flag set by the static initializer; if it is cleared while the loop
        // runs, the next check exits and the task finishes as CANCELLED.
        while (ready)
        {
            // Catches a cancel requested between passes; a cancel during a copy instead surfaces
            // as DownloadError and ends in the ERROR branch below.
            if (cancelled == true) {
                Logger.reserved3();
                timeoutHandler.removeCallbacksAndMessages(null);
                callback.onFinished(FinishTypes.CANCELLED);
                return;
            }
            
            // item.level is the remaining pass budget, decremented after each download() call; a
            // fresh download resets it from the file size, e.g. a 25 MiB file sets 22, which
            // becomes 21 after that pass.
            if (item.level == 0)
            {
                Logger.reserved4();
                if (callback != null)
                {
                    cancelled = true;
                    NeighbourDownload.pendingDownloads.remove(item);
                    timeoutHandler.removeCallbacksAndMessages(null);
                    callback.onFinished(FinishTypes.ERROR);
                }
                return;
            }
            
            // The callback null check here only guards the cleanup; the method returns in either
            // case.
            if (attempts >= 3)
            {
                Logger.reserved4();
                if (callback != null)
                {
                    cancelled = true;
                    NeighbourDownload.pendingDownloads.remove(item);
                    timeoutHandler.removeCallbacksAndMessages(null);
                    callback.onFinished(FinishTypes.ERROR);
                }
                return;
            }
            
            // アイテムのダウンロードを実行する
            int rc = download(ctx, callback, item);
            
            // ダウンロードレベルを減らす
            item.level--;
            
            // Network failures and RetryLater both wait three seconds and try again without
            // touching attempts, so they are bounded only by item.level and ready.
            if (rc == NetworkError)
            {
                String traceMessage =
                        new StringBuilder(strings[16]).append(item.level)
                                .toString();
                Logger.reserved2();
                try
                {
                    Thread.sleep(3000);
                }
                catch (InterruptedException e) {}
            }
            else if (rc == RetryLater)
            {
                String traceMessage =
                        new StringBuilder(strings[17]).append(item.level)
                                .toString();
                Logger.reserved2();
                try
                {
                    Thread.sleep(3000);
                }
                catch (InterruptedException e) {}
            }
            else if (rc == Completed)
            {
                // cancelled is set so that any later check of the flag sees the task as finished;
                // the file path has already been passed to callback.onResult.
                Logger.reserved2();
                timeoutHandler.removeCallbacksAndMessages(null);
                cancelled = true;
                return;
            }
            else if (rc == VerifyFailed)
            {
                String traceMessage =
                        new StringBuilder(strings[15]).append(item.level)
                                .toString();
                Logger.reserved2();
                // download() has already deleted the bad file, so the next pass starts a new
                // download.
                attempts++;
            }
            else if (rc == Skipped)
            {
                // Reached when the server answers 404; the item is dropped from the pending set
                // and reported as SKIPPED rather than retried.
                cancelled = true;
                NeighbourDownload.pendingDownloads.remove(item);
                timeoutHandler.removeCallbacksAndMessages(null);
                callback.onFinished(FinishTypes.SKIPPED);
                return;
            }
            else
            {
                // Covers DownloadError and any other code, including a cancel during the copy.
                Logger.reserved2();
                cancelled = true;
                NeighbourDownload.pendingDownloads.remove(item);
                timeoutHandler.removeCallbacksAndMessages(null);
                callback.onFinished(FinishTypes.ERROR);
                return;
            }
        }

        // Reached only when ready became false while looping.
        Logger.reserved3();
        timeoutHandler.removeCallbacksAndMessages(null);
        cancelled = true;
        callback.onFinished(FinishTypes.CANCELLED);
    }   
    
    /**
     * Works out the target directory and file name, then performs one attempt and returns one of
     * the private result codes; it never calls onFinished itself.
     */
    private int download(Context ctx, DownloadCallback callback,
            BaseItem item)
    {
        String url = item.getDownloadUrl();
        String expectedChecksum = item.getMd5();
        String directory = ""; 
        String filename = "";

        // Simple items go into a subfolder under the external storage root with a suffix added to
        // taskId; rich items use another subfolder and the bare taskId. If storage is not mounted,
        // directory stays empty and the empty check below returns DownloadError.
        if (item.isSimple())
        {
            if (NeighbourHelper.isSdCardMounted())
            {
                directory =
                        StoragePaths.withSeparator(Environment
                                .getExternalStorageDirectory()
                                .getAbsolutePath())
                                + StoragePaths.getStorageFolder(ctx)
                                        + strings[6];
                
                // ensureDirs is only called when the subfolder is missing; the mkdirs call further
                // down still covers a folder it did not create.
                if (! (new File(directory)).isDirectory())
                {
                    StoragePaths.ensureDirs(ctx);
                }
                
                // The separator is appended here for simple items only; rich items rely on the
                // value strings[8] ends with.
                directory += File.separator;
            }
            filename = item.taskId + strings[11];
        }
        else if (item.isRich())
        {
            if (NeighbourHelper.isSdCardMounted())
            {
                directory =
                        StoragePaths.withSeparator(Environment
                                .getExternalStorageDirectory()
                                .getAbsolutePath())
                                + StoragePaths.getStorageFolder(ctx)
                                        + strings[8];
                
                if (!(new File(directory)).isDirectory())
                {
                    StoragePaths.ensureDirs(ctx);
                }
                
                directory += "";
            }
            filename = item.taskId;
        }
        
        // An item that is neither simple nor rich leaves filename empty and also fails here.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(directory)
                || TextUtils.isEmpty(filename))
        {
            String traceMessage =
                    new StringBuilder(strings[12]).append(url)
                            .append(strings[13])
                            .append(directory).append(strings[10])
                            .append(filename).toString();
            Logger.reserved5();
            return DownloadError;
        }
        
        String traceMessage =
                new StringBuilder(strings[5]).append(url)
                        .append(strings[0]).append(directory)
                        .append(strings[2]).append(filename)
                        .toString();
        Logger.reserved3();
        // new File(directory, filename) is used later, so the trailing separator does not matter
        // for the path built there.
        File directoryFile = new File(directory);
        if (!directoryFile.isDirectory())
        {
            directoryFile.mkdirs();
        }
        
        // Apacheを使用したダウンロード
        long bytesExpected = this.prefs.getLong(url, -1);
        
        // bytesExpected, read just above, is the total length saved by an earlier fresh download,
        // or -1 when none is stored; it selects the branch below.
        long bytesTotal = 0;
        HttpResponse httpResponse = null;
        HttpEntity httpEntity = null;

        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        
        if (bytesExpected <= 0)
        {
            // 新規でダウンロードする場合
            File dest = new File(directory, filename);
            // A file already on disk with no saved length is treated as a finished download: a
            // plain GET without the offset header only fetches the length to compare against.
            if (dest.exists() && dest.length() > 0)
            {
                HttpGet http = createRequest(url, -1);
                DefaultHttpClient client = createHttpClient();
                try
                {
                    httpResponse = client.execute(http);
                    bytesTotal = parseContentLength(httpResponse);
                } catch (ClientProtocolException e) {
                    Logger.reserved9();
                    return DownloadError;
                } catch (IOException e) {
                    Logger.reserved7();
                    return NetworkError;
                } catch (AppException e) {
                    Logger.reserved8();
                    return DownloadError;
                }
                
                // Both the size reported by the server and the item's checksum must match; e.g. a
                // 900-byte file against a reported 1000 is deleted and the pass counts as
                // VerifyFailed.
                if (dest.length() != bytesTotal ||
                        ! Checksums.verify(expectedChecksum, dest))
                {
                    traceMessage =
                            new StringBuilder(strings[4])
                                    .append(dest.length())
                                    .append(strings[1])
                                    .append(bytesTotal).toString();
                    Logger.reserved3();
                    // If the bad file cannot be removed, retrying would see it again, so the pass
                    // fails outright instead.
                    if (! dest.delete())
                    {
                        Logger.reserved5();
                        return DownloadError;
                    }
                    return VerifyFailed;
                }
                
                // 検証に成功した場合
                Logger.reserved2();
                // The true flag tells the callback the file was already present rather than
                // freshly written.
                if (callback != null)
                    callback.onResult(dest.getAbsolutePath(), true);
                return Completed;
            }
            
            if (dest.length() > 0)
            {
                Logger.reserved5();
                return DownloadError;
            }
            
            Logger.reserved1();
            // A fresh download sends no offset header and accepts only 200.
            HttpGet http = createRequest(url, -1);
            DefaultHttpClient httpClient = createHttpClient();
            try
            {
                // 接続 & レスポンスチェック
                httpResponse = httpClient.execute(http);
                if (httpResponse != null)
                {
                    StatusLine statusLine = httpResponse.getStatusLine();
                    int status = statusLine.getStatusCode();
                    if (status == HttpStatus.SC_OK)
                    {
                        httpEntity = httpResponse.getEntity();
                    }
                    else
                    {
                        // 404 ends the item as Skipped; any other non-200 status is a
                        // DownloadError.
                        if (status == HttpStatus.SC_NOT_FOUND)
                        {
                            traceMessage =
                                    new StringBuilder(strings[9])
                                            .append(url).toString();
                            Logger.reserved2();
                            return Skipped;
                        }
                        traceMessage =
                                new StringBuilder(strings[14])
                                        .append(status).toString();
                        Logger.reserved4();
                        return DownloadError;
                    }
                }
                else
                {
                    Logger.reserved4();
                    return RetryLater;
                }
                
                // ダウンロード
                if (!httpEntity.isStreaming())
                {
                    Logger.reserved5();
                    return DownloadError;
                }
                
                // The total is stored in prefs before the body is read, so if the copy dies with
                // an IOException the next pass finds it and takes the resume branch.
                bytesTotal = parseContentLength(httpResponse);
                this.prefs.putLong(url, bytesTotal);
                // Resets the pass budget from the size, e.g. 5 MiB gives 11, 25 MiB gives 22, and
                // anything of 60 MiB or more gives 55.
                item.level = progressForSize(bytesTotal);
                
                inputStream = httpEntity.getContent();
                if (inputStream == null)
                {
                    Logger.reserved4();
                    return RetryLater;
                }
                
                bufferedInputStream = new BufferedInputStream(inputStream);
                // Any earlier content is discarded so the stream is written from offset zero.
                dest.delete();
                dest.createNewFile();
                fileOutputStream = new FileOutputStream(dest);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                byte[] buffer = new byte[1024];
                int bytesReadIn;
                long totalDownloaded = 0;
                while ((bytesReadIn = bufferedInputStream.read(buffer)) != -1)
                {
                    // Throwing here jumps to the AppException handler, which returns
                    // DownloadError, and finally still closes the streams.
                    if (cancelled == true) 
                    {
                        Logger.reserved4();
                        throw new AppException(strings[3]);
                    }
                    
                    bufferedOutputStream.write(buffer, 0, bytesReadIn);
                    totalDownloaded += bytesReadIn;
                    bytesDownloaded = totalDownloaded;
                    totalBytes = bytesTotal;
                }   
                bufferedOutputStream.flush();
                // Success needs the exact saved length and a matching checksum; only then is the
                // prefs entry removed so later passes do not try to resume.
                if (dest != null && dest.length() == bytesTotal &&
                        Checksums.verify(expectedChecksum, dest))
                {
                    // 検証成功
                    this.prefs.remove(url);
                    if (callback != null)
                        callback.onResult(dest.getAbsolutePath(), false);
                    return Completed;
                }
                Logger.reserved4();
                // After a failed check the file is deleted so the next pass does not take it for a
                // finished download.
                if (!dest.delete())
                {
                    Logger.reserved5();
                    return DownloadError;
                }
                return VerifyFailed;
            } catch (NumberFormatException e) {
                Logger.reserved9(); 
                return DownloadError;
            } catch (ClientProtocolException e) {
                Logger.reserved9();
                return DownloadError;
            } catch (IllegalStateException e) {
                Logger.reserved9();
                return DownloadError;
            } catch (FileNotFoundException e) {
                Logger.reserved9();
                return DownloadError;
            } catch (IOException e) {
                Logger.reserved7();
                return NetworkError;
            } catch (AppException e) {
                Logger.reserved8();
                return DownloadError;
            }
            finally
            {
                // Runs on every return from the try, including early returns, so streams and the
                // entity are released whatever the outcome.
                closeStreams(inputStream, bufferedInputStream, 
                        fileOutputStream, bufferedOutputStream, httpEntity);
            }
        }
        else
        {
            // 途中から再開してダウンロードする場合
            Logger.reserved3();
            // The partly written file from an earlier pass; its current length is the offset to
            // resume from.
            File tempFile = new File(directory, filename);
            long resumePos;
            if (tempFile.exists())
            {
                Logger.reserved1();
                resumePos = tempFile.length();
            }
            else
            {
                Logger.reserved1();
                // With no file left, the resume restarts at offset zero but still sends the offset
                // header and still checks against the saved total.
                resumePos = 0;
                try
                {
                    tempFile.createNewFile();
                }
                catch (IOException e)
                {
                    Logger.reserved9();
                    return DownloadError;
                }
            }
            
            traceMessage =
                    new StringBuilder(strings[7])
                            .append(resumePos).toString();
            Logger.reserved3();
            
            // レベル未設定の場合はサイズから算出する
            if (item.level == -1)
            {
                Logger.reserved2();
                // Only when the level was never set is it derived from the saved size, so a budget
                // already counting down is kept.
                item.level = progressForSize(bytesExpected);
            }
            
            // startPos is resumePos, which is zero or more, so the offset header is always added
            // on this path.
            HttpGet http = createRequest(url, resumePos);
            DefaultHttpClient client = createHttpClient();
            // The expected total comes from prefs, not from this response, so the check below can
            // detect a file that changed size on the server.
            bytesTotal = bytesExpected;
            try
            {
                // 接続 & レスポンスチェック
                httpResponse = client.execute(http);
                if (httpResponse != null)
                {
                    StatusLine statusLine = httpResponse.getStatusLine();
                    int status = statusLine.getStatusCode();
                    // Both 200 and 206 are accepted here; a full 200 body is caught by the length
                    // check below.
                    if ((status == HttpStatus.SC_OK) ||
                        (status == HttpStatus.SC_PARTIAL_CONTENT))
                    {
                        httpEntity = httpResponse.getEntity();
                    }
                    else if (status == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE)
                    {
                        // 範囲が存在しない
                        Logger.reserved5();
                        // A range the server cannot satisfy clears the saved length and the
                        // partial file, so the next pass starts a fresh download.
                        this.prefs.remove(url);
                        if (!tempFile.delete())
                        {
                            Logger.reserved5();
                        }
                        return RetryLater;
                    }
                    else if (status == HttpStatus.SC_NOT_FOUND)
                    {
                        traceMessage =
                                new StringBuilder(strings[9])
                                        .append(url).toString();
                        Logger.reserved2();
                        return Skipped;
                    }
                    else
                    {
                        traceMessage =
                                new StringBuilder(strings[14])
                                        .append(status).toString();
                        Logger.reserved4();
                        return DownloadError;
                    }
                }
                else
                {
                    Logger.reserved4();
                    return RetryLater;
                }
                
                // ダウンロード
                if (!httpEntity.isStreaming())
                {
                    Logger.reserved5();
                    return DownloadError;
                }
                
                // The remaining length plus the bytes on disk must equal the saved total, e.g.
                // total 1000, file 400, response 600 passes; a full 200 body of 1000 gives 1400
                // and resets to a fresh download.
                if ((parseContentLength(httpResponse) + resumePos) != bytesTotal)
                {
                    Logger.reserved5();
                    this.prefs.remove(url);
                    if (! tempFile.delete())
                    {
                        Logger.reserved5();
                    }
                    return RetryLater;
                }
                
                inputStream = httpEntity.getContent();
                if (inputStream == null)
                {
                    Logger.reserved4();
                    return RetryLater;
                }
                
                bufferedInputStream = new BufferedInputStream(inputStream);
                // Opened in append mode so new bytes follow the ones already written.
                fileOutputStream = new FileOutputStream(tempFile, true);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                byte[] b = new byte[1024];
                int bytesReadIn;
                // Starting from resumePos makes bytesDownloaded report progress over the whole
                // file.
                long totalDownloaded = resumePos;
                while ((bytesReadIn = bufferedInputStream.read(b)) != -1)
                {
                    if (cancelled == true)
                    {
                        Logger.reserved4();
                        throw new AppException(strings[3]);
                    }
                    
                    bufferedOutputStream.write(b, 0, bytesReadIn);
                    totalDownloaded += bytesReadIn;
                    bytesDownloaded = totalDownloaded;
                    totalBytes = bytesTotal;
                }
                
                bufferedOutputStream.flush();
                Logger.reserved2();
                // The same length and checksum test as a fresh download, applied to the combined
                // file.
                if (tempFile != null && tempFile.length() == bytesTotal &&
                        Checksums.verify(expectedChecksum, tempFile))
                {
                    // 検証成功
                    this.prefs.remove(url);
                    if (callback != null)
                        callback.onResult(tempFile.getAbsolutePath(), false);
                    return Completed;
                }
                
                Logger.reserved4();
                // A failed resume deletes the file but leaves the prefs entry, so the next pass
                // resumes from offset zero against the same total.
                if (!tempFile.delete())
                {
                    Logger.reserved5();
                    return DownloadError;
                }
                
                return VerifyFailed;
            } catch (NumberFormatException e) {
                    Logger.reserved9();
                    return DownloadError;
            } catch (ClientProtocolException e) {
                Logger.reserved9();
                return DownloadError;
            } catch (IllegalStateException e) {
                Logger.reserved9();
                return DownloadError;
            } catch (FileNotFoundException e) {
                Logger.reserved9();
                return DownloadError;
            } catch (IOException e) {
                Logger.reserved7();
                return NetworkError;
            } catch (AppException e) {
                Logger.reserved8();
                return DownloadError;
            }
            finally
            {
                closeStreams(inputStream, bufferedInputStream, fileOutputStream,
                        bufferedOutputStream, httpEntity);
            }
        }
    }
    
    /**
     * True for ERROR (2) and SKIPPED (3); CANCELLED (1) and any other value give false.
     */
    public static boolean isTerminalStatus(int status)
    {
        return FinishTypes.ERROR == status || FinishTypes.SKIPPED == status;
    }

    /** ファイルサイズに応じた試行レベル。 */
    private static int progressForSize(long sz)
    {
        // 10 MiB per step; parts is how many whole steps fit in the size.
        final int threshold = 1024 * 1024 * 10;
        long parts = sz / threshold;
        // Under one step gives 10, more than five gives 50, otherwise ten per step; the result is
        // then raised by a tenth and truncated, e.g. 3 steps gives 30 and then 33.
        int op = parts < 1 ? 10 : parts > 5 ? 50 : (int) (parts * 10);
        return (int) (op * 1.1);
    }
    
    /**
     * Reads the first header named by strings[26] as a long.
     */
    private static long parseContentLength(HttpResponse httpResponse)
            throws AppException
    {
        Header length = httpResponse.getFirstHeader(
                strings[26]);
        // A missing header or a value of zero or less is an AppException, which callers map to
        // DownloadError; a non-numeric value throws NumberFormatException instead.
        if (length == null)
            throw new AppException(strings[25]);
        long bytesTotal = Long.valueOf(length.getValue());
        if (bytesTotal <= 0)
            throw new AppException(strings[25]);
        return bytesTotal;
    }
    
    private static HttpGet createRequest(String url, long startPos)
    {
        // Adds two fixed headers to every request.
        HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader(strings[22],
                strings[20]);
        httpGet.addHeader(strings[21],
                strings[23]);
        // A negative startPos omits the offset header, which is how the length check and fresh
        // downloads call it.
        if (startPos >= 0)
        {
            httpGet.addHeader(strings[18], new StringBuilder(
                    strings[19]).append(startPos).append("")
                    .toString());
        }
        
        return httpGet;
    }
    
    /**
     * Builds a new client for every request, with HTTP/1.1, TCP no delay and 30-second connect and
     * read timeouts.
     */
    private static DefaultHttpClient createHttpClient()
    {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, strings[24]);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        DefaultHttpClient client = new DefaultHttpClient(params);
        return client;
    }
    
    /**
     * Any argument may be null because download() can return before opening some of them.
     */
    private static void closeStreams(InputStream in, BufferedInputStream bufferedIn,
            FileOutputStream fileOut, BufferedOutputStream bufferedOut, HttpEntity entity)
    {
        // The buffered output is closed before the file stream it wraps, so its buffered bytes are
        // flushed first; each close has its own try so one failure does not skip the rest.
        if (bufferedOut != null)
        {
            try
            {
                bufferedOut.close();
            }
            catch (IOException e1)
            {
            }
        }
        
        if (fileOut != null)
        {
            try
            {
                fileOut.close();
            }
            catch (IOException e1)
            {
            }
        }
        
        if (bufferedIn != null)
        {
            try
            {
                bufferedIn.close();
            }
            catch (IOException e1)
            {
            }
        }
        
        if (in != null)
        {
            try
            {
                in.close();
            }
            catch (IOException e1)
            {
            }
        }
        
        if (entity != null)
        {
            try
            {
                // Consuming the entity releases whatever body is left after the streams are
                // closed; errors are ignored like the closes above.
                entity.consumeContent();
            }
            catch (IOException e1)
            {
            }
        }
    }
    
    // -----
    
    private static final String[] strings;
    
    // ------
    
    public static boolean ready;
    /**
     * Result codes from download(): negatives end the task or are retried with a sleep (-1), 0 is
     * retried with a sleep, 1 ends with success, 2 counts toward the three-attempt limit.
     */
    private static final int DownloadError = -2;
    private static final int Skipped = -3;
    private static final int NetworkError = -1;
    private static final int RetryLater = 0;
    private static final int Completed = 1;
    private static final int VerifyFailed = 2;
    
    /**
     * Values passed to callback.onFinished; only ERROR and SKIPPED count as terminal in
     * isTerminalStatus.
     */
    private static final class FinishTypes
    {
        private static final int CANCELLED = 1;
        private static final int ERROR = 2;
        private static final int SKIPPED = 3;
        
        private FinishTypes()
        {
        }
    }
    
    // 文字列テーブルを1文字ずつXORで復号する
    private static String decode(String encoded)
    {
        // Works on a copy of the characters, so the input string is left unchanged.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key cycles through five values by position, so characters 0, 5, 10 and so on
            // share one key.
            switch (i % 5)
            {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        // Interning returns the shared pooled instance for equal strings.
        return new String(chars).intern();
    }
    
    // -------
    
    static
    {
        // The table is indexed by position throughout the class, up to index 26, so its order and
        // length must stay as they are.
        String[] encoded =
        {
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
        // Set only after the table is filled, so the constructor's loop can run as soon as the
        // class is initialised.
        ready = true;
    }
}
