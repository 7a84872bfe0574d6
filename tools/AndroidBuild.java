// Build step run by the pom in `initialize` (java tools/AndroidBuild.java <basedir> <framework-res.apk>).
// Maven can't put an AAR on a class path and AARs ship no R classes, so this:
//  1. unzips each AAR's classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes);
//  2. gathers each AAR's res/ (patched for aapt v1) and package name;
//  3. runs Debian's aapt over the app's and the libraries' resources: the resource package Robolectric reads,
//     and the libraries' R classes, compiled into target/classes (the app's R.java and androidx.viewpager's
//     are committed, so theirs are not generated);
//  4. writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.tools.ToolProvider;

public class AndroidBuild {
    static final Set<String> COMMITTED_R = Set.of("com.dordetro.app", "androidx.viewpager");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = base.resolve("target");
        Path libRes = target.resolve("aar-res");
        Set<String> packages = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        for (String[] set : new String[][] {{"aar", "classes"}, {"test-aar", "test-classes"}}) {
            Path dir = target.resolve(set[0]);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.aar")) { s.forEach(aars::add); }
            Collections.sort(aars);
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unjar(zip.getInputStream(e), target.resolve(set[1]));
                        } else if (n.equals("AndroidManifest.xml")) {
                            String m = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                            java.util.regex.Matcher p = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                            if (p.find() && !COMMITTED_R.contains(p.group(1))) packages.add(p.group(1));
                        } else if (n.startsWith("res/") && !e.isDirectory()) {
                            Path out = libRes.resolve(name).resolve(n);
                            Files.createDirectories(out.getParent());
                            byte[] data = zip.getInputStream(e).readAllBytes();
                            if (n.endsWith(".xml")) data = patch(new String(data, "UTF-8")).getBytes("UTF-8");
                            Files.write(out, data);
                        }
                    }
                }
                if (Files.isDirectory(libRes.resolve(name).resolve("res"))) resDirs.add(libRes.resolve(name).resolve("res"));
            }
        }
        Path gen = target.resolve("generated-r");
        Path apk = target.resolve("app.ap_");
        Files.createDirectories(gen);
        // aapt reads framework-res of API 29: the API-31 manifest attribute is dropped from the copy it reads.
        Path manifest = target.resolve("aapt/AndroidManifest.xml");
        Files.createDirectories(manifest.getParent());
        Files.writeString(manifest, Files.readString(base.resolve("src/main/AndroidManifest.xml"))
            .replaceAll("\\s+android:dataExtractionRules=\"[^\"]*\"", ""));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "--non-constant-id", "-M", manifest.toString(),
            "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-I", args[1], "-J", gen.toString(), "-F", apk.toString(),
            "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        List<String> sources = new ArrayList<>();
        try (var walk = Files.walk(gen)) {
            walk.filter(f -> f.toString().endsWith("R.java")).forEach(f -> {
                String pkg = gen.relativize(f.getParent()).toString().replace(File.separatorChar, '.');
                if (!COMMITTED_R.contains(pkg)) sources.add(f.toString());
            });
        }
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", target.resolve("classes").toString()));
        javac.addAll(sources);
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0)
            throw new IllegalStateException("javac of R classes failed");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
            + "android_resource_apk=" + apk + "\n"
            + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
            + "android_custom_package=com.dordetro.app\n");
    }

    // aapt v1 reads neither aapt2's bare <id name="x"/> nor the API-31 attribute android:lStar.
    static String patch(String xml) {
        return xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                  .replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "")
                  .replaceAll("\\s*<item name=\"android:lStar\"[^<]*</item>", "")
                  .replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
    }

    static void unjar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
