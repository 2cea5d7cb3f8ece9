/*
 * Shows one chapter element on its own screen in a zoomable WebView. The launching intent supplies
 * compressed HTML, optional stylesheet hrefs and a base URL. getExploderView inflates the WebView
 * and unpacks the HTML. buildHtml then wraps it in a full page from a Template whose
 * {OREILLY||...} placeholders receive the content and the styles. The page is loaded with the base
 * URL so relative resources resolve. onResume restricts orientation on phones.
 */
package oreilly.queue.totri

import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebView
import com.quadalor.queue.R
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.totri.widget.Template
import oreilly.queue.utils.Files

class TotriElementExploderActivity : TotriExploderActivity() {
    /**
     * Replaced with a new WebView on every renderExploderView call.
     */
    private var mExploderView: WebView? = null
    /**
     * Builds the page as one string. The chapter HTML goes inside a div with id sbo-rt-content.
     * The inline stylesheet and then each css href are appended to the head placeholder, and
     * render fills the template.
     */
    private fun buildHtml(html: String, css: Array<String>?): String {
        val template = Template()
        // None of these strings contains a newline, so the page is a single line. A // comment
        // inside the script would therefore swallow everything after it, including the closing
        // brace of the load handler. The body carries the oreilly-expander class that the
        // body.oreilly-expander rules select.
        template.setStructure("<!DOCTYPE html>"
                +
                "<html>"
                + "<head>"
                + "<title>{OREILLY||CHAPTERTITLE}</title>"
                + "<meta charset=\"UTF-8\" />"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />"
                + "{OREILLY||BOOKHEAD}"
                + "</head>"
                + "<body class=\"{OREILLY||NIGHTMODE} oreilly-expander\">"
                + "{OREILLY||CHAPTERHTML} "
                +
                /* This file is not minified normally, so comments are not stripped - inline comments will generally throw
                "Uncaught SyntaxError: Unexpected end of input" */
                "<script>/* This file is not minified normally, so comments are not stripped - inline comments will generally " +
                "throw \"Uncaught SyntaxError: Unexpected end of input\" */" +
                " window.addEventListener('load', function(e) { {OREILLY||BOOKLOAD} });"
                + "</script>"
                + "</body>"
                +
                "</html>")
        // Every #sbo-rt-content selector in the stylesheet depends on this wrapper id.
        template.values.set("OREILLY||CHAPTERHTML", "<div id='sbo-rt-content'>$html</div>")
        // Restyles book content for a stand-alone view. Tables, pre and code wrap or scroll
        // sideways, images scale to the width, and headings use viewport-relative sizes in narrow
        // portrait screens. The body.oreilly-expander rules at the end let the content area, pre
        // and tables grow to full size with overflow auto, so wide elements scroll instead of
        // being clipped. Search results and highlights get translucent backgrounds, and
        // .invertible-img inverts colors.
        val exploderCss = ("<style>"
            + "html{height:100%}"
            + "body{font-size:16px;min-height:100%;position:relative!important;background-color:#f6f6f6}"
            // chapter head space: space on top of background
            + "#sbo-chapter-head-space{height:75px}"
            // chapter tail space
            + "#sbo-chapter-tail-space{height:150px}"
            + "#sbo-rt-content{overflow-x:hidden;box-sizing:border-box!important;width:auto!important;max-width:none!important;"
            + "min-width:0!important;max-height:none!important;min-height:100%!important;height:100%!important;"
            + "margin:0!important;padding:20px!important;line-height:1.5em!important}"
            + "#sbo-rt-content p.pre{overflow-x:scroll!important}"
            + "#sbo-rt-content pre,#sbo-rt-content code,#sbo-rt-content table{"
            + "-webkit-column-break-inside:avoid;overflow-x:hidden!important;overflow:hidden!important;"
            + "overflow-wrap:break-word!important;max-width:auto!important;"
            + "table-layout:fixed!important;width:100%!important}"
            + "#sbo-rt-content pre,#sbo-rt-content code{overflow-x:scroll!important}"
            + "#sbo-rt-content td,"
            + "#sbo-rt-content td p,"
            + "#sbo-rt-content td p a,"
            + "#sbo-rt-content td a,"
            + "#sbo-rt-content td li,"
            + "#sbo-rt-content th,"
            + "#sbo-rt-content th p{font-family:sans-serif!important}"
            + "#sbo-rt-content tbody td{border-bottom:1px solid #ddd!important}"
            + "#sbo-rt-content td,#sbo-rt-content th{"
            + "min-width:auto;width:auto!important;overflow-wrap:break-word!important}"

            + "#sbo-rt-content .pageavoid td{width:auto!important;overflow-wrap:break-word!important;min-width:100px!important;text-align:center!important}"
            + "#sbo-rt-content .processedcode{width:auto!important;overflow-wrap:break-word!important;text-align:start!important;padding:10px!important}"
            + "#sbo-rt-content .programs{overflow-wrap:break-word}"
            + "#sbo-rt-content .hang{overflow-wrap:break-word}"
            + "#sbo-rt-content td *,"
            + "#sbo-rt-content th *{"
            + "margin:0!important;padding:0!important;overflow-wrap:break-word!important;"
            + "width:auto!important}"
            + "#sbo-rt-content td code,"
            + "#sbo-rt-content td pre,"
            + "#sbo-rt-content td a{word-break:break-word!important}"
            + "#sbo-rt-content img{max-width:100%;height:auto!important}"
            + "#sbo-rt-content div{font-size:inherit!important;text-align:inherit!important}"
            + "#sbo-rt-content p,"
            + "#sbo-rt-content li{-webkit-hyphens:none!important;text-align:left!important;letter-spacing:.01rem!important;"
            + "font-size:100%!important;text-indent:0!important;"
            + "background-color:transparent!important}"
            + "#sbo-rt-content h1,"
            + "#sbo-rt-content h2,"
            + "#sbo-rt-content h3,"
            + "#sbo-rt-content h4,"
            + "#sbo-rt-content h5{"
            + "-webkit-hyphens:none!important;word-wrap:normal!important;font-weight:inherit!important;color:inherit!important}"
            + "#sbo-rt-content #oreilly-missing-content{font-size:2em;line-height:1.3!important;"
            + "text-align:center;margin:40% 20%!important}"
            + "#sbo-rt-content td.codeline:first-child{min-width:initial!important}"
            + "#sbo-rt-content td.codeline div{font-family:monospace!important;font-size:90%!important;overflow:hidden;"
            + "overflow-x:scroll;-webkit-hyphens:none;word-wrap:normal;word-break:normal;white-space:pre!important}"
            + "#sbo-rt-content table.processedcode tbody tr{"
            + "background-color:transparent;border-bottom:none}"
            + "#sbo-rt-content table.processedcode tbody td{"
            + "background-color:transparent;border-bottom:none!important;padding:3px!important"
            + "}"
            + "#sbo-rt-content table.processedcode{"
            + "border:none!important}"
            //Use relative font-sizing for headers when in portrait mode
            + "@media all and (orientation:portrait) and (max-width:42em){"
            + "#sbo-rt-content h1{font-size:8vw!important}"
            + "#sbo-rt-content h2{font-size:7vw!important}"
            + "#sbo-rt-content h3{font-size:6vw!important}"
            + "#sbo-rt-content h4{font-size:5vw!important}"
            + "#sbo-rt-content h4{font-size:4.8vw!important}"
            + "}"
            + "#sbo-rt-content a,#sbo-rt-content a:link{"
            + "overflow-wrap:break-word;border-bottom:none!important;color:inherit!important;"
            + "text-decoration:underline!important}"
            + "#sbo-rt-content div.tip li,#sbo-rt-content .tip li,#sbo-rt-content .note li,#sbo-rt-content div.note li,#sbo-rt-content .warning li,#sbo-rt-content .note1 li,#sbo-rt-content .sidebar1 li,#sbo-rt-content .boxg li,#sbo-rt-content div.sidebar li,#sbo-rt-content div.warning li,#lesson-fragment div.tip li,#lesson-fragment .tip li{font-size:90%!important;font-family:Arial,sans-serif!important}"
            + "#sbo-rt-content sup{vertical-align:baseline!important}"
            //Center content horizontally for horizontal viewing on wide devices
            + "@media screen and (min-height:26.25em) and (min-width:32.5625em){"
            + "body{margin-left:auto!important;margin-right:auto!important}"
            + "}"
            + "#sbo-rt-content,#sbo-rt-content p,#sbo-rt-content div{font-size:16px!important}"
            + ".search-result{background-color:rgba(255,0,0,.3)!important}"
            + ".annotator-highlight{background-color:rgba(255,255,10,.3)!important}"
            + ".annotator-note-first:before{content:\"\\002022\";font-size:200%!important;margin-top:-0.5ex!important;color:#b9002d!important}"
            // Totri
            + "body.oreilly-expander{padding:0;margin:0;visibility:visible!important;padding:20px!important;overflow:auto!important;background-color:#f6f6f6}"
            + "body.oreilly-expander #sbo-rt-content,body.oreilly-expander #sbo-rt-content pre,body.oreilly-expander #sbo-rt-content table"
            + "{visibility:visible!important;overflow:auto!important;max-width:none!important;max-height:none!important;min-width:100%!important;"
            + "min-height:auto!important;width:auto!important;height:auto!important;clear:none!important;padding:0!important;margin:0!important;"
            + "float:none!important;position:static!important}"
            + "body.oreilly-expander #sbo-rt-content td,body.oreilly-expander #sbo-rt-content td *,body.oreilly-expander #sbo-rt-content th,"
            + "body.oreilly-expander #sbo-rt-content th *,body.oreilly-expander #sbo-rt-content table{word-break:normal!important;"
            + "overflow-wrap:normal!important}"
            + "body.oreilly-expander #sbo-rt-content pre,body.oreilly-expander #sbo-rt-content code{word-break:initial!important;"
            + "overflow-wrap:initial!important;white-space:pre!important}"
            + ".invertible-img{filter:invert(1)}"

            + "</style>")
        // addTo appends, so this style block comes before any linked stylesheet. For rules of
        // equal weight the linked sheets win, while the !important rules here still hold against
        // their plain rules.
        template.values.addTo("OREILLY||BOOKHEAD", exploderCss)
        // No stylesheet links are added when the intent has no EXTRA_CSS array.
        for (cssHref in css.orEmpty()) {
            template.values.addTo("OREILLY||BOOKHEAD", "<link rel='stylesheet' href='$cssHref' />")
        }
        // render substitutes the values set above. Placeholders not set here, such as
        // CHAPTERTITLE, NIGHTMODE and BOOKLOAD, get whatever Template produces for unset keys.
        return template.render()
    }

    /**
     * Inflates a new WebView each time and loads the page only when the uncompressed HTML passes
     * Strings.validate; otherwise the view stays empty.
     */
    private fun renderExploderView() {
        val inflater = layoutInflater
        // With a null root, layout parameters declared on the XML root element are not applied.
        mExploderView = inflater.inflate(R.layout.webview_totri_exploder, null) as WebView
        if (mExploderView != null) {
            // Pinch and built-in zoom are enabled, but the on-screen zoom buttons are hidden.
            mExploderView!!.settings.setSupportZoom(true)
            mExploderView!!.settings.builtInZoomControls = true
            mExploderView!!.settings.displayZoomControls = false
        }
        // EXTRA_HTML holds the chapter element in the form Files.uncompress expects.
        val html = Files.uncompress(intent.getStringExtra(EXTRA_HTML))
        val css = intent.getStringArrayExtra(EXTRA_CSS)
        if (Strings.validate(html)) {
            val data = buildHtml(html!!, css)
            // Relative src and href values, including the css links, resolve against this base
            // URL. No history URL is given.
            val basePath = intent.getStringExtra(EXTRA_BASE_URL)
            mExploderView?.loadDataWithBaseURL(basePath, data, "text/html", "utf-8", null)
        }
    }

    /**
     * Each call builds and loads a new WebView; the cast assumes renderExploderView has assigned
     * it.
     */
    override fun getExploderView(): View {
        renderExploderView()
        return mExploderView as View
    }

    /**
     * Runs on every resume. Tablets may follow the sensor into any orientation, subject to the
     * user's rotation lock, while phones are fixed to portrait.
     */
    override fun onResume() {
        super.onResume()
        if (queueApplication.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * These are the intent keys the launcher sets: EXTRA_HTML holds the compressed chapter HTML,
     * EXTRA_CSS holds an optional String array of stylesheet hrefs, and EXTRA_BASE_URL is used to
     * resolve relative links.
     */
    companion object {
        const val EXTRA_BASE_URL = "EXTRA_BASE_URL"
        const val EXTRA_CSS = "EXTRA_CSS"
        const val EXTRA_HTML = "EXTRA_HTML"
    }
}
