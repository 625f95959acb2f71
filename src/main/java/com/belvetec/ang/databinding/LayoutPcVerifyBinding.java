/*
 * Gives typed access to a screen that shows an app's icon, name, subtitle, features, requirements
 * and download details, with a download button, progress bar, verification code text, toolbar and
 * ad container. inflate creates the layout and hands the root to bind. bind resolves sixteen child
 * views by ID in a fixed sequence. The first lookup that returns null stops the sequence and its
 * resource name is reported; only when all sixteen are found does bind build the binding. Each
 * field is final and set once by the private constructor.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valrero.proxy.R;

import unnamed.BindingErrors;

public final class LayoutPcVerifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView appName;
    @NonNull
    public final TextView appSubtitle;
    @NonNull
    public final MaterialButton btnDownload;
    @NonNull
    public final TextView downloadHint;
    @NonNull
    public final TextView downloadUrl;
    @NonNull
    public final TextView downloadUrlLabel;
    @NonNull
    public final TextView featuresList;
    @NonNull
    public final TextView featuresTitle;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final TextView requirementsContent;
    @NonNull
    public final TextView requirementsTitle;
    @NonNull
    public final TextView textView02;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView verifycode;

    /**
     * Private, so instances come only from bind after all sixteen lookups returned views; the
     * order of parameters must match the order of fields assigned below.
     */
    private LayoutPcVerifyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
                                  @NonNull ImageView appIcon, @NonNull TextView appName,
                                  @NonNull TextView appSubtitle, @NonNull MaterialButton btnDownload,
                                  @NonNull TextView downloadHint, @NonNull TextView downloadUrl,
                                  @NonNull TextView downloadUrlLabel, @NonNull TextView featuresList,
                                  @NonNull TextView featuresTitle, @NonNull ProgressBar loading,
                                  @NonNull TextView requirementsContent, @NonNull TextView requirementsTitle,
                                  @NonNull TextView textView02, @NonNull Toolbar toolbar,
                                  @NonNull TextView verifycode) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.appIcon = appIcon;
        this.appName = appName;
        this.appSubtitle = appSubtitle;
        this.btnDownload = btnDownload;
        this.downloadHint = downloadHint;
        this.downloadUrl = downloadUrl;
        this.downloadUrlLabel = downloadUrlLabel;
        this.featuresList = featuresList;
        this.featuresTitle = featuresTitle;
        this.loading = loading;
        this.requirementsContent = requirementsContent;
        this.requirementsTitle = requirementsTitle;
        this.textView02 = textView02;
        this.toolbar = toolbar;
        this.verifycode = verifycode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPcVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root carries no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPcVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The inflater never attaches the view here, so the returned value is the inflated root
        // and not the parent; attachment happens on the next lines when asked for.
        View root = inflater.inflate(R.layout.layout_pc_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPcVerifyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.ad_container;
            // findChildViewById searches only the root's children and their descendants and
            // returns null when the root is not a ViewGroup; in that case this first lookup fails
            // and ad_container is the ID reported.
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.app_icon;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.app_name;
            TextView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }

            id = R.id.app_subtitle;
            TextView appSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (appSubtitle == null) {
                break missingId;
            }

            id = R.id.btn_download;
            MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.download_hint;
            TextView downloadHint = ViewBindings.findChildViewById(rootView, id);
            if (downloadHint == null) {
                break missingId;
            }

            id = R.id.download_url;
            TextView downloadUrl = ViewBindings.findChildViewById(rootView, id);
            if (downloadUrl == null) {
                break missingId;
            }

            id = R.id.download_url_label;
            TextView downloadUrlLabel = ViewBindings.findChildViewById(rootView, id);
            if (downloadUrlLabel == null) {
                break missingId;
            }

            id = R.id.features_list;
            TextView featuresList = ViewBindings.findChildViewById(rootView, id);
            if (featuresList == null) {
                break missingId;
            }

            id = R.id.features_title;
            TextView featuresTitle = ViewBindings.findChildViewById(rootView, id);
            if (featuresTitle == null) {
                break missingId;
            }

            // Lookups run in this sequence, so the reported ID depends on it: if loading and
            // toolbar were both absent, loading is named because it comes first.
            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.requirements_content;
            TextView requirementsContent = ViewBindings.findChildViewById(rootView, id);
            if (requirementsContent == null) {
                break missingId;
            }

            id = R.id.requirements_title;
            TextView requirementsTitle = ViewBindings.findChildViewById(rootView, id);
            if (requirementsTitle == null) {
                break missingId;
            }

            // IDs mix styles (textView02 and verifycode beside snake_case names) and must match
            // the layout's IDs exactly as spelled.
            id = R.id.textView02;
            TextView textView02 = ViewBindings.findChildViewById(rootView, id);
            if (textView02 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.verifycode;
            TextView verifycode = ViewBindings.findChildViewById(rootView, id);
            if (verifycode == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view, so none of the sixteen fields passed
            // here is null.
            return new LayoutPcVerifyBinding((LinearLayout) rootView, adContainer, appIcon, appName, appSubtitle,
                    btnDownload, downloadHint, downloadUrl, downloadUrlLabel, featuresList, featuresTitle, loading,
                    requirementsContent, requirementsTitle, textView02, toolbar, verifycode);
        }
        // Reached only through a break, so id is the first failed lookup; getResourceName gives a
        // name of the form package:id/verifycode, which is added to the message handed to
        // BindingErrors.throwNullPointer.
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.throwNullPointer("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
