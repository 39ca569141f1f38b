/*
 * One layer row: icon, title, range label, and a delete callback given a position.
 */
package sa.bo

data class LayerItem(
    val icon: Int,
    val title: Int,
    val range: String,
    val delete: (Int) -> Unit
)
