package device

/** The tips-app cards this app can ask for, by their tips id. */
enum class TipsId(val id: String) {
    // Suggests turning the protection on, sent after enough boots with it off.
    SECU_0001("SECU_0001");

    companion object {
        fun fromId(id: String): TipsId? = values().firstOrNull { it.id == id }
    }
}
