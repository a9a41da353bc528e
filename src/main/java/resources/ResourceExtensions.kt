package resources

/** The text of this string resource, as ResourceUtils2.getString gives it. */
fun Int.asString(): String = ResourceUtils2.getString(this)
