/*
 * Reuses the order tab screen with two after-sales tabs, positions 10 and 11, and its own title.
 */
package com.valnoro.mt.page.order.shouhou

import com.valnoro.mt.R
import com.valnoro.mt.page.order.MyOrderActivity

class ShouHouActivity : MyOrderActivity() {
    override val positions = intArrayOf(10, 11)
    override val titles = intArrayOf(R.string.order_refund, R.string.order_returned)
    override val pageTitle = R.string.after_sale
}
