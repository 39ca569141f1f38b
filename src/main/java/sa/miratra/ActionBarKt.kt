package sa.miratra

// Sets the home-as-up flag first, then the show-title flag.
fun androidx.appcompat.app.ActionBar.setDisplayOptions(
    displayHomeAsUpEnabled: Boolean = true,
    displayShowTitleEnabled: Boolean = false
) {
    // With no arguments, home-as-up is enabled and the show-title flag is cleared.
    setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled)
    setDisplayShowTitleEnabled(displayShowTitleEnabled)
}
