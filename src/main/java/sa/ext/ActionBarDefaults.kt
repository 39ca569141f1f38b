package sa.ext

import androidx.appcompat.app.ActionBar

/**
 * The screens' usual action bar: an up button and no title (the screen shows its own).
 */
fun ActionBar.setupDefaults() {
    setDisplayHomeAsUpEnabled(true)
    setDisplayShowTitleEnabled(false)
}
