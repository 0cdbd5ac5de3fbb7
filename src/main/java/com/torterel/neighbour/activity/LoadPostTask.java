/*
 * Fetches one page of posts in the background, choosing the source from the activity's flags. It
 * appends the page to the post list, highest id first. Page 1 replaces the adapter so a refresh
 * starts over, and every run ends by reporting the page size to the list view.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.PostAdapter;
import com.torterel.neighbour.api2.PostApi;
import com.torterel.neighbour.model2.Post;
import com.torterel.neighbour.image.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadPostTask extends AsyncTask<Void, Integer, List> {

    final ListPostActivity activity;
    final int pageIndex;

    LoadPostTask(ListPostActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    protected List doInBackground(Void... arg0) {
        List result = null;
        // listOwn wins over any filter. Otherwise currentFilter is matched by reference against
        // the filter fields, and anything unmatched, including filterAll, falls back to all posts.
        if (activity.listOwn) result = PostApi.getUserPosts(CommonUtils.getUserSession().getUserId(), pageIndex);
        else if (activity.currentFilter == activity.filterFollow) result = PostApi.getFollowPosts(pageIndex);
        else if (activity.currentFilter == activity.filterFriend) result = PostApi.getFriendPosts(pageIndex);
        else if (activity.currentFilter == activity.filterNeighbour) result = PostApi.getNeighbourPosts(activity.zoneId, pageIndex);
        else result = PostApi.getAllPosts(pageIndex);
        return result;
    }

    protected void onPostExecute(List result) {
        // An empty or null page leaves the adapter and its posts as they were, even on page 1.
        if (result != null && result.size() > 0) {
            Collections.sort(result, new PostComparator(this));
            if (pageIndex == 1) {
                activity.postAdapter = null;
            }
            if (activity.postAdapter == null) {
                activity.postAdapter = new PostAdapter(activity, new ArrayList<Post>(), activity.postReplyView);
                activity.postListView.setAdapter(activity.postAdapter);
            }
            activity.postAdapter.getPosts().addAll(result);
            activity.postAdapter.notifyDataSetChanged();
        }
        // loadComplete runs for every outcome, with 0 as the size when the result is null.
        activity.postListView.loadComplete(pageIndex, result == null ? 0 : result.size(), 0);
    }

}
