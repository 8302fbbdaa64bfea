// Stand-in for the Java 8 class of this name, gone since Java 9, with only the member jhades calls.
package sun.misc;

import java.io.File;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class URLClassPath {

    private final String path;

    URLClassPath(String path) {
        this.path = path;
    }

    // The entries of the boot class path; Java 9 and later set none.
    public URL[] getURLs() {
        final List<URL> urls = new ArrayList<>();
        for (String entry : path.split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                try {
                    urls.add(new File(entry).toURI().toURL());
                } catch (MalformedURLException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return urls.toArray(new URL[0]);
    }
}
