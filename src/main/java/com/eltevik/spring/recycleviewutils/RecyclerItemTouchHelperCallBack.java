/*
 * Configures ItemTouchHelper drag and swipe for a RecyclerView and forwards completed moves and
 * swipes to a listener. Setters turn on vertical drag, four-way drag and horizontal swipe, and
 * getMovementFlags reads those switches each time a gesture starts. After lastItemCanDrag(false),
 * the final adapter item gets no movement flags and no other item may be dropped onto it, so it
 * stays at the end. The listener's return value decides whether a move is accepted.
 */
package com.eltevik.spring.recycleviewutils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchHelperCallBack extends ItemTouchHelper.Callback {
    private ItemTouchMoveListener mMoveListener;
    /**
     * Defaults to true, so the last item behaves like any other until lastItemCanDrag(false) is
     * called.
     */
    private boolean mLastItemCanDrag=true;
    private boolean isCanUpDownDrag;
    private boolean isCanUpDownLeftRightDrag;
    private boolean isCanSwipe;


    public RecyclerItemTouchHelperCallBack(ItemTouchMoveListener moveListener) {
        super();
        mMoveListener = moveListener;
    }


    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int index = viewHolder.getAdapterPosition();

        int count = recyclerView.getAdapter().getItemCount();
        // The last item is the one whose adapter position equals the adapter item count minus
        // one.
        if (!mLastItemCanDrag&&index ==count -1){
            //最后一个Item不能移动
            return makeMovementFlags(0, 0);
        }
        // Both flags start at zero, so with no setter called an item can neither be dragged nor
        // swiped.
        int dragFlag=0;
        int swipeFlag=0;
        if (isCanUpDownDrag){
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Checked after vertical drag so that four-way drag wins when both switches are on; for
        // example, both true gives UP|DOWN|LEFT|RIGHT.
        if (isCanUpDownLeftRightDrag){
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN|ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        if (isCanSwipe){
            swipeFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlag,swipeFlag);

    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Items of different view types cannot be swapped.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (!mLastItemCanDrag){
            int count = recyclerView.getAdapter().getItemCount();
            int index = target.getAdapterPosition();
            // Blocks dropping onto the last position. With 5 items, a target at position 4 returns
            // false, so the last item is never moved.
            if (count-1 ==index ){
                return false;
            }
        }
        // The listener's result tells ItemTouchHelper whether the move happened.
        return mMoveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int index = viewHolder.getAdapterPosition();
        // The swipe direction is ignored: any swipe removes the item at its current adapter
        // position.
        mMoveListener.onItemRemove(index);
    }


    public interface ItemTouchMoveListener {
        /**
         * 交换位置
         *
         * @param fromPosition
         * @param toPosition
         * @return
         */
        boolean onItemMove(int fromPosition, int toPosition);

        /**
         * 移除数据
         *
         * @param position
         */
        void onItemRemove(int position);
    }

    public void setCanUpDownDrag(boolean mCanDrag) {
        isCanUpDownDrag = mCanDrag;
    }

    public void setCanUpDownLeftRightDrag(boolean canLeftRightDrag) {
        isCanUpDownLeftRightDrag = canLeftRightDrag;
    }

    public void setCanSwipe(boolean canSwipe) {
        isCanSwipe = canSwipe;
    }

    public void lastItemCanDrag(boolean canDrag){
        mLastItemCanDrag=canDrag;
    }
}
