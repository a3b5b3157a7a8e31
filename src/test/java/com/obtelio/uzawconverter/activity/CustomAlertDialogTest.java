/*
 * Exercises the CustomAlertDialog screen under Robolectric. Each test seeds the clipboard, starts
 * the activity, presses its action items, popup and menu, then checks the views, the clipboard,
 * toasts and typefaces. The screen keeps two views of one text, an editable input and a read-only
 * reading view, and the tests rely on input edits being mirrored into the reading view. The sample
 * pair and the tooltip reader come from HomeActivityTest, so those members must stay
 * package-visible.
 */
package com.obtelio.uzawconverter.activity;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;

import com.obtelio.uzawconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.obtelio.uzawconverter.activity.HomeActivityTest.UNICODE;
import static com.obtelio.uzawconverter.activity.HomeActivityTest.ZAWGYI;
import static com.obtelio.uzawconverter.activity.HomeActivityTest.tooltipText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

    /**
     * The clip is set before building so that onCreate finds it. Null leaves the current clip
     * untouched, and after clearPrimaryClip the screen falls back to its banner.
     */
    private CustomAlertDialog open(String clip) {
        if (clip != null) clipboard.setPrimaryClip(ClipData.newPlainText("x", clip));
        return Robolectric.buildActivity(CustomAlertDialog.class).setup().get();
    }

    private static int iconOf(CustomAlertDialog alert) {
        // Returns the resource the edit icon was created from, which tells whether the edit icon
        // or the reading-mode icon is shown.
        return shadowOf(alert.mEditIcon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensInReadingModeWithClipboardTextOrBanner() {
        CustomAlertDialog alert = open(ZAWGYI);
        assertEquals(ZAWGYI, alert.mReadingMode.getText().toString());
        assertEquals(ZAWGYI, alert.mInputText.getText().toString());
        assertEquals("Zawgyi", alert.textMode);
        assertEquals(View.VISIBLE, alert.mReadingMode.getVisibility());
        assertEquals(View.GONE, alert.mInputText.getVisibility());
        assertEquals(R.drawable.ic_edit_text, iconOf(alert));

        clipboard.clearPrimaryClip();
        // With no clip the reading view shows the banner, checked only by its leading word.
        assertTrue(open(null).mReadingMode.getText().toString().startsWith("PYAUNG"));
    }

    @Test
    public void editToggleSwapsViewsAndIconsAndEditsShowInReadingView() {
        CustomAlertDialog alert = open(UNICODE);
        alert.mItemEdit.performClick();
        assertEquals(View.VISIBLE, alert.mInputText.getVisibility());
        assertEquals(View.GONE, alert.mReadingMode.getVisibility());
        assertEquals(R.drawable.ic_reading_mode, iconOf(alert));
        alert.mInputText.setText(ZAWGYI);
        // The hidden reading view still follows edits made in the input.
        assertEquals(ZAWGYI, alert.mReadingMode.getText().toString());
        assertEquals("Input may be Zawgyi and probability 0.9%", alert.mInputTextLbl.getText().toString());

        alert.mItemEdit.performClick();
        assertEquals(View.GONE, alert.mInputText.getVisibility());
        assertEquals(View.VISIBLE, alert.mReadingMode.getVisibility());
        assertEquals(R.drawable.ic_edit_text, iconOf(alert));
    }

    @Test
    public void convertPopupBothWaysAndBackClosesItFirst() {
        CustomAlertDialog alert = open(UNICODE);
        // Each convert choice replaces the text and dismisses the popup; checking the reading view
        // one way and the input the other way shows the two stay in step.
        alert.mItemConvert.performClick();
        alert.popupWindow.getContentView().findViewById(R.id.convert_zawgyi).performClick();
        assertEquals(ZAWGYI, alert.mReadingMode.getText().toString());
        assertFalse(alert.popupWindow.isShowing());
        alert.mItemConvert.performClick();
        alert.popupWindow.getContentView().findViewById(R.id.convert_unicode).performClick();
        assertEquals(UNICODE, alert.mInputText.getText().toString());

        alert.mItemConvert.performClick();
        // Back first dismisses an open popup and must not finish the activity.
        alert.onBackPressed();
        assertFalse(alert.popupWindow.isShowing());
        assertFalse(alert.isFinishing());
    }

    @Test
    public void pasteCopyAndCopyBoth() {
        CustomAlertDialog alert = open("first");
        // The clip changes after the screen opened, so paste has to read the clipboard at click
        // time.
        clipboard.setPrimaryClip(ClipData.newPlainText("x", ZAWGYI));
        alert.mItemPaste.performClick();
        assertEquals(ZAWGYI, alert.mInputText.getText().toString());

        alert.mItemCopy.performClick();
        assertEquals("ZAWGYI", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals("Copy Success.", ShadowToast.getTextOfLatestToast());

        // Only the Unicode header is stored, so the Zawgyi block keeps its default [Zawgyi]
        // header. Each header sits on its own line above its text, and a blank line separates the
        // blocks.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("FB_TEXT_FORMAT_UNI", "UNI").commit();
        alert.mItemCopyBoth.performClick();
        assertEquals("[Zawgyi]\n" + ZAWGYI + "\n\nUNI\n" + UNICODE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyTextHidesTypeRowAndOpensOrCopiesNothing() {
        CustomAlertDialog alert = open("words");
        alert.mInputText.setText("");
        assertEquals(View.GONE, alert.mInputType.getVisibility());
        assertEquals("", alert.mReadingMode.getText().toString());
        // With empty text, convert builds no popup, so popupWindow stays null, and neither copy
        // action replaces the clip left from opening.
        alert.mItemConvert.performClick();
        alert.mItemCopy.performClick();
        alert.mItemCopyBoth.performClick();
        assertNull(alert.popupWindow);
        assertEquals("words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tooltipsOnTypeRowAndLongPress() {
        CustomAlertDialog alert = open(UNICODE);
        alert.mInputType.performClick();
        assertEquals("Input may be Unicode and probability 0.9%", tooltipText());
        View[] items = {alert.mItemEdit, alert.mItemConvert, alert.mItemPaste, alert.mItemCopy, alert.mItemCopyBoth};
        String[] texts = {"Edit Text", "Convert Text", "Paste Text", "Copy Text", "Copy Both Text"};
        for (int i = 0; i < items.length; i++) {
            // A long press shows the item's tooltip but returns false, so the long press is not
            // consumed.
            assertFalse(items[i].performLongClick());
            assertEquals(texts[i], tooltipText());
        }
    }

    @Test
    public void embeddedFontsApplyToBothViews() {
        // Only Zawgyi embedding is on, so the Unicode text first keeps the plain face.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FONT EMBED ZAWGYI", true).commit();
        CustomAlertDialog alert = open(UNICODE);
        Typeface plain = alert.mInputText.getTypeface();
        alert.mInputText.setText(ZAWGYI);
        Typeface zawgyiFont = alert.mInputText.getTypeface();
        assertNotEquals(plain, zawgyiFont);
        // Both views get the same face, chosen from the detected type.
        assertEquals(zawgyiFont, alert.mReadingMode.getTypeface());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FONT EMBED UNICODE", true).commit();
        alert.mInputText.setText(UNICODE);
        assertNotEquals(zawgyiFont, alert.mInputText.getTypeface());
        // The new preference is picked up on the next text change without reopening the screen,
        // giving a face distinct from both the plain and the Zawgyi one.
        assertNotEquals(plain, alert.mReadingMode.getTypeface());
    }

    @Test
    public void closeMenuItemLeavesScreen() {
        CustomAlertDialog alert = open(UNICODE);
        alert.onOptionsItemSelected(alert.mToolbar.getMenu().findItem(R.id.action_close_menu));
        assertTrue(alert.isFinishing());
    }
}
