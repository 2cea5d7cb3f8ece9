/*
 * Shows a web-view item's title and URL host in two text views inside a horizontal link preview.
 * Calling setWebViewItem or invalidateAll sets a bit in a shared dirty-flag word and requests a
 * rebind. executeBindings then takes and clears those bits under the object lock and writes both
 * texts. No observable fields are watched, so only the setter and invalidation trigger updates.
 */
package com.salesforce.android.smi.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.BR;
import com.salesforce.android.smi.ui.R;
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry;

import java.net.URL;

public class SmiWebViewBindingImpl extends SmiWebViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes; the chevron is the one view found by its id and stored in binding
        // slot 3, while slots 0–2 come from tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chevron_arrow, 3);
    }

    public SmiWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array from the root: 0 is the container, 1 the title, 2 the
        // URL text and 3 the chevron.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmiWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // The chevron is absent here because it was found by id, not tag, so it has no binding tag
        // to clear.
        this.smiWebView.setTag(null);
        this.urlPreviewTitle.setTag(null);
        this.urlPreviewUrl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full invalidation; it matches the 0x3 mask, so both texts are
                // rewritten on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.webViewItem == variableId) {
            setWebViewItem((UIConversationEntry.InboundWebView) variable);
        }
        else {
            // False tells the caller that webViewItem is the only variable this layout accepts.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWebViewItem(@Nullable UIConversationEntry.InboundWebView WebViewItem) {
        this.mWebViewItem = WebViewItem;
        synchronized(this) {
            // Bit 0 is the item bit checked by the 0x3 mask in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.webViewItem);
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
            // Taking and zeroing the flags in one locked step keeps a setter called during binding
            // from being lost; its bit waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UIConversationEntry.InboundWebView webViewItem = mWebViewItem;
        String webViewItemTitle = null;
        String webViewItemFormattedUrlHost = null;
        URL webViewItemFormattedUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves title and host null, so both text views are cleared rather
                // than keeping text from an earlier item.
                if (webViewItem != null) {
                    // read webViewItem.formattedUrl
                    webViewItemFormattedUrl = webViewItem.getFormattedUrl();
                    // read webViewItem.title
                    webViewItemTitle = webViewItem.getTitle();
                }

                if (webViewItemFormattedUrl != null) {
                    // read webViewItem.formattedUrl.host
                    webViewItemFormattedUrlHost = webViewItemFormattedUrl.getHost();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.urlPreviewTitle.setText(webViewItemTitle);
            this.urlPreviewUrl.setText(webViewItemFormattedUrlHost);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): webViewItem
        flag 1 (0x2L): null
    flag mapping end*/
}
