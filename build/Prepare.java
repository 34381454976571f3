/*
 * Runs as one pass from main: clear the output trees, unpack every AAR (jetifying the listed ones
 * first), collect ids across all resource folders, merge assets and manifests, call aapt, then
 * generate BuildConfig and the per-library R classes from the app R.java that aapt wrote.
 * Unpacking fills four collections (resource dirs, asset dirs, manifests, package names) that the
 * later steps read, so every AAR must be unpacked before aapt runs. Working files go under
 * targetdir/android and Java sources under targetdir/generated-sources/android.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

/**
 * The Android part of the Maven build, run before javac (see pom.xml):
 * unpacks each AAR (classes onto the class path, res/ and assets/ for aapt, its manifest merged
 * into the app's), then runs Debian's aapt over the app's and the libraries' resources, which
 * writes R.java (final ids) and the resource apk that Robolectric loads. Each library package gets
 * an R whose nested classes extend the app's, so the libraries' code finds its ids.
 *
 * AARs built on the old support library (SUPPORT_LIBRARY_AARS) are first rewritten to androidx by jetifier.
 *
 * Usage: java -cp 'jetifier/*' build/Prepare.java basedir targetdir framework-res.apk aar-runtime.txt aar-test.txt
 */
public class Prepare {
    /**
     * Package of the R.java and BuildConfig that are written; library R classes extend its nested
     * classes, and it replaces ${applicationId} in the merged manifest.
     */
    static final String APP_PACKAGE = "com.lorverio.wedesign";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_]+)");
    /**
     * File-name prefixes; a runtime AAR whose file name starts with any of them goes through
     * jetify before it is unpacked.
     */
    static final List<String> SUPPORT_LIBRARY_AARS = List.of("ucrop-");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        String frameworkRes = args[2];
        List<Path> runtime = readList(Paths.get(args[3]));
        List<Path> test = readList(Paths.get(args[4]));
        // An AAR on both lists is unpacked once, as a runtime library into classes; only test-only
        // AARs go to test-classes.
        test.removeAll(runtime);

        Path work = target.resolve("android");
        Path gen = target.resolve("generated-sources/android");
        // Both trees are wiped so files from an earlier run, such as an R.java for a library no
        // longer listed, cannot carry over into this one.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(gen);

        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        List<Path> manifests = new ArrayList<>();
        // Sorted and free of duplicates, so two AARs declaring one package produce a single R
        // class.
        Set<String> packages = new TreeSet<>();
        for (Path aar : runtime) {
            // The jetified copy under work/jetified takes the original's place for the rest of
            // this iteration, so its classes and res are what get unpacked.
            if (SUPPORT_LIBRARY_AARS.stream().anyMatch(aar.getFileName().toString()::startsWith)) aar = jetify(aar, work);
            unpack(aar, work, target.resolve("classes"), resDirs, assetDirs, manifests, packages);
        }
        for (Path aar : test) {
            // Null collections make unpack stop after copying classes, so test-only AARs add no
            // resources, assets, manifest entries or R classes.
            unpack(aar, work, target.resolve("test-classes"), null, null, null, null);
        }

        Path appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets");
        List<Path> allRes = new ArrayList<>();
        // App resources are optional; when present they come before every library directory in the
        // -S order.
        if (Files.isDirectory(appRes)) allRes.add(appRes);
        allRes.addAll(resDirs);

        // aapt v1 rejects @id/x before any @+id/x: declare every id used, once.
        Set<String> ids = new TreeSet<>();
        // Example: a layout holding "@id/title" with no "@+id/title" anywhere still puts title in
        // the set, and ids.xml then declares it as an id item.
        for (Path dir : allRes) collectIds(dir, ids);
        Path idRes = work.resolve("ids/res/values");
        Files.createDirectories(idRes);
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        idXml.append("</resources>\n");
        Files.write(idRes.resolve("ids.xml"), idXml.toString().getBytes(StandardCharsets.UTF_8));
        // Added after the app and library directories, so the generated declarations are passed as
        // one more -S input.
        allRes.add(work.resolve("ids/res"));

        Path assets = work.resolve("assets");
        Files.createDirectories(assets);
        // App assets are copied first and library assets after with overwrite, so a library asset
        // at the same relative path replaces the app's.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
        for (Path dir : assetDirs) copyTree(dir, assets);

        Path merged = work.resolve("AndroidManifest.xml");
        mergeManifests(base.resolve("src/main/AndroidManifest.xml"), manifests, merged);

        // With -m, aapt writes R.java under package directories inside the -J folder, which is why
        // the app R path below is built from APP_PACKAGE.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", merged.toString(), "-I", frameworkRes));
        for (Path dir : allRes) {
            cmd.add("-S");
            cmd.add(dir.toString());
        }
        cmd.addAll(List.of("-A", assets.toString(), "-J", gen.toString(),
                "-F", work.resolve("resources.ap_").toString()));
        // aapt's output goes to this process's console; a non-zero exit stops the build before any
        // Java is generated.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        writeBuildConfig(base.resolve("src/main/AndroidManifest.xml"), gen);

        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java");
        String r = new String(Files.readAllBytes(appR), StandardCharsets.UTF_8);
        // Dropping final lets the library R classes below subclass these nested classes; for
        // example "public static final class string" becomes "public static class string".
        r = r.replace("public static final class ", "public static class ");
        Files.write(appR, r.getBytes(StandardCharsets.UTF_8));
        List<String> nested = new ArrayList<>();
        // Run on the rewritten text, so it finds every nested class name, such as id, layout or
        // string.
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) nested.add(m.group(1));
        // Removed so the loop cannot overwrite the app's real R.java with a stub that extends
        // itself.
        packages.remove(APP_PACKAGE);
        for (String pkg : packages) {
            // For package a.b and nested class string this writes "public static class string
            // extends com.lorverio.wedesign.R.string { }", so a.b.R.string.x resolves to the app's
            // inherited static field.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String n : nested) {
                sb.append("    public static class ").append(n).append(" extends ")
                        .append(APP_PACKAGE).append(".R.").append(n).append(" { }\n");
            }
            sb.append("}\n");
            Path out = gen.resolve(pkg.replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** BuildConfig, as Android's build writes it, from the app manifest's version. */
    static void writeBuildConfig(Path manifest, Path gen) throws IOException {
        String m = new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8);
        // Each value comes from the first regex match in the raw manifest text; versionCode must
        // be digits, while versionName may be empty.
        Matcher code = Pattern.compile("android:versionCode=\"(\\d+)\"").matcher(m);
        Matcher name = Pattern.compile("android:versionName=\"([^\"]*)\"").matcher(m);
        // A manifest missing either attribute fails the build instead of producing a partial
        // BuildConfig.
        if (!code.find() || !name.find()) throw new IllegalStateException("no version in " + manifest);
        // The name is inserted verbatim, so versionName="1.2" yields VERSION_NAME = "1.2".
        String src = "package " + APP_PACKAGE + ";\n\npublic final class BuildConfig {\n"
                + "    public static final String APPLICATION_ID = \"" + APP_PACKAGE + "\";\n"
                + "    public static final int VERSION_CODE = " + code.group(1) + ";\n"
                + "    public static final String VERSION_NAME = \"" + name.group(1) + "\";\n}\n";
        Path out = gen.resolve(APP_PACKAGE.replace('.', '/') + "/BuildConfig.java");
        Files.createDirectories(out.getParent());
        Files.write(out, src.getBytes(StandardCharsets.UTF_8));
    }

    /** The AAR with its classes and res rewritten from the support library to androidx. */
    static Path jetify(Path aar, Path work) throws IOException {
        // The rewritten AAR keeps its file name, so unpack derives the same directory name as it
        // would for the original.
        Path out = work.resolve("jetified").resolve(aar.getFileName());
        Files.createDirectories(out.getParent());
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // A single mapping from the original to the output file; the returned path is that output.
        processor.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        return out;
    }

    /**
     * Reads a classpath-style list joined by the platform path separator and keeps only entries
     * ending in .aar; a missing file or an empty list gives an empty result. On Unix,
     * "a.jar:b.aar" yields just b.aar.
     */
    static List<Path> readList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
        for (String s : text.split(File.pathSeparator)) {
            if (s.endsWith(".aar")) out.add(Paths.get(s));
        }
        return out;
    }

    static void unpack(Path aar, Path work, Path classes, List<Path> resDirs, List<Path> assetDirs,
                       List<Path> manifests, Set<String> packages) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = work.resolve("aars").resolve(name);
        unzip(aar, dir, null);
        String pkg = null;
        Path manifest = dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // The package is the first package="..." in the manifest; an AAR without one gets no R
            // filtering and no generated R.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
            if (m.find()) pkg = m.group(1);
        }
        // For package a.b the prefix is "a/b/R", which lets unzip drop the library's own R classes
        // so the generated stub is the one compiled against.
        String rPrefix = pkg == null ? null : pkg.replace('.', '/') + "/R";
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                for (Path j : ds) jars.add(j);
            }
        }
        // Jars are unzipped in order into one shared directory, so a class present in two jars
        // ends up as the later copy.
        for (Path jar : jars) unzip(jar, classes, rPrefix);
        // Classes are already copied at this point; test AARs stop here.
        if (resDirs == null) return;
        if (pkg != null) packages.add(pkg);
        if (Files.exists(manifest)) manifests.add(manifest);
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            // Values are rewritten in place in the unpacked copy before aapt ever reads the
            // directory.
            fixLibraryValues(res);
            resDirs.add(res);
        }
        if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
    }

    /** Unzips, leaving out signatures and, where rPrefix is given, the library's own R classes. */
    static void unzip(Path zip, Path into, String rPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            // Each entry is read straight off the stream; Files.copy consumes the current entry's
            // bytes before getNextEntry moves on.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Signature files and the jar manifest in META-INF are skipped, so none of them is
                // written into the shared output directory.
                if (n.startsWith("META-INF/") && (n.endsWith(".SF") || n.endsWith(".RSA")
                        || n.endsWith(".DSA") || n.equals("META-INF/MANIFEST.MF"))) continue;
                // With prefix a/b/R this skips a/b/R.class and a/b/R$string.class but keeps
                // a/b/Rx.class.
                if (rPrefix != null && (n.equals(rPrefix + ".class") || n.startsWith(rPrefix + "$"))) continue;
                Path out = into.resolve(n).normalize();
                // An entry whose normalized path leaves the target directory, such as "../x", is
                // skipped.
                if (!out.startsWith(into)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Existing files are overwritten, so on a name clash the last jar or AAR
                    // written wins.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Rewrites the two forms of library values that aapt v1 rejects. */
    static void fixLibraryValues(Path res) throws IOException {
        // Only the values* folders directly under res are scanned, and only the XML files directly
        // inside them; other resource types are left alone.
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
            for (Path d : dirs) {
                try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
                    for (Path f : files) {
                        String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                        // <id name="x"/> becomes <item type="id" name="x"/>.
                        String t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        // Drops format from an attr that names an android: attribute when format
                        // comes before name: <attr format="string" name="android:text"/> becomes
                        // <attr name="android:text"/>.
                        t = t.replaceAll("(<attr[^>]*?)\\s+format=\"[^\"]*\"([^>]*name=\"android:)", "$1$2");
                        // The same when format comes after name: <attr name="android:text"
                        // format="string"/> becomes <attr name="android:text"/>; attrs not named
                        // android: keep their format.
                        t = t.replaceAll("(<attr[^>]*name=\"android:[^\"]*\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
                        // A file is written back only when one of the patterns changed it.
                        if (!t.equals(s)) Files.write(f, t.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
    }

    /**
     * Reads every .xml file below dir, at any depth, as plain text; matches in values files count
     * too, and the set keeps each name once.
     */
    static void collectIds(Path dir, Set<String> ids) throws IOException {
        try (var walk = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) walk.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                Matcher m = ID_REF.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    /**
     * Builds the merged manifest on the app manifest's DOM: library permissions are inserted
     * before the app's application element and library application children are appended into it,
     * each only if its tag and android:name pair is new. Other top-level library elements are not
     * copied.
     */
    static void mergeManifests(Path app, List<Path> libs, Path out) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(app.toFile());
        Element root = doc.getDocumentElement();
        Element application = (Element) root.getElementsByTagName("application").item(0);
        // Keys look like "activity|a.b.Main"; getAttribute returns "" when android:name is absent,
        // so all such elements of one tag share the key "tag|" and only the first is kept.
        Set<String> seen = new HashSet<>();
        // The app's own elements are registered first, so a library entry matching one of them is
        // never added.
        for (Element e : children(root)) seen.add(e.getTagName() + "|" + e.getAttribute("android:name"));
        for (Element e : children(application)) seen.add(e.getTagName() + "|" + e.getAttribute("android:name"));
        // Libraries are merged in the order unpack listed them, so for a duplicate key the
        // earliest library's element wins.
        for (Path lib : libs) {
            Document ld = f.newDocumentBuilder().parse(lib.toFile());
            Element lroot = ld.getDocumentElement();
            for (Element e : children(lroot)) {
                String tag = e.getTagName();
                if ((tag.equals("uses-permission") || tag.equals("permission") || tag.equals("uses-permission-sdk-23"))
                        && seen.add(tag + "|" + e.getAttribute("android:name"))) {
                    // The element is stripped of tools attributes, then imported, since a DOM node
                    // must be imported before it can be inserted into another document.
                    root.insertBefore(doc.importNode(clean(e), true), application);
                }
                if (tag.equals("application")) {
                    for (Element c : children(e)) {
                        if (seen.add(c.getTagName() + "|" + c.getAttribute("android:name"))) {
                            application.appendChild(doc.importNode(clean(c), true));
                        }
                    }
                }
            }
        }
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(w));
        // The placeholder is replaced in the serialized text, so it is filled in everywhere, in
        // attributes from the app and from the libraries.
        String text = w.toString().replace("${applicationId}", APP_PACKAGE);
        Files.createDirectories(out.getParent());
        Files.write(out, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Recursively strips every attribute in the tools namespace and any attribute whose value is
     * that namespace URI, which removes the xmlns:tools declaration too; the element is changed in
     * place and returned.
     */
    static Element clean(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because removing an attribute shifts the indices of the ones after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue())) {
                e.removeAttributeNode(a);
            }
        }
        for (Element c : children(e)) clean(c);
        return e;
    }

    /**
     * Collects only the direct Element children in document order, skipping text and comment
     * nodes; the list is a separate copy, so later DOM changes do not alter it.
     */
    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) out.add((Element) n);
        }
        return out;
    }

    /**
     * Walks from in pre-order, so each directory is created before the files inside it are copied;
     * existing files at the destination are overwritten.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (var walk = Files.walk(from)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                // Resolving by the relative path's string avoids mixing Path objects from
                // different file system providers.
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(dest);
                else Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * A missing path is a no-op. Reverse order places every child before its parent, so
     * directories are empty when deleted; File.delete failures are ignored without an error.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var walk = Files.walk(p)) {
            walk.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }
}
