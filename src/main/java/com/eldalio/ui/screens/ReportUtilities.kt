/*
 * Turns a booking into display lines and shares them as a one-page PDF. prepareExportData builds
 * the lines. exportAndShare has pdf turn those lines into bytes, writes them to a file in the app
 * cache and starts a share chooser with a content URI for that file. pdf assembles the whole file
 * by hand: five numbered objects, a cross-reference table of their byte offsets and a trailer
 * pointing at the catalog.
 */
package com.eldalio.ui.screens

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.eldalio.data.model.Booking
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shares a booking's details as a one-page PDF, written as plain PDF text with a standard font so
 * that it needs no graphics stack.
 */
object ReportUtilities {
    /** The lines the booking detail dialog shows. */
    fun prepareExportData(booking: Booking): List<String> {
        // Month names follow the device locale, and both the start and the end time use this
        // pattern.
        val time = SimpleDateFormat("dd. MMM yyyy HH:mm", Locale.getDefault())
        return buildList {
            add("Opgave: ${booking.title}")
            add("Tid: ${time.format(Date(booking.startTime))} - ${time.format(Date(booking.endTime))}")
            add("Udført af: ${booking.bookedBy}")
            if (booking.agreedItems.isNotEmpty() || booking.agreedProducts.isNotEmpty()) {
                add("Varer / Ydelser:")
                booking.agreedItems.forEach { add("  - $it") }
                booking.agreedProducts.forEach { add("  - ${it.quantity}x ${it.name}") }
            }
            if (booking.description.isNotBlank()) {
                add("Noter fra opgaven:")
                // Each description line is cut into pieces of at most 80 characters, so a
                // 170-character line becomes 80, 80 and 10; an empty line yields no pieces and
                // drops out.
                booking.description.lines().forEach { addAll(it.chunked(80)) }
            }
        }
    }

    /** Writes the PDF into the cache folder reports/ and offers it through a share chooser. */
    fun exportAndShare(context: Context, booking: Booking, data: List<String>) {
        // A blank id gives opgave_ny.pdf, and exporting the same booking again overwrites its
        // earlier file.
        val file = File(context.cacheDir, "reports/opgave_${booking.id.ifBlank { "ny" }}.pdf")
        file.parentFile?.mkdirs()
        file.writeBytes(pdf(data))
        // getUriForFile throws unless a FileProvider with this authority is declared and its
        // configured paths cover the reports folder.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, booking.title)
            // The receiving app can read the content URI only because of this grant.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(send, "Del PDF"))
    }

    private fun pdf(lines: List<String>): ByteArray {
        // Backslashes are escaped before parentheses, so the backslashes added for parentheses are
        // not doubled; T* moves each following line down by the leading.
        val text = lines.joinToString(" T* ") { "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj" }
        // Text starts at x 50, y 800 in 12-point Helvetica with 16 points between lines on a 595
        // by 842 page; Latin-1 bytes agree with WinAnsiEncoding for letters such as æ, ø and å.
        val content = "BT /F1 12 Tf 16 TL 50 800 Td $text ET".toByteArray(Charsets.ISO_8859_1)
        // Object numbers are list positions plus one, so the references 2 0 R to 5 0 R depend on
        // this order; the last entry is the stream header, and its content bytes are written right
        // after it below.
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
            "<< /Length ${content.size} >>\nstream\n"
        )
        val out = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        out.write("%PDF-1.4\n".toByteArray())
        // Each object's starting byte offset is recorded before it is written, because the
        // cross-reference table lists exactly these offsets in object order.
        objects.forEachIndexed { i, body ->
            offsets += out.size()
            out.write("${i + 1} 0 obj\n$body".toByteArray(Charsets.ISO_8859_1))
            if (i == objects.lastIndex) out.write(content + "\nendstream".toByteArray())
            out.write("\nendobj\n".toByteArray())
        }
        val xref = out.size()
        out.write("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n".toByteArray())
        // Each entry is a ten-digit offset, a five-digit generation, n and a two-character line
        // end, 20 bytes in all; with the free entry 0 above, Size becomes six.
        offsets.forEach { out.write("%010d 00000 n \n".format(it).toByteArray()) }
        out.write("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        return out.toByteArray()
    }
}
