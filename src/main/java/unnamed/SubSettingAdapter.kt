package unnamed

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.ui.SubEditActivity
import com.belvetec.ang.ui.SubSettingActivity
import com.valrero.proxy.R
import java.text.DateFormat
import java.util.Date

/** The subscription list's rows: name, URL and last update; the row opens SubEditActivity, its update button updates it now, its switch (SubscriptionCheckListener) turns it on or off. */
class SubSettingAdapter(private val activity: SubSettingActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val owner: LifecycleOwner = activity
    /** Subscriptions whose switch is being saved. */
    @JvmField val updatingIds: MutableSet<String> = HashSet()

    override fun getItemCount() = activity.subscriptions.size
    override fun onCreateViewHolder(p: ViewGroup, t: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(p.context).inflate(R.layout.item_recycler_sub_setting, p, false)) {}
    override fun onBindViewHolder(h: RecyclerView.ViewHolder, i: Int) {
        val (id, item) = activity.subscriptions[i]
        val v = h.itemView
        v.findViewById<TextView>(R.id.tv_name)!!.text = item.remarks
        v.findViewById<TextView>(R.id.tv_url)!!.text = item.url
        v.findViewById<TextView>(R.id.tv_des)!!.text = if (item.enabled) "" else "Disabled"
        v.findViewById<TextView>(R.id.tv_rest)!!.text =
            if (item.lastUpdated > 0) DateFormat.getDateTimeInstance().format(Date(item.lastUpdated)) else ""
        val edit = View.OnClickListener { activity.startActivity(Intent(activity, SubEditActivity::class.java).putExtra("subId", id)) }
        v.findViewById<View>(R.id.layout_edit)!!.setOnClickListener(edit)
        v.findViewById<View>(R.id.info_container)!!.setOnClickListener(edit)
        v.findViewById<View>(R.id.layout_update)!!.setOnClickListener { activity.updateSubscription(id, item) }
        val chk = v.findViewById<SwitchCompat>(R.id.chk_enable)!!
        chk.setOnCheckedChangeListener(null)
        chk.isChecked = item.enabled
        chk.isEnabled = id !in updatingIds
        chk.setOnCheckedChangeListener(SubscriptionCheckListener(false, this, id, item))
    }
}
