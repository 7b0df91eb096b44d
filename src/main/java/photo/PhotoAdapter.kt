package photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calrinor.client.R

/** The shop tracking screen's row of cart photos; each item is (product name, image url). */
class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.PhotoHolder>() {

    var data: List<Pair<String, String>> = emptyList()

    class PhotoHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder =
        PhotoHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_image, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val (name, url) = data[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_photo)
        image.contentDescription = name
        // An empty url leaves the image empty.
        if (url.isNotEmpty()) Glide.with(image).load(url).into(image) else Glide.with(image).clear(image)
    }
}
