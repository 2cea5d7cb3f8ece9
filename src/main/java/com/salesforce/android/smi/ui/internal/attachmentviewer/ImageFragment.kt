/*
 * Shows one image attachment inside the attachment viewer pager. newInstance packs the asset and
 * listener into the arguments bundle, and onCreate reads them back into lateinit fields.
 * onCreateView binds the asset to the inflated layout, then onViewCreated reveals either the GIF
 * view or the still-image view and wires the listener to it. The lateinit fields must be filled in
 * onCreate before the later callbacks read them.
 */
package com.salesforce.android.smi.ui.internal.attachmentviewer

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.databinding.SmiAttachmentViewerItemBinding
import com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.GifView
import com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.ImageView

/**
 *  Image viewer fragment. This is created by the AttachmentViewerViewPagerAdapter.
 */
internal class ImageFragment : Fragment() {

    private lateinit var listener: AttachmentViewerDialog.ImageListener
    private lateinit var attachment: FileAsset.ImageAsset
    private var binding: SmiAttachmentViewerItemBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments is null, or a key is missing or holds the wrong type, the matching field
        // stays unset and its first read in onCreateView or onViewCreated throws.
        arguments?.let { bundle ->
            // retrieve data from arg bundle
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("listener", AttachmentViewerDialog.ImageListener::class.java)
            } else {
                bundle.getParcelable<Parcelable>("listener") as? AttachmentViewerDialog.ImageListener
            }?.let {
                listener = it
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("attachment", FileAsset.ImageAsset::class.java)
            } else {
                bundle.getParcelable<Parcelable>("attachment") as? FileAsset.ImageAsset
            }?.let {
                attachment = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SmiAttachmentViewerItemBinding.inflate(inflater, container, false).apply {
            fileAsset = attachment
            lifecycleOwner = viewLifecycleOwner
        }

        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isGif decides which of the two views in the layout is made visible and receives the
        // listener.
        if (attachment.isGif()) {
            view.findViewById<GifView>(R.id.gif_view)
                .apply {
                    visibility = View.VISIBLE
                    setListener(listener)
                }
        } else {
            view.findViewById<ImageView>(R.id.expanded_image)
                .apply {
                    visibility = View.VISIBLE
                    setListener(listener)
                }
        }
    }

    companion object {
        fun newInstance(attachment: FileAsset.ImageAsset, listener: AttachmentViewerDialog.ImageListener) =
            ImageFragment().apply {
                arguments = bundleOf("listener" to listener).apply {
                    putParcelable("attachment", attachment)
                }
            }
    }
}
