/*
 * Runs the guide: a ViewPager2 of picture pages, a tab row whose custom views are checkbox dots,
 * and next and skip buttons. The mediator builds one dot per page into dots, and the page callback
 * checks the dot that matches the selected page. The next button either advances a page or closes
 * the screen.
 */
package com.privovio.androidflowbii.view.guidepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ActivityGuideBinding
import com.privovio.androidflowbii.databinding.TablayoutCircleBinding

/**
 * 使用教學: swipeable pages with a dot per page; next, then finish on the last page, or skip.
 */
class GuideActivity : AppCompatActivity() {

    companion object {
        /**
         * One drawable per page. Its size sets the adapter's page count, and lastIndex sets where
         * next finishes.
         */
        private val PAGES = listOf(R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3)

        fun newInstance(context: Context): Intent = Intent(context, GuideActivity::class.java)
    }

    private lateinit var binding: ActivityGuideBinding
    private val dots = mutableListOf<TablayoutCircleBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.introViewPager2.adapter = GuidePageAdapter(this, PAGES)
        TabLayoutMediator(binding.tablayout, binding.introViewPager2) { tab, _ ->
            val dot = TablayoutCircleBinding.inflate(layoutInflater)
            // The dot only shows the page; taps go to the tab.
            dot.checkBox.isClickable = false
            // Dots are appended as the mediator creates tabs, so list index and page position line
            // up.
            dots += dot
            tab.customView = dot.root
        }.attach()
        binding.introViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                dots.forEachIndexed { index, dot -> dot.checkBox.isChecked = index == position }
            }
        })
        binding.nextButton.setOnClickListener {
            val current = binding.introViewPager2.currentItem
            // With three pages lastIndex is 2: from pages 0 and 1 next moves one page on, and from
            // page 2 it finishes.
            if (current < PAGES.lastIndex) binding.introViewPager2.currentItem = current + 1 else finish()
        }
        binding.skipTextView.setOnClickListener { finish() }
    }
}
