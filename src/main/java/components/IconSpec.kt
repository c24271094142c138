package components

/** One <icon> entry of an IconTextView's icon list: the drawable and its size and margins in dp. */
data class IconSpec(
    val resId: Int,
    val width: Float,
    val height: Float,
    val marginTop: Float,
    val marginLeft: Float,
    val marginRight: Float,
    val marginBottom: Float
)
