/*
 * Fetches one category's posts through PostApi.getPostList in the background and merges them into
 * PostDetailActivity's list on the UI thread. Each batch is sorted by descending sort order and
 * appended to the adapter's posts. A refresh value of 1 discards the old adapter first, so the
 * list starts over. A null result only ends the pull-to-refresh with a count of zero.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import com.torterel.neighbour.PostAdapter;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.PostApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Post;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadPostsTask extends AsyncTask<Void, Void, List> {
    final PostDetailActivity activity;
    final int categoryId;
    final int refresh;

    LoadPostsTask(PostDetailActivity activity, int categoryId, int refresh) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.refresh = refresh;
    }

    @Override
    protected List doInBackground(Void... voids) {
        return loadInBackground(voids);
    }

    @Override
    protected void onPostExecute(List list) {
        onPostsLoaded(list);
    }

    protected List loadInBackground(Void... voids) {
        return PostApi.getPostList(categoryId);
    }

    protected void onPostsLoaded(List list){
        if(list!=null) {
            // Only the fetched batch is sorted, so after appending, earlier and new posts are not
            // ordered against each other.
            Collections.sort(list, new PostScoreComparator(this));
            if (refresh==1) {
                activity.postAdapter = null;
            }
            if (activity.postAdapter == null) {
                activity.postAdapter = new PostAdapter(activity,new ArrayList(),activity.postReply);
                activity.postList.setAdapter(activity.postAdapter);
            }
            List posts = activity.postAdapter.getPosts();
            posts.addAll(list);
            activity.postAdapter.notifyDataSetChanged();
            activity.postList.refreshComplete(list.size());

            //显示删除按钮
            if(posts.size()==1&&((Post) posts.get(0)).getUserId()== CommonUtils.getUserSession().getUserId()){
                Button btnDeletePost = (Button)activity.findViewById(R.id.delete_post);
                btnDeletePost.setVisibility(View.VISIBLE);
            }
        } else {
            activity.postList.refreshComplete(0);
        }
    }

}
