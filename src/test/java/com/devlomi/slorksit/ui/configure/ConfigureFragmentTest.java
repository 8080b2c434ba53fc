/*
 * Drives the main configure fragment of an opened widget through its controls: the background
 * colour picker, the Hijri offset and scaling number pickers, the force-update button and the
 * on-tap action dialog. Each test acts on real views through ConfigureScreen, then reads the
 * resulting WidgetItem from the view model, or reads the broadcast log for the update. The
 * app-picker path is completed by feeding results back on the recorded request intent.
 */
package com.devlomi.slorksit.ui.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.widget.EditText;

import app.picker.AppParcel;

import com.aldenix.multiapppicker.MultiAppPickerActivity;
import com.devlomi.slorksit.R;
import com.devlomi.slorksit.numberpicker.NumberPicker;
import com.devlomi.slorksit.widgets.widgets_providers.FourByTwo;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigureFragmentTest {
    private ConfigureScreen screen;

    @Before
    public void open() {
        screen = ConfigureScreen.open();
    }

    /**
     * Clicks the on-tap row and returns the dialog it shows; each call opens a new dialog, so the
     * tests call this again before every choice.
     */
    private AlertDialog onTapDialog() {
        screen.click(R.id.widget_ontap);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Writes a label and then a package name into a Parcel and rewinds it, so the AppParcel
     * constructor reads them back from the start in that order.
     */
    private static AppParcel app(String packageName) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString("Some app");
        parcel.writeString(packageName);
        parcel.setDataPosition(0);
        return new AppParcel(parcel);
    }

    @Test
    public void backgroundColourComesFromThePicker() {
        screen.click(R.id.layout_widget_background);
        // The colour picker is shown as a fragment with an empty tag.
        ColorPickerDialog picker = (ColorPickerDialog) screen.activity.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull(picker);

        // Changing the colour and then pressing the dialog's positive button commits it; the value
        // is stored as an #AARRGGBB string.
        picker.onColorChanged(0xFF336699);
        ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigureScreen.idle();

        assertEquals("#FF336699", screen.viewModel.getWidgetItem().getBackgroundColor());
    }

    @Test
    public void hijriOffsetAndScalingPickers() {
        NumberPicker hijri = screen.view(R.id.number_picker_hijri_offset);
        NumberPicker scaling = screen.view(R.id.number_picker_scaling);

        // A single step up gives an offset of 1, and a double step down gives a scaling of 90,
        // which getScaling reports as the fraction 0.9.
        hijri.findViewById(R.id.btn_next).performClick();
        scaling.findViewById(R.id.btn_previous_double).performClick();

        assertEquals(1, screen.viewModel.getWidgetItem().getHijriOffset());
        assertEquals(90, screen.viewModel.getWidgetItem().getUserScaling());
        assertEquals(0.9f, screen.viewModel.getWidgetItem().getScaling(), 0.0001f);
        // The pickers' white digits stand out from the screen behind them.
        int digits = ((EditText) hijri.findViewById(R.id.editText)).getCurrentTextColor();
        int background = ((ColorDrawable) screen.current().requireView().getBackground()).getColor();
        // Luminance runs from 0 to 1, so the digits must be more than half that range brighter
        // than the fragment root's background. The cast expects that background to be a plain
        // ColorDrawable.
        assertTrue(Color.luminance(digits) - Color.luminance(background) > 0.5f);
    }

    @Test
    public void forceUpdateBroadcastsToTheWidgetsProvider() {
        // Clearing the log first leaves only what the click sends, so exactly one update aimed at
        // FourByTwo is expected.
        shadowOf(ConfigureScreen.app()).clearBroadcastIntents();
        screen.click(R.id.force_update);

        List<Intent> sent = shadowOf(ConfigureScreen.app()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.get(0).getAction());
        assertEquals(FourByTwo.class.getName(), sent.get(0).getComponent().getClassName());
    }

    @Test
    public void onTapChoices() {
        // Item 0 sets the configure action string and item 2 the do-nothing one; item 1 opens the
        // app picker for a result.
        shadowOf(onTapDialog()).clickOnItem(0);
        assertEquals("Slorks_Configure", screen.viewModel.getWidgetItem().getOnTapAction());

        shadowOf(onTapDialog()).clickOnItem(2);
        assertEquals("DO_NOTHING", screen.viewModel.getWidgetItem().getOnTapAction());

        shadowOf(onTapDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult started = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(MultiAppPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(screen.activity.resultReceived);

        // The app picked first becomes the tap action.
        ArrayList<AppParcel> picked = new ArrayList<>();
        picked.add(app("com.example.clock"));
        picked.add(app("com.example.other"));
        shadowOf(screen.activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        assertEquals("com.example.clock", screen.viewModel.getWidgetItem().getOnTapAction());

        // An empty pick keeps it.
        shadowOf(onTapDialog()).clickOnItem(1);
        // The picker is reopened, and its new request intent is taken so that the empty result
        // answers this request.
        started = shadowOf(screen.activity).getNextStartedActivityForResult();
        shadowOf(screen.activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection", new ArrayList<AppParcel>()));
        assertEquals("com.example.clock", screen.viewModel.getWidgetItem().getOnTapAction());
    }
}
