/*
 * Hosts the three main tabs, course, conversation and personal, inside one container and switches
 * between them with a radio group. onViewCreated adds all three fragments once and then selects
 * the course tab. onTabChanged shows the fragment for the checked button and hides the other two,
 * so switching tabs never recreates a fragment.
 */
package com.talnebex.app.student.ui.activity

import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.student.R
import com.talnebex.app.student.databinding.ActivityMainBinding
import com.talnebex.app.student.ui.fragment.MainConversationFragment
import com.talnebex.app.student.ui.fragment.MainCourseFragment
import com.talnebex.app.student.ui.fragment.MainPersonalFragment

class MainActivity : BasicCompatActivity<ActivityMainBinding>() {

    private lateinit var courseFragment: MainCourseFragment
    private lateinit var conversationFragment: MainConversationFragment
    private lateinit var personalFragment: MainPersonalFragment

    override fun onCreateViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun initImmersion(): ImmersionBar? = null

    override fun onViewCreated() {
        // All three fragments share R.id.fragment_container and stay attached; tab switches change
        // only which one is visible.
        courseFragment = MainCourseFragment()
        addFragment(courseFragment, MainCourseFragment.TAG, R.id.fragment_container)
        conversationFragment = MainConversationFragment()
        addFragment(conversationFragment, MainConversationFragment.TAG, R.id.fragment_container)
        personalFragment = MainPersonalFragment()
        addFragment(personalFragment, MainPersonalFragment.TAG, R.id.fragment_container)

        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            onTabChanged(checkedId)
        }
        // Checking the course button fires the listener above, so the course tab is shown first.
        binding.rgTab.check(R.id.rb_tab_course)
    }

    /**
     * Each branch shows one fragment and hides the other two; an id not listed leaves the current
     * visibility unchanged.
     */
    private fun onTabChanged(checkedId: Int) {
        when (checkedId) {
            R.id.rb_tab_course -> {
                showFragment(courseFragment)
                hideFragment(conversationFragment)
                hideFragment(personalFragment)
            }
            R.id.rb_tab_message -> {
                showFragment(conversationFragment)
                hideFragment(courseFragment)
                hideFragment(personalFragment)
            }
            R.id.rb_tab_personal -> {
                showFragment(personalFragment)
                hideFragment(courseFragment)
                hideFragment(conversationFragment)
            }
        }
    }
}
