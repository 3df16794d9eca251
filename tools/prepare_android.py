#!/usr/bin/env python3
"""Build step that Maven runs before compiling (see pom.xml).

1. Copies src/main/java into target/app-src, minus the files listed in build-excludes.txt, and
   puts the API_URL setting into BuildConfig.java.
2. Unpacks the AARs that Maven copied to target/aars: their classes into target/classes (the few
   that still name android.support classes are pointed at the androidx ones), their res into
   target/aar-res with the fixes the old aapt needs.
3. Runs aapt once over the app's res and every AAR's res: target/resources.ap_ and the app's R
   (com.ixravan.modius.R, com.ixravan.nibs.R); each AAR's own R holds the names of its R.txt.
4. Writes the test_config.properties through which Robolectric finds the manifest and resources.
"""
import os, re, shutil, struct, subprocess, sys, zipfile

BASE = os.path.abspath(sys.argv[1])
API_URL = sys.argv[2]
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.ixravan.modius", "com.ixravan.nibs"]
# Committed in src/main/java with pinned ids (res/values/public.xml): not generated again.
COMMITTED_R = {"androidx.cardview"}

# Libraries built against the old support library: their class references are moved to androidx.
JETIFY = {
    "android/support/annotation/": "androidx/annotation/",
    "android/support/v4/view/GestureDetectorCompat": "androidx/core/view/GestureDetectorCompat",
    "android/support/v4/content/LocalBroadcastManager": "androidx/localbroadcastmanager/content/LocalBroadcastManager",
    "android/support/v4/util/ArrayMap": "androidx/collection/ArrayMap",
    "android/support/v7/widget/Toolbar": "androidx/appcompat/widget/Toolbar",
    "android/support/v7/widget/RecyclerView": "androidx/recyclerview/widget/RecyclerView",
    "android/support/v7/widget/GridLayoutManager": "androidx/recyclerview/widget/GridLayoutManager",
    "android/support/v7/widget/StaggeredGridLayoutManager": "androidx/recyclerview/widget/StaggeredGridLayoutManager",
}
JETIFY_AARS = ("calligraphy-", "compact-calendar-view-", "lollipin-", "sectioned-recyclerview-")


def copy_sources():
    src = os.path.join(BASE, "src/main/java")
    dst = os.path.join(TARGET, "app-src")
    excludes = []
    with open(os.path.join(BASE, "build-excludes.txt")) as f:
        for line in f:
            line = line.split("#")[0].strip()
            if line:
                excludes.append(line)
    shutil.rmtree(dst, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in excludes):
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            with open(os.path.join(root, name), encoding="utf-8") as f:
                text = f.read()
            if rel.endswith("modius/BuildConfig.java"):
                text = text.replace("${api.url}", API_URL)
            with open(os.path.join(dst, rel), "w", encoding="utf-8") as f:
                f.write(text)


def jetify_class(data):
    """Rewrites the UTF8 entries of a class file's constant pool; nothing else holds names."""
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    pos, i = 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].decode("latin-1")
            for old, new in JETIFY.items():
                text = text.replace(old, new)
            encoded = text.encode("latin-1")
            out += bytes([1]) + struct.pack(">H", len(encoded)) + encoded
            pos += 3 + length
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    return bytes(out + data[pos:])


def extract_jar(jar_bytes, classes, jetify):
    import io
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or (entry.startswith("META-INF/") and not entry.endswith(".kotlin_module")):
                continue
            data = jar.read(entry)
            if jetify and entry.endswith(".class"):
                data = jetify_class(data)
            path = os.path.join(classes, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)


def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)

    def styleable(m):
        seen, lines = set(), []
        for part in re.split(r"(<attr\b[^>]*?/>|<attr\b.*?</attr>)", m.group(0), flags=re.S):
            am = re.match(r'<attr\b[^>]*name="([^"]+)"', part)
            if am:
                if am.group(1) in seen:
                    continue
                seen.add(am.group(1))
                if am.group(1).startswith("android:"):
                    part = re.sub(r'\s+format="[^"]*"', "", part)
            lines.append(part)
        return "".join(lines)

    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)
    # android:lStar (API 31) is unknown to the API 29 framework: a plain attr of the same R name
    # keeps androidx.core's ColorStateListItem_android_lStar index, and no XML here sets it.
    return text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')


def unpack_aars():
    classes = os.path.join(TARGET, "classes")
    res_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    libs = []
    aar_dir = os.path.join(TARGET, "aars")
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            names = aar.namelist()
            jetify = name.startswith(JETIFY_AARS)
            for entry in names:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    extract_jar(aar.read(entry), classes, jetify)
            symbols = aar.read("R.txt").decode("utf-8") if "R.txt" in names else ""
            res = [e for e in names if e.startswith("res/") and not e.endswith("/")]
            res_dir = None
            if res:
                res_dir = os.path.join(res_root, name[:-4], "res")
                for entry in res:
                    data = aar.read(entry)
                    if entry.endswith(".xml"):
                        text = data.decode("utf-8")
                        if entry.startswith("res/values"):
                            text = fix_values(text)
                        elif entry.startswith("res/layout"):
                            text = text.replace('"@id/', '"@+id/')
                        data = text.encode("utf-8")
                    path = os.path.join(res_root, name[:-4], entry)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, "wb") as f:
                        f.write(data)
            libs.append((package, res_dir, symbols))
    return libs


def run_aapt(libs):
    gen = os.path.join(TARGET, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols_dir = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(BASE, "src/main/res"), "-S", os.path.join(BASE, "stubs/res")]
    for _, res_dir, _ in libs:
        if res_dir:
            cmd += ["-S", res_dir]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"),
            "--output-text-symbols", symbols_dir, "--extra-packages", ":".join(APP_PACKAGES[1:])]
    subprocess.run(cmd, check=True)

    # Each AAR's R: the names of its R.txt with the values of the merged table.
    table = {}
    with open(os.path.join(symbols_dir, "R.txt")) as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            table[(rtype, name)] = (kind, value)
    lib_src = os.path.join(TARGET, "lib-r-src")
    shutil.rmtree(lib_src, ignore_errors=True)
    sources = []
    for package, _, symbols in libs:
        if package in COMMITTED_R or package in APP_PACKAGES or not symbols.strip():
            continue
        types = {}
        for line in symbols.splitlines():
            parts = line.split(" ", 3)
            if len(parts) < 3 or (parts[1], parts[2]) not in table:
                continue
            kind, value = table[(parts[1], parts[2])]
            types.setdefault(parts[1], []).append((kind, parts[2], value))
        body = ["package %s;" % package, "public final class R {"]
        for rtype, entries in sorted(types.items()):
            body.append("  public static final class %s {" % rtype)
            for kind, name, value in entries:
                if kind == "int[]":
                    body.append("    public static final int[] %s = %s;" % (name, value))
                else:
                    body.append("    public static final int %s = %s;" % (name, value))
            body.append("  }")
        body.append("}")
        path = os.path.join(lib_src, package.replace(".", "/"), "R.java")
        if path in sources:
            continue
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write("\n".join(body) + "\n")
        sources.append(path)
    if sources:
        subprocess.run(["javac", "-nowarn", "-d", os.path.join(TARGET, "classes")] + sources, check=True)


def write_test_config():
    path = os.path.join(TARGET, "test-classes/com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(BASE, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_merged_assets=%s\n" % os.path.join(BASE, "src/main/assets"))
        f.write("android_custom_package=com.ixravan.modius\n")


if __name__ == "__main__":
    copy_sources()
    libs = unpack_aars()
    run_aapt(libs)
    write_test_config()
