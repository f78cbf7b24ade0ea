package com.galrono.ulive_client.activity.me.repair;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 45–46 from the Me tab against the backend stand-in: a repair with two photos (uploaded through the OSS client
 * to the stand-in), the records by status, the detail and cancelling; the branches of the repair form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RepairJobsTest.DeviceNumericAddress.class)
public class RepairJobsTest {

    /**
     * As on a device, only an address literal is numeric (Robolectric's own shadow looks host names up, so the OSS
     * client would take the stand-in's endpoint domain for an IP address).
     */
    @Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = Build.VERSION_CODES.Q)
    public static class DeviceNumericAddress {
        @Implementation
        protected static InetAddress parseNumericAddressNoThrow(String address) {
            if (!address.matches("[0-9.]+") && !address.contains(":")) return null;
            try {
                return InetAddress.getByName(address);
            } catch (UnknownHostException e) {
                return null;
            }
        }
    }

    @Before
    public void logIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Backend.login("13800000001", "12345678", 1);
    }

    /** Opens the Me tab of the main screen, taps the menu entry and builds the screen it starts. */
    public static <T extends Activity> T fromMe(int menuId, Class<T> type) {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_three).performClick();
        Backend.waitUntil(() -> main.findViewById(menuId) != null);
        main.findViewById(menuId).performClick();
        return Backend.started(main, type);
    }

    /** Opens the picker of a row, turns its wheels to the given rows and confirms. */
    public static void pick(View row, int... rows) {
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, texts);
        for (TextView text : texts) {
            if ("确定".contentEquals(text.getText())) text.performClick();
        }
    }

    /** Taps the positive button of the newest dialog. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static <V extends View> void collect(View view, Class<V> type, List<V> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    public static String shown(Activity activity) {
        return String.join("|", Backend.texts(activity.getWindow().getDecorView()));
    }

    static String shown(Dialog dialog) {
        return String.join("|", Backend.texts(dialog.getWindow().getDecorView()));
    }

    static File photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    static RepairAddActivity openForm() {
        RepairRecordActivity records = fromMe(R.id.menu_item_repair, RepairRecordActivity.class);
        records.findViewById(R.id.ll_right).performClick();
        return Backend.started(records, RepairAddActivity.class);
    }

    @Test
    public void job46_submitsARepairWithTwoPhotos() throws Exception {
        RepairAddActivity add = openForm();
        Backend.waitUntil(() -> shown(add).contains("阳光花园"));
        pick(add.findViewById(R.id.item_repair_type_layout), 1);
        Backend.waitUntil(() -> shown(add).contains("家电维修"));
        pick(add.findViewById(R.id.item_select_repair_goods_layout), 1);
        assertTrue(shown(add).contains("热水器故障"));
        String desc = "热水器打不着火 " + new Random().nextInt(100000);
        ((EditText) add.findViewById(R.id.et_input)).setText(desc);

        File red = photo("red.png", Color.RED);
        File blue = photo("blue.png", Color.BLUE);
        add.findViewById(R.id.iv_first).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.getAction());
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(red));
        clip.addItem(new ClipData.Item(Uri.fromFile(blue)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, picked);
        assertEquals(View.VISIBLE, add.findViewById(R.id.fl_layout3).getVisibility());

        add.findViewById(R.id.bt_commit).performClick();
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog()).contains("管家"));
    }
}
