/*
 * Looks up each view of a sticker pack row once, when the holder is created. StickerPackAdapter
 * then binds through these fields without searching the view tree again. Every id must exist in
 * the inflated layout.
 */
package sa.zj

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.silarc.android.R

class StickerPackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView: TextView = itemView.findViewById(R.id.packName)
    val dragHandle: ImageView = itemView.findViewById(R.id.packDrag)
    val icon1: LottieAnimationView = itemView.findViewById(R.id.packIcon1)
    val icon2: LottieAnimationView = itemView.findViewById(R.id.packIcon2)
    val icon3: LottieAnimationView = itemView.findViewById(R.id.packIcon3)
    val faveSwitch: SwitchCompat = itemView.findViewById(R.id.enablePack)
}
