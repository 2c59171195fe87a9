/*
 * Drives HintDataDialogFragment, HintDataDialog and MoveDataDialogFragment inside a plain
 * AppCompatActivity. Each test shows a dialog, reads its views by id, clicks a button and idles
 * the main looper. Every listener call is appended to mCalls, so both the order and the number of
 * callbacks can be asserted. The last test checks that HttpCodeIm reports a code through a toast
 * built from the base_http_code_tip string.
 */
package com.normevik.modulebase.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.R;
import com.normevik.modulebase.listener.HttpCodeIm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HintDataDialogFragmentTest {
    private AppCompatActivity mActivity;
    /**
     * JUnit creates a new test instance per test, so this list starts empty in each test.
     */
    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The fragment's show is committed on the main looper, so the looper must be idled before the
     * dialog exists for getLatestDialog to return it.
     */
    private Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Idling after the click lets the dismissal and any posted callbacks run before the test
     * asserts.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HintDataDialogFragment.OnDialogListener recorder() {
        return new HintDataDialogFragment.OnDialogListener() {
            @Override
            public void onSucceedListener(View view) {
                mCalls.add("ok");
            }

            @Override
            public void onCancelListener(View view) {
                mCalls.add("cancel");
            }
        };
    }

    @Test
    public void okAndCancelCloseTheDialogThenCallBack() {
        // A null title hides tv_title, as the next assertion checks.
        HintDataDialogFragment.newInstance().setTitle(null).setContent("Remove?", true)
                .setOnDialogListener(recorder()).show(mActivity.getSupportFragmentManager());
        Dialog dialog = shown();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        // texts left unset keep the defaults
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.tv_ok)).getText().toString());
        click(dialog, R.id.tv_ok);
        assertFalse(dialog.isShowing());
        // After OK, the dialog is closed and the fragment has left the fragment manager as well.
        assertTrue(mActivity.getSupportFragmentManager().getFragments().isEmpty());

        // A blank title and a null cancel text are used here; the cancel button still shows the
        // default "Cancel".
        HintDataDialogFragment.newInstance().setTitle(" ").setCancel(null, 0).setContent("x", true)
                .setOnDialogListener(recorder()).show(mActivity.getSupportFragmentManager());
        dialog = shown();
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        click(dialog, R.id.tv_cancel);
        // Each dialog reported exactly once, in the order the two buttons were clicked.
        assertEquals(List.of("ok", "cancel"), mCalls);
    }

    @Test
    public void listenerOverridingOneCallbackAndHiddenCancel() {
        HintDataDialogFragment.newInstance().setTitle("Tip", 0xFF999999).setContent("Failed", true)
                .setCancelGone(true).setOk("Got it", 0xFFFFFFFF).setTopAndBottomPaddingAdd(0, 16)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        mCalls.add("retry");
                    }
                }).show(mActivity.getSupportFragmentManager());
        Dialog dialog = shown();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        TextView content = dialog.findViewById(R.id.tv_content);
        // With (0, 16), the content's bottom padding is expected to be exactly 16 more than its
        // top padding.
        assertEquals(content.getPaddingTop() + 16, content.getPaddingBottom());
        click(dialog, R.id.tv_ok);
        assertEquals(List.of("retry"), mCalls);
    }

    @Test
    public void hintDataDialogCallsItsListener() {
        // The dialog is built directly rather than through a fragment; "Turn on" is the text that
        // ends up on tv_ok.
        HintDataDialog dialog = new HintDataDialog(mActivity, null, "Bluetooth is off", true, "Cancel", "Turn on",
                new HintDataDialog.DialogListener() {
                    @Override
                    public void tvCancelListener(View view) {
                        mCalls.add("finish");
                    }

                    @Override
                    public void tvSucceedListener(View view) {
                        mCalls.add("enable");
                    }
                }, 0xFF999999, 0xFFFFFFFF);
        dialog.setBottom(true);
        dialog.show();
        assertEquals("Turn on", ((TextView) dialog.findViewById(R.id.tv_ok)).getText().toString());
        click(dialog, R.id.tv_ok);
        // Clicking OK both closes the dialog and calls tvSucceedListener.
        assertFalse(dialog.isShowing());
        assertEquals(List.of("enable"), mCalls);
    }

    @Test
    public void moveDataDialogHandsOnTheTypedText() {
        // An empty subtitle hides tv_sub_title, and setContent fills the edit field with "Probe".
        MoveDataDialogFragment.newInstance().setTitle("Rename", "").setOk("", 0, null)
                .setContent("Probe", "", InputType.TYPE_CLASS_TEXT)
                .setOnDialogListener((view, text) -> mCalls.add(text))
                .show(mActivity.getSupportFragmentManager());
        Dialog dialog = shown();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_sub_title).getVisibility());
        EditText editText = dialog.findViewById(R.id.et_content);
        assertEquals("Probe", editText.getText().toString());
        editText.setText("Kitchen");
        click(dialog, R.id.tv_ok);
        // The listener gets the text as edited, not the prefilled "Probe".
        assertEquals(List.of("Kitchen"), mCalls);
    }

    @Test
    public void serverCodeIsToldToTheUser() {
        HttpCodeIm.getInstance().onCode(401);
        // The toast text must equal the string resource formatted with the same code.
        assertEquals(mActivity.getString(R.string.base_http_code_tip, 401), ShadowToast.getTextOfLatestToast());
    }
}
