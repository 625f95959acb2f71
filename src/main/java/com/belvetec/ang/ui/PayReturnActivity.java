/*
 * Finishes at once. It first opens OpenActivity only when it is the root of its task.
 */
package com.belvetec.ang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class PayReturnActivity
        extends Activity {
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        if (isTaskRoot()) {
            Intent open = new Intent(this, OpenActivity.class);
            startActivity(open);
        }
        finish();
    }
}
