/*
 * Deferred action with two kinds. Kind 0 shows the import-count message on MainActivity, and every
 * other kind fetches the URL of an AssetUrlItem and returns whatever HttpUtil.fetch returns.
 */
package unnamed;

import kotlin.Unit;
import com.valrero.proxy.R;
import com.belvetec.ang.dto.AssetUrlItem;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.UserAssetActivity;

public final class ImportTask implements Clock {
    public final int kind;
    public final Object target;
    public final int count;

    /**
     * The first int becomes count and the second becomes kind, the reverse of the field order.
     */
    public ImportTask(int i, int n, Object o) {
        this.kind = n;
        this.target = o;
        this.count = i;
    }

    @Override
    public final Object invoke() {
        int type = this.kind;
        int size = this.count;
        Object context = this.target;

        switch (type) {
            case 0: {
                MainActivity activity = (MainActivity) context;
                int i = MainActivity.INSTANCE_ID;
                String msg = activity.getString(R.string.title_import_config_count, new Object[]{size});
                activity.showMessage(msg);
                return Unit.INSTANCE;
            }
            default: {
                AssetUrlItem item = (AssetUrlItem) context;
                int i = UserAssetActivity.INSTANCE_ID;
                LazyHolder requestOperation = HttpUtil.client;
                // The stored count is passed as the second fetch argument, alongside two fixed
                // 15000 values and true.
                return HttpUtil.fetch(item.getUrl(), size, 15000, 15000, true);
            }
        }
    }
}
