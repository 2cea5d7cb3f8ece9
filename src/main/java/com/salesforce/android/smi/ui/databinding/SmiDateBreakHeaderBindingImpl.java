/*
 * Binds a date-break header layout to two variables: a timestamp and a display-time flag. Each
 * setter stores its value, sets a bit in a shared dirty mask (0x1 timestamp, 0x2 displayTime, 0x4
 * full invalidation) and requests a rebind. executeBindings later reads and clears the mask, then
 * passes both values to ConversationBindingAdapters.setFormattedDateBreakTimestamp for the header
 * text view. The mask is only read or written while holding the instance lock, but the view work
 * runs outside it.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiDateBreakHeaderBindingImpl extends SmiDateBreakHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the two divider views, looked up by id, in binding slots 2 and 3. The root layout and
     * the text view fill slots 0 and 1, which is why mapBindings is given a size of 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider_start, 2);
        sViewsWithIds.put(R.id.divider_end, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SmiDateBreakHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into a four-element array using the id map, then hands the
        // array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiDateBreakHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings read to locate these views. setRootTag then tags the
        // root with this binding so a later bind() can find it.
        this.placeholderSystemHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings formats the header even if no
        // variable is ever set; the unset values unbox to 0 and false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits instead of adding to them. This bit
                // alone still forces the formatting call, because executeBindings tests the mask
                // against 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask, including the all-ones initial value, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id. An unknown id returns false so the caller knows the variable does
        // not belong to this layout. A value of the wrong type fails at the cast.
        if (BR.timestamp == variableId) {
            setTimestamp((Long) variable);
        }
        else if (BR.displayTime == variableId) {
            setDisplayTime((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimestamp(@Nullable java.lang.Long Timestamp) {
        this.mTimestamp = Timestamp;
        synchronized(this) {
            // Bit 0x1 on its own is enough to reformat the header on the next pass;
            // notifyPropertyChanged informs observers of this binding before the rebind is
            // scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.timestamp);
        super.requestRebind();
    }
    @Override
    public void setDisplayTime(@Nullable java.lang.Boolean DisplayTime) {
        this.mDisplayTime = DisplayTime;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.displayTime);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so field changes never
        // cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock, so a setter called while the views are being
        // updated queues a fresh rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Long timestamp = mTimestamp;
        java.lang.Boolean displayTime = mDisplayTime;
        // 0x7 covers both variables and the invalidation bit. For example, a lone
        // setDisplayTime(true) leaves 0x2, which passes, so the header is reformatted using the
        // current timestamp as well. safeUnbox turns a null timestamp into 0 and a null flag into
        // false.
        if ((dirtyFlags & 0x7L) != 0) {

                    com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.setFormattedDateBreakTimestamp(this.placeholderSystemHeader, androidx.databinding.ViewDataBinding.safeUnbox(timestamp), androidx.databinding.ViewDataBinding.safeUnbox(displayTime));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timestamp
        flag 1 (0x2L): displayTime
        flag 2 (0x4L): null
    flag mapping end*/
}
