/*
 * Orders shake results by their integer sort key, ascending, for ranking in the result list.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.ShakeResult;

import java.util.Comparator;

class ShakeUserComparator implements Comparator {

    final ShakeResultLoadTask task;

    ShakeUserComparator(ShakeResultLoadTask aTask){
        task = aTask;
    }

    public int compareUsers(ShakeResult user1, ShakeResult user2){

        // A smaller key sorts first: keys 3 and 7 give -4, placing the first user above the
        // second.
        return user1.getSortKey() - user2.getSortKey();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareUsers((ShakeResult) o1, (ShakeResult) o2);
    }
}
