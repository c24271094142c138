package app.rampart.prefs

/**
 * One parsed answer of the update server; every text field is empty rather than null.
 */
class UpdateResponseData {
    var appId: String = ""
    var resultCode: UpdateResultCode = UpdateResultCode.CODE_1000
    var resultMsg: String = ""
    var versionCode: String = ""
    var versionName: String = ""
    var contentSize: String = ""
    var productId: String = ""
    var productName: String = ""
    var extraValue: String = ""
    var timeInfo: String = ""
    var cacheInfo: String = ""
    var serverType: String = ""
}
