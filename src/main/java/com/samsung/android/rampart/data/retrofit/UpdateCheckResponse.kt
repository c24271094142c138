/*
 * Maps an XML update-check reply, rooted at a result element, onto a Simple XML data class whose
 * fields are all nullable strings.
 */
package com.samsung.android.rampart.data.retrofit

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false lets the parser skip unlisted elements, and required = false leaves a missing
 * element's field null, so a sparse reply still parses. Every parameter has a default, so Kotlin
 * emits the no-argument constructor the parser needs. Values that look numeric, such as
 * versionCode, stay strings, and callers must convert them and handle null.
 */
@Root(name = "result", strict = false)
data class UpdateCheckResponse(
    @field:Element(name = "appId", required = false)
    var appId: String? = null,

    @field:Element(name = "resultCode", required = false)
    var resultCode: String? = null,

    @field:Element(name = "resultMsg", required = false)
    var resultMsg: String? = null,

    @field:Element(name = "versionCode", required = false)
    var versionCode: String? = null,

    @field:Element(name = "versionName", required = false)
    var versionName: String? = null,

    @field:Element(name = "contentSize", required = false)
    var contentSize: String? = null,

    @field:Element(name = "productId", required = false)
    var productId: String? = null,

    @field:Element(name = "productName", required = false)
    var productName: String? = null,

    @field:Element(name = "timeInfo", required = false)
    var timeInfo: String? = null,

    @field:Element(name = "cacheInfo", required = false)
    var cacheInfo: String? = null,

    @field:Element(name = "updateCheckInterval", required = false)
    var updateCheckInterval: String? = null,

    @field:Element(name = "serverType", required = false)
    var serverType: String? = null,

    @field:Element(name = "extraValue", required = false)
    var extraValue: String? = null
)
