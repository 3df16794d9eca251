/*
 * Displays a PDF bundled as a raw resource. The document comes either from a view-intent URI whose
 * host names a PDFDocumentType constant, or from the serializable DOCUMENT_TYPE extra. The enum
 * maps each constant to its raw file, and the stream is handed to the PDF view to load.
 */
package com.ixravan.modius.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.annotation.RawRes
import androidx.appcompat.app.AppCompatActivity
import com.ixravan.modius.R
import com.ixravan.modius.databinding.ActivityPdfViewerBinding

class PDFViewerActivity : AppCompatActivity() {

    enum class PDFDocumentType {
        PRIVACY_POLICY,
        TERMS_OF_USE;

        @get:RawRes
        val resource: Int
            get() = when (this) {
                PRIVACY_POLICY -> R.raw.privacy_policy
                TERMS_OF_USE -> R.raw.terms_of_use
            }
    }

    private lateinit var binding: ActivityPdfViewerBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val intent = getIntent()
        if (intent != null) {
            if (Intent.ACTION_VIEW == intent.action) {
                val uri = intent.data
                if (uri != null) {
                    // The host must match a constant name exactly, such as "PRIVACY_POLICY";
                    // valueOf throws IllegalArgumentException for any other host, and a URI with
                    // no host shows nothing.
                    uri.host?.let {
                        val docType = PDFDocumentType.valueOf(it)
                        val input = resources.openRawResource(docType.resource)
                        binding.pdfView.fromStream(input)
                            .load()
                    }
                }
            } else {
                // Any intent other than ACTION_VIEW must carry DOCUMENT_TYPE; if the extra is
                // absent, casting null to the non-null enum type throws.
                val docType = intent.getSerializableExtra(DOCUMENT_TYPE) as PDFDocumentType
                val input = resources.openRawResource(docType.resource)
                binding.pdfView.fromStream(input)
                    .load()
            }
        }
    }

    companion object {
        /**
         * This is the key under which callers put a PDFDocumentType for non-view launches.
         */
        const val DOCUMENT_TYPE: String =
            "com.ixravan.modius.ui.activities.PDFViewerActivity.DOCUMENT_TYPE"
    }
}
