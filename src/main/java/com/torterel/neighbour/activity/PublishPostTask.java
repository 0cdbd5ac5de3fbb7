/*
 * Publishes a post with photos. onPreExecute shows a progress dialog. publishInBackground uploads
 * each selected photo, then sends PostApi.addPost a Post with the content, user id,
 * semicolon-joined image URLs, and the activity's category index and zone id. Progress values 1
 * and 2 mark a photo upload and the final send, and onPublishProgress turns them into dialog
 * messages. Whatever the result, onPublishResult dismisses the dialog, shows a toast, sets
 * RESULT_OK and finishes NewPostActivity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torterel.neighbour.api2.PostApi;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.image.UploadUtils;
import com.torterel.neighbour.model2.Post;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.AddPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表帖子任务
 *
 */
class PublishPostTask extends AsyncTask<Void, Integer, Boolean> {

    private ProgressDialog progressDialog;
    /**
     * Starts at 1 and advances only on the UI thread for each progress value 1, so with 3 photos
     * the dialog reads 1/共3张, then 2/共3张, then 3/共3张.
     */
    private int uploadedCount = 1;
    final NewPostActivity activity;
    final AddPhotoView photoView;
    final String content;
    final UserInfo user;

    List uploadedUrls = new ArrayList();

    /**
     * Assigned at the start of publishInBackground, before the first publishProgress call, and
     * read by onPublishProgress for the total count.
     */
    List selectedPhotos;

    PublishPostTask(NewPostActivity activity, AddPhotoView photoView, String content, UserInfo user) {
        this.activity = activity;
        this.photoView = photoView;
        this.content = content;
        this.user = user;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "请稍候", "正在发表...");
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return publishInBackground(voids);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onPublishProgress(values);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onPublishResult(success);
    }

    protected Boolean publishInBackground(Void... voids) {
        selectedPhotos = photoView.getSelectedPhotoes();
        // Photos upload one at a time, each announced by publishProgress(1). The first null URL
        // ends the task with false (onPublishResult tells the user), so no post is sent with only
        // some of its images.
        for (String path : (List<String>) selectedPhotos) {
            publishProgress(1);
            String url = UploadUtils.uploadImage("bbs", path);
            if (url == null) {
                return false;
            }
            uploadedUrls.add(url);
        }

        if (photoView.getSelectedPhotoes().size() > 0 && uploadedUrls.size() == 0) {
            return false;
        }

        publishProgress(2);

        Post post = new Post();
        post.setContent(content);
        post.setUserId(user.getUserId());
        post.setImagePaths(DateStringUtils.joinWithSemicolon(uploadedUrls));
        post.setCategoryId(activity.categoryIndex);
        post.setZoneId(activity.zoneId);

        return PostApi.addPost(post);
    }

    protected void onPublishProgress(Integer... values) {
        if (values[0] == 1) {
            progressDialog.setMessage("正在上传图片 " + uploadedCount++ + "/共" + selectedPhotos.size() + "张");
        } else {
            progressDialog.setMessage("正在发表文章内容...");
        }
    }

    protected void onPublishResult(Boolean success) {
        progressDialog.dismiss();
        if (success) {
            DialogUtils.showToast(activity, "发表成功！");
        } else {
            DialogUtils.showToast(activity, "发表失败！");
        }
        // RESULT_OK is set and the activity closes after a failed publish as well as a successful
        // one.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
