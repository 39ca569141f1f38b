package sa.miratra

// Sets the home-as-up flag first, then the show-title flag.
fun sa.h.a.setDisplayOptions(
    displayHomeAsUpEnabled: Boolean = true,
    displayShowTitleEnabled: Boolean = false
) {
    // With no arguments, home-as-up is enabled and the show-title flag is cleared.
    t(displayHomeAsUpEnabled)
    u(displayShowTitleEnabled)
}
