/*
 * Unpacks each archive under target/aars/main into target/unpacked/<name>, extracting its jars
 * into target/classes, and collects each library's manifest package and non-empty res folder for a
 * single aapt run at the end. Test-only archives go to target/unpacked/test and
 * target/test-classes and add nothing to aapt. An archive whose folder already exists is not
 * extracted again, but its manifest and res are still read on every run.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (JDK only): unpacks the AAR and apklib archives that maven-dependency-plugin copied
 * to target/aars, puts their classes on the class paths, and runs aapt over the app's and the
 * libraries' resources to make R and the resource APK that Robolectric reads.
 * Usage: java tools/Unpack.java target
 */
public class Unpack {
    /**
     * Only the first package="..." attribute counts; a manifest without one adds no package.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]);
        Path unpacked = target.resolve("unpacked");
        List<String> resDirs = new ArrayList<>();
        TreeSet<String> packages = new TreeSet<>();
        // The TreeSet keeps this package in --extra-packages even if no archive declares it, sorts
        // the list and drops duplicates, so a package declared twice is passed once.
        packages.add("com.raldavex.bubblealertlib");
        for (Path archive : list(target.resolve("aars/main"))) {
            // For example "foo-1.0.aar" gives the folder "foo-1.0"; any other extension is kept in
            // the name.
            String name = archive.getFileName().toString().replaceAll("\\.(aar|apklib)$", "");
            Path dir = unpacked.resolve(name);
            if (!Files.exists(dir)) {
                unzip(Files.newInputStream(archive), dir);
                copyJars(dir, target.resolve("classes"));
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            Path res = dir.resolve("res");
            // A missing or empty res folder adds neither a package nor an -S folder.
            if (Files.exists(manifest) && Files.isDirectory(res) && !list(res).isEmpty()) {
                Matcher m = PACKAGE.matcher(Files.readString(manifest));
                if (m.find()) {
                    packages.add(m.group(1));
                }
                // AndroidX repeats the support library's attrs, which aapt refuses twice: their
                // R classes come from --extra-packages alone.
                if (!name.startsWith("androidx.")) {
                    resDirs.add(res.toString());
                }
            }
        }
        for (Path archive : list(target.resolve("aars/test"))) {
            // A test archive whose file name also appears in aars/main is skipped, so its classes
            // are not copied into test-classes a second time.
            if (!Files.exists(target.resolve("aars/main").resolve(archive.getFileName()))) {
                Path dir = unpacked.resolve("test").resolve(archive.getFileName().toString());
                if (!Files.exists(dir)) {
                    unzip(Files.newInputStream(archive), dir);
                    copyJars(dir, target.resolve("test-classes"));
                }
            }
        }
        // The app's src/main/res is the first -S folder, and aapt gives the leftmost folder
        // precedence when the same resource appears in more than one.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", "src/main/res"));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Files.createDirectories(target.resolve("generated-sources/r"));
        // inheritIO shows aapt's output in the build log, and a nonzero exit code fails the build.
        int code = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (code != 0) {
            throw new IllegalStateException("aapt failed: " + code);
        }
    }

    /**
     * A missing folder gives an empty list, so an absent aars/test is not an error; sorting fixes
     * the order in which archives are processed.
     */
    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().toList();
        }
    }

    private static void copyJars(Path dir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        jars.addAll(list(dir.resolve("libs")));
        for (Path jar : jars) {
            // classes.jar is extracted before the libs jars, and later entries replace earlier
            // ones, so a class that appears in both ends up as the libs copy.
            if (jar.toString().endsWith(".jar") && !jar.getFileName().toString().startsWith("android-support")) {
                unzip(Files.newInputStream(jar), classes);
            }
        }
    }

    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // An entry whose normalized path leads outside dir, such as one starting with
                // "../", is skipped. So is META-INF/MANIFEST.MF, which every jar would otherwise
                // overwrite in the shared classes folder.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.getName().equals("META-INF/MANIFEST.MF")) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Files.copy reads only the current entry from the zip stream, and the stream
                    // is closed together with the caller's input stream.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
