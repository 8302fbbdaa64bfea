// Stand-in for the Java 8 class of this name, gone since Java 9, with only the member jhades calls.
package sun.misc;

public class Launcher {
    public static URLClassPath getBootstrapClassPath() {
        return new URLClassPath(System.getProperty("sun.boot.class.path", ""));
    }
}
