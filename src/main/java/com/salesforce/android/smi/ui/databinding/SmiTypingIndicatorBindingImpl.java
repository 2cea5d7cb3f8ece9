/*
 * Binds a typing-indicator entry to a layout made of a container, a message body text, an overflow
 * image and three included inbound-avatar bindings. A setter or a full invalidation sets bits in a
 * shared dirty-flag word and requests a rebind. executeBindings later takes and clears those bits
 * under the object lock. It then shows one avatar per participant up to three, shows the overflow
 * image past three, and hides the whole container unless the indicator is active. Lifecycle
 * owners, pending-binding checks and binding execution are passed on to the three avatar bindings.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

import java.util.AbstractMap;

public class SmiTypingIndicatorBindingImpl extends SmiTypingIndicatorBinding  {

    /**
     * Holds the three smi_inbound_avatar includes that sit under the root (view index 0) and their
     * binding slots 3, 4 and 5 in the mapped array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"smi_inbound_avatar", "smi_inbound_avatar", "smi_inbound_avatar"},
            new int[] {3, 4, 5},
            new int[] {R.layout.smi_inbound_avatar, R.layout.smi_inbound_avatar, R.layout.smi_inbound_avatar});
        // No view is looked up by id alone, so every slot in the bindings array is filled from
        // layout tags and includes.
        sViewsWithIds = null;
    }

    public SmiTypingIndicatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 6-slot array: slots 0–2 hold the container,
        // overflow image and body text, and slots 3–5 hold the avatar bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SmiTypingIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields: the three avatar bindings, which arrive in
        // onFieldChange as ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (SmiInboundAvatarBinding) bindings[3]
            , (SmiInboundAvatarBinding) bindings[4]
            , (SmiInboundAvatarBinding) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        // Registering each avatar as a contained binding routes its change notifications into
        // onFieldChange.
        setContainedBinding(this.avatar1);
        setContainedBinding(this.avatar2);
        setContainedBinding(this.avatar3);
        // Clears the tags that mapBindings used to locate these views, once the views are stored
        // in fields.
        this.avatarMore.setTag(null);
        this.textInboundMessageBody.setTag(null);
        this.typingIndicatorContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind sets visibility and the one-time body text
        // setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, replacing any pending bits with bit 4 alone; 0x10
                // still satisfies the 0x18 mask in executeBindings, so every view is refreshed.
                mDirtyFlags = 0x10L;
        }
        avatar1.invalidateAll();
        avatar2.invalidateAll();
        avatar3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; the avatars are only asked when this binding has nothing
        // pending.
        if (avatar1.hasPendingBindings()) {
            return true;
        }
        if (avatar2.hasPendingBindings()) {
            return true;
        }
        if (avatar3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.typingIndicator == variableId) {
            setTypingIndicator((UIConversationEntry.TypingIndicator) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTypingIndicator(@Nullable UIConversationEntry.TypingIndicator TypingIndicator) {
        this.mTypingIndicator = TypingIndicator;
        synchronized(this) {
            // Bit 3 is the typing-indicator bit read by the 0x18 mask in executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.typingIndicator);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so LiveData in the included avatar layouts observes the same owner as this
        // one.
        avatar1.setLifecycleOwner(lifecycleOwner);
        avatar2.setLifecycleOwner(lifecycleOwner);
        avatar3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0–2 match the order of the three avatar fields; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onAvatar1Changed((SmiInboundAvatarBinding) object, fieldId);
            case 1 :
                return onAvatar2Changed((SmiInboundAvatarBinding) object, fieldId);
            case 2 :
                return onAvatar3Changed((SmiInboundAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onAvatar1Changed(SmiInboundAvatarBinding Avatar1, int fieldId) {
        // Only a whole-object change (BR._all) marks the avatar bit; bits 0–2 are not read in
        // executeBindings and only make hasPendingBindings report true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onAvatar2Changed(SmiInboundAvatarBinding Avatar2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onAvatar3Changed(SmiInboundAvatarBinding Avatar3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setter running during this
            // bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UIConversationEntry.TypingIndicator typingIndicator = mTypingIndicator;
        AbstractMap typingIndicatorParticipants = null;
        boolean typingIndicatorIsActive = false;
        boolean participantCountGreaterThanThree = false;
        boolean participantCountGreaterThanZero = false;
        boolean participantCountGreaterThanOne = false;
        boolean participantCountGreaterThanTwo = false;

        if ((dirtyFlags & 0x18L) != 0) {

                // With a null indicator, participants stay null and active stays false, so the
                // count becomes 0 and everything below is hidden.
                if (typingIndicator != null) {
                    // read typingIndicator.participants
                    typingIndicatorParticipants = typingIndicator.getParticipants();
                    // read typingIndicator.active
                    typingIndicatorIsActive = typingIndicator.isActive();
                }

                // read (typingIndicator.participants) ? (typingIndicator.participants.size()) : (0)
                int participantCount = (typingIndicatorParticipants != null) ? typingIndicatorParticipants.size() : 0;
                // Example: 4 participants make all four flags true; 2 participants show avatar1
                // and avatar2 only and hide avatar3 and the overflow image.
                participantCountGreaterThanThree = participantCount > 3;
                participantCountGreaterThanZero = participantCount >= 1;
                participantCountGreaterThanOne = participantCount >= 2;
                participantCountGreaterThanTwo = participantCount >= 3;
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Each avatar receives the whole indicator; only its visibility depends on the
            // participant count.
            this.avatar1.setInboundMessage(typingIndicator);
            CommonBindingAdapters.visibleOrGone(this.avatar1.getRoot(), participantCountGreaterThanZero);
            this.avatar2.setInboundMessage(typingIndicator);
            CommonBindingAdapters.visibleOrGone(this.avatar2.getRoot(), participantCountGreaterThanOne);
            this.avatar3.setInboundMessage(typingIndicator);
            CommonBindingAdapters.visibleOrGone(this.avatar3.getRoot(), participantCountGreaterThanTwo);
            CommonBindingAdapters.visibleOrGone(this.avatarMore, participantCountGreaterThanThree);
            // The container follows isActive alone, so an inactive indicator hides the container
            // even if it has participants.
            CommonBindingAdapters.visibleOrGone(this.typingIndicatorContainer, typingIndicatorIsActive);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on full invalidation (bit 4), since its argument is the constant true and
            // never depends on the indicator.
            ConversationBindingAdapters.isTypingIndicator(this.textInboundMessageBody, true);
        }
        // Runs the avatars' pending bindings now, in the same pass as this one, rather than
        // leaving them to their own scheduled rebinds.
        executeBindingsOn(avatar1);
        executeBindingsOn(avatar2);
        executeBindingsOn(avatar3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avatar1
        flag 1 (0x2L): avatar2
        flag 2 (0x4L): avatar3
        flag 3 (0x8L): typingIndicator
        flag 4 (0x10L): null
    flag mapping end*/
}
