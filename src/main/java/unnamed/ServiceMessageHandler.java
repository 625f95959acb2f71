/*
 * One Handler class serves four unrelated owners, and the constructor used fixes kind, which
 * decides both how owner is cast and which branch of handleMessage runs. Kind 0 forwards dialog
 * button events, kind 1 keeps a client registry for a messenger service, kind 2 binds a preference
 * screen to a list view, and kind 3 turns session update messages into coroutine launches.
 * Messages must carry the what codes a kind expects; the rest are ignored or passed to the base
 * Handler.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScopeKt;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.blankj.utilcode.util.MessengerUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceMessageHandler extends Handler {
    /**
     * Set once per constructor to 0, 1, 2 or 3; selects the handleMessage branch and the type
     * owner is cast to.
     */
    public final int kind;
    /**
     * Not final; the kind 0 constructor leaves it null, so it must hold a WeakReference to the
     * dialog before button messages arrive, or the get call throws NullPointerException.
     */
    public Object owner;

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            // Reached for kind 3 and any other value; only what 3 is handled, reading the update
            // string from the bundle and launching a block with it in a scope built from the owner
            // context.
            default: {
                if (message.what == 3) {
                    BaseBundle data = message.getData();
                    String update = data != null ? data.getString("SessionUpdateExtra") : null;
                    // A missing bundle and a missing extra both end here, so the launched block
                    // never receives null.
                    if (update == null) {
                        update = "";
                    }
                    CoroutineUtils.launch(CoroutineScopeKt.CoroutineScope((kotlin.coroutines.CoroutineContext)this.owner), null, null, new SuspendBlock(update, null, 14), 3);
                } else {
                    Log.w("SessionLifecycleClient", "Received unexpected event from the SessionLifecycleService: " + message);
                    super.handleMessage(message);
                }
                return;
            }
            case 2: {
                // Only what 1 rebuilds the list; other codes are ignored, as is a null screen.
                if (message.what != 1) return;
                PreferenceListFragment fragment = (PreferenceListFragment)this.owner;
                PreferenceGroup screen = (PreferenceScreen)fragment.manager.screen;
                if (screen != null) {
                    // A fresh adapter is built over the current screen on each message, and the
                    // screen's j() is called only after it is attached.
                    fragment.listView.setAdapter(new PreferenceListAdapter(screen));
                    screen.j();
                }
                return;
            }
            case 1: {
                MessengerUtils.ServerService service = (MessengerUtils.ServerService)this.owner;
                ConcurrentHashMap clients = service.a;
                int what = message.what;
                // what 0 stores the sender's replyTo under client id arg1, what 1 removes that id,
                // what 2 handles a payload; Integer.valueOf on remove matches the autoboxed
                // Integer key that put uses, so the entry is found.
                if (what == 0) {
                    clients.put(message.arg1, message.replyTo);
                } else if (what == 1) {
                    clients.remove(Integer.valueOf(message.arg1));
                } else if (what == 2) {
                    int serviceFlag = MessengerUtils.ServerService.d;
                    // The service handles the message first; subscribers are dispatched afterwards
                    // and only when the bundle names a key with a registered subscriber.
                    service.a(message);
                    BaseBundle data = message.getData();
                    if (data != null) {
                        String key = data.getString("MESSENGER_UTILS");
                        if (key != null && MessengerRegistry.subscribers.get(key) != null) {
                            MessageCallbacks.dispatch();
                        }
                    }
                } else {
                    super.handleMessage(message);
                }
                return;
            }
            case 0: {
                int what = message.what;
                // Codes -1, -2 and -3 go to the OnClickListener in obj along with the dialog from
                // the weak reference, which is null once collected; code 1 dismisses the dialog in
                // obj; all other codes are ignored.
                if (what != -3 && what != -2 && what != -1) {
                    if (what == 1) {
                        ((DialogInterface)message.obj).dismiss();
                    }
                } else {
                    ((DialogInterface.OnClickListener)message.obj)
                            .onClick((DialogInterface)((WeakReference)this.owner).get(), message.what);
                }
                return;
            }
        }
    }

    /**
     * Kind 0, bound to the creating thread's looper by the no-argument Handler constructor; owner
     * stays null.
     */
    public ServiceMessageHandler() {
        super();
        this.kind = 0;
        return;
    }

    public ServiceMessageHandler(MessengerUtils.ServerService serverService) {
        super();
        this.kind = 1;
        this.owner = serverService;
        return;
    }

    public ServiceMessageHandler(PreferenceListFragment fragment, Looper looper) {
        super(looper);
        this.kind = 2;
        this.owner = fragment;
        return;
    }

    public ServiceMessageHandler(kotlin.coroutines.CoroutineContext context) {
        // Always runs on the main looper, whatever thread creates it.
        super(Looper.getMainLooper());
        this.kind = 3;
        this.owner = context;
        return;
    }
}
