package com.dalbeto.qrcodere;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

// QRCode二维码生成与识别
public class QRCode
{
    /**
     * Draws the content as a black on white QR code of nWidth x nHeight pixels; null when it
     * cannot be encoded.
     */
    public static Bitmap BuildImage(String tContent, int nWidth, int nHeight)
    {
        // UTF-8 lets non-ASCII text be encoded. MARGIN 1 keeps a quiet zone one module wide,
        // narrower than zxing's default.
        Map<EncodeHintType, Object> h_Hints = new EnumMap<>(EncodeHintType.class);
        h_Hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        h_Hints.put(EncodeHintType.MARGIN, 1);
        try
        {
            // zxing scales the code to fit the requested size. Empty content or a negative size
            // throws IllegalArgumentException, which ends here as null.
            BitMatrix bmMatrix = new QRCodeWriter().encode(tContent, BarcodeFormat.QR_CODE, nWidth, nHeight, h_Hints);
            // Row-major order: in a 200-pixel-wide image, module (3, 2) lands at index 2 * 200 + 3
            // = 403.
            int[] a_nPixels = new int[nWidth * nHeight];
            for(int y = 0; y < nHeight; y++)
                for(int x = 0; x < nWidth; x++)
                    a_nPixels[y * nWidth + x] = bmMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            return Bitmap.createBitmap(a_nPixels, nWidth, nHeight, Bitmap.Config.ARGB_8888);
        }
        catch (WriterException | IllegalArgumentException e)
        {
            return null;
        }
    }

    /**
     * Reads the QR code in the image file; null when the file is no image or holds no code.
     */
    public static String ScanImage(String tImagePath)
    {
        // Large photos are decoded at most about 1024 pixels wide, which is enough to read a code.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into options and gives no bitmap.
        options.inJustDecodeBounds = true;
        Decode(tImagePath, options);
        // For a 4000 x 3000 photo this is 4000 / 1024 = 3. The decoder takes powers of two only,
        // so 3 acts as 2, giving 2000 x 1500. max(1, …) also covers a file whose size could not be
        // read.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = Decode(tImagePath, options);
        if(bitmap == null)
            return null;

        // getPixels gives ARGB ints, the form RGBLuminanceSource takes.
        int[] a_nPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(a_nPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> h_Hints = new EnumMap<>(DecodeHintType.class);
        h_Hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        h_Hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Only QR is searched for, so another barcode type in the picture is not returned.
        h_Hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        BinaryBitmap bbImage = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), a_nPixels)));
        try
        {
            // A picture with no code throws here instead of returning null.
            return new MultiFormatReader().decode(bbImage, h_Hints).getText();
        }
        catch (Exception e)
        {
            // zxing's search for the finder patterns misses some clean, computer-made codes (a few of
            // BuildImage's among them), so a code that fills the picture is read once more as a pure barcode.
            h_Hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            try
            {
                // The same binary image is reused; only the hints change.
                return new MultiFormatReader().decode(bbImage, h_Hints).getText();
            }
            catch (Exception ePure)
            {
                return null;
            }
        }
    }

    /**
     * Returns null for a missing or unreadable file. In the bounds-only pass it returns null
     * anyway and only fills in the size fields.
     */
    private static Bitmap Decode(String tImagePath, BitmapFactory.Options options)
    {
        // The stream is closed after each pass, so each pass opens the file again.
        try(InputStream isImage = new FileInputStream(tImagePath))
        {
            return BitmapFactory.decodeStream(isImage, null, options);
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
