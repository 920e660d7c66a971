// Stand-in for Apache Commons IO FileUtils.copyFile: copies one file over another.
package h.a.a.a;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class a {
    public static void a(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
