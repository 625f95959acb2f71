/*
 * Adapts an androidx Toolbar to DecorToolbar. It keeps the title, subtitle, logo, icon, navigation
 * icon and custom view in fields and pushes them to the toolbar according to the displayOptions
 * bit mask. In the mask, bit 1 prefers the logo over the icon, 2 shows a logo or icon, 4 shows the
 * navigation icon, 8 shows title and subtitle, and 16 shows the custom view. The constructor
 * captures the toolbar's state and, when asked, fills gaps from the action-bar style before
 * applying the mask. After that, setDisplayOptions touches only the bits that changed, delegating
 * to updateLogo and updateNavigationContentDescription.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.valrero.proxy.R;

public final class ToolbarWrapper implements DecorToolbar {
    public final Toolbar toolbar;
    public CharSequence title;
    public CharSequence subtitle;
    public View customView;
    public Drawable icon;
    public Drawable logo;
    public Drawable navigationIcon;
    /**
     * Fallback navigation drawable, taken from the style or, in the non-style branch, from the
     * toolbar's own icon. It is used whenever navigationIcon is null and bit 4 is set.
     */
    public Drawable defaultNavigationIcon;
    /**
     * True when a title existed at construction or one was taken from the style; it gates the
     * accessibility pane title update.
     */
    public boolean hasTitle;
    public boolean callbackSet;
    public CharSequence navigationContentDescription;
    /**
     * String resource used as the navigation description only while navigationContentDescription
     * is empty.
     */
    public int navDescResId;
    /**
     * Starts at 0, so the first setDisplayOptions call treats every set bit as changed and pushes
     * it.
     */
    public int displayOptions;
    public OverflowMenuPresenter menuPresenter;
    public Window.Callback windowCallback;

    /**
     * With useTitleAsBackup, style values fill in title, subtitle, logo, icon, navigation icon,
     * options, custom view, height, insets, text appearances and popup theme. Otherwise only the
     * mask is set: 15 when the toolbar already has a navigation icon, or 11 (15 without bit 4)
     * when it has none.
     */
    public ToolbarWrapper(Toolbar toolbar, boolean useTitleAsBackup) {
        this.navDescResId = 0;
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();
        this.hasTitle = this.title != null;
        this.navigationIcon = toolbar.getNavigationIcon();
        // Attributes come from the action-bar styleable, with actionBarStyle as the default style.
        // The numeric indices below are positions in that styleable array.
        SelectionGuard tintArray = SelectionGuard.obtain(toolbar.getContext(), null, StyleableAttrs.ACTION_BAR, R.attr.actionBarStyle);
        TypedArray typedArray = (TypedArray) tintArray.attributes;
        this.defaultNavigationIcon = tintArray.getDrawable(15);
        if (useTitleAsBackup) {
            CharSequence text = typedArray.getText(27);
            if (!TextUtils.isEmpty(text)) {
                this.hasTitle = true;
                this.title = text;
                // displayOptions is still 0 at this point, so this check and the subtitle one
                // below do not push anything. The later setDisplayOptions call applies the stored
                // text.
                if ((this.displayOptions & 8) != 0) {
                    toolbar.setTitle(text);
                    if (this.hasTitle) {
                        ViewAccessibilityHelper.setAccessibilityPaneTitle(toolbar.getRootView(), text);
                    }
                }
            }
            CharSequence text2 = typedArray.getText(25);
            if (!TextUtils.isEmpty(text2)) {
                this.subtitle = text2;
                if ((this.displayOptions & 8) != 0) {
                    toolbar.setSubtitle(text2);
                }
            }
            Drawable drawable = tintArray.getDrawable(20);
            if (drawable != null) {
                this.logo = drawable;
                // With bit 2 still off, these early updateLogo calls clear the toolbar's logo
                // until the mask is applied.
                updateLogo();
            }
            Drawable drawable2 = tintArray.getDrawable(17);
            if (drawable2 != null) {
                this.icon = drawable2;
                updateLogo();
            }
            // A navigation icon the toolbar already had is kept, and only a missing one is
            // replaced by the style default. Because bit 4 is still clear, the toolbar's icon is
            // removed here.
            if (this.navigationIcon == null && (drawable = this.defaultNavigationIcon) != null) {
                this.navigationIcon = drawable;
                if ((this.displayOptions & 4) != 0) {
                    toolbar.setNavigationIcon(drawable);
                } else {
                    toolbar.setNavigationIcon(null);
                }
            }
            // Applying the styled mask now pushes every part whose bit goes from 0 to 1.
            setDisplayOptions(typedArray.getInt(10, 0));
            int resourceId = typedArray.getResourceId(9, 0);
            if (resourceId != 0) {
                // Inflated with the toolbar as parent for layout params but not attached;
                // attachment depends on bit 16.
                View inflated = LayoutInflater.from(toolbar.getContext()).inflate(resourceId, (ViewGroup) toolbar, false);
                View view = this.customView;
                if (view != null && (this.displayOptions & 16) != 0) {
                    toolbar.removeView(view);
                }
                this.customView = inflated;
                if (inflated != null && (this.displayOptions & 16) != 0) {
                    toolbar.addView(inflated);
                }
                // Forcing bit 16 on attaches the new view through setDisplayOptions when the bit
                // was off. When it was already on, the view was added just above.
                setDisplayOptions(this.displayOptions | 16);
            }
            int height = typedArray.getLayoutDimension(13, 0);
            if (height > 0) {
                ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
                layoutParams.height = height;
                toolbar.setLayoutParams(layoutParams);
            }
            // -1 marks an absent inset. When either side is given, the missing one becomes 0, so
            // left 16 with no right gives setAbsolute(16, 0).
            int dimensionPixelOffset = typedArray.getDimensionPixelOffset(7, -1);
            int dimensionPixelOffset2 = typedArray.getDimensionPixelOffset(3, -1);
            if (dimensionPixelOffset >= 0 || dimensionPixelOffset2 >= 0) {
                int left = Math.max(dimensionPixelOffset, 0);
                int right = Math.max(dimensionPixelOffset2, 0);
                toolbar.ensureContentInsets();
                toolbar.mContentInsets.setAbsolute(left, right);
            }
            int resourceId2 = typedArray.getResourceId(28, 0);
            if (resourceId2 != 0) {
                Context context = toolbar.getContext();
                // The appearance is stored on the toolbar and also applied right away to a title
                // view that already exists.
                toolbar.mTitleTextAppearance = resourceId2;
                AppCompatTextView titleView = toolbar.mTitleTextView;
                if (titleView != null) {
                    titleView.setTextAppearance(context, resourceId2);
                }
            }
            int resourceId3 = typedArray.getResourceId(26, 0);
            if (resourceId3 != 0) {
                Context context = toolbar.getContext();
                toolbar.mSubtitleTextAppearance = resourceId3;
                AppCompatTextView subtitleView = toolbar.mSubtitleTextView;
                if (subtitleView != null) {
                    subtitleView.setTextAppearance(context, resourceId3);
                }
            }
            int resourceId4 = typedArray.getResourceId(22, 0);
            if (resourceId4 != 0) {
                toolbar.setPopupTheme(resourceId4);
            }
        } else {
            int options = 15;
            if (toolbar.getNavigationIcon() != null) {
                this.defaultNavigationIcon = toolbar.getNavigationIcon();
            } else {
                options = 11;
            }
            this.displayOptions = options;
        }
        // Recycled once, after both branches finish reading; no attribute may be read after this
        // line.
        tintArray.recycle();
        int i = R.string.abc_action_bar_up_description;
        // navDescResId was just set to 0 and a resource id is non-zero, so this branch runs in the
        // constructor. The default description is applied only when the toolbar has none of its
        // own.
        if (i != this.navDescResId) {
            this.navDescResId = i;
            if (TextUtils.isEmpty(toolbar.getNavigationContentDescription())) {
                int i2 = this.navDescResId;
                this.navigationContentDescription = i2 != 0 ? this.toolbar.getContext().getString(i2) : null;
                updateNavigationContentDescription();
            }
        }
        // The field then takes whatever description the toolbar reports, replacing the string
        // loaded above.
        this.navigationContentDescription = toolbar.getNavigationContentDescription();
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    /**
     * XOR gives the bits that differ, and only those parts are touched. Going from 11 to 15
     * changes only bit 4, so the navigation icon and description are set without re-pushing the
     * title or re-adding the custom view.
     */
    public final void setDisplayOptions(int options) {
        View view;
        int changed = this.displayOptions ^ options;
        this.displayOptions = options;
        if (changed != 0) {
            Toolbar toolbar = this.toolbar;
            if ((changed & 4) != 0) {
                if ((options & 4) != 0) {
                    // When navigation turns on, the description is refreshed before the icon is
                    // set.
                    updateNavigationContentDescription();
                }
                if ((this.displayOptions & 4) != 0) {
                    Drawable drawable = this.navigationIcon;
                    if (drawable == null) {
                        drawable = this.defaultNavigationIcon;
                    }
                    toolbar.setNavigationIcon(drawable);
                } else {
                    toolbar.setNavigationIcon((Drawable) null);
                }
            }
            // Bits 1 and 2 both decide which logo is shown, so a change in either recomputes it.
            if ((changed & 3) != 0) {
                updateLogo();
            }
            if ((changed & 8) != 0) {
                if ((options & 8) != 0) {
                    toolbar.setTitle(this.title);
                    toolbar.setSubtitle(this.subtitle);
                } else {
                    toolbar.setTitle((CharSequence) null);
                    toolbar.setSubtitle((CharSequence) null);
                }
            }
            // Without a custom view, toggling bit 16 only records the flag.
            if ((changed & 16) == 0 || (view = this.customView) == null) {
                return;
            }
            if ((options & 16) != 0) {
                toolbar.addView(view);
            } else {
                toolbar.removeView(view);
            }
        }
    }

    /**
     * Does nothing while bit 4 is off. It falls back to navDescResId when no description text is
     * stored.
     */
    public final void updateNavigationContentDescription() {
        if ((this.displayOptions & 4) != 0) {
            boolean empty = TextUtils.isEmpty(this.navigationContentDescription);
            Toolbar toolbar = this.toolbar;
            if (empty) {
                toolbar.setNavigationContentDescription(this.navDescResId);
            } else {
                toolbar.setNavigationContentDescription(this.navigationContentDescription);
            }
        }
    }

    /**
     * Shows nothing without bit 2. With bits 2 and 1 the logo is shown, or the icon if the logo is
     * null; with bit 2 alone the icon is shown. For example, options 3 with a null logo shows the
     * icon.
     */
    public final void updateLogo() {
        Drawable drawable;
        int i = this.displayOptions;
        if ((i & 2) == 0) {
            drawable = null;
        } else {
            if ((i & 1) != 0) {
                Drawable drawable2 = this.logo;
                drawable = drawable2 != null ? drawable2 : this.icon;
            } else {
                drawable = this.icon;
            }
        }
        this.toolbar.setLogo(drawable);
    }
}
