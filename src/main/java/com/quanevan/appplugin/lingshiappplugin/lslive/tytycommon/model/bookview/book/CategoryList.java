/*
 * Finds or creates categories by index while keeping the list sorted by ascending category index.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book;

import java.util.ArrayList;

public class CategoryList {

    public ArrayList<Category> categories = new ArrayList<>();
    /**
     * This is a field; getCategory resets it at the start of each call.
     */
    int insertPosition = 0;

    /**
     * Returns the existing category with this index, or else inserts a new one after the last
     * smaller index. With [0,2], asking for 1 inserts at position 1, and asking for 3 appends.
     */
    public Category getCategory(int categoryId) {
        insertPosition = -1;
        for (int categoryIndex = 0; categoryIndex < categories.size(); categoryIndex++) {
            Category category = categories.get(categoryIndex);
            if (category.categoryIndex == categoryId) {
                return category;
            } else if (category.categoryIndex < categoryId) {
                insertPosition = categoryIndex;
            }
        }

        Category category1 = new Category(categoryId);
        int cursor = insertPosition + 1;
        if (cursor < categories.size()) {
            categories.add(cursor, category1);
        } else {
            categories.add(category1);
        }
        return category1;
    }
}
