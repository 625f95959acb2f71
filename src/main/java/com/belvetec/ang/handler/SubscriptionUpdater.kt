/*
 * Runs background refresh of each subscription through WorkManager. schedule keeps one unique
 * periodic job per subscription id, or cancels it when auto update is off. UpdateTask rechecks the
 * same conditions when it runs, shows a notification while ConfigParser.updateSubscription works,
 * then maps the outcome to success or retry and always clears the notification.
 */
package com.belvetec.ang.handler

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.valrero.proxy.R
import com.belvetec.ang.AngApplication
import unnamed.ConfigParser
import unnamed.FailureKind
import unnamed.UpdateStatus
import unnamed.UpdateTrigger
import unnamed.UpdateStep
import unnamed.VpnManager2
import java.util.concurrent.TimeUnit

class SubscriptionUpdater {
    companion object {
        /**
         * Queues [UpdateTask] for [subId] at the subscription's interval (minutes, at least 15) while auto update is
         * [on] in the settings and for the enabled subscription; cancels it otherwise.
         */
        @JvmStatic @JvmOverloads
        fun schedule(context: Context, subId: String, on: Boolean = MmkvManager.mmkv().decodeBool("pref_auto_update_subscription", false)) {
            val work = WorkManager.getInstance(context)
            val item = MmkvManager.findItem(subId)
            // The work name embeds subId, so each subscription has its own job. The UPDATE policy
            // changes an already enqueued job's interval and input in place. Intervals under
            // WorkManager's 15-minute minimum are raised, so 5 becomes 15 while 60 stays 60.
            if (!on || item == null || !item.enabled || !item.autoUpdate) work.cancelUniqueWork("subscription_updater_$subId")
            else work.enqueueUniquePeriodicWork("subscription_updater_$subId", ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequest.Builder(UpdateTask::class.java, item.updateInterval.coerceAtLeast(15), TimeUnit.MINUTES)
                    .setInputData(workDataOf("subId" to subId)).build())
        }
    }

    class UpdateTask(
        context: Context,
        workerParams: WorkerParameters
    ) : CoroutineWorker(context, workerParams) {

        private val notificationManager = NotificationManagerCompat.from(applicationContext)
        /**
         * The channel id here must match the one created in showNotification, or the notification
         * has no channel on Android 8 and later.
         */
        private val notificationBuilder = NotificationCompat.Builder(applicationContext, "subscription_update_channel")

        init {
            notificationBuilder.apply {
                setWhen(0)
                setTicker("Update")

                setContentTitle(context.getString(R.string.title_pref_auto_update_subscription))
                setSmallIcon(R.drawable.ic_stat_name)

                setCategory(NotificationCompat.CATEGORY_SERVICE)
                priority = NotificationCompat.PRIORITY_DEFAULT
            }
        }

        private fun showNotification(text: String) {
            // On Android 13 and later without POST_NOTIFICATIONS, the notification is skipped
            // silently while the update itself still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            // The channel is created on every show, and creating an existing channel id does not
            // add a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("subscription_update_channel",
                    applicationContext.getString(R.string.title_pref_auto_update_subscription), NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }

            notificationBuilder.setContentText(text)

            val notification = notificationBuilder.build()
            // The null tag and id 3 must match cancelNotification so that it removes this
            // notification.
            notificationManager.notify(null, 3, notification)
        }

        private fun cancelNotification() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            notificationManager.cancel(null, 3)
        }

        override suspend fun doWork(): Result {
            val app = applicationContext as AngApplication
            val dataLayerReady = app.awaitDataLayer()

            // Failure ends this run without a retry.
            if (!dataLayerReady.ready) {
                return Result.failure()
            }

            val subId = inputData.getString("subId")
            // One specific subscription id is always refused.
            if (subId == "a27d426449a14c7c83b72e08d457cab1") {
                return Result.failure()
            }

            val subscription = subId?.takeIf(String::isNotEmpty)
                ?.let(MmkvManager::findItem)

            val mmkv = MmkvManager.mmkv()
            val autoUpdateEnabled = mmkv.decodeBool("pref_auto_update_subscription", false)

            // These checks repeat schedule's conditions because settings or the item may have
            // changed since enqueueing. Returning failure does not cancel the unique work; only
            // schedule does that.
            val shouldTerminate = subId.isNullOrEmpty() ||
                subscription == null ||
                    !autoUpdateEnabled ||
                    !subscription.enabled ||
                    !subscription.autoUpdate

            if (shouldTerminate) {
                return Result.failure()
            }

            // The checks above guarantee both values, so these calls never throw; they only
            // smart-cast the values to non-null.
            checkNotNull(subId)
            checkNotNull(subscription)

            showNotification(
                "Updating ${subscription.remarks}",
            )

            // The finally block removes the notification on success, retry or a thrown exception,
            // and the exception still propagates afterwards.
            return try {
                val updateStatus = ConfigParser.updateSubscription(
                    subId to subscription,
                    UpdateTrigger.PERIODIC_WORKER
                )
                // Only transient failures are retried; other failures skip this period.
                val updateStep = when {
                    updateStatus.state != UpdateStatus.FAILURE -> UpdateStep.SUCCESS
                    updateStatus.failureKind == FailureKind.TRANSIENT -> UpdateStep.RETRY_WITH_BACKOFF
                    else -> UpdateStep.SKIP_CURRENT_PERIOD
                }
                when (updateStep) {
                    UpdateStep.SUCCESS -> {
                        // After a successful update, VpnManager2.sendMsg is called with code 81
                        // and the subscription id before the run reports success.
                        VpnManager2.sendMsg(applicationContext, VpnManager2.ACTION_ACTIVITY, 81, subId)
                        return Result.success()
                    }

                    // A non-transient failure reports success so that WorkManager applies no
                    // backoff, and the next attempt comes at the next period.
                    UpdateStep.SKIP_CURRENT_PERIOD -> Result.success()

                    // No backoff is set on the request builder, so retries use WorkManager's
                    // default backoff.
                    UpdateStep.RETRY_WITH_BACKOFF -> Result.retry()
                }
            } finally {
                cancelNotification()
            }
        }
    }
}
