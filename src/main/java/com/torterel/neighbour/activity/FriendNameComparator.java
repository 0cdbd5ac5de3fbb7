/*
 * Orders friends by the lower-cased first pinyin letter of their names: blanks first, "@" before
 * letters and "#" after them.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.image.PinyinHelper;

import java.util.Comparator;

class FriendNameComparator implements Comparator {
    FriendListLoadTask task;
    FriendNameComparator(FriendListLoadTask task) {
        this.task = task;
    }

    public int compareByName(UserInfo object1, UserInfo object2) {
        String zh1 = object1.getName();
        String zh2 = object2.getName();
        String pi1 = PinyinHelper.getPinyin(zh1);
        String pi2 = PinyinHelper.getPinyin(zh2);
        // Only the first character takes part, so names sharing an initial compare equal and keep
        // the order Collections.sort received them in.
        pi1 = pi1.toLowerCase().substring(0, 1);
        pi2 = pi2.toLowerCase().substring(0, 1);
        if (!task.activity.isBlank(pi1) || !task.activity.isBlank(pi2)) {
            if (task.activity.isBlank(pi1))
                return -1;
            if (task.activity.isBlank(pi2))
                return 1;
            if (pi1.equals(pi2))
                return 0;
            // Example: pi1 "#" against pi2 "a" fails this test and returns 1 on the next, so "#"
            // sorts after "a". pi1 "@" against pi2 "#" returns -1 here.
            if (pi1.equals("@") || pi2.equals("#"))
                return -1;
            if (pi1.equals("#") || pi2.equals("@"))
                return 1;
            return pi1.compareTo(pi2);
        }
        return 0;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByName((UserInfo) object1, (UserInfo) object2);
    }
}
