/*
 * Runs once from the project root and in a fixed order: reads the two AAR lists, unpacks every
 * main AAR and rewrites its res folder, and unpacks test AARs for their jars. It then builds a
 * supplementary framework package, links all resources into resources.ap_ and R sources, copies
 * sources, and last writes the Robolectric property files. frameworkRes, set from args[0], must be
 * assigned before extraFramework and link run, because both pass it to aapt, and aapt must be on
 * the PATH.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin (JDK only): unpacks the AARs that Maven resolved, rewrites
 * their resources for Debian's aapt (v1), links the app's resources, writes the R classes and
 * Robolectric's test config, and copies the sources that build/left-out.txt does not name into
 * target/src.
 */
public class Prepare {
    static final Path T = Paths.get("target");
    static String frameworkRes;

    public static void main(String[] args) throws Exception {
        frameworkRes = args[0];
        List<String> main = classpath("aars.txt"), test = classpath("test-aars.txt");
        // A test AAR that is also a main AAR is dropped here, so it is unpacked once, into classes
        // only.
        test.removeAll(main);
        // Cleared before link and copySources write into target/src; clearing later would erase
        // their output, and not clearing would leave stale files.
        deleteTree(T.resolve("src"));
        Files.createDirectories(T.resolve("classes"));
        Files.createDirectories(T.resolve("test-classes/com/android/tools"));
        List<Path> libRes = new ArrayList<>();
        // Keyed by manifest package; two AARs with the same package keep one entry, holding the
        // later R.txt.
        Map<String, Path> libRtxt = new LinkedHashMap<>();
        for (String aar : main) {
            Path dir = unpack(aar, T.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                rewriteRes(dir.resolve("res"));
                libRes.add(dir.resolve("res"));
            }
            if (Files.exists(dir.resolve("R.txt"))) libRtxt.put(manifestPackage(dir.resolve("AndroidManifest.xml")), dir.resolve("R.txt"));
        }
        // Test AARs contribute jars only: their resources are not rewritten or linked.
        for (String aar : test) unpack(aar, T.resolve("test-classes"));
        Path extra = extraFramework(Files.readString(T.resolve("android-all.txt")).trim());
        link(libRes, libRtxt, extra);
        copySources();
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", abs("src/main/AndroidManifest.xml"));
        // Names the archive that link has just written, so this must follow link.
        p.setProperty("android_resource_apk", abs("target/resources.ap_"));
        p.setProperty("android_custom_package", "com.selrara.musikteori");
        try (Writer w = Files.newBufferedWriter(T.resolve("test-classes/com/android/tools/test_config.properties"))) { p.store(w, null); }
        Properties d = new Properties();
        d.setProperty("org.robolectric:android-all:15-robolectric-14663667-2", Files.readString(T.resolve("android-all.txt")).trim());
        try (Writer w = Files.newBufferedWriter(T.resolve("test-classes/robolectric-deps.properties"))) { d.store(w, null); }
    }

    static String abs(String p) { return Paths.get(p).toAbsolutePath().toString(); }

    /**
     * An empty file gives an empty list, since splitting "" would yield one empty entry; on Unix
     * "a.aar:b.aar" gives [a.aar, b.aar].
     */
    static List<String> classpath(String file) throws IOException {
        String s = Files.readString(T.resolve(file)).trim();
        return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(File.pathSeparator)));
    }

    /** Unzips an AAR into target/aar/NAME and its classes.jar (and libs/*.jar) into classesDir. */
    static Path unpack(String aar, Path classesDir) throws IOException {
        // Only a trailing .aar is cut: foo.aar unpacks to target/aar/foo, and AARs with the same
        // file name share that folder.
        String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = T.resolve("aar").resolve(name);
        deleteTree(dir);
        try (ZipInputStream z = new ZipInputStream(new FileInputStream(aar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                Path out = dir.resolve(e.getName());
                Files.createDirectories(out.getParent());
                // Copies only the current entry, since the zip stream ends each read at the
                // entry's end.
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.forEach(jars::add); }
        for (Path jar : jars) {
            try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    // && binds tighter than ||: directories are skipped, and so are META-INF
                    // entries unless they end in .kotlin_module.
                    if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                    // All jars merge into one tree; a repeated entry path keeps the later copy.
                    Path out = classesDir.resolve(e.getName());
                    Files.createDirectories(out.getParent());
                    Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return dir;
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Regex on the raw text: the first package="..." anywhere wins, and a manifest without one
        // yields "".
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    /** Rewrites what aapt v1 cannot read in a library's resources. */
    static void rewriteRes(Path res) throws IOException {
        // All files are scanned before any is rewritten, so a reference can resolve to a macro
        // defined in another file; a repeated name keeps the last value read.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            s = macro.matcher(s).replaceAll("");
            // Up to three passes resolve chains: with a = @macro/b and b = @string/x, pass one
            // gives @macro/b and pass two gives @string/x; uncollected names become @null, and
            // references left after three passes stay.
            for (int i = 0; i < 3 && s.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                StringBuilder b = new StringBuilder();
                while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                m.appendTail(b);
                s = b.toString();
            }
            if (values) {
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                Matcher m = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(s);
                StringBuilder b = new StringBuilder();
                while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                s = m.appendTail(b).toString();
                // <dimen name="w">50%</dimen> becomes <item name="w" type="dimen"
                // format="fraction">50%</item>.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            } else {
                // Outside values folders a quoted @id/ reference becomes @+id/, so the file that
                // references the id also declares it.
                s = s.replaceAll("\"@id/", "\"@+id/");
            }
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /** Builds a small package "android" holding the framework names of API 30+ that framework-res (API 29) lacks. */
    static Path extraFramework(String androidAll) throws Exception {
        Set<String> known = new HashSet<>();
        Process pr = new ProcessBuilder("aapt", "dump", "resources", frameworkRes).redirectErrorStream(true).start();
        // From "spec resource 0x... android:string/ok:" it captures string and ok; the lazy \S+?
        // ends the name at the first colon.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+?):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find()) known.add(m.group(1) + "/" + m.group(2));
            }
        }
        // Awaited only after the output is read to its end, so the child cannot stall on a full
        // pipe.
        pr.waitFor();
        Path dir = T.resolve("android-extra");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // Only these nine types are scanned, and each template declares the name with a fixed
        // value; Map.of leaves iteration order unspecified, so type order in the written files may
        // vary.
        Map<String, String> decl = Map.of("attr", "<attr name=\"%s\"/>", "color", "<color name=\"%s\">#000000</color>",
                "dimen", "<dimen name=\"%s\">0dp</dimen>", "string", "<string name=\"%s\">x</string>",
                "style", "<style name=\"%s\"/>", "id", "<item type=\"id\" name=\"%s\"/>", "integer", "<integer name=\"%s\">0</integer>",
                "bool", "<bool name=\"%s\">false</bool>", "drawable", "<drawable name=\"%s\">#00000000</drawable>");
        // With a null parent only the bootstrap loader is asked before the jar, so android.R
        // classes cannot come from the build classpath.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            for (String type : decl.keySet()) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                // Ids are laid out as 0xPPTTEEEE; shifting right by 16 keeps package and type,
                // e.g. 0x01040012 gives 0x0104, taken from whichever field getFields lists first.
                int typeId = c.getField(c.getFields()[0].getName()).getInt(null) >> 16;
                for (Field f : c.getFields()) {
                    if (f.getType() != int.class || known.contains(type + "/" + f.getName()) || f.getInt(null) >> 16 != typeId) continue;
                    // Style fields write dots as underscores: Theme_Material is the resource
                    // Theme.Material, which the next line checks against known.
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    if (type.equals("style") && known.contains("style/" + name)) continue;
                    values.append(String.format(decl.get(type), name)).append('\n');
                    // Pins each entry to the id in android-all's R, so ids linked against this
                    // package agree with the runtime classes.
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, f.getInt(null)));
                }
            }
        }
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = T.resolve("android-extra.apk");
        // -x gives the package the framework id 0x01 instead of 0x7f, matching the ids pinned in
        // public.xml.
        run("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", apk.toString());
        return apk;
    }

    static void link(List<Path> libRes, Map<String, Path> libRtxt, Path extra) throws Exception {
        // aapt v1 lets the first -S directory win, so src/main/res overrides libraries and earlier
        // AARs override later ones; --auto-add-overlay admits resources that only later
        // directories define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
                "-I", frameworkRes, "-I", extra.toString(), "-S", "src/main/res", "-A", "src/main/assets"));
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        Path rdir = T.resolve("aapt");
        deleteTree(rdir);
        Files.createDirectories(rdir);
        // R.txt, written by --output-text-symbols, is what the R classes are built from.
        cmd.addAll(List.of("-F", T.resolve("resources.ap_").toString(), "-J", rdir.toString(), "--output-text-symbols", rdir.toString()));
        run(cmd.toArray(new String[0]));
        Map<String, String> all = new LinkedHashMap<>();
        for (String l : Files.readAllLines(rdir.resolve("R.txt"))) {
            // The limit of 4 keeps array values whole; "int string app_name 0x7f0f001b" gets the
            // key "string app_name".
            String[] p = l.split(" ", 4);
            all.put(p[1] + " " + p[2], l);
        }
        Path gen = T.resolve("src");
        writeR(gen, "com.selrara.musikteori", all.values(), true);
        for (Map.Entry<String, Path> e : libRtxt.entrySet()) {
            List<String> lines = new ArrayList<>();
            for (String l : Files.readAllLines(e.getValue())) {
                String[] p = l.split(" ", 4);
                // A library gets only the symbols its own R.txt lists that the link kept, each
                // with the linked value; lines with fewer than four fields are dropped.
                if (p.length == 4 && all.containsKey(p[1] + " " + p[2])) lines.add(all.get(p[1] + " " + p[2]));
            }
            writeR(gen, e.getKey(), lines, false);
        }
    }

    static void writeR(Path gen, String pkg, Collection<String> lines, boolean fin) throws IOException {
        // TreeMap sorts the nested classes by type name, whatever the line order.
        Map<String, StringBuilder> types = new TreeMap<>();
        String mod = fin ? "public static final " : "public static ";
        for (String l : lines) {
            String[] p = l.split(" ", 4);
            types.computeIfAbsent(p[1], k -> new StringBuilder())
                    .append("    ").append(mod).append(p[0]).append(" ").append(p[2]).append(" = ")
                    .append(p[0].equals("int[]") ? "new int[]" + p[3] : p[3]).append(";\n");
        }
        StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            b.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, b.append("}\n"));
    }

    /** Copies stubs/ and src/main/java into target/src, leaving out the files build/left-out.txt names (globs). */
    static void copySources() throws IOException {
        List<PathMatcher> out = new ArrayList<>();
        for (String l : Files.readAllLines(Paths.get("build/left-out.txt"))) {
            // # starts a comment to the end of the line; blank lines are ignored.
            l = l.replaceAll("#.*", "").trim();
            if (!l.isEmpty()) out.add(FileSystems.getDefault().getPathMatcher("glob:" + l));
        }
        // stubs goes first, so a file at the same relative path in src/main/java replaces its
        // stub.
        for (Path src : List.of(Paths.get("stubs"), Paths.get("src/main/java"))) {
            try (Stream<Path> s = Files.walk(src)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    Path rel = src.relativize(f);
                    // Globs apply only to src/main/java and are matched against the relative path,
                    // such as adapters/X.java; * stays within a folder, while ** crosses folders.
                    if (src.endsWith("java") && out.stream().anyMatch(m -> m.matches(rel))) continue;
                    Path to = T.resolve("src").resolve(rel);
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Runs a command, passing on its output but aapt's warnings about the extra framework package. */
    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                if (!l.startsWith("ResourceType W") && !l.startsWith("warning: Package not found")) System.out.println(l);
            }
        }
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd).substring(0, 200));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order lists each child before its folder, so every folder is empty when it
            // is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
