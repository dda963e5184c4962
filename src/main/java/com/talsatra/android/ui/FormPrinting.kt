/*
 * Prints the first child of a ScrollView through the Android print framework by cutting it into
 * page-sized slices and writing them as a PDF. printScrollViewContent hands the print manager an
 * adapter whose onLayout makes a fresh PDF document and works out the page size, the scale and the
 * page count, all stored in the adapter's fields. onWrite then relies on those fields: for each
 * page it draws the child into a bitmap that is scaled to the page width and shifted to that
 * page's slice. It then writes the document to the destination and releases it. Initial attributes
 * only choose portrait or landscape from the current screen orientation.
 */
package com.talsatra.android.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.print.pdf.PrintedPdfDocument
import android.widget.ScrollView
import com.talsatra.android.R
import com.talsatra.android.utils.isLandscape
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlin.math.ceil
import timber.log.Timber

class FormPrinting @Inject constructor(private val context: Context) {
    fun printScrollViewContent(printManager: PrintManager, scrollView: ScrollView) {
        // The job name is the app name followed by " Document"; it is used both for the print job
        // and for the document info.
        val jobName = context.getString(R.string.app_name) + " Document"
        val printAdapter: PrintDocumentAdapter = object : PrintDocumentAdapter() {
            // Shared between onLayout and onWrite: onLayout fills these and onWrite reads them, so
            // a write always uses the last layout's geometry.
            private var pdfDocument: PrintedPdfDocument? = null
            private var layoutAttributes: PrintAttributes? = null
            private var pageHeightPixels = 0
            private var pageWidthPixels = 0
            private var scale = 1f
            private var numberOfPages = 0

            override fun onLayout(
                oldAttributes: PrintAttributes?,
                newAttributes: PrintAttributes,
                cancellationSignal: CancellationSignal?,
                callback: LayoutResultCallback?,
                extras: Bundle?
            ) {
                // The framework may call onLayout again when the user changes the print options,
                // so the previous document is closed before it is replaced.
                pdfDocument?.close()
                layoutAttributes = newAttributes
                pdfDocument = PrintedPdfDocument(context, newAttributes)
                if (cancellationSignal?.isCanceled == true) {
                    callback?.onLayoutCancelled()
                    pdfDocument?.close()
                    return
                }
                numberOfPages = calculateNumberOfPages(scrollView, newAttributes)
                // A zero count, for example when no media size is known so that scale becomes 0/0
                // = NaN and ceil(NaN).toInt() gives 0, is reported as a layout failure.
                if (numberOfPages > 0) {
                    val documentInfo = PrintDocumentInfo.Builder(jobName)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(numberOfPages)
                        .build()
                    // Passing true tells the framework that the layout changed, so it asks for a
                    // new write.
                    callback?.onLayoutFinished(documentInfo, true)
                } else {
                    callback?.onLayoutFailed("Page count calculation failed")
                }
            }

            override fun onWrite(
                pages: Array<PageRange>?,
                destination: ParcelFileDescriptor?,
                cancellationSignal: CancellationSignal?,
                callback: WriteResultCallback?
            ) {
                // The finally block below nulls the document after each write, so a second write
                // without a new layout rebuilds the document from the stored attributes.
                if (pdfDocument == null) {
                    pdfDocument = layoutAttributes?.let { PrintedPdfDocument(context, it) }
                }
                val numPages = numberOfPages
                for (i in 0 until numPages) {
                    val pageInfo = PdfDocument.PageInfo.Builder(pageWidthPixels, pageHeightPixels, i).create()
                    val page = pdfDocument?.startPage(pageInfo)
                    val canvas = page?.canvas
                    val top = i * pageHeightPixels
                    // This works out to exactly pageHeightPixels for every page.
                    val height = pageHeightPixels * (i + 1) - top
                    val bitmap = Bitmap.createBitmap(getScrollViewWidth(scrollView), height, Bitmap.Config.ARGB_8888)
                    val bitmapCanvas = Canvas(bitmap)
                    // The translation is applied before the scale, so top is measured in page
                    // pixels: page 1 with 1100-pixel pages shows the scaled content from y=1100 to
                    // y=2200.
                    bitmapCanvas.translate(0f, -top.toFloat())
                    bitmapCanvas.scale(scale, scale)
                    scrollView.getChildAt(0).draw(bitmapCanvas)
                    canvas?.drawBitmap(bitmap, 0f, 0f, null)
                    pdfDocument?.finishPage(page)
                }
                try {
                    // The finally block closes and clears the document on both paths, and on
                    // IOException the failure callback fires and onWriteFinished is skipped.
                    pdfDocument?.writeTo(FileOutputStream(destination?.fileDescriptor))
                } catch (e: IOException) {
                    callback?.onWriteFailed(e.toString())
                    Timber.e(e, "Failed to write to pdf document")
                    return
                } finally {
                    pdfDocument?.close()
                    pdfDocument = null
                }
                callback?.onWriteFinished(pages)
            }

            // Example: an 8500-by-11000-mil page becomes 850 by 1100 pixels, and a 1080-pixel-wide
            // ScrollView gives scale 850/1080 ≈ 0.787. One page then covers 1100/0.787 ≈ 1397.6
            // pixels of content, so a 3000-pixel child needs ceil(2.15) = 3 pages.
            private fun calculateNumberOfPages(scrollView: ScrollView, attributes: PrintAttributes): Int {
                val childHeight = scrollView.getChildAt(0).height
                pageHeightPixels = convertMilsToPixels(attributes.mediaSize?.heightMils ?: 0)
                pageWidthPixels = convertMilsToPixels(attributes.mediaSize?.widthMils ?: 0)
                scale = pageWidthPixels.toFloat() / getScrollViewWidth(scrollView)
                val scaledPageHeight = pageHeightPixels / scale
                return ceil(childHeight / scaledPageHeight.toDouble()).toInt()
            }

            // Mils are thousandths of an inch, so dividing by 10 gives 100 pixels per inch.
            private fun convertMilsToPixels(milliInches: Int): Int =
                milliInches / 10

            private fun getScrollViewWidth(scrollView: ScrollView): Int = scrollView.width
        }

        printManager.print(jobName, printAdapter, getPrintAttributes(context))
    }

    private fun getPrintAttributes(context: Context): PrintAttributes {
        // The UNKNOWN media sizes fix only the orientation and leave the paper size to the print
        // dialog; they match the device's current orientation.
        val mediaSize = if (isLandscape(context)) PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE else PrintAttributes.MediaSize.UNKNOWN_PORTRAIT
        return PrintAttributes.Builder().setMediaSize(mediaSize).build()
    }
}
