/*
 * Binds a rich-link preview row to two variables, a LinkItem and a FileAsset image, filling the
 * host-name text, the title text, the image content description and the image file. Each setter
 * records its variable as a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the lock and refreshes only the views that depend on changed
 * variables. Bit 0x4 marks a full invalidation and falls inside both group masks, so after
 * construction or invalidateAll every view is refreshed.
 */
package com.salesforce.android.smi.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;

public class SmiRichLinkBindingImpl extends SmiRichLinkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the chevron arrow is found by id, at slot 4 of the five-slot bindings array; slots
        // 0 to 3 hold the root and the views that take bound values.
        sViewsWithIds.put(R.id.chevron_arrow, 4);
    }

    public SmiRichLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the slot array, which the private
        // constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SmiRichLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the chevron, 0 the root LinearLayout, 3 the host-name text, 1 the image and 2
        // the title; the 0 before them means no observable fields are tracked, so onFieldChange
        // has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the binding markers the layout left on these views.
        this.smiRichLink.setTag(null);
        this.urlPreviewHostName.setTag(null);
        this.urlPreviewImage.setTag(null);
        this.urlPreviewTitle.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass fills every view even with both
        // variables still null, binding null texts and a null file.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x4 alone, which is enough
                // because 0x4 lies in both the 0x5 and 0x6 masks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.linkItem == variableId) {
            setLinkItem((com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem) variable);
        }
        else if (BR.richLinkImage == variableId) {
            setRichLinkImage((com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLinkItem(@Nullable com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem LinkItem) {
        // The field is written outside the lock; only the dirty bit is guarded, and
        // executeBindings reads the field after taking the bits.
        this.mLinkItem = LinkItem;
        synchronized(this) {
            // Bit 0x1 only meets mask 0x5, so a new link item refreshes the host, title and
            // content description but not the image file.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.linkItem);
        super.requestRebind();
    }
    @Override
    public void setRichLinkImage(@Nullable com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset RichLinkImage) {
        this.mRichLinkImage = RichLinkImage;
        synchronized(this) {
            // Bit 0x2 only meets mask 0x6, so a new image leaves the text views untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.richLinkImage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step means a setter running during this pass sets
            // a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String linkItemUrl = null;
        java.lang.String linkItemTitleItemTitle = null;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem linkItemTitleItem = null;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem linkItem = mLinkItem;
        com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset richLinkImage = mRichLinkImage;
        java.io.File richLinkImageFile = null;

        // Example: after setLinkItem alone dirtyFlags is 0x1, so 0x1 & 0x5 is nonzero and this
        // block runs, while 0x1 & 0x6 is zero and the image is not reloaded.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null link item leaves both url and title item null, and the title text then
                // stays null as well.
                if (linkItem != null) {
                    // read linkItem.url
                    linkItemUrl = linkItem.getUrl();
                    // read linkItem.titleItem
                    linkItemTitleItem = linkItem.getTitleItem();
                }


                if (linkItemTitleItem != null) {
                    // read linkItem.titleItem.title
                    linkItemTitleItemTitle = linkItemTitleItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (richLinkImage != null) {
                    // read richLinkImage.file
                    richLinkImageFile = richLinkImage.getFile();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters.hostFromUrl(this.urlPreviewHostName, linkItemUrl);
            this.urlPreviewTitle.setText(linkItemTitleItemTitle);
            // The content description is set only on SDK level 4 or higher and reuses the title
            // text.
            if (getBuildSdkInt() >= 4) {
                this.urlPreviewImage.setContentDescription(linkItemTitleItemTitle);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The RichLink image type is passed with the file; a null asset reaches the adapter as
            // a null file.
            com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.loadFile(this.urlPreviewImage, com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType.RichLink, richLinkImageFile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): linkItem
        flag 1 (0x2L): richLinkImage
        flag 2 (0x4L): null
    flag mapping end*/
}
