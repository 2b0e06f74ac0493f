// Build step (run by exec-maven-plugin in generate-sources): makes the AARs that Maven copied to
// target/aar/{main,test} usable without the Android Gradle plugin. It merges each AAR's classes into
// target/classes (test AARs into target/test-classes), rewrites the AARs' res/ so that Debian's aapt v1
// reads it, runs aapt over the app's res and the AARs' res (R for the app, for `app` and for every AAR
// package, plus target/app-resources.apk), compiles those R classes, and writes the
// test_config.properties that Robolectric reads.
// Usage: java build/AarPrep.java <basedir> <app package> <extra package>...
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * All members are static. frameworkAttrs caches the framework's attribute names for the whole run,
 * so `aapt dump` runs at most once however many AARs are patched.
 */
public class AarPrep {
    /**
     * Passed to aapt as the -I include and dumped by frameworkAttrs(); every android: attribute
     * the patching keeps must be declared in it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Resource directories with a -vN qualifier above this are dropped by patchRes: values-v30 is
     * skipped, values-v21 is kept.
     */
    static final int MAX_API = 29;
    /**
     * Null until the first frameworkAttrs() call, then filled once.
     */
    static Set<String> frameworkAttrs;

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String appPackage = args[1];
        // The arguments after the app package, possibly none; they go into the --extra-packages
        // list along with the AAR packages.
        List<String> ownExtra = Arrays.asList(args).subList(2, args.length);
        Path target = base.resolve("target");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> resDirs = new ArrayList<>();
        // A TreeSet keeps the package list sorted and free of duplicates, so the aapt command and
        // its fingerprint stay the same from run to run.
        Set<String> packages = new TreeSet<>(ownExtra);
        // list() sorts, so AARs are unpacked and merged in name order; when two jars hold the same
        // path, the later one overwrites the earlier in the shared output.
        for (Path aar : list(target.resolve("aar/main"))) {
            Path dir = unpack(target, aar);
            merge(dir, classes);
            Path res = dir.resolve("res-patched");
            // Only AARs whose patched res has at least one directory become -S inputs.
            if (Files.isDirectory(res) && list(res).size() > 0) resDirs.add(res);
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // An AAR with no manifest, or none with a package attribute, gets no R class of its
            // own.
            if (pkg != null) packages.add(pkg);
        }
        // Test AARs only add classes: their resources and packages never reach aapt.
        for (Path aar : list(target.resolve("aar/test"))) merge(unpack(target, aar), testClasses);
        // The app's own package is never listed as an extra package, even when an argument or an
        // AAR names it.
        packages.remove(appPackage);

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path apk = target.resolve("app-resources.apk");
        Path gen = target.resolve("generated-r");
        // The app's res is the first -S, which gives it precedence over AAR resources of the same
        // name. --auto-add-overlay lets the later directories add resources the app does not have.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest.toString(),
                "-I", FRAMEWORK, "-S", appRes.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", packages)));

        // The hash covers the command text, the manifest and every app res file. An AAR's res
        // enters it only through its directory path in the command.
        String print = fingerprint(cmd, appRes, manifest);
        Path printFile = target.resolve("aar-prep.fingerprint");
        // aapt and javac are skipped only when the apk, the app's compiled R class and a matching
        // fingerprint all exist. Deleting any one of them forces a rebuild.
        if (Files.exists(apk) && Files.exists(classes.resolve(appPackage.replace('.', '/') + "/R.class"))
                && Files.exists(printFile) && Files.readString(printFile).equals(print)) {
            System.out.println("[aar-prep] resources up to date");
        } else {
            // Emptying gen first means R sources from an earlier run with other packages are not
            // compiled again.
            deleteTree(gen);
            Files.createDirectories(gen);
            run(cmd);
            compileR(gen, classes);
            // The fingerprint is written only after both aapt and javac succeed (each throws
            // otherwise), so a failed run is retried on the next build.
            Files.writeString(printFile, print);
        }
        // The config is rewritten on every run, even when the resources are up to date. Under
        // test-classes it sits on the test classpath.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + appPackage + "\n");
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    /**
     * The directory is named after the file minus .aar, so foo-1.2.aar unpacks to
     * target/aars/foo-1.2. The .unpacked stamp is written last, so an interrupted unpack is wiped
     * and redone next time.
     */
    static Path unpack(Path target, Path aar) throws Exception {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        if (Files.exists(dir.resolve(".unpacked"))) return dir;
        deleteTree(dir);
        unzip(aar, dir, n -> true);
        // res-patched is made only here, once per unpack, from the AAR's raw res.
        if (Files.isDirectory(dir.resolve("res"))) patchRes(dir.resolve("res"), dir.resolve("res-patched"));
        Files.writeString(dir.resolve(".unpacked"), "");
        return dir;
    }

    /** Copies classes.jar and libs/*.jar of an unpacked AAR into an output directory, once. */
    static void merge(Path dir, Path out) throws Exception {
        // The stamp lives inside the output directory, so cleaning target/classes or
        // target/test-classes also forces the merge again.
        Path stamp = out.resolve("META-INF/aar/" + dir.getFileName());
        if (Files.exists(stamp)) return;
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        jars.addAll(list(dir.resolve("libs")));
        for (Path jar : jars)
            unzip(jar, out, n -> !n.matches("META-INF/.*\\.(SF|RSA|DSA|MF)") && !n.endsWith("module-info.class"));
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, "");
    }

    static void unzip(Path zip, Path out, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                // Entries whose normalized path leaves the output directory (such as ../x) are
                // skipped.
                Path p = out.resolve(e.getName()).normalize();
                if (!p.startsWith(out)) continue;
                Files.createDirectories(p.getParent());
                // Existing files are replaced, so on a duplicate path the last jar unzipped wins.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * This is a regex over the raw text, not an XML parse: it takes the first package="…" anywhere
     * in the file, and returns null when the file is missing or nothing matches.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---- rewriting AAR resources for aapt v1 (API 29 framework) ----

    static Set<String> frameworkAttrs() throws IOException, InterruptedException {
        if (frameworkAttrs != null) return frameworkAttrs;
        // stderr is merged into stdout, and every name after "android:attr/" in that text is
        // collected.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        frameworkAttrs = new HashSet<>();
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(out);
        while (m.find()) frameworkAttrs.add(m.group(1));
        return frameworkAttrs;
    }

    /**
     * Two passes. The first gathers every <macro> from all directories, including those later
     * skipped for their version. The second writes the rewritten copies under out.
     */
    static void patchRes(Path res, Path out) throws Exception {
        Set<String> known = frameworkAttrs();
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path dir : list(res)) {
            for (Path f : list(dir)) {
                if (!f.toString().endsWith(".xml")) continue;
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path dir : list(res)) {
            String dn = dir.getFileName().toString();
            Matcher v = Pattern.compile("-v(\\d+)(?:-|$)").matcher(dn);
            // The qualifier must be followed by '-' or the end of the name. For example values-v31
            // gives 31 > MAX_API and is skipped.
            if (v.find() && Integer.parseInt(v.group(1)) > MAX_API) continue;
            Path od = out.resolve(dn);
            Files.createDirectories(od);
            for (Path f : list(dir)) {
                Path of = od.resolve(f.getFileName());
                // Non-XML files such as images are copied unchanged.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, of, StandardCopyOption.REPLACE_EXISTING); continue; }
                String s = Files.readString(f);
                // Macro definitions are removed, and @macro/name references are replaced by the
                // macro's trimmed text when followed by '<' (element text) or '"' (attribute
                // value).
                s = macro.matcher(s).replaceAll("");
                for (Map.Entry<String, String> e : macros.entrySet())
                    s = s.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
                if (dn.startsWith("values")) {
                    // For example <id name="x"/> becomes <item type="id" name="x"/>.
                    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // Only dimens whose value ends in %, such as <dimen name="w">50%</dimen>,
                    // become fraction items.
                    s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    // A framework attribute is kept as a bare reference without format. An unknown
                    // one is renamed: <attr name="android:foo" format="color"/> becomes <attr
                    // name="android_foo" format="color"/>, with the format taken from before or
                    // after the name and "reference" when there is none.
                    s = rewrite(s, Pattern.compile("<attr (?:format=\"([^\"]*)\" )?name=\"android:(\\w+)\"(?: format=\"([^\"]*)\")?\\s*/>"),
                            m -> known.contains(m.group(2)) ? "<attr name=\"android:" + m.group(2) + "\"/>"
                                    : "<attr name=\"android_" + m.group(2) + "\" format=\"" + Objects.requireNonNullElse(m.group(1) != null ? m.group(1) : m.group(3), "reference") + "\"/>");
                    // Style items that set an android: attribute unknown to the framework are
                    // dropped whole, in both the paired and the self-closing form.
                    s = rewrite(s, Pattern.compile("<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>|<item name=\"android:(\\w+)\"[^>]*/>"),
                            m -> known.contains(m.group(1) != null ? m.group(1) : m.group(2)) ? m.group() : "");
                } else {
                    // Every plain id reference becomes a declaring one, so an id used in one file
                    // is created even if no file declares it.
                    s = s.replace("\"@id/", "\"@+id/");
                    // Unknown android: attributes are removed along with the whitespace before
                    // them.
                    s = rewrite(s, Pattern.compile("\\s(android:(\\w+))=\"[^\"]*\""), m -> known.contains(m.group(2)) ? m.group() : "");
                }
                // ?android:attr/X with an unknown X is pointed at ?attr/android_X, the name the
                // attr rewrite above gives it. ?attr/X and ?android:X stay as they are.
                s = rewrite(s, Pattern.compile("\\?(android:)?attr/(\\w+)|\\?android:(\\w+)"),
                        m -> m.group(3) != null ? m.group() : m.group(1) == null || known.contains(m.group(2)) ? m.group() : "?attr/android_" + m.group(2));
                Files.writeString(of, s);
            }
        }
    }

    /**
     * quoteReplacement makes '$' and '\' in the returned text literal. A function returning ""
     * deletes the match.
     */
    static String rewrite(String s, Pattern p, java.util.function.Function<Matcher, String> f) {
        Matcher m = p.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(b);
        return b.toString();
    }

    // ---- aapt and the R classes ----

    static String fingerprint(List<String> cmd, Path appRes, Path manifest) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(String.join(" ", cmd).getBytes(StandardCharsets.UTF_8));
        List<Path> files = new ArrayList<>(List.of(manifest));
        if (Files.isDirectory(appRes)) try (Stream<Path> s = Files.walk(appRes)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
        for (Path f : files) {
            md.update(f.toString().getBytes(StandardCharsets.UTF_8));
            md.update(Files.readAllBytes(f));
        }
        return HexFormat.of().formatHex(md.digest());
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO sends aapt's output to the build log. A non-zero exit throws, which stops main
        // before the fingerprint is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void compileR(Path gen, Path classes) throws Exception {
        List<File> sources = new ArrayList<>();
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
                // Block comments are stripped from each generated source, in place, before it is
                // compiled.
                Files.writeString(f, Files.readString(f).replaceAll("(?s)/\\*.*?\\*/", ""));
                sources.add(f.toFile());
            }
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // The R classes go into target/classes, next to the merged AAR classes.
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn", "-encoding", "UTF-8"), null,
                    fm.getJavaFileObjectsFromFiles(sources)).call();
            if (!ok) throw new IllegalStateException("javac of R failed");
        }
    }

    /**
     * Walking in reverse order deletes children before their parents. A missing directory is a
     * no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
