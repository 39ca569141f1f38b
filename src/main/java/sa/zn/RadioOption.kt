package sa.zn

// One choice of an editor param: title is shown, value is what the param takes.
data class RadioOption(val title: String, val subtitle: Int? = null, val value: String = title) {
  val text: String get() = value
}
