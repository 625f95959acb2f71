/*
 * Runs as a full-width dialog while a connection test is in progress. It shows either an animation
 * or a native ad, plus an indefinite Snackbar that carries a stop action and a progress line.
 * onViewCreated chooses between animation and ad from AdUtils.isAdFree, requests the ad when
 * needed, then creates the delayProgress TextView that updateProgress writes to and hands the
 * Snackbar to MainActivity. Cancelling the dialog sends a message to V2RayTestService and calls
 * MainActivity.stopSpeedTest. onDestroy releases any native ad handle held in speedTester.
 */
package com.belvetec.ang.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.internal.client.zzga;
import com.google.android.gms.internal.ads.zzbfn;
import com.google.android.material.snackbar.Snackbar;
import com.valrero.proxy.R;
import com.belvetec.ang.databinding.DialogSpeedtestBottomsheetBinding;
import com.belvetec.ang.service.V2RayTestService;

import java.io.Serializable;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdExecutors;
import unnamed.AdFlags;
import unnamed.AdLoadListener;
import unnamed.AdLoadTask;
import unnamed.AdLoaderBuilder;
import unnamed.AdLogger;
import unnamed.AdRequestBuilder;
import unnamed.AdRequestData;
import unnamed.AdRequestParcels;
import unnamed.AdSwitches;
import unnamed.AdUtils;
import unnamed.AdVideoOptions;
import unnamed.AdVideoOptionsBuilder;
import unnamed.FeatureFlag;
import unnamed.FlagRegistry;
import unnamed.NativeAdCallback;
import unnamed.NativeAdHandle;
import unnamed.NativeAdLoader;
import unnamed.SpeedTestClickListener;

public final class BottomSpeedTestDialogFragment extends DialogFragment {

    /**
     * Null until onCreateView inflates it, which is why showAnimation checks it first.
     */
    public DialogSpeedtestBottomsheetBinding binding;

    public NativeAdHandle speedTester;

    /**
     * Created in onViewCreated and added to the Snackbar. It stays null until then.
     */
    public TextView delayProgress;

    /**
     * Before onViewCreated has run, the text is only logged as a warning. Any exception from
     * setText is logged rather than thrown, so a caller never fails here.
     */
    public final void updateProgress(String text) {
        try {
            TextView tv = delayProgress;
            if (tv != null) {
                tv.setText(text);
            } else {
                Log.w("BottomSpeedTestDialogFragment", "delayProgress is null, text: ".concat(text));
            }
        } catch (Exception e) {
            Log.e("BottomSpeedTestDialogFragment", "Failed to update progress: " + e.getMessage(), e);
        }
    }

    /**
     * Hides the ad frame (8 is View.GONE) and shows the animation (0 is View.VISIBLE). Does
     * nothing when binding is null.
     */
    public final void showAnimation() {
        if (binding == null) {
            return;
        }
        binding.adFrame.setVisibility(8);
        binding.animationView.setVisibility(0);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The service message and the activity call sit in separate try blocks, so a failed
        // startService still lets stopSpeedTest run. requireContext throws when the fragment is
        // detached, and the outer block catches that.
        super.onCancel(dialog);
        try {
            Context testContext = requireContext();
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(testContext, V2RayTestService.class));
                intent.putExtra("key", 72);
                intent.putExtra("content", (Serializable) "");
                testContext.startService(intent);
            } catch (Exception e) {
                Log.e("Shadowrocket", "Failed to send message to test service", e);
            }

            FragmentActivity fm = getActivity();
            MainActivity activity = fm instanceof MainActivity ? (MainActivity) fm : null;

            // Only a MainActivity host is told to stop the test. Any other host receives just the
            // service message.
            if (activity != null) {
                activity.stopSpeedTest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogSpeedtestBottomsheetBinding.inflate(getLayoutInflater(), container, false);
        FrameLayout root = binding.getRoot();
        return root;
    }

    @Override
    public final void onDestroy() {
        // Releases the native ad handle if one is stored before the fragment goes away.
        if(speedTester != null) {
            speedTester.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // On each start the dialog window is widened to the default display's width in pixels, so
        // the dialog spans the screen. Cancelable is set only when a window exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Point size = new Point();
                Activity activity = requireActivity();
                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getSize(size);
                WindowManager.LayoutParams params = window.getAttributes();
                int width = size.x;
                params.width = width;
                window.setAttributes(params);
                setCancelable(true);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts in the animation state. The ad path below switches to the ad frame instead.
        showAnimation();

        FragmentActivity parent = getActivity();
        // With no host activity, isActive is false and the ad path is tried. That path then does
        // nothing if binding is null.
        boolean isActive = parent != null ? AdUtils.isAdFree(parent) : false;
        if (isActive) {
            showAnimation();
        } else {
            LayoutInflater inflater = getLayoutInflater();
            if (binding != null) {
                FragmentActivity parent2 = getActivity();
                if (parent2 != null && AdUtils.isAdFree(parent2)) {
                    showAnimation();
                } else {
                    // Shows the ad frame and hides the animation. The loading layout, if found, is
                    // made visible and passed to both the native ad callback and the load listener
                    // below.
                    binding.adFrame.setVisibility(0);
                    binding.animationView.setVisibility(8);
                    View shimmerLayout = binding.adFrame.findViewById(R.id.ad_loading_layout);
                    if (shimmerLayout != null) {
                        shimmerLayout.setVisibility(0);
                    }

                    List<String> testDeviceIds = AdConfig.testDeviceIds;
                    Context requestContext = requireContext();
                    String adUnitId = requestContext.getString(R.string.native_dialog_adUnitId);
                    // Loader for the dialog's native ad unit. When an ad arrives, NativeAdCallback
                    // receives this fragment, the inflater and the loading layout.
                    AdLoaderBuilder builder = new AdLoaderBuilder(requireContext(), adUnitId);
                    builder.forNativeAd(new NativeAdCallback(this, inflater, shimmerLayout, 0));
                    AdVideoOptionsBuilder adOptions = new AdVideoOptionsBuilder(13);
                    AdVideoOptions videoDataBuilder = new AdVideoOptions(adOptions);
                    try {
                        // Native ad options go straight to the loader's service. A RemoteException
                        // only logs a warning, and the load still goes ahead.
                        builder.service.setNativeAdOptions(
                            new zzbfn(
                                4,
                                false,
                                -1,
                                false,
                                1,
                                new zzga(videoDataBuilder),
                                false,
                                0,
                                0,
                                false,
                                0
                            )
                        );
                    } catch (RemoteException e) {
                        AdLogger.logWarning("Failed to specify native ad options", e);
                    }

                    builder.withAdListener(new AdLoadListener(0, this, shimmerLayout));
                    NativeAdLoader adLoader = builder.build();
                    AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
                    adRequestBuilder.testDevices.add("YOUR_TEST_DEVICE_ID");
                    AdRequestData adRequest = new AdRequestData(adRequestBuilder);
                    Context loaderContext = adLoader.context;
                    // Flags are initialised with the loader's context before either switch or flag
                    // is read below.
                    AdFlags.initialize(loaderContext);
                    // When both flags allow it the ad is loaded on a background executor instead of directly.
                    boolean loadedInBackground = false;
                    if (((Boolean) AdSwitches.backgroundLoading.get()).booleanValue()) {
                        FeatureFlag flag = AdFlags.backgroundLoadFlag;
                        if (((Boolean) FlagRegistry.instance.store.getFlag(flag)).booleanValue()) {
                            AdExecutors.background.execute(new AdLoadTask(2, adLoader, adRequest));
                            loadedInBackground = true;
                        }
                    }

                    // Loads directly through the loader's service unless the task was handed to
                    // the background executor. A RemoteException here is only logged.
                    if (!loadedInBackground) {
                        try {
                            adLoader.service.loadAd(AdRequestParcels.create(loaderContext, adRequest));
                        } catch (RemoteException e) {
                            AdLogger.logError("Failed to load ad.", e);
                        }
                    }
                }
            } 
        }

        // A new progress line is created on every view creation and replaces the earlier one. -1
        // is opaque white (0xFFFFFFFF).
        delayProgress = new TextView(getContext());
        TextView progress = delayProgress;
        progress.setTextColor(-1);

        // LENGTH_INDEFINITE keeps the Snackbar up until it is dismissed. Its stop action goes to a
        // SpeedTestClickListener built with this fragment.
        Snackbar sb = Snackbar.make(view, getString(R.string.connection_test_testing), Snackbar.LENGTH_INDEFINITE);
        sb.setAction(getString(R.string.common_stop), new SpeedTestClickListener(this, 0));

        // The Snackbar is stored on the host activity whenever one is attached.
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            ((MainActivity)activity).testSnackbar = sb;
        }

        // The progress TextView is added inside the Snackbar's own layout, which is a FrameLayout.
        // It is centred there with wrap-content (-2) params.
        View sbView = sb.getView();
        ((Snackbar.SnackbarLayout) sbView).addView(delayProgress);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        TextView progress2 = delayProgress;
        if (progress2 != null) {
            progress2.setLayoutParams(params);
        }
        sb.show();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Queues removal of this fragment, then shows the dialog. Exceptions, such as a commit
        // after state is saved, are printed rather than thrown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception expn) {
            expn.printStackTrace();
        }
    }
}
