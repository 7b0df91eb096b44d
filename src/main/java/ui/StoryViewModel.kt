package ui

import androidx.lifecycle.ViewModel
import story.model.StoryCallback

/**
 * What the story viewer's pages share: the story groups, the group on screen and the progress bar
 * settings (miFullScreen* keys).
 */
class StoryViewModel : ViewModel() {
    val storyGroups: ArrayList<StoryCallback> = ArrayList()

    var currentGroupIndex: Int = 0

    val displaySettings: HashMap<String, Any?> = HashMap()
}
