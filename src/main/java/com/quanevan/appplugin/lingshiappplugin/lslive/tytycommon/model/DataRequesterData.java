/*
 * Holds the item list behind a paged list, plus a set of IDs of the items that implement iIDObj,
 * and uses that set to skip duplicates as pages arrive. Pages merge in through receivePage, while
 * removeItem and resetData keep the ID set in step with the list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataRequesterData<DATATYPE> {

    /**
     * IDs of the iIDObj items currently in the list. Entries are added only on the deduplicating
     * path of receivePage and in resetData.
     */
    private Set<String> mDataIdSet = new HashSet<>();
    private List<DATATYPE> mDataList = new ArrayList<>();
    private boolean mPreventDuplicate = true;


    public void clearData() {
        mDataIdSet.clear();
        mDataList.clear();
    }

    public DATATYPE getData(final int pos) {
        return mDataList.get(pos);
    }

    public int getDataCount() {
        return mDataList.size();
    }

    /**
     * Returns the live backing list, so any change the caller makes through it bypasses the ID
     * set.
     */
    public List<DATATYPE> getDataList() {
        return mDataList;
    }

    public void insertItem(int index, DATATYPE newItem) {
        // An index equal to the size is rejected, so this never appends. An item with an
        // out-of-range index is dropped, and the ID set is never touched here.
        if (index >= 0 && index < mDataList.size()) {
            mDataList.add(index, newItem);
        }
    }

    public void receiveArray(List<DATATYPE> arrays, LSError error) {
        clearData();
        receivePage(0, arrays, error);
    }

    public void receivePage(int startPos, List<DATATYPE> arrays, LSError error) {
        // A start of zero marks a fresh first page and empties both the list and the ID set.
        if (startPos == 0) {
            clearData();
        }

        if (arrays != null) {
            // Clamps the write position to the end of the list: with 3 items and startPos 5,
            // non-ID items are appended from position 3.
            if (startPos > mDataList.size()) {
                startPos = mDataList.size();
            }

            if (mPreventDuplicate) {
                for (int i = 0; i < arrays.size(); i++) {
                    DATATYPE item = arrays.get(i);
                    // An item with an ID is appended if its ID is new and skipped if the ID is
                    // already present, whatever startPos says.
                    if (item instanceof iIDObj) {
                        String key = ((iIDObj) item).getID();

                        if (!mDataIdSet.contains(key)) {// 去重
                            mDataList.add(item);
                            mDataIdSet.add(key);
                        }

                    } else {
                        if (startPos >= mDataList.size()) {
                            mDataList.add(item);

                        } else {
                            mDataList.set(startPos, item);
                        }

                        startPos++;
                    }
                }

            } else {
                // Without deduplication the page is appended as it is, and the ID set is left
                // unchanged.
                mDataList.addAll(arrays);
            }
        }
    }

    public void removeItem(int pos) {
        if (pos >= 0 && pos < mDataList.size()) {
            DATATYPE removed = mDataList.remove(pos);
            if (removed instanceof iIDObj) {
                mDataIdSet.remove(((iIDObj) removed).getID());
            }
        }
    }

    public void resetData(List<DATATYPE> dataList) {
        mDataList.clear();
        mDataIdSet.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
            for (DATATYPE item : dataList) {
                if (item instanceof iIDObj) {
                    mDataIdSet.add(((iIDObj) item).getID());
                }
            }
        }
    }

    public void setPreventDuplicate(boolean mPreventSDuplicate) {
        this.mPreventDuplicate = mPreventSDuplicate;
    }
}
