/*
 * Adds none, single and multiple choice modes to a tree recycler adapter. Checked positions are
 * kept in a sparse map with a running count and copied onto data items that implement Checkable. A
 * click turns the layout position into a data position and passes it to bindPosition, which
 * updates the map, the item and the row before the callbacks run. Only setChoiceMode creates the
 * map, so it must be called first with a mode other than none. setDatas rebuilds the map from each
 * item's own flag, and clicks, setDatas, reverse and checkAll report the count to an optional
 * listener.
 */
package com.selvenor.utils.rViewHolder;

import android.support.annotation.NonNull;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Checkable;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;

import java.util.List;

public  abstract  class AbsRecycleAdapter<T> extends BaseRecyclerAdapter<T>  {
    /**
     * Used to indicate that no item is currently checked.
     */
    public static final int INVALID_POSITION = -1;
    /**
     * Normal list that does not indicate choices
     */
    public static final int CHOICE_MODE_NONE = 0;
    /**
     * The list allows up to one choice
     */
    public static final int CHOICE_MODE_SINGLE = 1;
    /**
     * The list allows multiple choices
     */
    public static final int CHOICE_MODE_MULTIPLE = 2;
    /**
     * Starts at none. Until setChoiceMode changes it, bindPosition and setItemChecked do nothing
     * and isItemChecked returns false.
     */
    private int mChoiceMode = CHOICE_MODE_NONE;
    /**
     * Non-null whenever the mode is single or multiple. In multiple mode it can also hold false
     * entries for positions that were unchecked.
     */
    private SparseBooleanArray mCheckStates;
    /**
     * Every mutating method keeps this equal to the number of true entries, and hasChecked and
     * getCheckedItemSize read it directly.
     */
    private int mCheckedItemCount;
    private OnCheckCountListener checkCountListener;
    public interface OnCheckCountListener{
        void OnCheckCount(int size);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    @Override
    public void onBindViewHolderClick(@NonNull final com.baozi.treerecyclerview.base.ViewHolder viewHolder, View mView) {
        // A listener is installed only once per view, so a recycled row keeps its first listener.
        // For that reason the position is read when the click happens, not when the row is bound.
        if (!mView.hasOnClickListeners()) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int layoutPosition = viewHolder.getLayoutPosition();
                    int DataPosition = getItemManager().itemToDataPosition(layoutPosition);
                    // Choice state changes before either callback runs, so both listeners see the
                    // new state.
                    bindPosition(DataPosition);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(viewHolder, DataPosition);
                    }
                    if(checkCountListener != null){
                        checkCountListener.OnCheckCount(mCheckedItemCount);
                    }
                }
            });
        }
        // Setting a long-click listener also makes the view long clickable, so this check stops
        // the listener from being installed again when the row is rebound.
        if (!mView.isLongClickable()) {
            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    int DataPosition = getItemManager().itemToDataPosition(layoutPosition);
                    if (null != mOnItemLongClickListener) {
                        return mOnItemLongClickListener.onItemLongClick(viewHolder, DataPosition);
                    }
                    return false;
                }
            });

        }
    }

    /**
     * 点击的位置
     *
     * @param position
     */
    public void bindPosition(int position) {
        if (mChoiceMode != CHOICE_MODE_NONE && mData.get(position) instanceof Checkable) {
            if (mChoiceMode == CHOICE_MODE_SINGLE) {
                boolean newVal = !mCheckStates.get(position, false);
                // In single mode the map holds at most one entry. For example, with 3 checked,
                // clicking 5 unchecks and refreshes 3, then records and checks 5. Clicking 5 again
                // unchecks it here, and the else branch empties the map.
                if (mCheckedItemCount == 1 && mCheckStates.valueAt(0)) {
                    int checkedIndex = mCheckStates.keyAt(0);
                    ((Checkable) mData.get(checkedIndex)).setChecked(false);
                    notifyItemChanged(checkedIndex);
                }
                if (newVal) {
                    mCheckStates.clear();
                    mCheckStates.put(position, true);
                    mCheckedItemCount = 1;
                    ((Checkable) mData.get(position)).setChecked(true);
                } else {
                    mCheckStates.clear();
                    mCheckedItemCount = 0;
                }
            } else if (mChoiceMode == CHOICE_MODE_MULTIPLE) {
                boolean newVal = !mCheckStates.get(position, false);
                mCheckStates.put(position, newVal);
                ((Checkable) mData.get(position)).toggle();
                if (newVal) {
                    mCheckedItemCount = mCheckedItemCount+1;
                } else {
                    mCheckedItemCount = mCheckedItemCount-1;
                }
            }
            notifyItemChanged(position);
        }
    }

    /**
     * 设置选中选择类型
     *
     * @param choiceMode
     * @return
     */
    public AbsRecycleAdapter setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;
        if (mChoiceMode != CHOICE_MODE_NONE && mCheckStates == null) {
                mCheckStates = new SparseBooleanArray(0);
        }
        return this;

    }

    /**
     * 设置选择的位置
     *
     * @param position
     */
    public void setItemChecked(int position, boolean value) {
        if (mChoiceMode == CHOICE_MODE_NONE) return;
        if (!(mData.get(position) instanceof Checkable)) return;
        if ( mChoiceMode == CHOICE_MODE_MULTIPLE) {
            // get returns false for a position that was never recorded. The count moves only when
            // the value really changes, so repeating a call leaves it unchanged.
            boolean oldValue = mCheckStates.get(position);
            mCheckStates.put(position, value);
            boolean lHasChanged = oldValue != value;
            if (lHasChanged) {
                if (value) {
                    mCheckedItemCount = mCheckedItemCount + 1;
                } else {
                    mCheckedItemCount = mCheckedItemCount - 1;
                }

            }
        } else {
            // Clearing happens when checking, or when unchecking the current selection. For
            // example, with 2 checked, setItemChecked(4, true) unchecks and refreshes 2, empties
            // the map, then records 4 with a count of 1.
            boolean updateIds = value || isItemChecked(position);
            if (updateIds) {
                if (mCheckedItemCount > 0) {
                    if (mCheckStates.valueAt(0)) {
                        int checkedIndex = mCheckStates.keyAt(0);
                        boolean lHasChanged = checkedIndex != position;
                        if (lHasChanged) {
                            ((Checkable) mData.get(checkedIndex)).setChecked(false);
                            notifyItemChanged(checkedIndex);
                        }
                    }
                }
                mCheckStates.clear();
            }
            if (value) {
                mCheckStates.put(position, true);
                mCheckedItemCount = 1;
            } else if (mCheckStates.size() == 0 || !mCheckStates.valueAt(0)) {
                mCheckedItemCount = 0;
            }
        }
        if(mData.get(position) instanceof Checkable){
            ((Checkable) mData.get(position)).setChecked(value);
        }
        // Unlike a click, this path does not call the count listener.
        notifyItemChanged(position);
    }
    /**
     * 设置数据
     * @param data
     */

    @Override
    public void setDatas(List<T> data) {
        super.setDatas(data);
        // Choices are rebuilt only if a check map already exists. They are read from each item's
        // isChecked, so items that were checked before the reload stay checked.
        if (mCheckStates != null) {
            clearChoices();
            if (mChoiceMode == CHOICE_MODE_NONE) {
                return;
            } else {
                for (int i = 0; i < data.size(); i++) {
                    if (!(data.get(i) instanceof Checkable)) {
                        continue;
                    }
                    if (((Checkable) data.get(i)).isChecked()) {
                        mCheckStates.put(i, true);
                        mCheckedItemCount = mCheckedItemCount + 1;
                    }
                }
                if(checkCountListener!= null){
                    checkCountListener.OnCheckCount(mCheckedItemCount);
                }
            }
        }
    }

        public void setDatas(List<T> data , OnCheckCountListener listener) {
            // The listener is stored before loading, so the count that setDatas computes is
            // reported to it.
            this.checkCountListener = listener;
            setDatas(data);
        }
    public boolean hasChecked(){
        return mCheckedItemCount > 0;
    }
    public int getCheckedItemPosition() {
        if (mChoiceMode == CHOICE_MODE_SINGLE && mCheckStates != null && mCheckStates.size() == 1) {
            return mCheckStates.keyAt(0);
        }
        return INVALID_POSITION;
    }
    public int getCheckedItemSize() {
        return mCheckedItemCount;
    }

    /**
     * 清除所有的选择
     */
    public void clearChoices() {
        if (mCheckStates != null) {
            // Only the bookkeeping is reset. Items keep their own checked flags and no row is
            // refreshed.
            mCheckStates.clear();
        }
        mCheckedItemCount = 0;
    }

    /**
     * 获得选择位置列表
     *
     * @return
     */
    public SparseBooleanArray getCheckedItemPositions() {
        if (mChoiceMode != CHOICE_MODE_NONE) {
            // Returns the live map, not a copy. In multiple mode it may hold false values, so
            // callers must read each value, not just the keys.
            return mCheckStates;
        }
        return null;
    }

    /**
     * 反选
     */
    public void reverse() {
        if (mCheckStates != null && mChoiceMode == CHOICE_MODE_MULTIPLE) {
            // The map is rebuilt from the items' toggled flags, not from the old map. For example,
            // five Checkable items with two checked end with the other three checked and a count
            // of 3.
            clearChoices();
            for (int i = 0; i < mData.size(); i++) {
                if(!(mData.get(i)instanceof Checkable)) continue;
                ((Checkable) mData.get(i)).toggle();
                if (((Checkable) mData.get(i)).isChecked()) {
                    mCheckStates.put(i, true);
                    mCheckedItemCount = mCheckedItemCount + 1;
                }
            }
            notifyDataSetChanged();
            if(checkCountListener != null){
                checkCountListener.OnCheckCount(mCheckedItemCount);
            }
        }
    }

    /**
     * 全选
     */
    public void checkAll() {
        if (mCheckStates != null && mChoiceMode == CHOICE_MODE_MULTIPLE) {
            // Works as a toggle: when the count equals the number of Checkable items everything is
            // unchecked, otherwise everything is checked.
            if (checkableCount() == mCheckedItemCount) {
                for (int i = 0; i < mData.size(); i++) {
                    if(!(mData.get(i)instanceof Checkable)) continue;
                    ((Checkable) mData.get(i)).setChecked(false);
                }
                clearChoices();
            } else {
                clearChoices();
                // Non-Checkable items are skipped, so the count is the number of Checkable items.
                // With four such items among six, the count becomes 4 and a second call unchecks
                // all four.
                mCheckedItemCount = checkableCount();
                for (int i = 0; i < mData.size(); i++) {
                    if(!(mData.get(i)instanceof Checkable)) continue;
                    ((Checkable) mData.get(i)).setChecked(true);
                    mCheckStates.put(i, true);
                }
            }
            notifyDataSetChanged();
            if(checkCountListener != null){
                checkCountListener.OnCheckCount(mCheckedItemCount);
            }
        }
    }

    private int checkableCount() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof Checkable) count++;
        }
        return count;
    }

    /**
     * 判断选中
     */
    public boolean isItemChecked(int position) {
        if (mChoiceMode != CHOICE_MODE_NONE && mCheckStates != null) {
            // Positions that were never recorded read as false.
            return mCheckStates.get(position);
        }
        return false;
    }

}
