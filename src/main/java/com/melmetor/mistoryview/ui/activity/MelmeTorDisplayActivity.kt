package com.melmetor.mistoryview.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.story.StoryFragment
import com.calrinor.client.R
import story.model.StoryCallback
import ui.StoryViewModel

/**
 * Full-screen story viewer. Extras: MiListOfStory (the story groups), IndexOfSelectedStory (the
 * group to start with) and horizontal_progress_attributes (the progress bar settings). Each page
 * plays one group; the end of a group moves to the next one, and the end of the last closes the
 * viewer, returning the groups (with what was viewed) as MiListOfStory.
 */
class MelmeTorDisplayActivity : AppCompatActivity() {

    private val viewModel by lazy { ViewModelProvider(this).get(StoryViewModel::class.java) }

    private val pager by lazy { findViewById<ViewPager2>(R.id.vp_story) }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages the framework restores in super.onCreate read the groups, and come back
        // without their callbacks: the groups are read first and the callbacks set again.
        if (viewModel.storyGroups.isEmpty()) {
            val groups = intent.getParcelableArrayListExtra<Parcelable>("MiListOfStory")
                ?.filterIsInstance<StoryCallback>().orEmpty()
            viewModel.storyGroups.addAll(groups)
            (intent.getSerializableExtra("horizontal_progress_attributes") as? HashMap<String, Any?>)
                ?.let { viewModel.displaySettings.putAll(it) }
            viewModel.currentGroupIndex = intent.getIntExtra("IndexOfSelectedStory", 0)
                .coerceIn(0, (viewModel.storyGroups.size - 1).coerceAtLeast(0))
        }
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            val position = fragment.arguments?.getInt("position") ?: return@addFragmentOnAttachListener
            if (fragment is StoryFragment && fragment.invokeNextStory == null) {
                fragment.invokeNextStory = { _, proceed -> if (proceed) showGroup(position + 1) }
                fragment.invokePreviousStory = { _ -> showGroup(position - 1) }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mi_story_display)

        if (viewModel.storyGroups.isEmpty()) {
            finish()
            return
        }

        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = viewModel.storyGroups.size

            override fun createFragment(position: Int): Fragment = StoryFragment(
                position,
                { _, proceed -> if (proceed) showGroup(position + 1) },
                { _ -> showGroup(position - 1) }
            )
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.currentGroupIndex = position
            }
        })
        pager.setCurrentItem(viewModel.currentGroupIndex, false)
    }

    /** Shows the group at [index]; past the last group the viewer closes, before the first it stays. */
    private fun showGroup(index: Int) {
        when {
            index >= viewModel.storyGroups.size -> onBackPressed()
            index >= 0 -> pager.currentItem = index
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("MiListOfStory", ArrayList(viewModel.storyGroups.filterIsInstance<Parcelable>())))
        super.onBackPressed()
        overridePendingTransition(0, R.anim.slide_out_down)
    }
}
