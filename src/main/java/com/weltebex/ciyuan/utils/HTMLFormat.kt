package com.weltebex.ciyuan.utils

object HTMLFormat {

    /**
     * Wraps an HTML fragment in a page sized to the device width, whose images and tables are
     * scaled down to fit that width.
     */
    fun getNewContent(html: String?): String {
        return "<html><head>" +
                "<meta charset=\"utf-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">" +
                "<style>" +
                "body{margin:0;padding:8px;word-wrap:break-word;word-break:break-all;}" +
                "img{max-width:100% !important;width:100% !important;height:auto !important;}" +
                "table{max-width:100% !important;}" +
                "</style>" +
                "</head><body>" + (html ?: "") + "</body></html>"
    }
}
