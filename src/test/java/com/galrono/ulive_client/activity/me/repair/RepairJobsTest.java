/*
 * Drives the repair screens from the Me tab. It also holds helpers that the other job tests
 * import: fromMe, pick, toast, confirm and shown. The form tests fill RepairAddActivity through
 * picker dialogs and text, submit it, and confirm the closing dialog. They then read the records
 * per status tab and the detail screen. Job 46 also attaches two generated PNG files through a
 * faked content-picker result and reads them back over HTTP byte for byte. DeviceNumericAddress is
 * installed for the whole class so the OSS client treats only numeric literals as IP addresses,
 * and logIn signs in the seeded tenant before each test.
 */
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
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.api.RegisterRequest;
import com.galrono.ulive_client.api.SendSmsCodeRequest;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.library.network.other.HttpListener;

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
import static org.junit.Assert.assertFalse;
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
        // The same seeded tenant that CleanJobsTest and LeaseJobsTest use.
        Backend.login("13800000001", "12345678", 1);
    }

    /** Opens the Me tab of the main screen, taps the menu entry and builds the screen it starts. */
    public static <T extends Activity> T fromMe(int menuId, Class<T> type) {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_three).performClick();
        // Unlike fromMeTab in LeaseJobsTest, waits until the menu entry exists before tapping it.
        Backend.waitUntil(() -> main.findViewById(menuId) != null);
        main.findViewById(menuId).performClick();
        return Backend.started(main, type);
    }

    /** Opens the picker of a row, turns its wheels to the given rows and confirms. */
    public static void pick(View row, int... rows) {
        // The row's click opens its picker dialog, which is then read as the newest dialog.
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects the visible wheels in view-tree order. rows[i] goes to the i-th wheel, so
        // passing more values than wheels throws IndexOutOfBoundsException.
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, texts);
        for (TextView text : texts) {
            // Taps every visible TextView whose text is the confirm label, which closes the picker
            // with the chosen values.
            if ("确定".contentEquals(text.getText())) text.performClick();
        }
    }

    /** The newest toast, once those shown before it have run their time. */
    public static String toast() {
        // 4000 ms is longer than a long toast's 3.5 seconds, so earlier toasts have gone and the
        // latest is the one just shown.
        Backend.advance(4000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the positive button of the newest dialog. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped together with all its children, so
     * hidden layouts never add matches.
     */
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
        // A 40 × 30 bitmap filled with one colour and written as a PNG to the cache directory. PNG
        // ignores the quality value, so the file's bytes are later compared with what the server
        // serves.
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
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    static RepairAddActivity openForm() {
        RepairRecordActivity records = fromMe(R.id.menu_item_repair, RepairRecordActivity.class);
        // The right-hand header button on the records screen opens the new-repair form.
        records.findViewById(R.id.ll_right).performClick();
        return Backend.started(records, RepairAddActivity.class);
    }

    /** Fills the form for the first room: category and item at these rows, the description; no photos. */
    static void fill(RepairAddActivity add, int category, int item, String desc) {
        // Waits before each pick because picking a category sends a request for its items. Picking
        // an item earlier would find the wheel empty.
        loaded(add);
        pick(add.findViewById(R.id.item_repair_type_layout), category);
        loaded(add);
        pick(add.findViewById(R.id.item_select_repair_goods_layout), item);
        ((EditText) add.findViewById(R.id.et_input)).setText(desc);
    }

    /** Waits until the form's requests (rooms, categories, items) have been answered. */
    static void loaded(RepairAddActivity add) {
        // Loaded means the room name is shown and the newest dialog, the one shown while loading,
        // is no longer showing.
        Backend.waitUntil(() -> shown(add).contains("阳光花园") && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Shows the records tab at this position and waits for its list; the newest repair comes first. */
    static RecyclerView tab(RepairRecordActivity records, int position) {
        ViewPager pager = records.findViewById(R.id.vp_layouts);
        pager.setCurrentItem(position);
        // The fragment for the tab is taken from the adapter's getItem, and its list is read
        // directly.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.lv_list);
        Backend.waitUntil(() -> {
            Backend.advance(16); // a frame: the list lays out its rows
            // A first child with an order number is an item row; this rules out an empty or footer
            // child.
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_order_no) != null;
        });
        return list;
    }

    static String rows(RecyclerView list) {
        return String.join("|", Backend.texts(list));
    }

    @Test
    public void job45_listsRepairsByStatusShowsOneAndCancelsIt() {
        // A random suffix lets the test find this repair in the detail screen among repairs made
        // by earlier runs on the same server.
        String desc = "门锁打不开 " + new Random().nextInt(100000);
        RepairAddActivity add = openForm();
        // Category row 2 and item row 0 give the furniture repair category and the lock item,
        // checked in the list below.
        fill(add, 2, 0, desc);
        add.findViewById(R.id.bt_commit).performClick();
        // Submitting shows a dialog mentioning the housekeeper; confirming it finishes the form.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog()).contains("管家"));
        confirm();
        Backend.waitUntil(add::isFinishing);

        RepairRecordActivity records = fromMe(R.id.menu_item_repair, RepairRecordActivity.class);
        // Tab 1 lists repairs waiting to be dispatched, and tab 4 lists cancelled ones. Tabs 2 and
        // 3 hold seeded records of other statuses.
        assertTrue(rows(tab(records, 2)).contains("[家电维修]空调不制冷"));
        assertTrue(rows(tab(records, 3)).contains("[水电维修]水龙头漏水"));
        RecyclerView pending = tab(records, 1);
        View first = pending.getChildAt(0);
        String no = ((TextView) first.findViewById(R.id.tv_order_no)).getText().toString();
        // The newest repair comes first, so the row's texts start with its order number and
        // status.
        assertTrue(rows(pending).startsWith(no + "|待派单|阳光花园"));
        assertTrue(rows(pending).contains("[家具维修]门锁损坏|"));
        // A pending repair shows its cancel button in the list.
        assertEquals(View.VISIBLE, first.findViewById(R.id.bt_sign).getVisibility());

        first.performClick();
        RepairDetailActivity detail = Backend.started(records, RepairDetailActivity.class);
        Backend.waitUntil(() -> shown(detail).contains(desc));
        String text = shown(detail);
        assertTrue(text, text.contains("待派单|阳光花园 3栋2单元1001室|维修进度|申请人：张三|申请时间："));
        assertTrue(text, text.contains("家具维修|门锁损坏|" + desc + "|暂无报修图片|新增|"));
        // With no photos, the placeholder for images is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_baoxiu_null).getVisibility());
        // For a pending repair, the call button reads as cancel; tapping it and confirming cancels
        // the repair.
        assertEquals("取消", ((TextView) detail.findViewById(R.id.tv_call)).getText().toString());

        detail.findViewById(R.id.tv_call).performClick();
        confirm();
        Backend.waitUntil(detail::isFinishing);
        Backend.advance(1000);
        // The cancelled tab is fetched again on each poll until the server's change shows there.
        Backend.waitUntil(() -> !rows(tab(records, 4)).isEmpty() && rows(tab(records, 4)).contains("门锁损坏"));
        RecyclerView cancelled = tab(records, 4);
        assertTrue(rows(cancelled).startsWith(no + "|已取消"));
        assertEquals(View.GONE, cancelled.getChildAt(0).findViewById(R.id.bt_sign).getVisibility());
    }

    @Test
    public void job46_submitsARepairWithTwoPhotos() throws Exception {
        RepairAddActivity add = openForm();
        String desc = "热水器打不着火 " + new Random().nextInt(100000);
        // Category row 1 and item row 1 give the appliance category and the water-heater item, as
        // the next assertion checks.
        fill(add, 1, 1, desc);
        assertTrue(shown(add).contains("|家电维修|*维修项目|热水器故障|"));

        File red = photo("red.png", Color.RED);
        File blue = photo("blue.png", Color.BLUE);
        add.findViewById(R.id.iv_first).performClick();
        // The form asks for content. The reply below carries a ClipData with two file URIs, as a
        // multi-select picker returns.
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.getAction());
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(red));
        clip.addItem(new ClipData.Item(Uri.fromFile(blue)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, picked);
        // Two photos fill the first two slots, so the third slot appears for another one.
        assertEquals(View.VISIBLE, add.findViewById(R.id.fl_layout3).getVisibility());

        add.findViewById(R.id.bt_commit).performClick();
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog()).contains("管家"));
        confirm();
        Backend.waitUntil(add::isFinishing);

        // the repair carries the two files the stand-in keeps
        RepairRecordActivity records = fromMe(R.id.menu_item_repair, RepairRecordActivity.class);
        tab(records, 1).getChildAt(0).performClick();
        RepairDetailActivity detail = Backend.started(records, RepairDetailActivity.class);
        Backend.waitUntil(() -> shown(detail).contains(desc));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_baoxiu_null).getVisibility());
        // Two images are shown, so the third image view stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_baoxiu3).getVisibility());
        detail.findViewById(R.id.iv_baoxiu1).performClick();
        // Tapping an image starts a viewer whose data is the image's URL on the server.
        Uri first = shadowOf(detail).getNextStartedActivity().getData();
        detail.findViewById(R.id.iv_baoxiu2).performClick();
        Uri second = shadowOf(detail).getNextStartedActivity().getData();
        assertTrue(first.toString(), first.toString().startsWith("http://127.0.0.1:"));
        // The served bytes equal the local PNG files, so the upload reached the server unchanged.
        assertArrayEquals(Files.readAllBytes(red.toPath()), get(first.toString()));
        assertArrayEquals(Files.readAllBytes(blue.toPath()), get(second.toString()));
    }

    @Test
    public void repairFormStopsWithoutCategoryItemDescriptionOrRoom() throws Exception {
        RepairAddActivity add = openForm();
        loaded(add);
        add.findViewById(R.id.bt_commit).performClick();
        // The form checks category, item and description in that order and reports the first one
        // missing.
        assertEquals("请选择维修类别", toast());
        pick(add.findViewById(R.id.item_repair_type_layout), 0);
        loaded(add);
        add.findViewById(R.id.bt_commit).performClick();
        assertEquals("请选择维修项目", toast());
        pick(add.findViewById(R.id.item_select_repair_goods_layout), 2);
        ((EditText) add.findViewById(R.id.et_input)).setText("   ");
        add.findViewById(R.id.bt_commit).performClick();
        assertEquals("请填写详情描述", toast());
        assertFalse(add.isFinishing());

        // an account without a lease in force has no room to repair
        String mobile = "13" + String.format("%09d", new Random().nextInt(1000000000));
        boolean[] done = new boolean[1];
        // Both requests reuse this listener, which only sets the flag on success. The flag is
        // reset between the two calls.
        HttpListener<RequestWrapEntity> answer = new HttpListener<RequestWrapEntity>() {
            @Override
            public void onSuccess(RequestWrapEntity result) {
                done[0] = true;
            }
        };
        new SendSmsCodeRequest().sendSms(mobile, 1, 1, answer);
        Backend.waitUntil(() -> done[0]);
        done[0] = false;
        new RegisterRequest(ConfigUtils.getApiBaseUrl() + "/api/common/register")
                .register(mobile, Backend.server().smsCode(mobile), "abc12345", 1, answer);
        Backend.waitUntil(() -> done[0]);
        Backend.login(mobile, "abc12345", 1);
        RepairAddActivity none = openForm();
        // A new account without a lease in force gets no room in the form.
        Backend.waitUntil(() -> shown(none).contains("无可维修房间!"));
        none.findViewById(R.id.bt_commit).performClick();
        // With no room, the first check on commit is still the missing category.
        assertEquals("请选择维修类别", toast());
    }
}
