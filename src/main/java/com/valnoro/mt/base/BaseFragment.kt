/*
 * Base for fragments: onCreateView inflates getContentView without attaching it, and onViewCreated
 * then calls initView once the views exist. Loading calls reach the host only when it is a
 * BaseActivity; otherwise they do nothing. Subscriptions in compositeDisposable are cleared when
 * the view is destroyed.
 */
package com.valnoro.mt.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valnoro.mt.store.PreferenceUtil
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment() {
    val compositeDisposable = CompositeDisposable()

    /**
     * Read from preferences on each access, so it follows the latest stored login.
     */
    val token: String?
        get() = PreferenceUtil.loadToken()

    abstract fun getContentView(): Int

    open fun initView() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getContentView(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    open fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }
}
