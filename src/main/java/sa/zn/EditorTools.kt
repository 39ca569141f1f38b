/*
 * Holds one shared instance of each of the nine editor tools in a fixed order.
 */
package sa.zn

object EditorTools {
  val items = listOf(
    ToolItem.Trim(),
    ToolItem.Sound(),
    ToolItem.Grayscale(),
    ToolItem.InvertColors(),
    ToolItem.Text(),
    ToolItem.Crop(),
    ToolItem.ParamToolItem.Rotate(),
    ToolItem.ParamToolItem.Scale(),
    ToolItem.ParamToolItem.Resolution()
  )
}
