/*
 * Groups references to one screen's widgets so screen code can reach them as fields instead of
 * repeated lookups. The constructor fills a large set of final, typed fields from its arguments.
 * bindSubscriptions takes a different route: it passes null for every constructor argument, then
 * fills nine mutable View fields by looking ids up under a given root view. Code reading an
 * instance must therefore know which path built it, because each path leaves the other path's
 * fields null.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.belvetec.ang.ui.widget.SlidingSegmentedControl;
import com.valrero.proxy.R;

/**
 * Instances are plain holders with no behaviour beyond construction; nothing here inflates a
 * layout or registers listeners, it only stores references.
 */
public final class ActivityBinding {
    /**
     * Each final field is assigned exactly once in the constructor from the argument of the same
     * name, with no lookup or check, so a null argument stays null for the life of the instance.
     */
    public final LinearLayout rootLayout;
    public final LinearLayout bottomLayout;
    public final LinearLayout contentLayout;
    public final Button cancelButton;
    public final ImageButton backButton;
    public final Button confirmButton;
    public final Button primaryButton;
    public final TextView titleText;
    public final Button firstActionButton;
    public final Button secondActionButton;
    public final ImageButton closeButton;
    public final Button thirdActionButton;
    public final Button fourthActionButton;
    public final Button fifthActionButton;
    public final Button sixthActionButton;
    public final Button seventhActionButton;
    public final Button eighthActionButton;
    public final LinearLayout headerLayout;
    public final LinearLayout extraLayout;
    public final LinearLayout endLayout;
    public final TextView extraText;
    public final TextView endText;
    public final LinearLayout footerLayout;
    public final FrameLayout frameOne;
    public final FrameLayout frameTwo;
    public final LinearLayout listLayout;
    public final ProgressBar progressBar;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final SlidingSegmentedControl segmentedControl;
    public final LinearLayout segmentLayout;
    public final TextView valueOne;
    public final TextView valueTwo;
    public final TextView valueThree;
    public final TextView valueFour;
    public final TextView valueFive;
    public final TextView valueSix;
    public final TextView valueSeven;
    public final LinearLayout sectionOneLayout;
    public final LinearLayout sectionTwoLayout;
    public final TextView sectionOneTitle;
    public final TextView sectionTwoTitle;
    public final TextView bottomText;
    public final TextView emptyText;
    public final LinearLayout sectionThreeLayout;
    public final TextView footerText;
    public final NestedScrollView scrollView;
    public final TextView lastText;
    public final LinearLayout lastLayout;
    public final TextView rowOneLabel;
    public final LinearLayout rowOne;
    public final TextView rowTwoLabel;
    public final LinearLayout rowTwo;
    public final TextView rowThreeLabel;
    public final LinearLayout rowThree;
    public final TextView rowFourLabel;
    public final LinearLayout tailLayout;
    public final TextView tailText;

    /**
     * Assigns arguments to fields in declaration order. Many parameters share a type, for example
     * the eight action buttons or the seven value texts, so swapping two arguments of the same
     * type still compiles but binds the wrong widget; callers must follow the parameter order
     * exactly.
     */
    public ActivityBinding(LinearLayout rootLayout, LinearLayout bottomLayout, LinearLayout contentLayout, Button cancelButton, ImageButton backButton, Button confirmButton, Button primaryButton, TextView titleText, Button firstActionButton, Button secondActionButton, ImageButton closeButton, Button thirdActionButton, Button fourthActionButton, Button fifthActionButton, Button sixthActionButton, Button seventhActionButton, Button eighthActionButton, LinearLayout headerLayout, LinearLayout extraLayout, LinearLayout endLayout, TextView extraText, TextView endText, LinearLayout footerLayout, FrameLayout frameOne, FrameLayout frameTwo, LinearLayout listLayout, ProgressBar progressBar, TextView labelOne, TextView labelTwo, TextView labelThree, SlidingSegmentedControl segmentedControl, LinearLayout segmentLayout, TextView valueOne, TextView valueTwo, TextView valueThree, TextView valueFour, TextView valueFive, TextView valueSix, TextView valueSeven, LinearLayout sectionOneLayout, LinearLayout sectionTwoLayout, TextView sectionOneTitle, TextView sectionTwoTitle, TextView bottomText, TextView emptyText, LinearLayout sectionThreeLayout, TextView footerText, NestedScrollView scrollView, TextView lastText, LinearLayout lastLayout, TextView rowOneLabel, LinearLayout rowOne, TextView rowTwoLabel, LinearLayout rowTwo, TextView rowThreeLabel, LinearLayout rowThree, TextView rowFourLabel, LinearLayout tailLayout, TextView tailText) {

        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.cancelButton = cancelButton;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.firstActionButton = firstActionButton;
        this.secondActionButton = secondActionButton;
        this.closeButton = closeButton;
        this.thirdActionButton = thirdActionButton;
        this.fourthActionButton = fourthActionButton;
        this.fifthActionButton = fifthActionButton;
        this.sixthActionButton = sixthActionButton;
        this.seventhActionButton = seventhActionButton;
        this.eighthActionButton = eighthActionButton;
        this.headerLayout = headerLayout;
        this.extraLayout = extraLayout;
        this.endLayout = endLayout;
        this.extraText = extraText;
        this.endText = endText;
        this.footerLayout = footerLayout;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.listLayout = listLayout;
        this.progressBar = progressBar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.segmentedControl = segmentedControl;
        this.segmentLayout = segmentLayout;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.sectionOneLayout = sectionOneLayout;
        this.sectionTwoLayout = sectionTwoLayout;
        this.sectionOneTitle = sectionOneTitle;
        this.sectionTwoTitle = sectionTwoTitle;
        this.bottomText = bottomText;
        this.emptyText = emptyText;
        this.sectionThreeLayout = sectionThreeLayout;
        this.footerText = footerText;
        this.scrollView = scrollView;
        this.lastText = lastText;
        this.lastLayout = lastLayout;
        this.rowOneLabel = rowOneLabel;
        this.rowOne = rowOne;
        this.rowTwoLabel = rowTwoLabel;
        this.rowTwo = rowTwo;
        this.rowThreeLabel = rowThreeLabel;
        this.rowThree = rowThree;
        this.rowFourLabel = rowFourLabel;
        this.tailLayout = tailLayout;
        this.tailText = tailText;
    }

    /** The membership screen's views that its handlers use (SubscriptionClickListener, SubscriptionsClickHandler). */
    public View refreshButton, planLayout, progressLayout, statusLayout, paymentLayout, purchaseButtonLayout, errorLayout, submitButton, detailsView;

    /**
     * Builds a binding for the membership screen from an already inflated root view. Only the nine
     * View fields are set and every typed final field comes back null, so handlers for this screen
     * must use the View fields and cast them when they need a specific widget type.
     */
    public static ActivityBinding bindSubscriptions(View root) {
        // Every argument is null, so reading any final field of the returned object, such as
        // titleText, yields null rather than a view.
        ActivityBinding b = new ActivityBinding(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        // findViewById searches root and its descendants and returns null when the id is absent,
        // so any of these fields can be null if the inflated layout lacks that id; callers should
        // check before use.
        b.refreshButton = root.findViewById(R.id.btn_refresh);
        // Field names and ids differ: planLayout holds the subscription cards container and
        // progressLayout the loading view.
        b.planLayout = root.findViewById(R.id.subscription_cards_container);
        b.progressLayout = root.findViewById(R.id.loading);
        // statusLayout is bound to the purchased card id, and errorLayout below to the unavailable
        // card id.
        b.statusLayout = root.findViewById(R.id.purchased_card);
        b.paymentLayout = root.findViewById(R.id.payment_layout);
        b.purchaseButtonLayout = root.findViewById(R.id.purchase_button_layout);
        b.errorLayout = root.findViewById(R.id.unavailable_card);
        b.submitButton = root.findViewById(R.id.submit_button);
        // detailsView holds the view with the purchased text id; like the others it is typed only
        // as View.
        b.detailsView = root.findViewById(R.id.purchased_text);
        // A new binding is created on each call and nothing is cached, so each call repeats all
        // nine lookups against the given root.
        return b;
    }
}
