/*
 * Orders categories by ascending index for the post-sort reload: a lower index gives -1, a higher
 * one 1, and equal indices 0, so ties keep their list order under Collections.sort.
 */
package com.quanevan.tyty.inst.ui.books;

import com.quanevan.service.social.model.LSCategory;

import java.util.Comparator;

class CategoryIndexComparator implements Comparator<LSCategory> {
final ReloadAfterSortCallback owner;

CategoryIndexComparator(ReloadAfterSortCallback ownerParam) {
        owner = ownerParam;
        }

@Override
public int compare(LSCategory lhs, LSCategory rhs) {
        if (lhs.index > rhs.index) {
        return 1;
        } else if (lhs.index < rhs.index) {
        return -1;
        } else {
        return 0;
        }
        }
        }
