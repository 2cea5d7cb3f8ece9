/*
 * Displays a PDF attachment as swipeable pages. newInstance packs the attachment and listener into
 * the arguments, and onCreate unpacks them. onCreateView binds the layout to the attachment, and
 * onViewCreated sets up the pager's overlapping page transform before loadPdf opens the file
 * read-only and gives its descriptor to a PdfAdapter. The adapter calls back through PdfListener
 * to switch pager swiping on or off. If opening fails, a broken-image placeholder replaces the
 * pager and the file is deleted; onDestroy closes the descriptor and clears the adapter.
 */
package com.salesforce.android.smi.ui.internal.attachmentviewer

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.databinding.SmiAttachmentViewerItemBinding
import com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.ImmersiveView
import java.io.File

/** Fragment for rendering the PDFs.
 * This initializes the data binding layout and handles the opening of a PDF document, initialization of [PdfAdapter]
 * and sets up the pager animation.
*/
internal class PdfFragment : Fragment() {

    private lateinit var listener: AttachmentViewerDialog.ImageListener
    lateinit var viewPager: ViewPager2
    private lateinit var attachment: FileAsset.PdfAsset
    var parcelFileDescriptor: ParcelFileDescriptor? = null
    var pdfAdapter: PdfAdapter? = null
    private var binding: SmiAttachmentViewerItemBinding? = null

    private fun loadPdf(pdfFile: File, view: View) {
        try {
            viewPager.visibility = View.VISIBLE
            // The descriptor is passed to the adapter and also kept in the field so that onDestroy
            // can close it; a failure to open throws and falls through to the catch block.
            parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)?.also {
                pdfAdapter = PdfAdapter(
                    pdfParcelDescriptor = it,
                    context = requireContext(),
                    attachmentListener = listener,
                    pdfListener = object : PdfListener {
                        override fun togglePdfInteraction(enableUserInput: Boolean) {
                            toggleUserInput(enableUserInput)
                        }

                        // PdfListener extends Parcelable, so the anonymous listener has to
                        // implement these members; it writes nothing into the parcel.
                        override fun describeContents(): Int = 0

                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                        }
                    }
                )
            }
            viewPager.adapter = pdfAdapter
        } catch (e: Exception) {
            // Any exception from opening the file or building the adapter ends up here. The pager
            // is hidden and the placeholder shown only when the drawable resolves to a bitmap;
            // otherwise the pager stays visible.
            view.findViewById<ImmersiveView>(R.id.expanded_image).apply {
                ContextCompat.getDrawable(view.context, R.drawable.smi_icon_broken_image_placeholder)?.toBitmap()
                    ?.let {
                        this.visibility = View.VISIBLE
                        viewPager.visibility = View.GONE
                        this.setImageBitmap(it)
                    }
            }
            // Show a broken image instead and remove the file that could not be opened.
            pdfFile.delete()
        }
    }

    /**
     * Enable or disable swiping the view pager
     */
    private fun toggleUserInput(enableUserInput: Boolean) {
        // With input disabled, swipes no longer change pages, but setting the current page in code
        // still works.
        viewPager.isUserInputEnabled = enableUserInput
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are expected to come from newInstance. If a key is missing or holds the
        // wrong type, the lateinit field stays unset, and its first read (for attachment, in
        // onCreateView) throws.
        arguments?.let { args ->
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("listener", AttachmentViewerDialog.ImageListener::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("listener") as? AttachmentViewerDialog.ImageListener
            })?.let {
                listener = it
            }
        }
        arguments?.let { args ->
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("attachment", FileAsset.PdfAsset::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("attachment") as? FileAsset.PdfAsset
            })?.let {
                attachment = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SmiAttachmentViewerItemBinding.inflate(inflater, container, false).apply {
            this.fileAsset = attachment
            // Setting the view lifecycle owner lets the binding's observable expressions update
            // while the view exists.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    /**
     * Close the ParcelFileDescriptor and clear the adapter
     */
    override fun onDestroy() {
        super.onDestroy()
        parcelFileDescriptor?.close()
        pdfAdapter?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.pdf_viewpager)
        viewPager.clipToPadding = false
        viewPager.clipChildren = false
        // Keeps three pages on each side laid out, so neighbouring pages exist to peek in, since
        // clipping is disabled above.
        viewPager.setOffscreenPageLimit(3)
        viewPager.setPageTransformer(ViewPager2.PageTransformer { page, position ->
            val viewPager = page.parent.parent as ViewPager2
            // With position 1 (the next page), offset is -240, so in left-to-right layout the page
            // shifts 240 px toward the current one. Position -1 shifts +240. Right-to-left negates
            // the shift, and vertical orientation applies it to Y without flipping.
            val offset = position * -240
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                if (ViewCompat.getLayoutDirection(viewPager) == View.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        })
        // If the asset has no file, nothing is loaded and the pager keeps its layout visibility.
        attachment.file?.let { loadPdf(it, view) }
    }

    interface PdfListener : Parcelable {
        fun togglePdfInteraction(enableUserInput: Boolean)
    }

    companion object {
        fun newInstance(
            attachment: FileAsset.PdfAsset,
            listener: AttachmentViewerDialog.ImageListener
        ): PdfFragment {
            return PdfFragment().apply {
                // The keys must match those read in onCreate, and the listener must be Parcelable
                // for the cast there to succeed.
                arguments = bundleOf("listener" to listener).apply {
                    putParcelable("attachment", attachment)
                }
            }
        }
    }
}
