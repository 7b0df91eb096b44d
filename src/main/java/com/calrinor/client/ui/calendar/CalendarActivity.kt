/*
 * Hosts the calendar screen: the themed base class inflates the layout, then onCreate installs the
 * layout's toolbar as the action bar with an up arrow and the calendar title.
 */
package com.calrinor.client.ui.calendar

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.dialog2.ThemedActivity
import com.calrinor.client.R

class CalendarActivity : ThemedActivity(R.layout.activity_calendar) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_calendar)
    }
}
