package com.jalvorix.ad.sdk;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The device's SD card: one folder for the whole run, as a device's storage keeps its path (the support
 * library's FileProvider keeps the roots it read first), emptied before each test's application starts.
 */
public class SdCard implements TestEnvironmentLifecyclePlugin {

    private static final Path CARD = Path.of("target/sdcard").toAbsolutePath();

    @Override
    public void onSetupApplicationState() {
        try {
            if (Files.exists(CARD)) {
                try (Stream<Path> files = Files.walk(CARD)) {
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
            ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(CARD));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
