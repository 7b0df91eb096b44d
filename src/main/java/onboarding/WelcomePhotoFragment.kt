/*
 * Builds a full-page ImageView in code and, once that view exists, loads the photo URL from the
 * fragment's arguments into it with Glide.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** One welcome slide: the photo at the URL in argument "argImageUrl", filling the page. */
class WelcomePhotoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment has no arguments; Glide.with(this) binds the
        // load to this fragment's lifecycle, and the cast holds because onCreateView returns an
        // ImageView.
        Glide.with(this).load(requireArguments().getString("argImageUrl")).into(view as ImageView)
    }
}
