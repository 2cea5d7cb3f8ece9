/*
 * Feeds a ViewPager2 one page per attachment, choosing the viewer fragment by asset type and
 * handing the same listener to each viewer.
 */
package com.salesforce.android.smi.ui.internal.attachmentviewer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset

/**
 * ViewPager2 Adapter for attachment viewer items.
 */
internal class AttachmentViewerViewPagerAdapter(
    private val attachments: Array<FileAsset>,
    val fragment: Fragment,
    val listener: AttachmentViewerDialog.ImageListener
    ) : FragmentStateAdapter(fragment) {



    override fun getItemCount(): Int {
        return attachments.size
    }

    /**
     * PDF assets get a PdfFragment and image assets an ImageFragment; any other FileAsset falls
     * back to a bare Fragment with no content.
     */
    override fun createFragment(position: Int): Fragment =
        when (val attach = attachments[position]) {
            is FileAsset.PdfAsset ->  PdfFragment.newInstance(attach, listener)
            is FileAsset.ImageAsset ->  ImageFragment.newInstance(attach, listener)
            else -> Fragment()
        }
}
