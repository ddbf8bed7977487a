// Plain stand-in for the HPRT label printer SDK (a device, not rebuilt). PortOpen on "Bluetooth,<address>"
// succeeds (0) and opens the port; while it is open, what printText sends is appended to the file
// printer-output.txt in the app's files folder (the temporary folder before any helper was made with a context).
package HPRTAndroidSDK;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class HPRTPrinterHelper {
    private static File output = new File(System.getProperty("java.io.tmpdir"), "printer-output.txt");
    private static boolean opened;

    public HPRTPrinterHelper(Context context, String printerName) {
        output = new File(context.getApplicationContext().getFilesDir(), "printer-output.txt");
    }

    public static synchronized int PortOpen(String portSetting) {
        String[] parts = portSetting == null ? new String[0] : portSetting.split(",", 2);
        opened = parts.length == 2 && "Bluetooth".equals(parts[0]) && !parts[1].trim().isEmpty();
        return opened ? 0 : -1;
    }

    public static synchronized boolean PortClose() {
        opened = false;
        return true;
    }

    public static synchronized boolean IsOpened() {
        return opened;
    }

    /** CPCL label mode; the written text is kept as sent. */
    public static int papertype_CPCL(int page) {
        return opened ? 0 : -1;
    }

    public static synchronized int printText(String text) {
        if (!opened) {
            return -1;
        }
        try (OutputStream out = new FileOutputStream(output, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
