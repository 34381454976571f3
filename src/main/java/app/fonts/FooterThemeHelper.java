/*
 * Recolors and fills one of fifteen footer layouts in the hosting activity. The layout is picked
 * by the template string stored in EditorPrefs. The constructor looks up every footer view once
 * from the activity, so it must run after the activity's content view holds those IDs.
 * ensureDefaultColor first writes a fallback color when the stored footer color is 0, then calls
 * applyFooterTheme. applyFooterTheme tints the chosen template's lines, backgrounds, texts and
 * icons, and copies address, mobile, email and website from BusinessPreferences into its entries.
 * An entry is shown only when its value passes atClass.isValid and its show flag in EditorPrefs is
 * on; the website entry is made visible last, through one shared local.
 */
package app.fonts;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorverio.wedesign.R;
import com.lorverio.wedesign.utils.AtClass;

import prefs.EditorPrefs;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Applies the chosen footer template's color and contact details to the footer views.
 */
public class FooterThemeHelper {
    /**
     * Source of the four contact values that applyFooterTheme copies into whichever template is
     * active. It is built from the activity in the constructor and only read here, never written.
     */
    public BusinessPreferences appPreferences;
    /**
     * Outer container of template 1. Its background drawable is tinted with the footer color, so
     * the layout must give it a background; otherwise getBackground() returns null and the
     * template 1 branch throws NullPointerException. The four row fields that follow are the
     * template 1 rows shown or hidden per contact value.
     */
    public LinearLayout llFooterViewOne,
            llFooterOneMobile,
            llFooterOneWebsite,
            llFooterOneEmail,
            llFooterOneAddress;

    /**
     * Template 1 texts. None of them takes the footer color: all four get black when the footer
     * color is exactly Color.WHITE, and white for any other value.
     */
    public AppCompatTextView txtFooterOneAddress,
            txtFooterOneEmail,
            txtFooterOneMobile,
            txtFooterOneWebsite;

    /**
     * Template 2 icons. They get the black or white contrast color: the phone icon through
     * ImageView.setColorFilter with the resolved color, the website and email icons through
     * IconColorizer.
     */
    public AppCompatImageView icFooterTwoPhone,
            icFooterTwoWebsite,
            icFooterTwoEmail;

    /**
     * Template 2 rows. A hidden address row becomes GONE and gives up its space; hidden mobile,
     * email and website rows become INVISIBLE and keep theirs.
     */
    public LinearLayout llFooterTwoMobile,
            llFooterTwoWebsite,
            llFooterTwoEmail,
            llFooterTwoAddress;

    /**
     * Template 2 texts. The address text takes the footer color itself, while website, mobile and
     * email switch between black and white with the contrast check.
     */
    public AppCompatTextView txtFooterTwoAddress,
            txtFooterTwoEmail,
            txtFooterTwoMobile,
            txtFooterTwoWebsite;

    /**
     * Template 3 icons. All three take the contrast color, never the footer color.
     */
    public AppCompatImageView icFooterThreePhone,
            icFooterThreeWebsite,
            icFooterThreeEmail;

    /**
     * Template 3 rows. The address row's background is tinted with the footer color, and hiding it
     * with GONE removes that tinted area together with the text.
     */
    public LinearLayout llFooterThreeMobile,
            llFooterThreeWebsite,
            llFooterThreeEmail,
            llFooterThreeAddress;

    /**
     * Template 3 texts. All four use the contrast color, which matches the tinted address row and
     * bottom container they are painted against.
     */
    public AppCompatTextView txtFooterThreeAddress,
            txtFooterThreeEmail,
            txtFooterThreeMobile,
            txtFooterThreeWebsite;

    /**
     * Template 4 icons. They take the footer color directly, because template 4 has no white check
     * at all.
     */
    public AppCompatImageView icFooterFourPhone,
            icFooterFourWebsite,
            icFooterFourEmail;

    /**
     * Template 4 rows. Same hiding pattern as template 2: address GONE, the other three INVISIBLE.
     */
    public LinearLayout llFooterFourMobile,
            llFooterFourWebsite,
            llFooterFourEmail,
            llFooterFourAddress;

    /**
     * Template 4 texts. They take the footer color unchanged, so a white footer color gives white
     * text.
     */
    public AppCompatTextView txtFooterFourAddress,
            txtFooterFourEmail,
            txtFooterFourMobile,
            txtFooterFourWebsite;

    /**
     * Template 5 icons. They are filtered with the footer color and have no contrast branch.
     */
    public AppCompatImageView icFooterFivePhone,
            icFooterFiveWebsite,
            icFooterFiveEmail;

    /**
     * Template 5 rows. The address row collapses with GONE, and the other rows keep their space
     * with INVISIBLE.
     */
    public LinearLayout llFooterFiveMobile,
            llFooterFiveWebsite,
            llFooterFiveEmail,
            llFooterFiveAddress;

    /**
     * Template 5 texts. All four are painted with the footer color.
     */
    public AppCompatTextView txtFooterFiveAddress,
            txtFooterFiveEmail,
            txtFooterFiveMobile,
            txtFooterFiveWebsite;

    /**
     * Template 6 icons. All take the footer color, including the phone icon.
     */
    public AppCompatImageView icFooterSixPhone,
            icFooterSixWebsite,
            icFooterSixEmail;

    /**
     * Template 6 rows. llFooterSixAddress has its background tinted, but its visibility is never
     * changed here; only the text inside it is shown or hidden.
     */
    public LinearLayout llFooterSixMobile,
            llFooterSixWebsite,
            llFooterSixEmail,
            llFooterSixAddress;

    /**
     * Template 6 texts. Only the address text gets the contrast color; mobile, email and website
     * take the footer color.
     */
    public AppCompatTextView txtFooterSixAddress,
            txtFooterSixEmail,
            txtFooterSixMobile,
            txtFooterSixWebsite;

    /**
     * Template 7 icons. The phone icon gets the contrast color because the mobile row is tinted;
     * the website and email icons take the footer color.
     */
    public AppCompatImageView icFooterSevenPhone,
            icFooterSevenWebsite,
            icFooterSevenEmail;

    /**
     * Template 7 rows. The mobile row's background carries the footer color, and all four rows,
     * address included, hide with INVISIBLE.
     */
    public LinearLayout llFooterSevenMobile,
            llFooterSevenWebsite,
            llFooterSevenEmail,
            llFooterSevenAddress;

    /**
     * Template 7 texts. Mobile uses the contrast color; email, website and address take the footer
     * color.
     */
    public AppCompatTextView txtFooterSevenAddress,
            txtFooterSevenEmail,
            txtFooterSevenMobile,
            txtFooterSevenWebsite;

    /**
     * Template 8 icons. Email and website go through IconColorizer with the contrast color, while
     * the phone icon takes the footer color.
     */
    public AppCompatImageView icFooterEightPhone,
            icFooterEightWebsite,
            icFooterEightEmail;

    /**
     * Template 8 rows. The email, website and address rows have tinted backgrounds; mobile is the
     * only untinted row.
     */
    public LinearLayout llFooterEightMobile,
            llFooterEightWebsite,
            llFooterEightEmail,
            llFooterEightAddress;

    /**
     * Template 8 texts. Email, website and address take the contrast color to match their tinted
     * rows; mobile takes the footer color.
     */
    public AppCompatTextView txtFooterEightAddress,
            txtFooterEightEmail,
            txtFooterEightMobile,
            txtFooterEightWebsite;

    /**
     * Template 9 icons. The phone icon uses IconColorizer with the contrast color; website and
     * email take the footer color.
     */
    public AppCompatImageView icFooterNinePhone,
            icFooterNineWebsite,
            icFooterNineEmail;

    /**
     * Template 9 rows. Only the mobile row's background is tinted.
     */
    public LinearLayout llFooterNineMobile,
            llFooterNineWebsite,
            llFooterNineEmail,
            llFooterNineAddress;

    /**
     * Template 9 texts. Mobile takes the contrast color; address, email and website take the
     * footer color.
     */
    public AppCompatTextView txtFooterNineAddress,
            txtFooterNineEmail,
            txtFooterNineMobile,
            txtFooterNineWebsite;

    /**
     * Template 10 icons. They are colored exactly like template 9's: phone with contrast, the
     * others with the footer color.
     */
    public AppCompatImageView icFooterTenPhone,
            icFooterTenWebsite,
            icFooterTenEmail;

    /**
     * Template 10 rows. The mobile row is tinted, the address row hides with GONE, and the rest
     * hide with INVISIBLE.
     */
    public LinearLayout llFooterTenMobile,
            llFooterTenWebsite,
            llFooterTenEmail,
            llFooterTenAddress;

    /**
     * Template 10 texts. Same split as template 9: mobile contrast, the rest footer color.
     */
    public AppCompatTextView txtFooterTenAddress,
            txtFooterTenEmail,
            txtFooterTenMobile,
            txtFooterTenWebsite;

    /**
     * Template 11 icons. All three get the contrast color through IconColorizer.
     */
    public AppCompatImageView icFooterElevenPhone,
            icFooterElevenWebsite,
            icFooterElevenEmail;

    /**
     * Template 11 rows. Each one hides with GONE, so a missing entry frees its space and the shown
     * ones close up.
     */
    public LinearLayout llFooterElevenMobile,
            llFooterElevenWebsite,
            llFooterElevenEmail,
            llFooterElevenAddress;

    /**
     * Template 11 texts. Address takes the footer color; mobile, website and email take the
     * contrast color.
     */
    public AppCompatTextView txtFooterElevenAddress,
            txtFooterElevenEmail,
            txtFooterElevenMobile,
            txtFooterElevenWebsite;

    /**
     * Template 12 icons, plus a border image. All four are filtered with the footer color.
     */
    public AppCompatImageView icFooterTwelveBorder,
            icFooterTwelvePhone,
            icFooterTwelveWebsite,
            icFooterTwelveEmail;

    /**
     * Template 12 rows. Each one hides with INVISIBLE, so the layout keeps the same shape
     * whichever values are missing.
     */
    public LinearLayout llFooterTwelveMobile,
            llFooterTwelveWebsite,
            llFooterTwelveEmail,
            llFooterTwelveAddress;

    /**
     * Template 12 texts. Only the address text uses the contrast color; mobile, email and website
     * take the footer color.
     */
    public AppCompatTextView txtFooterTwelveAddress,
            txtFooterTwelveEmail,
            txtFooterTwelveMobile,
            txtFooterTwelveWebsite;

    /**
     * Template 13 icons. They take the footer color; unlike template 12 there is no border image.
     */
    public AppCompatImageView icFooterThirteenPhone,
            icFooterThirteenWebsite,
            icFooterThirteenEmail;

    /**
     * Template 13 rows. Like template 12, all hide with INVISIBLE.
     */
    public LinearLayout llFooterThirteenMobile,
            llFooterThirteenWebsite,
            llFooterThirteenEmail,
            llFooterThirteenAddress;

    /**
     * Template 13 texts. Address gets the contrast color, and the other three take the footer
     * color.
     */
    public AppCompatTextView txtFooterThirteenAddress,
            txtFooterThirteenEmail,
            txtFooterThirteenMobile,
            txtFooterThirteenWebsite;

    /**
     * Template 14 icons. They take the footer color with no contrast check.
     */
    public AppCompatImageView icFooterFourteenPhone,
            icFooterFourteenWebsite,
            icFooterFourteenEmail;

    /**
     * Template 14 rows. All hide with GONE.
     */
    public LinearLayout llFooterFourteenMobile,
            llFooterFourteenWebsite,
            llFooterFourteenEmail,
            llFooterFourteenAddress;

    /**
     * Template 14 texts. All four take the footer color.
     */
    public AppCompatTextView txtFooterFourteenAddress,
            txtFooterFourteenEmail,
            txtFooterFourteenMobile,
            txtFooterFourteenWebsite;

    /**
     * Template 15 icons and its border image. All are filtered with the footer color.
     */
    public AppCompatImageView icFooterFifteenBorder,
            icFooterFifteenPhone,
            icFooterFifteenWebsite,
            icFooterFifteenEmail;

    /**
     * Template 15 keeps only mobile, website and email rows as fields. Its address is shown or
     * hidden through llFooterFifteenBottom instead.
     */
    public LinearLayout llFooterFifteenMobile,
            llFooterFifteenWebsite,
            llFooterFifteenEmail;

    /**
     * Template 15 texts. All four are painted with the footer color.
     */
    public AppCompatTextView txtFooterFifteenAddress,
            txtFooterFifteenEmail,
            txtFooterFifteenMobile,
            txtFooterFifteenWebsite;

    /**
     * Containers used outside the contact rows. The Eleven top and the Two, Three, Twelve and
     * Thirteen bottoms get their background tinted; the Fifteen bottom is the toggle for template
     * 15's address.
     */
    public LinearLayout llFooterElevenTop,
            llFooterThirteenBottom,
            llFooterTwelveBottom,
            llFooterFifteenBottom,
            llFooterTwoBottom,
            llFooterThreeBottom;

    /**
     * Owner of every view looked up here, and the source of the color resources; it is also the
     * context passed to both preference classes and to atClass.isValid.
     */
    public AppCompatActivity activity;
    /**
     * Helper created in the constructor. Its isValid call gates the template string and every
     * contact value, and its setText call puts those values into the text views.
     */
    public AtClass atClass;
    /**
     * Divider views of the templates. The code paints them either with setBackgroundColor or by
     * filtering their existing background drawable, depending on the template.
     */
    public View viewFooterTwoLineOne,
            viewFooterThreeLineOne,
            viewFooterFourLineOne,
            viewFooterFourLineTwo,
            viewFooterFourLineThree,
            viewFooterFiveLineOne,
            viewFooterFiveLineTwo,
            viewFooterFiveLineThree,
            viewFooterSixLineOne,
            viewFooterSixLineTwo,
            viewFooterSevenLineOne,
            viewFooterSevenLineTwo,
            viewFooterEightLineOne,
            viewFooterEightLineTwo,
            viewFooterNineLineOne,
            viewFooterNineLineTwo,
            viewFooterNineLineThree,
            viewFooterTenLineOne,
            viewFooterTenLineTwo,
            viewFooterTenLineThree,
            viewFooterElevenLineOne,
            viewFooterTwoLineTwo,
            viewFooterFourteenWebsiteLineOne,
            viewFooterFourteenWebsiteLineTwo,
            viewFooterFourteenMobileLineOne,
            viewFooterFourteenMobileLineTwo,
            viewFooterFourteenEmailLineOne,
            viewFooterFourteenEmailLineTwo,
            viewFooterFourteenLineOne,
            viewFooterFifteenWebsiteLineOne,
            viewFooterFifteenWebsiteLineTwo,
            viewFooterFifteenMobileLineOne,
            viewFooterFifteenMobileLineTwo,
            viewFooterFifteenEmailLineOne,
            viewFooterFifteenEmailLineTwo,
            viewFooterFifteenLineOne;

    /**
     * Supplies the template string, the footer color and the four show flags read by
     * applyFooterTheme. ensureDefaultColor also writes the color back into it.
     */
    public EditorPrefs editorPrefs;

    /**
     * Binds the helper to one activity: it creates EditorPrefs and BusinessPreferences from it and
     * a new AtClass, then resolves each footer view by ID. Activity.findViewById only searches the
     * current content view, so building this before the layout is set, or with a layout lacking an
     * ID, leaves that field null. The branch using that field then throws. Views are looked up
     * once, so if the content view is later replaced, the fields still point at the old views.
     */
    public FooterThemeHelper(AppCompatActivity activity) {
        this.activity = activity;
        this.editorPrefs = new EditorPrefs(activity);
        this.appPreferences = new BusinessPreferences(activity);
        this.atClass = new AtClass();
        // Template 1's outer container is kept in a field because the template 1 branch tints its
        // background.
        this.llFooterViewOne = this.activity.findViewById(R.id.llFooterViewOne);
        LinearLayout llFooterViewTwo = this.activity.findViewById(R.id.llFooterViewTwo);
        LinearLayout llFooterViewThree = this.activity.findViewById(R.id.llFooterViewThree);
        LinearLayout llFooterViewFour = this.activity.findViewById(R.id.llFooterViewFour);
        LinearLayout llFooterViewFive = this.activity.findViewById(R.id.llFooterViewFive);
        LinearLayout llFooterViewSix = this.activity.findViewById(R.id.llFooterViewSix);
        LinearLayout llFooterViewSeven = this.activity.findViewById(R.id.llFooterViewSeven);
        LinearLayout llFooterViewEight = this.activity.findViewById(R.id.llFooterViewEight);
        LinearLayout llFooterViewNine = this.activity.findViewById(R.id.llFooterViewNine);
        LinearLayout llFooterViewTen = this.activity.findViewById(R.id.llFooterViewTen);
        LinearLayout llFooterViewEleven = this.activity.findViewById(R.id.llFooterViewEleven);
        LinearLayout llFooterViewTwelve = this.activity.findViewById(R.id.llFooterViewTwelve);
        LinearLayout llFooterViewThirteen = this.activity.findViewById(R.id.llFooterViewThirteen);
        LinearLayout llFooterViewFourteen = this.activity.findViewById(R.id.llFooterViewFourteen);
        LinearLayout llFooterViewFifteen = this.activity.findViewById(R.id.llFooterViewFifteen);
        // Template 1 has rows and texts but no icon fields. Its coloring is limited to the
        // container tint and the four texts.
        this.llFooterOneMobile = this.activity.findViewById(R.id.llFooterOneMobile);
        this.llFooterOneWebsite = this.activity.findViewById(R.id.llFooterOneWebsite);
        this.llFooterOneEmail = this.activity.findViewById(R.id.llFooterOneEmail);
        this.llFooterOneAddress = this.activity.findViewById(R.id.llFooterOneAddress);
        this.txtFooterOneAddress = this.activity.findViewById(R.id.txtFooterOneAddress);
        this.txtFooterOneEmail = this.activity.findViewById(R.id.txtFooterOneEmail);
        this.txtFooterOneMobile = this.activity.findViewById(R.id.txtFooterOneMobile);
        this.txtFooterOneWebsite = this.activity.findViewById(R.id.txtFooterOneWebsite);
        // From here on, each template from 2 to 15 resolves icons, rows and texts in the same
        // order: phone, website and email icons, then mobile, website, email and address rows,
        // then the texts.
        this.icFooterTwoPhone = this.activity.findViewById(R.id.icFooterTwoPhone);
        this.icFooterTwoWebsite = this.activity.findViewById(R.id.icFooterTwoWebsite);
        this.icFooterTwoEmail = this.activity.findViewById(R.id.icFooterTwoEmail);
        this.llFooterTwoMobile = this.activity.findViewById(R.id.llFooterTwoMobile);
        this.llFooterTwoWebsite = this.activity.findViewById(R.id.llFooterTwoWebsite);
        this.llFooterTwoEmail = this.activity.findViewById(R.id.llFooterTwoEmail);
        this.llFooterTwoAddress = this.activity.findViewById(R.id.llFooterTwoAddress);
        this.txtFooterTwoAddress = this.activity.findViewById(R.id.txtFooterTwoAddress);
        this.txtFooterTwoEmail = this.activity.findViewById(R.id.txtFooterTwoEmail);
        this.txtFooterTwoMobile = this.activity.findViewById(R.id.txtFooterTwoMobile);
        this.txtFooterTwoWebsite = this.activity.findViewById(R.id.txtFooterTwoWebsite);
        this.icFooterThreePhone = this.activity.findViewById(R.id.icFooterThreePhone);
        this.icFooterThreeWebsite = this.activity.findViewById(R.id.icFooterThreeWebsite);
        this.icFooterThreeEmail = this.activity.findViewById(R.id.icFooterThreeEmail);
        this.llFooterThreeMobile = this.activity.findViewById(R.id.llFooterThreeMobile);
        this.llFooterThreeWebsite = this.activity.findViewById(R.id.llFooterThreeWebsite);
        this.llFooterThreeEmail = this.activity.findViewById(R.id.llFooterThreeEmail);
        this.llFooterThreeAddress = this.activity.findViewById(R.id.llFooterThreeAddress);
        this.txtFooterThreeAddress = this.activity.findViewById(R.id.txtFooterThreeAddress);
        this.txtFooterThreeEmail = this.activity.findViewById(R.id.txtFooterThreeEmail);
        this.txtFooterThreeMobile = this.activity.findViewById(R.id.txtFooterThreeMobile);
        this.txtFooterThreeWebsite = this.activity.findViewById(R.id.txtFooterThreeWebsite);
        this.icFooterFourPhone = this.activity.findViewById(R.id.icFooterFourPhone);
        this.icFooterFourWebsite = this.activity.findViewById(R.id.icFooterFourWebsite);
        this.icFooterFourEmail = this.activity.findViewById(R.id.icFooterFourEmail);
        this.llFooterFourMobile = this.activity.findViewById(R.id.llFooterFourMobile);
        this.llFooterFourWebsite = this.activity.findViewById(R.id.llFooterFourWebsite);
        this.llFooterFourEmail = this.activity.findViewById(R.id.llFooterFourEmail);
        this.llFooterFourAddress = this.activity.findViewById(R.id.llFooterFourAddress);
        this.txtFooterFourAddress = this.activity.findViewById(R.id.txtFooterFourAddress);
        this.txtFooterFourEmail = this.activity.findViewById(R.id.txtFooterFourEmail);
        this.txtFooterFourMobile = this.activity.findViewById(R.id.txtFooterFourMobile);
        this.txtFooterFourWebsite = this.activity.findViewById(R.id.txtFooterFourWebsite);
        this.icFooterFivePhone = this.activity.findViewById(R.id.icFooterFivePhone);
        this.icFooterFiveWebsite = this.activity.findViewById(R.id.icFooterFiveWebsite);
        this.icFooterFiveEmail = this.activity.findViewById(R.id.icFooterFiveEmail);
        this.llFooterFiveMobile = this.activity.findViewById(R.id.llFooterFiveMobile);
        this.llFooterFiveWebsite = this.activity.findViewById(R.id.llFooterFiveWebsite);
        this.llFooterFiveEmail = this.activity.findViewById(R.id.llFooterFiveEmail);
        this.llFooterFiveAddress = this.activity.findViewById(R.id.llFooterFiveAddress);
        this.txtFooterFiveAddress = this.activity.findViewById(R.id.txtFooterFiveAddress);
        this.txtFooterFiveEmail = this.activity.findViewById(R.id.txtFooterFiveEmail);
        this.txtFooterFiveMobile = this.activity.findViewById(R.id.txtFooterFiveMobile);
        this.txtFooterFiveWebsite = this.activity.findViewById(R.id.txtFooterFiveWebsite);
        this.icFooterSixPhone = this.activity.findViewById(R.id.icFooterSixPhone);
        this.icFooterSixWebsite = this.activity.findViewById(R.id.icFooterSixWebsite);
        this.icFooterSixEmail = this.activity.findViewById(R.id.icFooterSixEmail);
        this.llFooterSixMobile = this.activity.findViewById(R.id.llFooterSixMobile);
        this.llFooterSixWebsite = this.activity.findViewById(R.id.llFooterSixWebsite);
        this.llFooterSixEmail = this.activity.findViewById(R.id.llFooterSixEmail);
        this.llFooterSixAddress = this.activity.findViewById(R.id.llFooterSixAddress);
        this.txtFooterSixAddress = this.activity.findViewById(R.id.txtFooterSixAddress);
        this.txtFooterSixEmail = this.activity.findViewById(R.id.txtFooterSixEmail);
        this.txtFooterSixMobile = this.activity.findViewById(R.id.txtFooterSixMobile);
        this.txtFooterSixWebsite = this.activity.findViewById(R.id.txtFooterSixWebsite);
        this.icFooterSevenPhone = this.activity.findViewById(R.id.icFooterSevenPhone);
        this.icFooterSevenWebsite = this.activity.findViewById(R.id.icFooterSevenWebsite);
        this.icFooterSevenEmail = this.activity.findViewById(R.id.icFooterSevenEmail);
        this.llFooterSevenMobile = this.activity.findViewById(R.id.llFooterSevenMobile);
        this.llFooterSevenWebsite = this.activity.findViewById(R.id.llFooterSevenWebsite);
        this.llFooterSevenEmail = this.activity.findViewById(R.id.llFooterSevenEmail);
        this.llFooterSevenAddress = this.activity.findViewById(R.id.llFooterSevenAddress);
        this.txtFooterSevenAddress = this.activity.findViewById(R.id.txtFooterSevenAddress);
        this.txtFooterSevenEmail = this.activity.findViewById(R.id.txtFooterSevenEmail);
        this.txtFooterSevenMobile = this.activity.findViewById(R.id.txtFooterSevenMobile);
        this.txtFooterSevenWebsite = this.activity.findViewById(R.id.txtFooterSevenWebsite);
        this.icFooterEightPhone = this.activity.findViewById(R.id.icFooterEightPhone);
        this.icFooterEightWebsite = this.activity.findViewById(R.id.icFooterEightWebsite);
        this.icFooterEightEmail = this.activity.findViewById(R.id.icFooterEightEmail);
        this.llFooterEightMobile = this.activity.findViewById(R.id.llFooterEightMobile);
        this.llFooterEightWebsite = this.activity.findViewById(R.id.llFooterEightWebsite);
        this.llFooterEightEmail = this.activity.findViewById(R.id.llFooterEightEmail);
        this.llFooterEightAddress = this.activity.findViewById(R.id.llFooterEightAddress);
        this.txtFooterEightAddress = this.activity.findViewById(R.id.txtFooterEightAddress);
        this.txtFooterEightEmail = this.activity.findViewById(R.id.txtFooterEightEmail);
        this.txtFooterEightMobile = this.activity.findViewById(R.id.txtFooterEightMobile);
        this.txtFooterEightWebsite = this.activity.findViewById(R.id.txtFooterEightWebsite);
        this.icFooterNinePhone = this.activity.findViewById(R.id.icFooterNinePhone);
        this.icFooterNineWebsite = this.activity.findViewById(R.id.icFooterNineWebsite);
        this.icFooterNineEmail = this.activity.findViewById(R.id.icFooterNineEmail);
        this.llFooterNineMobile = this.activity.findViewById(R.id.llFooterNineMobile);
        this.llFooterNineWebsite = this.activity.findViewById(R.id.llFooterNineWebsite);
        this.llFooterNineEmail = this.activity.findViewById(R.id.llFooterNineEmail);
        this.llFooterNineAddress = this.activity.findViewById(R.id.llFooterNineAddress);
        this.txtFooterNineAddress = this.activity.findViewById(R.id.txtFooterNineAddress);
        this.txtFooterNineEmail = this.activity.findViewById(R.id.txtFooterNineEmail);
        this.txtFooterNineMobile = this.activity.findViewById(R.id.txtFooterNineMobile);
        this.txtFooterNineWebsite = this.activity.findViewById(R.id.txtFooterNineWebsite);
        this.icFooterTenPhone = this.activity.findViewById(R.id.icFooterTenPhone);
        this.icFooterTenWebsite = this.activity.findViewById(R.id.icFooterTenWebsite);
        this.icFooterTenEmail = this.activity.findViewById(R.id.icFooterTenEmail);
        this.llFooterTenMobile = this.activity.findViewById(R.id.llFooterTenMobile);
        this.llFooterTenWebsite = this.activity.findViewById(R.id.llFooterTenWebsite);
        this.llFooterTenEmail = this.activity.findViewById(R.id.llFooterTenEmail);
        this.llFooterTenAddress = this.activity.findViewById(R.id.llFooterTenAddress);
        this.txtFooterTenAddress = this.activity.findViewById(R.id.txtFooterTenAddress);
        this.txtFooterTenEmail = this.activity.findViewById(R.id.txtFooterTenEmail);
        this.txtFooterTenMobile = this.activity.findViewById(R.id.txtFooterTenMobile);
        this.txtFooterTenWebsite = this.activity.findViewById(R.id.txtFooterTenWebsite);
        this.icFooterElevenPhone = this.activity.findViewById(R.id.icFooterElevenPhone);
        this.icFooterElevenWebsite = this.activity.findViewById(R.id.icFooterElevenWebsite);
        this.icFooterElevenEmail = this.activity.findViewById(R.id.icFooterElevenEmail);
        this.llFooterElevenMobile = this.activity.findViewById(R.id.llFooterElevenMobile);
        this.llFooterElevenWebsite = this.activity.findViewById(R.id.llFooterElevenWebsite);
        this.llFooterElevenEmail = this.activity.findViewById(R.id.llFooterElevenEmail);
        this.llFooterElevenAddress = this.activity.findViewById(R.id.llFooterElevenAddress);
        this.txtFooterElevenAddress = this.activity.findViewById(R.id.txtFooterElevenAddress);
        this.txtFooterElevenEmail = this.activity.findViewById(R.id.txtFooterElevenEmail);
        this.txtFooterElevenMobile = this.activity.findViewById(R.id.txtFooterElevenMobile);
        this.txtFooterElevenWebsite = this.activity.findViewById(R.id.txtFooterElevenWebsite);
        // Templates 12 and 15 also resolve a Border image, which the matching branch tints with
        // the footer color like the contact icons.
        this.icFooterTwelveBorder = this.activity.findViewById(R.id.icFooterTwelveBorder);
        this.icFooterTwelvePhone = this.activity.findViewById(R.id.icFooterTwelvePhone);
        this.icFooterTwelveWebsite = this.activity.findViewById(R.id.icFooterTwelveWebsite);
        this.icFooterTwelveEmail = this.activity.findViewById(R.id.icFooterTwelveEmail);
        this.llFooterTwelveMobile = this.activity.findViewById(R.id.llFooterTwelveMobile);
        this.llFooterTwelveWebsite = this.activity.findViewById(R.id.llFooterTwelveWebsite);
        this.llFooterTwelveEmail = this.activity.findViewById(R.id.llFooterTwelveEmail);
        this.llFooterTwelveAddress = this.activity.findViewById(R.id.llFooterTwelveAddress);
        this.txtFooterTwelveAddress = this.activity.findViewById(R.id.txtFooterTwelveAddress);
        this.txtFooterTwelveEmail = this.activity.findViewById(R.id.txtFooterTwelveEmail);
        this.txtFooterTwelveMobile = this.activity.findViewById(R.id.txtFooterTwelveMobile);
        this.txtFooterTwelveWebsite = this.activity.findViewById(R.id.txtFooterTwelveWebsite);
        this.icFooterThirteenPhone = this.activity.findViewById(R.id.icFooterThirteenPhone);
        this.icFooterThirteenWebsite = this.activity.findViewById(R.id.icFooterThirteenWebsite);
        this.icFooterThirteenEmail = this.activity.findViewById(R.id.icFooterThirteenEmail);
        this.llFooterThirteenMobile = this.activity.findViewById(R.id.llFooterThirteenMobile);
        this.llFooterThirteenWebsite = this.activity.findViewById(R.id.llFooterThirteenWebsite);
        this.llFooterThirteenEmail = this.activity.findViewById(R.id.llFooterThirteenEmail);
        this.llFooterThirteenAddress = this.activity.findViewById(R.id.llFooterThirteenAddress);
        this.txtFooterThirteenAddress = this.activity.findViewById(R.id.txtFooterThirteenAddress);
        this.txtFooterThirteenEmail = this.activity.findViewById(R.id.txtFooterThirteenEmail);
        this.txtFooterThirteenMobile = this.activity.findViewById(R.id.txtFooterThirteenMobile);
        this.txtFooterThirteenWebsite = this.activity.findViewById(R.id.txtFooterThirteenWebsite);
        this.icFooterFourteenPhone = this.activity.findViewById(R.id.icFooterFourteenPhone);
        this.icFooterFourteenWebsite = this.activity.findViewById(R.id.icFooterFourteenWebsite);
        this.icFooterFourteenEmail = this.activity.findViewById(R.id.icFooterFourteenEmail);
        this.llFooterFourteenMobile = this.activity.findViewById(R.id.llFooterFourteenMobile);
        this.llFooterFourteenWebsite = this.activity.findViewById(R.id.llFooterFourteenWebsite);
        this.llFooterFourteenEmail = this.activity.findViewById(R.id.llFooterFourteenEmail);
        this.llFooterFourteenAddress = this.activity.findViewById(R.id.llFooterFourteenAddress);
        this.txtFooterFourteenAddress = this.activity.findViewById(R.id.txtFooterFourteenAddress);
        this.txtFooterFourteenEmail = this.activity.findViewById(R.id.txtFooterFourteenEmail);
        this.txtFooterFourteenMobile = this.activity.findViewById(R.id.txtFooterFourteenMobile);
        this.txtFooterFourteenWebsite = this.activity.findViewById(R.id.txtFooterFourteenWebsite);
        this.icFooterFifteenBorder = this.activity.findViewById(R.id.icFooterFifteenBorder);
        this.icFooterFifteenPhone = this.activity.findViewById(R.id.icFooterFifteenPhone);
        this.icFooterFifteenWebsite = this.activity.findViewById(R.id.icFooterFifteenWebsite);
        this.icFooterFifteenEmail = this.activity.findViewById(R.id.icFooterFifteenEmail);
        this.llFooterFifteenMobile = this.activity.findViewById(R.id.llFooterFifteenMobile);
        this.llFooterFifteenWebsite = this.activity.findViewById(R.id.llFooterFifteenWebsite);
        this.llFooterFifteenEmail = this.activity.findViewById(R.id.llFooterFifteenEmail);
        // Template 15's address row is only a local here. applyFooterTheme shows or hides the
        // template 15 address through llFooterFifteenBottom.
        LinearLayout llFooterFifteenAddress = this.activity.findViewById(R.id.llFooterFifteenAddress);
        this.txtFooterFifteenAddress = this.activity.findViewById(R.id.txtFooterFifteenAddress);
        this.txtFooterFifteenEmail = this.activity.findViewById(R.id.txtFooterFifteenEmail);
        this.txtFooterFifteenMobile = this.activity.findViewById(R.id.txtFooterFifteenMobile);
        this.txtFooterFifteenWebsite = this.activity.findViewById(R.id.txtFooterFifteenWebsite);
        LinearLayout llFooterEightTop = this.activity.findViewById(R.id.llFooterEightTop);
        LinearLayout llFooterNineTop = this.activity.findViewById(R.id.llFooterNineTop);
        LinearLayout llFooterTenTop = this.activity.findViewById(R.id.llFooterTenTop);
        // Of the Top containers, only template 11's is stored in a field; the template 11 branch
        // tints its background.
        this.llFooterElevenTop = this.activity.findViewById(R.id.llFooterElevenTop);
        LinearLayout llFooterTwelveTop = this.activity.findViewById(R.id.llFooterTwelveTop);
        LinearLayout llFooterThirteenTop = this.activity.findViewById(R.id.llFooterThirteenTop);
        LinearLayout llFooterFourteenTop = this.activity.findViewById(R.id.llFooterFourteenTop);
        LinearLayout llFooterFifteenTop = this.activity.findViewById(R.id.llFooterFifteenTop);
        LinearLayout llFooterOneBottom = this.activity.findViewById(R.id.llFooterOneBottom);
        // The bottom containers of templates 2, 3, 12 and 13 are stored as fields and tinted by
        // their branches. Template 15's, stored on a later line, is used as the address toggle.
        this.llFooterTwoBottom = this.activity.findViewById(R.id.llFooterTwoBottom);
        this.llFooterThreeBottom = this.activity.findViewById(R.id.llFooterThreeBottom);
        LinearLayout llFooterFourBottom = this.activity.findViewById(R.id.llFooterFourBottom);
        LinearLayout llFooterFiveBottom = this.activity.findViewById(R.id.llFooterFiveBottom);
        LinearLayout llFooterSixBottom = this.activity.findViewById(R.id.llFooterSixBottom);
        LinearLayout llFooterSevenBottom = this.activity.findViewById(R.id.llFooterSevenBottom);
        LinearLayout llFooterEightBottom = this.activity.findViewById(R.id.llFooterEightBottom);
        LinearLayout llFooterNineBottom = this.activity.findViewById(R.id.llFooterNineBottom);
        LinearLayout llFooterTenBottom = this.activity.findViewById(R.id.llFooterTenBottom);
        LinearLayout llFooterElevenBottom = this.activity.findViewById(R.id.llFooterElevenBottom);
        this.llFooterTwelveBottom = this.activity.findViewById(R.id.llFooterTwelveBottom);
        this.llFooterThirteenBottom = this.activity.findViewById(R.id.llFooterThirteenBottom);
        LinearLayout llFooterFourteenBottom = this.activity.findViewById(R.id.llFooterFourteenBottom);
        this.llFooterFifteenBottom = this.activity.findViewById(R.id.llFooterFifteenBottom);
        // The field names do not always match the resource IDs word for word. For example,
        // viewFooterTwoLineOne binds footerTwoViewLineOne and viewFooterThreeLineOne binds
        // footerViewThreeLineOne, so search by the R.id name when editing the layout.
        this.viewFooterTwoLineOne = this.activity.findViewById(R.id.footerTwoViewLineOne);
        this.viewFooterTwoLineTwo = this.activity.findViewById(R.id.footerTwoViewLineTwo);
        this.viewFooterThreeLineOne = this.activity.findViewById(R.id.footerViewThreeLineOne);
        this.viewFooterFourLineOne = this.activity.findViewById(R.id.footerFourViewLineOne);
        this.viewFooterFourLineTwo = this.activity.findViewById(R.id.footerFourViewLineTwo);
        this.viewFooterFourLineThree = this.activity.findViewById(R.id.footerFourViewLineThree);
        this.viewFooterFiveLineOne = this.activity.findViewById(R.id.footerFiveViewLineOne);
        this.viewFooterFiveLineTwo = this.activity.findViewById(R.id.footerFiveViewLineTwo);
        this.viewFooterFiveLineThree = this.activity.findViewById(R.id.footerFiveViewLineThree);
        this.viewFooterSixLineOne = this.activity.findViewById(R.id.footerSixViewLineOne);
        this.viewFooterSixLineTwo = this.activity.findViewById(R.id.footerSixViewLineTwo);
        this.viewFooterSevenLineOne = this.activity.findViewById(R.id.footerSevenViewLineOne);
        this.viewFooterSevenLineTwo = this.activity.findViewById(R.id.footerSevenViewLineTwo);
        this.viewFooterEightLineOne = this.activity.findViewById(R.id.footerEightViewLineOne);
        this.viewFooterEightLineTwo = this.activity.findViewById(R.id.footerEightViewLineTwo);
        this.viewFooterNineLineOne = this.activity.findViewById(R.id.footerNineViewLineOne);
        this.viewFooterNineLineTwo = this.activity.findViewById(R.id.footerNineViewLineTwo);
        this.viewFooterNineLineThree = this.activity.findViewById(R.id.footerNineViewLineThree);
        this.viewFooterTenLineOne = this.activity.findViewById(R.id.footerTenViewLineOne);
        this.viewFooterTenLineTwo = this.activity.findViewById(R.id.footerTenViewLineTwo);
        this.viewFooterTenLineThree = this.activity.findViewById(R.id.footerTenViewLineThree);
        this.viewFooterElevenLineOne = this.activity.findViewById(R.id.footerElevenViewLineOne);
        // Templates 14 and 15 each have two lines for the website, mobile and email rows plus one
        // more line, seven per template. Their branches paint all seven with the footer color.
        this.viewFooterFourteenWebsiteLineOne = this.activity.findViewById(R.id.footerFourteenWebsiteLineOne);
        this.viewFooterFourteenWebsiteLineTwo = this.activity.findViewById(R.id.footerFourteenWebsiteLineTwo);
        this.viewFooterFourteenMobileLineOne = this.activity.findViewById(R.id.footerFourteenMobileLineOne);
        this.viewFooterFourteenMobileLineTwo = this.activity.findViewById(R.id.footerFourteenMobileLineTwo);
        this.viewFooterFourteenEmailLineOne = this.activity.findViewById(R.id.footerFourteenEmailLineOne);
        this.viewFooterFourteenEmailLineTwo = this.activity.findViewById(R.id.footerFourteenEmailLineTwo);
        this.viewFooterFourteenLineOne = this.activity.findViewById(R.id.footerFourteenViewLineOne);
        this.viewFooterFifteenWebsiteLineOne = this.activity.findViewById(R.id.footerFifteenWebsiteLineOne);
        this.viewFooterFifteenWebsiteLineTwo = this.activity.findViewById(R.id.footerFifteenWebsiteLineTwo);
        this.viewFooterFifteenMobileLineOne = this.activity.findViewById(R.id.footerFifteenMobileLineOne);
        this.viewFooterFifteenMobileLineTwo = this.activity.findViewById(R.id.footerFifteenMobileLineTwo);
        this.viewFooterFifteenEmailLineOne = this.activity.findViewById(R.id.footerFifteenEmailLineOne);
        this.viewFooterFifteenEmailLineTwo = this.activity.findViewById(R.id.footerFifteenEmailLineTwo);
        this.viewFooterFifteenLineOne = this.activity.findViewById(R.id.footerFifteenViewLineOne);
    }

    /**
     * Makes sure a footer color exists before painting. A getFooterColor() result of 0 is treated
     * as no color stored. Because 0 is also fully transparent black (0x00000000), that exact value
     * is replaced too, while opaque black 0xFF000000 is kept. applyFooterTheme is called on every
     * path, with or without a replacement.
     */
    public void ensureDefaultColor() {
        // Writes a debug log line with tag "Called" on each call; it does not affect the footer.
        Log.d("Called", "Yes");
        if (editorPrefs.getFooterColor() == 0) {
            // Resolves the colorPickerInitialColor resource to an ARGB int and stores it through
            // setFooterColor before applyFooterTheme runs. This ordering matters because
            // applyFooterTheme reads the color only from editorPrefs, so a default that was not
            // stored first would not be painted.
            editorPrefs.setFooterColor(activity.getResources().getColor(R.color.colorPickerInitialColor));
        }
        applyFooterTheme();
    }

    /**
     * Paints the template named by editorPrefs.getFooterTemplate() and fills its contact entries.
     * It is final, so subclasses cannot override it. Only views of the matching template are
     * touched, so views of other templates keep the colors and visibility they already had. The
     * template is matched with String.equals against "1" to "15". A string that passes the first
     * check but matches none, such as "16" or " 1", changes no view.
     */
    public final void applyFooterTheme() {

        // Nothing changes unless atClass.isValid accepts the stored template string. The same
        // call, with the activity and an empty third argument, gates each contact value below.
        if (atClass.isValid(activity, editorPrefs.getFooterTemplate(), "")) {
            // Set to the chosen template's website row only when the website value passes both
            // checks. It stays null when the website is hidden or no template matches, and it is
            // read once after the chain.
            LinearLayout footerLayout = null;

            // Template 1: the whole outer container takes the footer color through SRC_ATOP. That
            // mode keeps the drawable's own shape and alpha but replaces its color, so rounded
            // corners or transparent areas in the drawable stay as drawn. All four texts get a
            // contrast color instead.
            if (editorPrefs.getFooterTemplate().equals("1")) {
                this.llFooterViewOne.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                // Contrast rule used across templates: exact int comparison with Color.WHITE
                // (0xFFFFFFFF). For example, a stored 0xFFFFFFFF gives black text, while
                // 0xFFFEFEFE or a translucent 0x80FFFFFF is not equal. Those give white text even
                // though the background is nearly white.
                if (editorPrefs.getFooterColor() == Color.WHITE) {
                    TextColorizer.applyColor(activity, R.color.colorBlack, txtFooterOneAddress);
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterOneWebsite);
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterOneMobile);
                    // The email text is colored with setTextColor and the resolved resource color,
                    // while the three texts above go through TextColorizer. Change both paths
                    // together when changing the contrast colors.
                    this.txtFooterOneEmail.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    TextColorizer.applyColor(activity, R.color.colorWhite, txtFooterOneAddress);
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterOneWebsite);
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterOneMobile);
                    this.txtFooterOneEmail.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                }
                // Address rule: the text is filled and the row shown only when the stored address
                // passes atClass.isValid and the address show flag is on. Otherwise the row
                // becomes GONE and stops taking space in the layout.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterOneAddress, appPreferences.getAddress());
                    this.llFooterOneAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterOneAddress.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterOneMobile, appPreferences.getMobile());
                    this.llFooterOneMobile.setVisibility(View.VISIBLE);
                } else {
                    // In template 1, hidden mobile, email and website rows become INVISIBLE. They
                    // still take their space, so the entries that remain stay in their positions.
                    this.llFooterOneMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterOneEmail, appPreferences.getEmail());
                    this.llFooterOneEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterOneEmail.setVisibility(View.INVISIBLE);
                }
                // The website row is not made visible here. It is stored in footerLayout and shown
                // after the whole chain, while the hidden case sets INVISIBLE immediately.
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterOneWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterOneWebsite;
                } else {
                    this.llFooterOneWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("2")) {
                // Template 2: the bottom container is tinted, and both divider lines and the
                // address text take the footer color itself. Website, mobile and email texts and
                // icons then get the black or white contrast color.
                this.llFooterTwoBottom.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.viewFooterTwoLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterTwoLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                // The white check that follows does not change this address color. With a white
                // footer, therefore, the address text is painted white.
                this.txtFooterTwoAddress.setTextColor(this.editorPrefs.getFooterColor());
                if (editorPrefs.getFooterColor() == Color.WHITE) {
                    TextColorizer.applyColor(activity, R.color.colorBlack, txtFooterTwoWebsite);
                    TextColorizer.applyColor(activity, R.color.colorBlack, txtFooterTwoMobile);
                    TextColorizer.applyColor(activity, R.color.colorBlack, txtFooterTwoEmail);
                    IconColorizer.applyColor(activity, R.color.colorBlack, icFooterTwoWebsite);
                    IconColorizer.applyColor(activity, R.color.colorBlack, icFooterTwoEmail);
                    // ImageView.setColorFilter(int) applies the color with SRC_ATOP, the same mode
                    // used for the backgrounds. The result matches tinting a background drawable:
                    // the icon's shape stays and its color is replaced.
                    this.icFooterTwoPhone.setColorFilter(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    TextColorizer.applyColor(activity, R.color.colorWhite, txtFooterTwoWebsite);
                    TextColorizer.applyColor(activity, R.color.colorWhite, txtFooterTwoMobile);
                    TextColorizer.applyColor(activity, R.color.colorWhite, txtFooterTwoEmail);
                    IconColorizer.applyColor(activity, R.color.colorWhite, icFooterTwoWebsite);
                    IconColorizer.applyColor(activity, R.color.colorWhite, icFooterTwoEmail);
                    this.icFooterTwoPhone.setColorFilter(activity.getResources().getColor(R.color.colorWhite));
                }
                // Same four visibility checks as template 1. Address hides with GONE; mobile,
                // email and website hide with INVISIBLE.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterTwoAddress, appPreferences.getAddress());
                    this.llFooterTwoAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterTwoAddress.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterTwoMobile, appPreferences.getMobile());
                    this.llFooterTwoMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterTwoMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterTwoEmail, appPreferences.getEmail());
                    this.llFooterTwoEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterTwoEmail.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterTwoWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterTwoWebsite;
                } else {
                    this.llFooterTwoWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("3")) {
                // Template 3 tints the address row and the bottom container. The divider line, all
                // four texts and the three icons then get the contrast color.
                this.llFooterThreeAddress.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.llFooterThreeBottom.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                if (editorPrefs.getFooterColor() == Color.WHITE) {
                    // Here the divider takes the contrast color, resolved from colorBlack or
                    // colorWhite, rather than the footer color as in template 2.
                    this.viewFooterThreeLineOne.setBackgroundColor(activity.getResources().getColor(R.color.colorBlack));
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterThreeAddress);
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterThreeWebsite);
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterThreeMobile);
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterThreeEmail);
                    IconColorizer.applyColor(activity, R.color.colorBlack, this.icFooterThreeWebsite);
                    IconColorizer.applyColor(activity, R.color.colorBlack, this.icFooterThreeEmail);
                    this.icFooterThreePhone.setColorFilter(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    this.viewFooterThreeLineOne.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterThreeAddress);
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterThreeWebsite);
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterThreeMobile);
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterThreeEmail);
                    IconColorizer.applyColor(activity, R.color.colorWhite, this.icFooterThreeWebsite);
                    IconColorizer.applyColor(activity, R.color.colorWhite, this.icFooterThreeEmail);
                    this.icFooterThreePhone.setColorFilter(activity.getResources().getColor(R.color.colorWhite));
                }
                // When the address row becomes GONE, its tinted background disappears with it, and
                // only the bottom container still shows the footer color.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterThreeAddress, appPreferences.getAddress());
                    this.llFooterThreeAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterThreeAddress.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterThreeMobile, appPreferences.getMobile());
                    this.llFooterThreeMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterThreeMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterThreeEmail, appPreferences.getEmail());
                    this.llFooterThreeEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterThreeEmail.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterThreeWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterThreeWebsite;
                } else {
                    this.llFooterThreeWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("4")) {
                // Template 4 has no white check: lines, texts and icons all take the footer color.
                // The three lines are tinted through their background drawables, so each needs a
                // background in the layout. Template 5 instead calls setBackgroundColor, which
                // paints a plain color.
                this.viewFooterFourLineOne.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.viewFooterFourLineTwo.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.viewFooterFourLineThree.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.txtFooterFourMobile.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFourEmail.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFourWebsite.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFourAddress.setTextColor(this.editorPrefs.getFooterColor());
                // Because there is no contrast check, a footer color of 0xFFFFFFFF makes these
                // icons and the texts above white.
                this.icFooterFourPhone.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterFourWebsite.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterFourEmail.setColorFilter(this.editorPrefs.getFooterColor());
                // Visibility follows the common pattern: address GONE when hidden, other rows
                // INVISIBLE.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterFourAddress, appPreferences.getAddress());
                    this.llFooterFourAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFourAddress.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterFourMobile, appPreferences.getMobile());
                    this.llFooterFourMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFourMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterFourEmail, appPreferences.getEmail());
                    this.llFooterFourEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFourEmail.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterFourWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterFourWebsite;
                } else {
                    this.llFooterFourWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("5")) {
                // Template 5 paints its three lines with setBackgroundColor and gives all texts
                // and icons the footer color, with no white check.
                this.viewFooterFiveLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFiveLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFiveLineThree.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.txtFooterFiveMobile.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFiveEmail.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFiveWebsite.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFiveAddress.setTextColor(this.editorPrefs.getFooterColor());
                this.icFooterFivePhone.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterFiveWebsite.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterFiveEmail.setColorFilter(this.editorPrefs.getFooterColor());
                // Same gate for each entry: a value accepted by atClass.isValid plus its show flag
                // in EditorPrefs. Address collapses with GONE; the others keep their space.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterFiveAddress, appPreferences.getAddress());
                    this.llFooterFiveAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFiveAddress.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterFiveMobile, appPreferences.getMobile());
                    this.llFooterFiveMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFiveMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterFiveEmail, appPreferences.getEmail());
                    this.llFooterFiveEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFiveEmail.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterFiveWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterFiveWebsite;
                } else {
                    this.llFooterFiveWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("6")) {
                // Template 6: the two lines and the address row's background take the footer
                // color. The address text therefore uses the contrast color, while mobile, email
                // and website texts and all icons take the footer color.
                this.viewFooterSixLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterSixLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                if (editorPrefs.getFooterColor() == Color.WHITE) {
                    this.txtFooterSixAddress.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    this.txtFooterSixAddress.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                }
                // The address row is tinted on every call, even when the address text is hidden
                // below, because this row's own visibility is not changed here.
                this.llFooterSixAddress.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.txtFooterSixMobile.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterSixEmail.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterSixWebsite.setTextColor(this.editorPrefs.getFooterColor());
                this.icFooterSixPhone.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterSixWebsite.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterSixEmail.setColorFilter(this.editorPrefs.getFooterColor());
                // The address text view itself is shown or hidden, not llFooterSixAddress. When
                // hidden, only the text collapses with GONE and the tinted row keeps its current
                // visibility.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterSixAddress, appPreferences.getAddress());
                    this.txtFooterSixAddress.setVisibility(View.VISIBLE);
                } else {
                    this.txtFooterSixAddress.setVisibility(View.GONE);
                }
                // Mobile, email and website rows hide with INVISIBLE, as in the earlier templates.
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterSixMobile, appPreferences.getMobile());
                    this.llFooterSixMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterSixMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterSixEmail, appPreferences.getEmail());
                    this.llFooterSixEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterSixEmail.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterSixWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterSixWebsite;
                } else {
                    this.llFooterSixWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("7")) {
                // Template 7: the mobile row's background carries the footer color. The mobile
                // text and phone icon therefore get the contrast color, and the email, website and
                // address texts and icons take the footer color.
                this.viewFooterSevenLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterSevenLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                if (editorPrefs.getFooterColor() == Color.WHITE) {
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterSevenMobile);
                    this.icFooterSevenPhone.setColorFilter(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterSevenMobile);
                    this.icFooterSevenPhone.setColorFilter(activity.getResources().getColor(R.color.colorWhite));
                }
                // The mobile row is tinted before its visibility check, so the tint is already in
                // place whenever the row is shown.
                this.llFooterSevenMobile.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.txtFooterSevenEmail.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterSevenWebsite.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterSevenAddress.setTextColor(this.editorPrefs.getFooterColor());
                this.icFooterSevenWebsite.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterSevenEmail.setColorFilter(this.editorPrefs.getFooterColor());
                // Unlike most templates, template 7 hides the address row with INVISIBLE, so its
                // space stays reserved.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterSevenAddress, appPreferences.getAddress());
                    this.llFooterSevenAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterSevenAddress.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterSevenMobile, appPreferences.getMobile());
                    this.llFooterSevenMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterSevenMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterSevenEmail, appPreferences.getEmail());
                    this.llFooterSevenEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterSevenEmail.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterSevenWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterSevenWebsite;
                } else {
                    this.llFooterSevenWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("8")) {
                // Template 8: the first line takes the footer color and the second line takes the
                // contrast color. Email, website and address get tinted rows, so their texts and
                // the email and website icons use the contrast color. Mobile text and the phone
                // icon take the footer color.
                this.viewFooterEightLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                if (editorPrefs.getFooterColor() == Color.WHITE) {
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterEightEmail);
                    IconColorizer.applyColor(activity, R.color.colorBlack, this.icFooterEightEmail);
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterEightWebsite);
                    IconColorizer.applyColor(activity, R.color.colorBlack, this.icFooterEightWebsite);
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterEightAddress);
                    this.viewFooterEightLineTwo.setBackgroundColor(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterEightEmail);
                    IconColorizer.applyColor(activity, R.color.colorWhite, this.icFooterEightEmail);
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterEightWebsite);
                    IconColorizer.applyColor(activity, R.color.colorWhite, this.icFooterEightWebsite);
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterEightAddress);
                    this.viewFooterEightLineTwo.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
                }
                // These three getBackground() calls need background drawables on the rows. The
                // tint is applied even when a row is hidden by the checks below.
                this.llFooterEightEmail.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.llFooterEightWebsite.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.llFooterEightAddress.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.txtFooterEightMobile.setTextColor(this.editorPrefs.getFooterColor());
                this.icFooterEightPhone.setColorFilter(this.editorPrefs.getFooterColor());
                // Address collapses with GONE; the tinted email and website rows hide with
                // INVISIBLE and keep their space.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterEightAddress, appPreferences.getAddress());
                    this.llFooterEightAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterEightAddress.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterEightMobile, appPreferences.getMobile());
                    this.llFooterEightMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterEightMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterEightEmail, appPreferences.getEmail());
                    this.llFooterEightEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterEightEmail.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterEightWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterEightWebsite;
                } else {
                    this.llFooterEightWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("9")) {
                // Templates 9 and 10 follow the same scheme. Three lines take the footer color,
                // the mobile row is tinted so its text and phone icon get the contrast color, and
                // the address, email and website texts and icons take the footer color.
                this.viewFooterNineLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterNineLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterNineLineThree.setBackgroundColor(this.editorPrefs.getFooterColor());
                if (editorPrefs.getFooterColor() == Color.WHITE) {
                    // Here the phone icon goes through IconColorizer and the mobile text through
                    // setTextColor, the reverse of template 7, where TextColorizer and the direct
                    // icon filter are used.
                    IconColorizer.applyColor(activity, R.color.colorBlack, this.icFooterNinePhone);
                    this.txtFooterNineMobile.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    IconColorizer.applyColor(activity, R.color.colorWhite, this.icFooterNinePhone);
                    this.txtFooterNineMobile.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                }
                this.llFooterNineMobile.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.txtFooterNineAddress.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterNineEmail.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterNineWebsite.setTextColor(this.editorPrefs.getFooterColor());
                this.icFooterNineWebsite.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterNineEmail.setColorFilter(this.editorPrefs.getFooterColor());
                // Visibility matches template 8: address GONE, the other rows INVISIBLE.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterNineAddress, appPreferences.getAddress());
                    this.llFooterNineAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterNineAddress.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterNineMobile, appPreferences.getMobile());
                    this.llFooterNineMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterNineMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterNineEmail, appPreferences.getEmail());
                    this.llFooterNineEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterNineEmail.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterNineWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterNineWebsite;
                } else {
                    this.llFooterNineWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("10")) {
                // Same coloring as template 9, applied to the template 10 views.
                this.viewFooterTenLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterTenLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterTenLineThree.setBackgroundColor(this.editorPrefs.getFooterColor());
                if (editorPrefs.getFooterColor() == Color.WHITE) {
                    IconColorizer.applyColor(activity, R.color.colorBlack, this.icFooterTenPhone);
                    this.txtFooterTenMobile.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    IconColorizer.applyColor(activity, R.color.colorWhite, this.icFooterTenPhone);
                    this.txtFooterTenMobile.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                }
                this.llFooterTenMobile.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                this.txtFooterTenAddress.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterTenEmail.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterTenWebsite.setTextColor(this.editorPrefs.getFooterColor());
                this.icFooterTenWebsite.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterTenEmail.setColorFilter(this.editorPrefs.getFooterColor());
                // Same four visibility checks as template 9, on the template 10 rows.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterTenAddress, appPreferences.getAddress());
                    this.llFooterTenAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterTenAddress.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterTenMobile, appPreferences.getMobile());
                    this.llFooterTenMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterTenMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterTenEmail, appPreferences.getEmail());
                    this.llFooterTenEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterTenEmail.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterTenWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterTenWebsite;
                } else {
                    this.llFooterTenWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("11")) {
                // Template 11: the line and the top container take the footer color, and the
                // phone, mobile, website and email views get the contrast color. Only the address
                // text, set after the white check, takes the footer color.
                this.viewFooterElevenLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.llFooterElevenTop.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                if (editorPrefs.getFooterColor() == Color.WHITE) {
                    IconColorizer.applyColor(activity, R.color.colorBlack, this.icFooterElevenPhone);
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterElevenMobile);
                    IconColorizer.applyColor(activity, R.color.colorBlack, this.icFooterElevenWebsite);
                    TextColorizer.applyColor(activity, R.color.colorBlack, this.txtFooterElevenWebsite);
                    IconColorizer.applyColor(activity, R.color.colorBlack, this.icFooterElevenEmail);
                    this.txtFooterElevenEmail.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    IconColorizer.applyColor(activity, R.color.colorWhite, this.icFooterElevenPhone);
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterElevenMobile);
                    IconColorizer.applyColor(activity, R.color.colorWhite, this.icFooterElevenWebsite);
                    TextColorizer.applyColor(activity, R.color.colorWhite, this.txtFooterElevenWebsite);
                    IconColorizer.applyColor(activity, R.color.colorWhite, this.icFooterElevenEmail);
                    this.txtFooterElevenEmail.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                }
                this.txtFooterElevenAddress.setTextColor(this.editorPrefs.getFooterColor());
                // Each template 11 entry hides with GONE, so a missing value frees its space and
                // the shown entries close up.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterElevenAddress, appPreferences.getAddress());
                    this.llFooterElevenAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterElevenAddress.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterElevenMobile, appPreferences.getMobile());
                    this.llFooterElevenMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterElevenMobile.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterElevenEmail, appPreferences.getEmail());
                    this.llFooterElevenEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterElevenEmail.setVisibility(View.GONE);
                }
                // Even the hidden website row uses GONE here. When the value is shown, the row
                // still waits in footerLayout until after the chain.
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterElevenWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterElevenWebsite;
                } else {
                    this.llFooterElevenWebsite.setVisibility(View.GONE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("12")) {
                // Template 12: mobile, email and website texts, the three icons and the border
                // image take the footer color, and the bottom container is tinted. Only the
                // address text gets the contrast color.
                this.txtFooterTwelveMobile.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterTwelveEmail.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterTwelveWebsite.setTextColor(this.editorPrefs.getFooterColor());

                if (editorPrefs.getFooterColor() == Color.WHITE) {
                    this.txtFooterTwelveAddress.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    this.txtFooterTwelveAddress.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                }
                this.icFooterTwelvePhone.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterTwelveWebsite.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterTwelveEmail.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterTwelveBorder.setColorFilter(this.editorPrefs.getFooterColor());
                this.llFooterTwelveBottom.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                // Every template 12 entry, address included, hides with INVISIBLE. The layout
                // keeps its shape whether or not the data exists.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterTwelveAddress, appPreferences.getAddress());
                    this.llFooterTwelveAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterTwelveAddress.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterTwelveMobile, appPreferences.getMobile());
                    this.llFooterTwelveMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterTwelveMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterTwelveEmail, appPreferences.getEmail());
                    this.llFooterTwelveEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterTwelveEmail.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterTwelveWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterTwelveWebsite;
                } else {
                    this.llFooterTwelveWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("13")) {
                // Template 13 is colored like template 12 but has no border image to tint.
                this.txtFooterThirteenMobile.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterThirteenEmail.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterThirteenWebsite.setTextColor(this.editorPrefs.getFooterColor());
                if (editorPrefs.getFooterColor() == Color.WHITE) {
                    this.txtFooterThirteenAddress.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                } else {
                    this.txtFooterThirteenAddress.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                }
                this.icFooterThirteenPhone.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterThirteenWebsite.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterThirteenEmail.setColorFilter(this.editorPrefs.getFooterColor());
                this.llFooterThirteenBottom.getBackground().setColorFilter(this.editorPrefs.getFooterColor(), PorterDuff.Mode.SRC_ATOP);
                // As in template 12, all four entries hide with INVISIBLE.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterThirteenAddress, appPreferences.getAddress());
                    this.llFooterThirteenAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterThirteenAddress.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterThirteenMobile, appPreferences.getMobile());
                    this.llFooterThirteenMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterThirteenMobile.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterThirteenEmail, appPreferences.getEmail());
                    this.llFooterThirteenEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterThirteenEmail.setVisibility(View.INVISIBLE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterThirteenWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterThirteenWebsite;
                } else {
                    this.llFooterThirteenWebsite.setVisibility(View.INVISIBLE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("14")) {
                // Template 14 paints all seven line views, the four texts and the three icons with
                // the footer color, with no white check.
                this.viewFooterFourteenWebsiteLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFourteenWebsiteLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFourteenMobileLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFourteenMobileLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFourteenEmailLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFourteenEmailLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFourteenLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.txtFooterFourteenMobile.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFourteenEmail.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFourteenWebsite.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFourteenAddress.setTextColor(this.editorPrefs.getFooterColor());
                this.icFooterFourteenPhone.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterFourteenWebsite.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterFourteenEmail.setColorFilter(this.editorPrefs.getFooterColor());
                // Each template 14 entry hides with GONE.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterFourteenAddress, appPreferences.getAddress());
                    this.llFooterFourteenAddress.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFourteenAddress.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterFourteenMobile, appPreferences.getMobile());
                    this.llFooterFourteenMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFourteenMobile.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterFourteenEmail, appPreferences.getEmail());
                    this.llFooterFourteenEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFourteenEmail.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterFourteenWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterFourteenWebsite;
                } else {
                    this.llFooterFourteenWebsite.setVisibility(View.GONE);
                }
            } else if (editorPrefs.getFooterTemplate().equals("15")) {
                // Template 15 is colored like template 14 and also tints the border image.
                this.viewFooterFifteenWebsiteLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFifteenWebsiteLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFifteenMobileLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFifteenMobileLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFifteenEmailLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFifteenEmailLineTwo.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.viewFooterFifteenLineOne.setBackgroundColor(this.editorPrefs.getFooterColor());
                this.txtFooterFifteenMobile.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFifteenEmail.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFifteenWebsite.setTextColor(this.editorPrefs.getFooterColor());
                this.txtFooterFifteenAddress.setTextColor(this.editorPrefs.getFooterColor());
                this.icFooterFifteenPhone.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterFifteenWebsite.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterFifteenEmail.setColorFilter(this.editorPrefs.getFooterColor());
                this.icFooterFifteenBorder.setColorFilter(this.editorPrefs.getFooterColor());
                // The address decides the visibility of llFooterFifteenBottom. Whatever else that
                // container holds is shown or removed together with the address.
                if (atClass.isValid(activity, appPreferences.getAddress(), "") && editorPrefs.isAddressShown()) {
                    atClass.setText("0", this.txtFooterFifteenAddress, appPreferences.getAddress());
                    this.llFooterFifteenBottom.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFifteenBottom.setVisibility(View.GONE);
                }
                // Mobile, email and website rows hide with GONE, matching template 14.
                if (atClass.isValid(activity, appPreferences.getMobile(), "") && editorPrefs.isMobileShown()) {
                    atClass.setText("0", this.txtFooterFifteenMobile, appPreferences.getMobile());
                    this.llFooterFifteenMobile.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFifteenMobile.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getEmail(), "") && editorPrefs.isEmailShown()) {
                    atClass.setText("0", this.txtFooterFifteenEmail, appPreferences.getEmail());
                    this.llFooterFifteenEmail.setVisibility(View.VISIBLE);
                } else {
                    this.llFooterFifteenEmail.setVisibility(View.GONE);
                }
                if (atClass.isValid(activity, appPreferences.getWebsite(), "") && editorPrefs.isWebsiteShown()) {
                    atClass.setText("0", this.txtFooterFifteenWebsite, appPreferences.getWebsite());
                    footerLayout = this.llFooterFifteenWebsite;
                } else {
                    this.llFooterFifteenWebsite.setVisibility(View.GONE);
                }
            }
            // Only set when the website entry of a known template is shown
            if (footerLayout != null) {
                // Showing a website row happens only at this single point. When footerLayout is
                // null, the website rows keep whatever state their branch just set, or their
                // earlier state if no branch ran.
                footerLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
