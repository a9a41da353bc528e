/*
 * Keeps open PdfRenderer documents or pages in the inherited items map, keyed by random UUID
 * strings, with one registry per kind. openDocument and openPage store a new handle and return it.
 * close looks up the id, releases the native resources and removes the entry.
 */
package pdf.render

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import cache.SizedCache
import handles.PageHandle
import handles.RendererHandle
import java.io.IOException
import java.util.UUID

/**
 * Registry for open [PdfRenderer] documents or pages, selected by [kind]:
 * 0 holds document handles, any other value holds page handles.
 */
class PdfSessionRegistry(@JvmField val kind: Int) : SizedCache(1) {

    @Throws(IOException::class)
    fun close(id: String) {
        // The cast follows kind, so ids must come from this registry's own open method.
        when (kind) {
            0 -> {
                val handle = get(id) as RendererHandle
                // The renderer is closed before its descriptor, so the file stays open while the
                // rendering state is released.
                handle.renderer.close()
                handle.fileDescriptor.close()
                items.remove(id)
            }
            else -> {
                (get(id) as PageHandle).page.close()
                items.remove(id)
            }
        }
    }

    // ── Renderer handles ─────────────────────────────────────────────────────

    fun openDocument(pair: Pair<ParcelFileDescriptor, PdfRenderer>): RendererHandle {
        val id = UUID.randomUUID().toString()
        val fileDescriptor = pair.first
        val renderer = pair.second
        val handle = RendererHandle(id, renderer, fileDescriptor)
        items.put(id, handle)
        return handle
    }

    // ── PDFPage handles ──────────────────────────────────────────────────────

    fun openPage(documentId: String, page: PdfRenderer.Page): PageHandle {
        val pageId = UUID.randomUUID().toString()
        val handle = PageHandle(pageId, documentId, page)
        items.put(pageId, handle)
        return handle
    }
}
