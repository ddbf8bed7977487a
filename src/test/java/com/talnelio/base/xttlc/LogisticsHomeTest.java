/*
 * Drives the logistics home activity under Robolectric through three flows: switching between the
 * sent, received and printer pages; choosing a paired Bluetooth printer and printing an order's
 * label; and listing, searching, adding, editing, remarking and deleting members. Each test calls
 * StandIn.server() and logs in with its own phone number before building XTTLCActivity, and waits
 * for asynchronous results by asserting that StandIn.waitUntil returns true. The helpers find a
 * fragment by type anywhere in the fragment tree, bind a RecyclerView row off-screen so its views
 * can be clicked and read, and answer the region picker's result directly.
 */
package com.talnelio.base.xttlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talnelio.base.R;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.xttlc.bean.LogisticsOrderBean;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;
import com.talnelio.base.xttlc.request.XTTLCOrderRequest;
import com.talnelio.base.xttlc.bean.ListOutLetBean;
import com.talnelio.base.xttlc.event.SetPrint;
import com.talnelio.base.xttlc.fragment.XTTLCMemberNoRegFragment;
import com.talnelio.base.xttlc.fragment.XTTLCMemberPuTongFragment;
import com.talnelio.base.xttlc.fragment.XTTLCReceiveFragment;
import com.talnelio.base.xttlc.fragment.XTTLCSendFragment;
import com.talnelio.base.xttlc.fragment.XTTLCSetPrintFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import testsupport.StandIn;

/** The logistics home and its members tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsHomeTest {

    /**
     * Both a tab click and a posted SetPrint switch pages by hiding and showing, so the page left
     * behind is still found by page() and reports isHidden.
     */
    @Test
    public void homeOpensOnTheSentOrdersAndSetPrintTurnsToThePrinter() {
        StandIn.server();
        StandIn.loginAs("13650000001");
        XTTLCActivity home = Robolectric.buildActivity(XTTLCActivity.class).setup().get();
        assertTrue(page(home, XTTLCSendFragment.class).isVisible());
        home.findViewById(R.id.tab_receive).performClick();
        // The tab click's fragment change runs on the main looper, so idling it first is what lets
        // the visibility asserts see the new page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(home, XTTLCReceiveFragment.class).isVisible());
        assertTrue(page(home, XTTLCSendFragment.class).isHidden());

        // Here the switch to the printer page comes from the EventBus event rather than a tab
        // click.
        EventBus.getDefault().post(new SetPrint());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(home, XTTLCSetPrintFragment.class).isVisible());
        assertTrue(page(home, XTTLCReceiveFragment.class).isHidden());
    }

    @Test
    public void printerIsChosenFromThePairedDevicesAndPrintsAnOrdersLabel() throws Exception {
        StandIn.server();
        StandIn.loginAs("13650000002");
        // The order is created through the network call and awaited with blockingGet, so it exists
        // before the sent list loads; its order number is kept to find on the printed label.
        XTTLCOrderRequest order = new XTTLCOrderRequest();
        order.setLogisticsOrder(new LogisticsOrderBean());
        order.setSender(new ReceiveAndSendUserBean());
        order.getSender().setTrueName("张三");
        order.setReceiver(new ReceiveAndSendUserBean());
        order.getReceiver().setTrueName("李四");
        String number = XTTLCSend.LogisticsOrder(order, true).blockingGet().getLogisticsOrder().getOrderNumber();
        // Both the older BLUETOOTH and the newer BLUETOOTH_CONNECT permission are granted, so
        // either check in the code under test passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("HM-A300");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With the adapter enabled and exactly one bonded device, the device list is expected to
        // show exactly one row.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(printer));
        XTTLCActivity home = Robolectric.buildActivity(XTTLCActivity.class).setup().get();
        home.findViewById(R.id.tab_printer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = page(home, XTTLCSetPrintFragment.class).getView();
        tab.findViewById(R.id.print).performClick();
        // The print button starts the device list for a result; this same intent builds that
        // activity and later carries its result back.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity_DeviceList devices = Robolectric.buildActivity(Activity_DeviceList.class, pick).setup().get();
        // This reaches the list as the first child of the content view, so it depends on the
        // device list's layout.
        ListView found = (ListView) ((ViewGroup) devices.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, found.getAdapter().getCount());
        // Clicking position 0 chooses the only device, which is expected to finish the picker with
        // a result.
        found.performItemClick(null, 0, 0);
        assertTrue(devices.isFinishing());
        // a printer slow to answer: the connect waits while the printer's helper is held
        synchronized (HPRTPrinterHelper.class) {
            // The result is delivered while the class monitor is held; the dialog assert inside
            // the block sees it still open, and leaving the block releases the monitor.
            shadowOf(home).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
            // the screen is free to show the lock while the connect waits
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // Once the dialog closes, the printer page shows its connected state and the chosen MAC is
        // stored under "PrinterMac" in the "XTTLCPrinter" preferences.
        assertTrue(StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.printstate).getVisibility());
        assertEquals("00:11:22:33:44:55", home.getSharedPreferences("XTTLCPrinter", 0).getString("PrinterMac", null));

        // No looper idle follows this click; the waitUntil below covers both the page change and
        // the list load.
        home.findViewById(R.id.tab_send).performClick();
        RecyclerView sent = page(home, XTTLCSendFragment.class).getView().findViewById(R.id.list);
        // The one expected row is the order created at the start of this test.
        assertTrue(StandIn.waitUntil(() -> sent.getAdapter().getItemCount() == 1));
        // The click goes to a freshly bound row, so it reaches the listener the adapter sets; the
        // label text is then read from another fresh binding, since an earlier holder would not
        // update.
        row(sent, 0).findViewById(R.id.print).performClick();
        assertTrue(StandIn.waitUntil(() -> "已打印标签".contentEquals(((TextView) row(sent, 0).findViewById(R.id.print)).getText())));
        File label = new File(home.getFilesDir(), "printer-output.txt");
        // The label is read back from printer-output.txt in the app's files directory and must
        // hold the TEXT line ending in the order's number.
        assertTrue(new String(Files.readAllBytes(label.toPath()), StandardCharsets.UTF_8).contains("TEXT 24 0 10 10 " + number));
    }

    @Test
    public void membersAreListedSearchedAddedEditedRemarkedAndDeleted() {
        StandIn.server();
        // The first login's return value is kept as the other user's id, then the second login
        // makes 13650000003 the current user, who adds the other as a normal contact so the
        // contacts list holds one row.
        String other = StandIn.loginAs("13912340002");
        StandIn.loginAs("13650000003");
        assertTrue(SCNetSend.AddNormal(other, other).blockingGet().getSucceed());
        XTTLCActivity home = Robolectric.buildActivity(XTTLCActivity.class).setup().get();
        home.findViewById(R.id.tab_members).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = home.findViewById(R.id.tabs);
        // The members area has four tabs, and the fourth, at index 3, is checked by its title
        // before the pager moves to it.
        assertEquals(4, tabs.getTabCount());
        assertEquals("非注册", tabs.getTabAt(3).getText().toString());
        ((ViewPager) home.findViewById(R.id.vp_members)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Both pages' views are taken once; their lists share the id last_list, so each is looked
        // up in its own page.
        View contacts = page(home, XTTLCMemberPuTongFragment.class).getView();
        View noReg = page(home, XTTLCMemberNoRegFragment.class).getView();
        RecyclerView contactList = contacts.findViewById(R.id.last_list), noRegList = noReg.findViewById(R.id.last_list);
        assertTrue(StandIn.waitUntil(() -> contactList.getAdapter().getItemCount() == 1));

        // add a non-registered contact; the form refuses it without a company name
        noReg.findViewById(R.id.btn_save).performClick();
        XTTLCAddMemberActivity1 add = Robolectric.buildActivity(XTTLCAddMemberActivity1.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Saving the empty form shows the company-name toast and keeps the form open.
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("公司名称不能为空！", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.CompanyName)).setText("顺达商行");
        ((TextView) add.findViewById(R.id.Phone)).setText("13912340009");
        ((TextView) add.findViewById(R.id.CountryName)).setText("中国");
        // The outlet is handed to the form as an event on the bus; the edit form later showing
        // "天河网点" is how the test sees it was kept.
        ListOutLetBean outlet = new ListOutLetBean();
        outlet.setId("outlet-1");
        outlet.setName("天河网点");
        EventBus.getDefault().post(outlet);
        pickRegion(add, R.id.ll_select_pcd);
        add.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous, so the test waits for the form to finish before checking the
        // non-registered list.
        assertTrue(StandIn.waitUntil(add::isFinishing));
        assertTrue(StandIn.waitUntil(() -> noRegList.getAdapter().getItemCount() == 1));

        // edit it: the form loads the saved contact, and the list shows the change
        row(noRegList, 0).findViewById(R.id.addRemark).performClick();
        XTTLCAddMemberActivity1 edit = Robolectric.buildActivity(XTTLCAddMemberActivity1.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The edit form loads the saved contact asynchronously; its outlet name appearing shows
        // the load is done.
        assertTrue(StandIn.waitUntil(() -> "天河网点".contentEquals(((TextView) edit.findViewById(R.id.OutletName)).getText())));
        ((TextView) edit.findViewById(R.id.CompanyName)).setText("顺达物流");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(StandIn.waitUntil(edit::isFinishing));
        // The row's TrueName view shows the company name, so the edit appears as "顺达物流".
        assertTrue(StandIn.waitUntil(() -> "顺达物流".contentEquals(((TextView) row(noRegList, 0).findViewById(R.id.TrueName)).getText())));

        // a keyword finds both the registered user and the non-registered contact
        ((TextView) noReg.findViewById(R.id.et_last)).setText("1391234");
        // The keyword "1391234" starts both 13912340002, the registered user, and 13912340009, the
        // new contact, so the search list shows two results.
        RecyclerView found = noReg.findViewById(R.id.search_list);
        assertTrue(StandIn.waitUntil(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getItemCount() == 2));
        ((TextView) noReg.findViewById(R.id.et_last)).setText("");

        // a remark on the registered contact shows in the contacts tab, and again after an edit
        for (String[] remark : new String[][]{{null, "天河路1号"}, {"edit", "天河路2号"}}) {
            // The first pass sends a null id to add a remark and the second sends "edit", both for
            // the registered contact with isFriend false.
            XTTLCAddMemerRemarkActivity remarks = Robolectric.buildActivity(XTTLCAddMemerRemarkActivity.class,
                    new Intent().putExtra("ContactUserId", other).putExtra("id", remark[0]).putExtra("isFriend", false)).setup().get();
            ((TextView) remarks.findViewById(R.id.et_remark_name)).setText("老王汽配");
            ((TextView) remarks.findViewById(R.id.adress)).setText(remark[1]);
            pickRegion(remarks, R.id.ll_select_pcd);
            remarks.findViewById(R.id.btn_save).performClick();
            assertTrue(StandIn.waitUntil(remarks::isFinishing));
            // Each pass waits until the contacts row's Address shows that pass's address.
            assertTrue(StandIn.waitUntil(() -> remark[1].contentEquals(((TextView) row(contactList, 0).findViewById(R.id.Address)).getText())));
        }

        // delete the non-registered contact after confirming
        assertTrue(StandIn.waitUntil(() -> noRegList.getVisibility() == View.VISIBLE && noRegList.getAdapter().getItemCount() == 1));
        // Deleting first opens a confirm dialog; only its positive button goes on to remove the
        // contact.
        row(noRegList, 0).findViewById(R.id.del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list empties only after the confirmed delete completes.
        assertTrue(StandIn.waitUntil(() -> noRegList.getAdapter().getItemCount() == 0));
    }

    /** Opens the region picker and answers it as the picker does. */
    private static void pickRegion(Activity activity, int picker) {
        // The picker click starts an activity for result; idling lets that start be recorded
        // before it is read.
        activity.findViewById(picker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // No picker activity runs; RESULT_OK with province, city and district ids and an address
        // string is delivered straight to the caller.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("ProvinceID", 440000)
                .putExtra("CityID", 440100).putExtra("DistrictID", 440106).putExtra("Address", "广东省广州市天河区"));
    }

    /**
     * A missing fragment fails the test with an AssertionError naming the type, rather than a
     * NullPointerException later.
     */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        T found = page(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    /** The fragment of the type in the manager or in a fragment's own (child) manager. */
    private static <T extends Fragment> T page(FragmentManager manager, Class<T> type) {
        // Depth-first: each fragment in manager order is checked, and if it is not of the type its
        // child manager is searched; the first match wins and null means none anywhere.
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : page(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row at the position, bound as the list binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View row(RecyclerView list, int position) {
        // Each call creates and binds a new holder that is never attached to the list, so every
        // call returns a new view with the adapter's current data for that position.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
