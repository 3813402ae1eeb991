#!/usr/bin/env python3
"""Make the AARs that Maven copied usable without the Android SDK or Gradle.

Maven runs this (exec-maven-plugin, phase generate-sources) after
maven-dependency-plugin copied the AARs to target/aar/main (compile scope)
and target/aar/test (test scope). Usage: aar.py PROJECT_DIR [BUILD_DIR]

1. classes.jar and libs/*.jar of every main AAR -> target/classes, of every
   test AAR -> target/test-classes, so javac and Surefire see them.
2. aapt over src/main/res (first, so the app overrides libraries) and every
   main AAR's res/ (+ assets) -> target/resources.ap_, the resource APK that
   Robolectric loads, and R.java for the app and for every AAR's package
   (AAR classes.jar files ship without their R classes)
   -> target/generated-sources/r.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = os.environ.get(
    "ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
src_main = os.path.join(base, "src", "main")
target = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(base, "target")
unpacked = os.path.join(target, "aar", "unpacked")
gen = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")


def unpack_aar(aar, classes_dest):
    """Extract classes to classes_dest, res/ and assets/ to target/aar/unpacked.

    Returns (manifest package, [res dir], [assets dir])."""
    out = os.path.join(unpacked, os.path.basename(aar)[:-len(".aar")])
    dirs = {"res": [], "assets": []}
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or re.fullmatch(r"libs/[^/]+\.jar", entry):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    for name in jar.namelist():
                        if not name.endswith("/") and name != "META-INF/MANIFEST.MF":
                            jar.extract(name, classes_dest)
            top = entry.split("/")[0]
            if top in dirs and not entry.endswith("/"):
                z.extract(entry, out)
                dirs[top] = [os.path.join(out, top)]
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
    package = re.search(r"""package\s*=\s*["']([^"']+)""", manifest).group(1)
    return package, dirs["res"], dirs["assets"]


def main():
    if not shutil.which("aapt") or not os.path.isfile(FRAMEWORK_RES):
        sys.exit("aar.py: needs Debian's aapt and %s: run build.sh, or\n"
                 "  apt-get install aapt android-framework-res" % FRAMEWORK_RES)
    shutil.rmtree(unpacked, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)

    packages = []
    res_dirs = [d for d in [os.path.join(src_main, "res")] if os.path.isdir(d)]
    asset_dirs = [d for d in [os.path.join(src_main, "assets")] if os.path.isdir(d)]
    for aar in sorted(glob.glob(os.path.join(target, "aar", "main", "*.aar"))):
        package, res, assets = unpack_aar(aar, os.path.join(target, "classes"))
        if package not in packages:
            packages.append(package)
        res_dirs += res
        asset_dirs += assets
    for aar in sorted(glob.glob(os.path.join(target, "aar", "test", "*.aar"))):
        unpack_aar(aar, os.path.join(target, "test-classes"))  # only their classes

    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(src_main, "AndroidManifest.xml"), "-I", FRAMEWORK_RES]
    for d in res_dirs:  # with several -S, the first match wins
        cmd += ["-S", d]
    for d in asset_dirs:
        cmd += ["-A", d]
    cmd += ["--extra-packages", ":".join(packages), "-J", gen, "-F", apk]
    print("aar.py: aapt over %d res and %d assets dirs; R for the app and %d AAR packages"
          % (len(res_dirs), len(asset_dirs), len(packages)), flush=True)
    subprocess.run(cmd, check=True)


if __name__ == "__main__":
    main()
