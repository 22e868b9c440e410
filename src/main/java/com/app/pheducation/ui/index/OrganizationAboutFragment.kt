/*
 * Shows an HTML string passed in through the fragment arguments as rich text with images and
 * tappable links. getBundle builds those arguments under the key "content", and initView reads
 * them back when the view is set up.
 */
package com.app.pheducation.ui.index

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View

import com.app.pheducation.R
import com.caltezo.base.BaseFragmentFragment
import com.caltezo.utils.URLImageGetter
import kotlinx.android.synthetic.main.fragment_organization_about.*

class OrganizationAboutFragment : BaseFragmentFragment() {

    var about = ""

    override fun getLayoutRes(): Int {
        return R.layout.fragment_organization_about
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(v: View) {
            about = arguments?.getString("content").toString()

            // An empty string only clears the text, so no link handling or image loading is set
            // up.
            if (about.isEmpty()) {
                content.text = ""
            } else {
                // Without this, the link spans that Html.fromHtml creates would show but would not
                // respond to taps.
                content.movementMethod = LinkMovementMethod.getInstance()
                // Passed to Html.fromHtml as its ImageGetter, so the source of each img tag goes
                // through it.
                val glider = URLImageGetter(mContext, content)
                content.text = Html.fromHtml(about, glider, null) //富文本跳转
            }
    }

    companion object {
        /**
         * Uses the same "content" key that initView reads, so a fragment built with these
         * arguments shows this HTML.
         */
        fun getBundle(about: String): Bundle {
            val bundle = Bundle()
            bundle.putString("content", about)
            return bundle
        }
    }

}
