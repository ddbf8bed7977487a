// Runs the served Jetifier over the old support-library AARs that the code needs (zxing-android-embedded 3.5.0,
// stickyheadersrecyclerview 0.4.3, percent 28.0.0), so that they use androidx. Usage: java Jetify.java in/ out/
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        // The output directory is created up front so each transformed AAR can be written under
        // it.
        File out = new File(args[1]);
        out.mkdirs();
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null);
        for (File aar : new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"))) {
            // Each AAR is transformed on its own and written to the output directory under its
            // original file name.
            processor.transform2(Collections.singleton(new FileMapping(aar, new File(out, aar.getName()))), false, false);
        }
    }
}
