/*
 * Turns the key=value arguments into a compiled resource package, per-library R sources and a test
 * properties file through a fixed sequence of steps in main. Every other method serves one of
 * those steps. The unpacked AAR trees and a copy of the app res are rewritten in place by
 * sanitize, moveNavigation, declareIds and writePublicXml, so all of these must finish before the
 * single aapt run. writePublicXml returns a 256-entry type permutation that is its own inverse:
 * the same array shifts the pinned ids for aapt, then permuteApk and the R.txt regex move them
 * back. The resulting R.txt, parsed into Symbols, is the reference that writeR and verifyR both
 * read; the only mutable shared state is the static opt map.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper (run by Maven in generate-sources with the JDK's single-file source launcher):
 *  1. unpacks every AAR (given in Maven's resolution order): classes.jar + libs/*.jar into the class output dir,
 *     res/ + AndroidManifest.xml + R.txt into a work dir;
 *  2. builds a tiny 'android' include package for framework resources newer than framework-res.apk (API 29);
 *  3. copies the app res, rewrites the aapt2-era constructs that Debian's aapt v1 rejects (see sanitize()),
 *     generates a public.xml from the hand-written R classes (pinR) and runs aapt v1 once over app res + all
 *     library res -> resources.ap_ and the full R.txt; then swaps type ids back if attr had to be type 0x01;
 *  4. writes an R.java per library package, holding just the symbols of that library's own R.txt
 *     (like AGP), with the ids of the full table; skips the app package and packages whose R is shipped;
 *  5. checks that the hand-written R.java files agree with the compiled table (fails the build if not);
 *  6. writes com/android/tools/test_config.properties for Robolectric.
 * Arguments are key=value pairs; see main().
 */
public class AndroidRes {
    /**
     * Filled once by main from the arguments. A key given twice keeps its last value. Required
     * keys are read through o(), optional ones through getOrDefault.
     */
    static Map<String, String> opt = new HashMap<>();

    /**
     * Lookup for a required argument. A missing key fails with an exception naming it at the point
     * it is first needed.
     */
    static String o(String k) {
        String v = opt.get(k);
        if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
        return v;
    }

    /**
     * Splits a class-path-style value on the platform path separator and drops blank parts. An
     * absent or empty key gives an empty list rather than a bogus path, and so does a value still
     * starting with "${", which is a property placeholder left unresolved.
     */
    static List<Path> pathList(String k) {
        String v = opt.getOrDefault(k, "").trim();
        if (v.isEmpty() || v.startsWith("${")) return List.of();
        return Arrays.stream(v.split(Pattern.quote(File.pathSeparator))).filter(s -> !s.isBlank())
                .map(Paths::get).collect(Collectors.toList());
    }

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so the value itself may contain further '='
        // characters.
        for (String a : args) {
            int i = a.indexOf('=');
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        long t0 = System.currentTimeMillis();
        Path work = Paths.get(o("work")).toAbsolutePath();
        Path classes = Paths.get(o("classes")).toAbsolutePath(), testClasses = Paths.get(o("testClasses")).toAbsolutePath();
        List<Path> mainAars = pathList("mainAars"), testAars = pathList("testAars");
        // Packages may be separated by commas, colons or whitespace. An absent key yields a set
        // holding only the empty string, which matches no package.
        Set<String> skipR = new HashSet<>(Arrays.asList(opt.getOrDefault("skipRPackages", "").split("[,:\\s]+")));
        // The aars tree is rebuilt from scratch, so files from an AAR dropped since the last run
        // cannot reach the res list or the compile.
        deleteTree(work.resolve("aars"));
        Files.createDirectories(work.resolve("aars"));

        // 1. unpack
        List<Lib> libs = new ArrayList<>();
        int n = 0;
        // The three-digit counter keeps directory names unique and in resolution order even when
        // two AARs share a base name; for example, the first main AAR foo.aar lands in 000-foo.
        // Only main AARs become Lib entries, so only their res, manifests and R.txt files reach
        // aapt and writeR.
        for (Path aar : mainAars) libs.add(unpack(aar, work.resolve("aars").resolve(String.format("%03d-%s", n++, base(aar))), classes));
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // Test-only AARs add classes to the test output, but their Lib is discarded, so none of
        // their resources are compiled. The counter continues from where the main AARs left off.
        for (Path aar : testAars) {
            if (mainNames.contains(aar.getFileName().toString())) continue; // already on the main class path
            unpack(aar, work.resolve("aars").resolve(String.format("%03d-%s", n++, base(aar))), testClasses);
        }

        // 2. stub include package for framework resources newer than framework-res.apk
        String aapt = opt.getOrDefault("aapt", "aapt");
        List<String> includes = new ArrayList<>();
        // The default "-" makes an absent key resolve to a path under the working directory, and
        // the stub is skipped unless such a directory exists.
        Path stubRes = Paths.get(opt.getOrDefault("stubRes", "-")).toAbsolutePath();
        if (Files.isDirectory(stubRes)) {
            Path stubDir = work.resolve("android-stub");
            Files.createDirectories(stubDir);
            Path m = stubDir.resolve("AndroidManifest.xml");
            // A minimal manifest that declares the package "android", so the stub's entries belong
            // to a package of that name when the stub is later passed with -I.
            Files.writeString(m, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
            Path apk = stubDir.resolve("android-stub.apk");
            run(List.of(aapt, "package", "-f", "-x", "-M", m.toString(), "-S", stubRes.toString(), "-F", apk.toString()));
            // the stub goes first: libandroidfw then finds lStar's format (with framework-res first it warns
            // "Entry identifier 0x647 is larger than entry count 0x607" and compiles android:lStar="12" as an int)
            includes.addAll(List.of("-I", apk.toString()));
        }
        // The framework path is always the last include, after the stub if there is one.
        includes.addAll(List.of("-I", o("framework")));

        // 3. one aapt run over app + libraries; ids of the hand-written R classes are pinned by a generated public.xml
        Path manifest = Paths.get(o("manifest")).toAbsolutePath();
        String appPackage = manifestPackage(manifest);
        Path appRes = Paths.get(o("res")).toAbsolutePath();
        List<Path> pinned = new ArrayList<>();
        // pinR lists hand-written R.java files separated by commas or whitespace. An empty list
        // skips public.xml generation and leaves perm as the identity.
        for (String f : opt.getOrDefault("pinR", "").split("[,\\s]+")) if (!f.isBlank()) pinned.add(Paths.get(f));
        List<Path> allRes = new ArrayList<>();
        // allRes is read only by writePublicXml. It names the original app res, while aapt is
        // given the sanitized copy in pubRes.
        if (Files.isDirectory(appRes)) allRes.add(appRes);
        for (Lib l : libs) if (l.res != null) allRes.add(l.res);
        // the app res is copied so that the generated public.xml sits in the same (primary) -S dir:
        // aapt v1 does not see @+id/ ids of overlay dirs when it checks public symbols
        int[] perm = identity();
        Path pubRes = work.resolve("app-res");
        deleteTree(pubRes);
        // Deleting first means a res file removed from the app since the last run does not linger
        // in the copy.
        if (Files.isDirectory(appRes)) copyTree(appRes, pubRes);
        // rewrite what aapt v1 cannot read, in the app copy and in every library
        List<Path> toSanitize = new ArrayList<>();
        if (Files.isDirectory(pubRes)) toSanitize.add(pubRes);
        for (Lib l : libs) if (l.res != null) toSanitize.add(l.res);
        // Runs after the copy, so the app's own res dir is never modified. Runs before public.xml
        // is written, so the generated file is not rewritten.
        sanitize(toSanitize);
        // perm changes from the identity only when the attrs of the hand-written R sit at a type
        // other than 0x01.
        if (!pinned.isEmpty()) perm = writePublicXml(pinned, allRes, pubRes.resolve("values").resolve("zz_generated_public.xml"));
        Path rTmp = work.resolve("r-aapt");
        deleteTree(rTmp);
        Files.createDirectories(rTmp);
        Path apk = Paths.get(o("apk")).toAbsolutePath();
        Files.createDirectories(apk.getParent());
        // With -J, -m writes R sources under rTmp. --auto-add-overlay lets the later -S dirs add
        // resources the first one lacks. --output-text-symbols puts the full R.txt into work, and
        // step 4 reads it from there.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", manifest.toString(), "-F", apk.toString(), "-J", rTmp.toString(), "--output-text-symbols", work.toString()));
        cmd.addAll(includes);
        if (Files.isDirectory(pubRes)) cmd.addAll(List.of("-S", pubRes.toString()));
        for (Lib l : libs) if (l.res != null) cmd.addAll(List.of("-S", l.res.toString()));
        Path assets = Paths.get(opt.getOrDefault("assets", "-")).toAbsolutePath();
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        run(cmd);
        // perm is the identity when nothing was pinned or when attrs already sit at 0x01; in that
        // case the package and R.txt stay as aapt wrote them.
        if (!isIdentity(perm)) {
            // aapt v1 insists that attr is type 0x01 ("First type is not attr!"); move types to the shipped ids
            permuteApk(apk, perm);
            Path rTxt = work.resolve("R.txt");
            // An effectively final copy for the lambda below, since perm is reassigned above.
            final int[] pm = perm;
            // Every app id in R.txt, including those inside styleable arrays, is mapped back with
            // the same permutation. For example, with attrs pinned at type 0x03, aapt wrote an
            // attr as 0x7f010002 and remap turns it into 0x7f030002. The pattern matches lowercase
            // hex digits only.
            Files.writeString(rTxt, Pattern.compile("0x7f[0-9a-f]{6}").matcher(Files.readString(rTxt))
                    .replaceAll(m -> String.format("0x%08x", remap(Integer.parseUnsignedInt(m.group().substring(2), 16), pm))));
        }

        // 4. per-library R classes
        Symbols table = Symbols.read(work.resolve("R.txt"));
        Path rOut = Paths.get(o("rOut")).toAbsolutePath();
        deleteTree(rOut);
        Set<String> done = new HashSet<>();
        int rCount = 0;
        for (Lib l : libs) {
            // Skipped: AARs without a manifest package or an R.txt, the app's own package, and any
            // package named in skipRPackages.
            if (l.pkg == null || l.rTxt == null || l.pkg.equals(appPackage) || skipR.contains(l.pkg)) continue;
            // When two AARs share a package, the first in resolution order writes the R class and
            // later ones are ignored.
            if (!done.add(l.pkg)) continue;
            Symbols wanted = Symbols.read(l.rTxt);
            // A library with an empty R.txt produces no class, so rCount counts only the files
            // actually written.
            if (wanted.isEmpty()) continue;
            writeR(rOut, l.pkg, wanted, table);
            rCount++;
        }

        // 5. hand-written R classes must agree with the table
        List<String> problems = new ArrayList<>();
        // Verification runs after the library R classes are written, so a mismatch fails the build
        // but leaves rOut populated. Every problem is printed before the single exception is
        // thrown.
        for (Path f : pinned) problems.addAll(verifyR(f, table));
        problems.forEach(p -> System.err.println("[AndroidRes] R MISMATCH " + p));
        if (!problems.isEmpty()) throw new IllegalStateException(problems.size() + " hand-written R ids differ from the compiled resource table");

        // 6. Robolectric config
        Path cfg = Paths.get(o("testConfig")).toAbsolutePath();
        Files.createDirectories(cfg.getParent());
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
        p.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        // With no assets dir, a path under work is given instead; nothing here creates it.
        p.setProperty("android_merged_assets", (Files.isDirectory(assets) ? assets : work.resolve("no-assets")).toAbsolutePath().toString());
        p.setProperty("android_custom_package", appPackage);
        // Properties.store escapes the values and writes the comment and a timestamp line before
        // the entries.
        try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, "generated by AndroidRes.java"); }
        System.out.printf("[AndroidRes] %d AARs (%d with res), %d library R classes, %d symbols, %d ms%n",
                mainAars.size(), libs.stream().filter(l -> l.res != null).count(), rCount, table.size(), System.currentTimeMillis() - t0);
    }

    /**
     * Strips only a trailing ".aar": "foo.aar" gives "foo", while "foo.zip" stays whole.
     */
    static String base(Path p) {
        String s = p.getFileName().toString();
        return s.endsWith(".aar") ? s.substring(0, s.length() - 4) : s;
    }

    /**
     * Per-AAR result of unpack. pkg, res and rTxt stay null when the AAR lacks, respectively, a
     * manifest package, a res dir holding at least one file, or an R.txt.
     */
    static class Lib {
        String name, pkg;
        Path res, rTxt;
    }

    static Lib unpack(Path aar, Path dir, Path classesOut) throws IOException {
        Lib l = new Lib();
        l.name = base(aar);
        Files.createDirectories(dir);
        Files.createDirectories(classesOut);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String nm = e.getName();
                if (e.isDirectory()) continue;
                if (nm.equals("classes.jar") || (nm.startsWith("libs/") && nm.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { unzipJar(in, classesOut, l.name); }
                } else if (nm.startsWith("res/") || nm.equals("AndroidManifest.xml") || nm.equals("R.txt")) {
                    Path t = dir.resolve(nm);
                    Files.createDirectories(t.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        Path res = dir.resolve("res");
        // A res dir holding only empty subdirectories counts as no res, so it is never passed to
        // sanitize or to aapt with -S.
        if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) { if (s.anyMatch(Files::isRegularFile)) l.res = res; }
        if (Files.exists(dir.resolve("R.txt"))) l.rTxt = dir.resolve("R.txt");
        if (Files.exists(dir.resolve("AndroidManifest.xml"))) l.pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
        return l;
    }

    /** Extracts a jar; META-INF/*.kotlin_module files get a per-library prefix so that no library's module map is overwritten. */
    static void unzipJar(InputStream in, Path out, String lib) throws IOException {
        // The stream is not closed here; the caller's try closes the underlying entry stream.
        // Files.copy reads z only up to the end of the current entry, so each loop pass copies
        // exactly one file.
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String nm = e.getName();
            // Each jar's manifest and any module-info class are never written into the shared
            // class dir.
            if (e.isDirectory() || nm.equals("META-INF/MANIFEST.MF") || nm.endsWith("module-info.class")) continue;
            // "META-INF/" is nine characters long. With lib "foo", the entry
            // META-INF/a/b.kotlin_module becomes META-INF/foo_a_b.kotlin_module.
            if (nm.startsWith("META-INF/") && nm.endsWith(".kotlin_module")) nm = "META-INF/" + lib + "_" + nm.substring(9).replace('/', '_');
            // Entries whose normalized path falls outside out, such as one starting with ../, are
            // skipped.
            Path t = out.resolve(nm).normalize();
            if (!t.startsWith(out)) continue;
            Files.createDirectories(t.getParent());
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Matches the first package attribute inside the manifest start tag, which may span several
     * lines. The attribute must follow whitespace, so a name that merely ends in "package" is not
     * taken.
     */
    static final Pattern PKG = Pattern.compile("<manifest\\b[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    /**
     * A plain text match rather than an XML parse. Returns null when the tag has no package
     * attribute.
     */
    static String manifestPackage(Path m) throws IOException {
        Matcher x = PKG.matcher(Files.readString(m));
        return x.find() ? x.group(1) : null;
    }

    /**
     * Matches an id tag that is self-closing or has an empty body. The name attribute is captured
     * with its leading whitespace so the replacement can reuse it.
     */
    static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*(/>|>\\s*</id>)");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    /**
     * Only a dimen whose whole body is a number followed by % or %p, such as 30% or -12.5%p, is
     * rewritten; ordinary dimens like 16dp do not match.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    /**
     * The body match is non-greedy and spans lines, so each macro ends at its own closing tag.
     * Trailing whitespace is removed together with the tag.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    /**
     * aapt v1 (Android 10) rejects three aapt2-era constructs found in current AARs; rewrite them losslessly:
     *  - {@code <id name="x"/>}                        -> {@code <item type="id" name="x"/>}
     *  - {@code <attr format="..." name="android:x"/>} -> {@code <attr name="android:x"/>} (a framework attr keeps its own format)
     *  - {@code <macro name="m">v</macro>}             -> removed, every {@code @macro/m} replaced by v (what aapt2 does)
     *  - {@code <dimen name="d">30%</dimen>}            -> {@code <item name="d" type="dimen" format="fraction">30%</item>}
     * and declares ids that are used before their @+id/ (see declareIds()).
     */
    static void sanitize(List<Path> resDirs) throws IOException {
        // One macro map is shared by all res dirs, so a macro defined in a library is also
        // expanded in the app copy and in other libraries. A name defined twice keeps the last
        // definition seen.
        Map<String, String> macros = new HashMap<>();
        List<Path> xml = new ArrayList<>();
        for (Path res : resDirs) {
            // Navigation graphs are moved before the file list is taken, so the relocated files
            // under xml/ are included in the macro pass.
            moveNavigation(res);
            try (Stream<Path> s = Files.walk(res)) { s.filter(f -> f.toString().endsWith(".xml")).forEach(xml::add); }
        }
        for (Path f : xml) {
            // The first pass rewrites only files in values directories; layouts and other xml are
            // left for the macro pass.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String s = Files.readString(f), t = s;
            t = ID_TAG.matcher(t).replaceAll("<item type=\"id\"$1/>");
            t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // quoteReplacement keeps any $ or backslash in the tag text literal. Only attr tags
            // naming an android: attr lose their format; the app's own attrs keep it.
            t = ATTR_TAG.matcher(t).replaceAll(m -> Matcher.quoteReplacement(
                    m.group().contains("name=\"android:") ? FORMAT.matcher(m.group()).replaceAll("") : m.group()));
            Matcher mm = MACRO.matcher(t);
            while (mm.find()) macros.put(mm.group(1), mm.group(2).trim());
            t = MACRO.matcher(t).replaceAll("");
            // A file is rewritten only when something in it changed.
            if (!t.equals(s)) Files.writeString(f, t);
        }
        // Runs before the macro pass. The ids files written here were not in the xml list, so they
        // are never scanned for macros.
        for (Path res : resDirs) declareIds(res);
        if (macros.isEmpty()) return;
        for (Path f : xml) {
            String s = Files.readString(f), t = s;
            // Up to ten rounds let a macro whose body refers to another macro resolve fully; for
            // example, @macro/a -> @macro/b -> value takes two rounds. A reference to an unknown
            // macro is left as is, so in that case the loop stops only at the limit.
            for (int i = 0; i < 10 && MACRO_REF.matcher(t).find(); i++)
                t = MACRO_REF.matcher(t).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    /**
     * aapt v1 knows no res/navigation/ directory ("invalid resource directory name"): each graph moves to
     * res/xml/aapt1_nav_NAME.xml and a values alias {@code <item type="navigation" name="NAME">@xml/aapt1_nav_NAME</item>}
     * keeps R.navigation.NAME; Resources.getXml() (NavInflater) follows the alias.
     */
    static void moveNavigation(Path res) throws IOException {
        // Only direct children named navigation or navigation-<qualifiers> are moved.
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.filter(d -> Files.isDirectory(d) && (d.getFileName().toString().equals("navigation") || d.getFileName().toString().startsWith("navigation-"))).collect(Collectors.toList());
        }
        for (Path d : dirs) {
            // The qualifier suffix carries over: navigation-land gives xml-land and values-land.
            String qualifiers = d.getFileName().toString().substring("navigation".length());
            Path xmlDir = res.resolve("xml" + qualifiers), valuesDir = res.resolve("values" + qualifiers);
            Files.createDirectories(xmlDir);
            Files.createDirectories(valuesDir);
            StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            List<Path> graphs;
            // Sorted, so the alias file lists the graphs in a stable order.
            try (Stream<Path> s = Files.list(d)) { graphs = s.filter(f -> f.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
            for (Path g : graphs) {
                String name = g.getFileName().toString().replaceFirst("\\.xml$", "");
                // A graph main.xml becomes xml/aapt1_nav_main.xml and gets an alias named main.
                // Files.move fails if the target already exists.
                Files.move(g, xmlDir.resolve("aapt1_nav_" + name + ".xml"));
                b.append("    <item type=\"navigation\" name=\"").append(name).append("\">@xml/aapt1_nav_").append(name).append("</item>\n");
            }
            // One alias file is written per qualifier set.
            Files.writeString(valuesDir.resolve("zz_aapt1_navigation.xml"), b.append("</resources>\n"));
            // Removes the emptied directory together with any non-xml files left in it.
            deleteTree(d);
        }
    }

    /**
     * Only the quoted form "@+id/name" matches, as it appears in an attribute value.
     */
    static final Pattern PLUS_ID = Pattern.compile("\"@\\+id/([A-Za-z0-9_.]+)\"");

    /** aapt v1 cannot resolve an @id/x that appears before the @+id/x defining it (aapt2 can): declare all such ids in values. */
    static void declareIds(Path res) throws IOException {
        // Sorted and deduplicated, so each id appears once and the same input always gives the
        // same file.
        TreeSet<String> ids = new TreeSet<>();
        try (Stream<Path> s = Files.walk(res)) {
            // Scans every xml outside values dirs, including graphs that moveNavigation placed
            // under xml/.
            for (Path f : s.filter(x -> x.toString().endsWith(".xml") && !x.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                Matcher m = PLUS_ID.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
        // A res dir without any @+id/ gets no file.
        if (ids.isEmpty()) return;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        ids.forEach(i -> b.append("    <item type=\"id\" name=\"").append(i).append("\" />\n"));
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values").resolve("zz_aapt1_ids.xml"), b.append("</resources>\n"));
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        // stderr is merged into stdout, so a single reader drains both streams.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                // libandroidfw complains about the stub package's sparse attr type; harmless
                if (line.contains("ResourceType W") && (line.contains("entry count inconsistent") || line.contains("is beyond type entryCount"))) continue;
                if (!line.isBlank()) out.add(line);
            }
        }
        int rc = p.waitFor();
        out.forEach(l -> System.out.println("[aapt] " + l));
        // The whole command line is included in the message.
        if (rc != 0) throw new IllegalStateException("exit code " + rc + ": " + String.join(" ", cmd));
    }

    /** R.txt content: "int TYPE NAME 0x7f..." and "int[] styleable NAME { 0x..., ... }". */
    static class Symbols {
        /**
         * Insertion order follows the R.txt, and this sets the order of fields in writeR. A
         * repeated key keeps its first position but takes the later value.
         */
        final LinkedHashMap<String, String[]> map = new LinkedHashMap<>(); // "type/name" -> {javaType, value}

        static Symbols read(Path f) throws IOException {
            Symbols s = new Symbols();
            for (String line : Files.readAllLines(f)) {
                // The limit of four keeps a styleable's whole brace list, spaces included, in
                // a[3]. For example, "int[] styleable Foo { 0x7f010000, 0x7f010001 }" gives key
                // styleable/Foo. Lines with fewer than four fields, such as blank ones, are
                // skipped.
                String[] a = line.trim().split("\\s+", 4);
                if (a.length < 4) continue;
                s.map.put(a[1] + "/" + a[2], new String[]{a[0], a[3]});
            }
            return s;
        }

        boolean isEmpty() { return map.isEmpty(); }

        int size() { return map.size(); }
    }

    /**
     * Emits an R class holding only the wanted symbols, each with the id from table. The TreeMap
     * sorts the nested classes by type name, while the fields keep the library's R.txt order.
     */
    static void writeR(Path rOut, String pkg, Symbols wanted, Symbols table) throws IOException {
        TreeMap<String, List<String>> byType = new TreeMap<>();
        List<String> missing = new ArrayList<>();
        for (String key : wanted.map.keySet()) {
            String[] v = table.map.get(key);
            String type = key.substring(0, key.indexOf('/')), name = key.substring(key.indexOf('/') + 1);
            // A wanted symbol absent from table is counted and reported, not emitted.
            if (v == null) { missing.add(key); continue; }
            // Array values get a space inside each brace, so "{0x1,0x2}" becomes "{ 0x1,0x2 }".
            // Values are copied as text, so the hex stays exactly as R.txt wrote it.
            String decl = v[0].equals("int[]") ? "public static final int[] " + name + " = " + v[1].replace("{", "{ ").replace("}", " }") + ";"
                    : "public static final int " + name + " = " + v[1] + ";";
            byType.computeIfAbsent(type, k -> new ArrayList<>()).add("        " + decl);
        }
        StringBuilder b = new StringBuilder("/* generated by AndroidRes.java from the library's R.txt and the app's compiled resource table */\n");
        b.append("package ").append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
        byType.forEach((type, lines) -> {
            b.append("    public static final class ").append(type).append(" {\n        private ").append(type).append("() {}\n");
            lines.forEach(l -> b.append(l).append('\n'));
            b.append("    }\n");
        });
        b.append("}\n");
        // a library's R.txt may list symbols of the dependency versions it was built against (e.g. appcompat
        // drawables that a newer appcompat dropped); like AGP, those are left out
        if (!missing.isEmpty()) System.out.println("[AndroidRes] " + pkg + ": " + missing.size() + " R.txt symbols not in the table, left out (e.g. " + missing.get(0) + ")");
        // The path mirrors the package: com.example.lib goes to rOut/com/example/lib/R.java.
        Path f = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, b);
    }

    /**
     * Finds every "class X {" in the source, including the outer R class itself.
     */
    static final Pattern R_CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
    /**
     * Captures an optional [] marker, the field name, and either a braced array literal or
     * everything up to the semicolon.
     */
    static final Pattern R_FIELD = Pattern.compile("static\\s+final\\s+int(\\[\\])?\\s+(\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);");

    /** Compares every int / int[] field of a hand-written R.java with the compiled table. */
    static List<String> verifyR(Path javaFile, Symbols table) throws IOException {
        List<String> bad = new ArrayList<>();
        String src = Files.readString(javaFile);
        Matcher c = R_CLASS.matcher(src);
        List<int[]> spans = new ArrayList<>();
        List<String> types = new ArrayList<>();
        // Records the start offset and name of each class declaration in source order.
        while (c.find()) { spans.add(new int[]{c.start()}); types.add(c.group(1)); }
        Matcher f = R_FIELD.matcher(src);
        int checked = 0, missing = 0;
        while (f.find()) {
            String type = null;
            // The owning type is the last class whose declaration starts before the field. For
            // example, a field inside "class string {" yields the key string/app_name.
            for (int i = 0; i < spans.size(); i++) if (spans.get(i)[0] < f.start()) type = types.get(i);
            String key = type + "/" + f.group(2);
            String[] t = table.map.get(key);
            if (t == null) { missing++; continue; } // not defined in res yet: reported, not pinned
            checked++;
            // Compared as numbers through ints(), so 0x7f010000 and its decimal form 2130771968
            // count as equal, as do arrays with different spacing.
            if (!Arrays.equals(ints(f.group(3)), ints(t[1])))
                bad.add(javaFile + ": " + key + " shipped=" + f.group(3).trim() + " compiled=" + t[1]);
        }
        System.out.println("[AndroidRes] " + javaFile + ": " + checked + " ids checked, " + bad.size() + " mismatches, " + missing + " not defined in res");
        return bad;
    }

    /**
     * Strips braces and all whitespace, splits on commas, and parses each part as hex when it
     * starts with 0x and as decimal otherwise. For example, "{ 0x7f010000, 12 }" gives
     * [2130771968, 12], and an empty string gives an empty array.
     */
    static long[] ints(String s) {
        return Arrays.stream(s.replaceAll("[{}\\s]", "").split(",")).filter(x -> !x.isEmpty())
                .mapToLong(x -> x.startsWith("0x") ? Long.parseLong(x.substring(2), 16) : Long.parseLong(x)).toArray();
    }


    // ---------------------------------------------------------------- pinning ids of hand-written R classes

    static class RField {
        /**
         * One field of a hand-written R: the enclosing class name as its type, the field name, and
         * the trimmed initializer text.
         */
        String type, name, value;
        boolean array;
    }

    /**
     * The same field scan as verifyR, but here the enclosing class is found by floorEntry over the
     * declaration offsets. "?" marks a field that comes before any class.
     */
    static List<RField> parseR(Path javaFile) throws IOException {
        String src = Files.readString(javaFile);
        Matcher c = R_CLASS.matcher(src);
        TreeMap<Integer, String> classAt = new TreeMap<>();
        while (c.find()) classAt.put(c.start(), c.group(1));
        List<RField> out = new ArrayList<>();
        Matcher f = R_FIELD.matcher(src);
        while (f.find()) {
            RField r = new RField();
            Map.Entry<Integer, String> e = classAt.floorEntry(f.start());
            r.type = e == null ? "?" : e.getValue();
            r.array = f.group(1) != null;
            r.name = f.group(2);
            r.value = f.group(3).trim();
            out.add(r);
        }
        return out;
    }

    /**
     * Matches only name attributes containing at least one dot, such as name="Theme.App"; undotted
     * names need no mapping.
     */
    static final Pattern DOTTED_NAME = Pattern.compile("name=\"([A-Za-z0-9_]+(?:\\.[A-Za-z0-9_]+)+)\"");

    /**
     * Writes a public.xml pinning every int field of the given R classes (not styleables) and returns the type
     * permutation to apply after aapt: aapt v1 requires attr to be type 0x01, so attr and whatever the R puts at
     * 0x01 swap places for the compile and are swapped back in the binary output.
     */
    static int[] writePublicXml(List<Path> rFiles, List<Path> resDirs, Path out) throws IOException {
        // Theme.App is stored under Theme_App, the form the R field takes, so the public entry can
        // use the real resource name. A mapped name seen with different dot placements keeps the
        // last one.
        Map<String, String> realName = new HashMap<>(); // R field name -> resource name (styles etc. with dots)
        for (Path res : resDirs)
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = DOTTED_NAME.matcher(Files.readString(f));
                    while (m.find()) realName.put(m.group(1).replace('.', '_'), m.group(1));
                }
            }
        Set<String> defined = definedResources(resDirs);
        int undefined = 0;
        TreeMap<Long, String[]> pins = new TreeMap<>();
        Map<String, Long> seen = new HashMap<>();
        int attrType = -1;
        for (Path rf : rFiles)
            for (RField f : parseR(rf)) {
                if (f.array || f.type.equals("styleable")) continue;
                // The mask keeps the id as an unsigned 32-bit value inside a long. Ids whose top
                // byte is not 0x7f are not pinned.
                long id = Long.decode(f.value.startsWith("0x") ? f.value : f.value) & 0xffffffffL;
                if ((id >>> 24) != 0x7f) continue;
                String key = f.type + "/" + f.name;
                // The same type/name may appear in several R files, but it must carry one id
                // everywhere.
                Long prev = seen.put(key, id);
                if (prev != null && prev != id) throw new IllegalStateException(key + " pinned to two ids: " + prev + " and " + id);
                // Bits 16 to 23 give the type byte: 0x7f030004 gives 0x03.
                int t = (int) ((id >> 16) & 0xff);
                if (f.type.equals("attr")) {
                    // All attr fields must share one type byte, since only one type can be swapped
                    // with 0x01.
                    if (attrType >= 0 && attrType != t) throw new IllegalStateException("attrs in two types 0x" + Integer.toHexString(attrType) + " and 0x" + Integer.toHexString(t));
                    attrType = t;
                }
                // Ids are pinned even when no res defines them, because the loop below declares
                // them. Other fields absent from res are counted and left out.
                if (!f.type.equals("id") && !defined.contains(key)) { undefined++; continue; } // not in res yet
                // Keyed by id, so entries are written sorted by id; two fields with the same id
                // keep the later one.
                pins.put(id, new String[]{f.type, realName.getOrDefault(f.name, f.name)});
            }
        int[] perm = identity();
        // With attrs at 0x03, perm[1]=3 and perm[3]=1, and every other entry stays the same. A
        // swap is its own inverse, which lets permuteApk reuse this array to undo it. attrType
        // stays -1 when no attr is pinned, and an attrType of 0x01 needs no swap.
        if (attrType > 0 && attrType != 1) { perm[1] = attrType; perm[attrType] = 1; }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by AndroidRes.java from the hand-written R classes"
                + (isIdentity(perm) ? "" : "; types 0x01 and 0x" + Integer.toHexString(attrType) + " swapped for aapt v1, swapped back in the output") + " -->\n<resources>\n");
        for (Map.Entry<Long, String[]> e : pins.entrySet()) {
            // aapt v1 checks public symbols before it has seen the @+id/ of layouts: declare pinned ids in values
            if (e.getValue()[0].equals("id")) b.append(String.format("    <item type=\"id\" name=\"%s\" />%n", e.getValue()[1]));
            // The id written here is already swapped. An attr pinned as 0x7f030000 is declared as
            // 0x7f010000, and whatever the R puts at 0x7f010005 is declared as 0x7f030005.
            b.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", e.getValue()[0], e.getValue()[1], remap((int) (long) e.getKey(), perm)));
        }
        b.append("</resources>\n");
        Files.createDirectories(out.getParent());
        Files.writeString(out, b);
        System.out.println("[AndroidRes] " + pins.size() + " ids pinned from " + rFiles.size() + " R classes" + (isIdentity(perm) ? "" : ", type swap 0x01<->0x" + Integer.toHexString(attrType))
                + (undefined > 0 ? ", " + undefined + " not defined in res (left unpinned)" : ""));
        return perm;
    }

    /**
     * Matches any start tag that has a name attribute, so attr tags nested in declare-styleable
     * also count as attr.
     */
    static final Pattern VALUE_DECL = Pattern.compile("<([\\w-]+)\\s[^>]*?name=\"([^\"]+)\"[^>]*>");
    static final Pattern ITEM_TYPE = Pattern.compile("type=\"(\\w+)\"");

    /** type/name (dots as underscores) of every resource that the given res dirs define. */
    static Set<String> definedResources(List<Path> resDirs) throws IOException {
        Set<String> out = new HashSet<>();
        for (Path res : resDirs)
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Only the part of the dir name before its first hyphen counts, and the file
                    // name is cut at its first dot: drawable-hdpi/ic_x.9.png gives drawable/ic_x.
                    String dir = f.getParent().getFileName().toString().split("-")[0], file = f.getFileName().toString();
                    if (!dir.equals("values")) { out.add(dir + "/" + file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.'))); continue; }
                    Matcher m = VALUE_DECL.matcher(Files.readString(f));
                    while (m.find()) {
                        String tag = m.group(1), type = tag;
                        // An item without a type attribute is not recorded; tags ending in array,
                        // such as string-array, count as array.
                        if (tag.equals("item")) { Matcher t = ITEM_TYPE.matcher(m.group()); if (!t.find()) continue; type = t.group(1); }
                        else if (tag.endsWith("array")) type = "array";
                        // Dots become underscores to match R field names: the style Theme.App
                        // gives style/Theme_App.
                        out.add(type + "/" + m.group(2).replace('.', '_'));
                    }
                }
            }
        return out;
    }

    static int[] identity() {
        // One slot per possible type byte, each mapping to itself.
        int[] p = new int[256];
        for (int i = 0; i < 256; i++) p[i] = i;
        return p;
    }

    static boolean isIdentity(int[] p) {
        for (int i = 0; i < 256; i++) if (p[i] != i) return false;
        return true;
    }

    static int remap(int id, int[] perm) {
        // Values without package byte 0x7f pass through unchanged, so remap can be applied to any
        // word that may hold an id.
        if ((id >>> 24) != 0x7f) return id;
        // Replaces bits 16 to 23 with perm of the old type: with perm[3]=1, 0x7f030005 becomes
        // 0x7f010005.
        return (id & 0xff00ffff) | (perm[(id >> 16) & 0xff] << 16);
    }

    // ---------------------------------------------------------------- binary rewrite of type ids in resources.ap_

    static void permuteApk(Path apk, int[] perm) throws IOException {
        // Written to a sibling temp file, which is moved over the original only after the whole
        // archive has been copied.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data;
                try (InputStream is = in.getInputStream(e)) { data = is.readAllBytes(); }
                if (e.getName().equals("resources.arsc")) data = permuteArsc(data, perm);
                else if (e.getName().endsWith(".xml") && data.length > 8 && u16(java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN), 0) == 0x0003)
                    data = permuteXml(data, perm);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // ZipOutputStream needs the size, compressed size and CRC before the data of a
                // STORED entry; deflated entries are recompressed and need none of these.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Reads an unsigned 16-bit value at an absolute offset without moving the buffer position.
     */
    static int u16(java.nio.ByteBuffer b, int at) { return b.getShort(at) & 0xffff; }

    static void fixValue(java.nio.ByteBuffer b, int at, int[] perm) { // at = Res_value start
        // Only for the four listed data types is the data word passed through remap; values of any
        // other type are left alone.
        int type = b.get(at + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(at + 4, remap(b.getInt(at + 4), perm));
    }

    static byte[] permuteArsc(byte[] data, int[] perm) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The header size read at offset 2 marks where the top-level chunks begin, and the header
        // bytes are copied unchanged.
        int pos = u16(b, 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(data, 0, pos);
        while (pos < data.length) {
            // Each chunk gives its type at offset 0 and its total size at offset 4; the loop steps
            // forward by that size.
            int type = u16(b, pos), size = b.getInt(pos + 4);
            // Only the 0x0200 chunk whose int at offset 8 is 0x7f is rewritten. permutePackage
            // returns the same number of bytes, so no size field needs to change.
            if (type == 0x0200 && b.getInt(pos + 8) == 0x7f) out.writeBytes(permutePackage(Arrays.copyOfRange(data, pos, pos + size), perm));
            else out.write(data, pos, size);
            pos += size;
        }
        return out.toByteArray();
    }

    static byte[] permutePackage(byte[] data, int[] perm) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Offsets 268 and 276 hold the type and key string pool offsets, both relative to the
        // package chunk.
        int headerSize = u16(b, 2), typeStrings = b.getInt(268), keyStrings = b.getInt(276);
        // type names: entry i of the type string pool names type i+1
        int ts = typeStrings, count = b.getInt(ts + 8), offs = ts + u16(b, ts + 2);
        int[] old = new int[count];
        for (int i = 0; i < count; i++) old[i] = b.getInt(offs + 4 * i);
        // Slot perm[i+1]-1 receives the name from slot i. With types 1 and 3 swapped, slot 0 gets
        // the old third name and slot 2 the old first, so each name follows its type.
        for (int i = 0; i < count; i++) {
            int target = perm[i + 1] - 1;
            if (target >= count) throw new IllegalStateException("type 0x" + Integer.toHexString(i + 1) + " moved past the type string pool");
            // Writes go straight into data through b, so the header bytes copied later already
            // carry the new order.
            b.putInt(offs + 4 * target, old[i]);
        }
        // Body chunks start after whichever string pool ends later, and never inside the package
        // header.
        int bodyStart = Math.max(typeStrings + b.getInt(typeStrings + 4), keyStrings + b.getInt(keyStrings + 4));
        bodyStart = Math.max(bodyStart, headerSize);
        TreeMap<Integer, ByteArrayOutputStream> byType = new TreeMap<>();
        ByteArrayOutputStream other = new ByteArrayOutputStream();
        for (int pos = bodyStart; pos < data.length; ) {
            int type = u16(b, pos), hs = u16(b, pos + 2), size = b.getInt(pos + 4);
            // Chunks of types 0x0202 and 0x0201 carry their type id in the byte at offset 8, which
            // is rewritten here; only 0x0201 also has entries to patch.
            if (type == 0x0202 || type == 0x0201) {
                int nt = perm[b.get(pos + 8) & 0xff];
                b.put(pos + 8, (byte) nt);
                if (type == 0x0201) {
                    // The entry count is at +12 and the entries start, relative to the chunk, at
                    // +16. The per-entry offset table sits right after the chunk header.
                    int n = b.getInt(pos + 12), entries = pos + b.getInt(pos + 16);
                    for (int i = 0; i < n; i++) {
                        int off = b.getInt(pos + hs + 4 * i);
                        // An offset of -1 marks a missing entry.
                        if (off == -1) continue;
                        // esize is the entry's header size; the value, or the first map item,
                        // follows right after it.
                        int e = entries + off, esize = u16(b, e), flags = u16(b, e + 2);
                        if ((flags & 0x0001) != 0) { // complex: ResTable_map_entry + ResTable_map[count]
                            // The map entry's int at +8 is remapped. Each 12-byte map item then
                            // has its name id remapped and its value fixed.
                            b.putInt(e + 8, remap(b.getInt(e + 8), perm));
                            int cnt = b.getInt(e + 12);
                            for (int k = 0, m = e + esize; k < cnt; k++, m += 12) {
                                b.putInt(m, remap(b.getInt(m), perm));
                                fixValue(b, m + 4, perm);
                            }
                        } else fixValue(b, e + esize, perm);
                    }
                }
                // The chunk is copied after its in-place changes and filed under its new type id.
                // The TreeMap then emits types in ascending id order, keeping the original order
                // within each type.
                byType.computeIfAbsent(nt, k -> new ByteArrayOutputStream()).write(data, pos, size);
            } else other.write(data, pos, size);
            pos += size;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header, the string pools and the permuted type name table are copied as they now
        // stand in data.
        out.write(data, 0, bodyStart);
        byType.values().forEach(x -> out.writeBytes(x.toByteArray()));
        out.writeBytes(other.toByteArray());
        return out.toByteArray();
    }

    static byte[] permuteXml(byte[] data, int[] perm) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Patches in place and returns the same array. The walk starts after the document header
        // and steps chunk by chunk.
        for (int pos = u16(b, 2); pos < data.length; ) {
            int type = u16(b, pos), hs = u16(b, pos + 2), size = b.getInt(pos + 4);
            if (type == 0x0180) { // resource map
                // Every 4-byte word of the resource map is remapped.
                for (int p = pos + hs; p < pos + size; p += 4) b.putInt(p, remap(b.getInt(p), perm));
            } else if (type == 0x0102) { // start element
                // In the element extension, the attribute array offset is at +8, the attribute
                // size at +10 and the count at +12. Each attribute's typed value starts 12 bytes
                // in.
                int ext = pos + hs, start = u16(b, ext + 8), asize = u16(b, ext + 10), n = u16(b, ext + 12);
                for (int i = 0; i < n; i++) fixValue(b, ext + start + i * asize + 12, perm);
            } else if (type == 0x0104) { // CDATA
                // The typed value follows a 4-byte field after the header.
                fixValue(b, pos + hs + 4, perm);
            }
            pos += size;
        }
        return data;
    }

    static void copyTree(Path from, Path to) throws IOException {
        // Files.walk visits a directory before its contents, so each target directory exists
        // before files are copied into it.
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        // A missing path is not an error.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse lexical order puts children before their parents, so each directory is
            // already empty when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
