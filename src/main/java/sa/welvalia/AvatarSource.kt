package sa.welvalia

/** Something that can draw its own text avatar (initials on its colors) when it has no picture. */
interface AvatarSource {
    fun createAvatar(colors: Array<Int>, sizeDp: Int, fontSize: Int): ChipIcon
}
