/*
 * Renders each page of a PDF file descriptor as a RecyclerView item. The PdfRenderer opened at
 * construction supplies the item count, and a PdfBitmapPool built on it at the screen density
 * supplies the bitmaps. Each bind shows the requested page, then asks the pool to move its window
 * to that page. clear closes the renderer and empties the pool, so binding after it is not
 * supported.
 */
package com.salesforce.android.smi.ui.internal.attachmentviewer

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.attachmentviewer.immersive.ImageView
import java.io.IOException

/**
 *  PDF adapter. This includes a pool of bitmaps so we can load more when scrolling.
 */
internal class PdfAdapter @Throws(IOException::class) constructor(
    pdfParcelDescriptor: ParcelFileDescriptor,
    context: Context,
    val attachmentListener: AttachmentViewerDialog.ImageListener,
    val pdfListener: PdfFragment.PdfListener
) : RecyclerView.Adapter<PdfAdapter.PdfPageViewHolder>() {
    private val pdfRenderer: PdfRenderer = PdfRenderer(pdfParcelDescriptor)
    private var bitmapPool: PdfBitmapPool? = PdfBitmapPool(pdfRenderer, context.resources.displayMetrics.densityDpi)

    override fun getItemCount(): Int {
        return pdfRenderer.pageCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfPageViewHolder {
        return PdfPageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.smi_attachment_item_pdf, parent, false))
    }

    override fun onBindViewHolder(holder: PdfPageViewHolder, position: Int) {
        holder.bind(position)
    }

    fun clear() {
        pdfRenderer.close()
        bitmapPool?.bitmaps?.clear()
    }
    inner class PdfPageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(pagePosition: Int) {
            view.findViewById<ImageView>(R.id.expanded_pdf)
                .apply {
                // getPage runs before loadMore, so the shown page comes from the cache if present
                // or is rendered on demand; the pool window then shifts to this position.
                this.setImageBitmap(bitmapPool!!.getPage(pagePosition))
                this.visibility = View.VISIBLE
                // only keep the pdf pages near the current one to reduce memory consumption
                bitmapPool!!.loadMore(pagePosition)
                this.setListener(this@PdfAdapter.attachmentListener)
                this.setPdfListener(this@PdfAdapter.pdfListener)
            }
        }
    }
}
