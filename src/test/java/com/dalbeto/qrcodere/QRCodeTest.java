package com.dalbeto.qrcodere;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String save(Bitmap bitmap, String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    // A code built for "my QR code" reads back from the saved picture, as the album scan does;
    // a picture without a code reads as null.
    @Test
    public void builtCodeScansBack() throws Exception {
        String content = "https://www.corp.example/u?id=42&name=张三";
        assertEquals(content, QRCode.ScanImage(save(QRCode.BuildImage(content, 400, 400), "code.png")));

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        assertNull(QRCode.ScanImage(save(blank, "blank.png")));
    }
}
