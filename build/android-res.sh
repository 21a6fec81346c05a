#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar-files/{main,test}
# into (1) classes in target/classes (main) and target/test-classes (test-only AARs),
# (2) R.java for the app and every library package (aapt v1), (3) target/resources.ap_,
# (4) com/android/tools/test_config.properties for Robolectric's binary-resources mode.
# Usage: android-res.sh <project basedir> <app package>
# Env: FRAMEWORK_RES = what aapt -I links against; default Debian's framework-res.apk (API 29). The pom keeps
#      androidx.core <= 1.5.0 and material <= 1.4.0, whose res needs nothing newer (no android:lStar, no -v31).
# Needs: Debian packages aapt, android-framework-res, unzip.
set -euo pipefail
B=$(cd "${1:?basedir}" && pwd); PKG=${2:?package}
T=$B/target
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -e "$FRAMEWORK" ] || { echo "$FRAMEWORK missing (Debian: apt-get install -y android-framework-res)" >&2; exit 1; }

STAMP=$T/android-res.stamp
if [ -f "$STAMP" ] && [ -d "$T/generated-sources/r" ] && [ "$(cat "$STAMP")" = "$FRAMEWORK" ] && [ -z "$(find "$B/pom.xml" "$0" "$B/src/main/AndroidManifest.xml" \
     "$B/src/main/res" "$B/src/main/assets" "$T/aar-files" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -f "$STAMP"
rm -rf "$T/aars" "$T/aars-test" "$T/generated-sources/r" "$T/generated-test-resources"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"

# 1. unzip each AAR into its own folder, its jars into the class output folders
unpack() { # $1=aar-files subdir, $2=class output dir, $3=unpack dir
  for a in "$T/aar-files/$1"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar); d=$3/$n
    mkdir -p "$d"; unzip -qo "$a" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack main "$T/classes" "$T/aars"
unpack test "$T/test-classes" "$T/aars-test"

# 2. rewrite what aapt v1 (Android 10) cannot compile in AAR resources (written for aapt2). With the pinned
#    versions three rewrites are left (no <macro>, no % dimens, no -v31 folders, no android:lStar to deal with):
for d in "$T"/aars/*/res; do
  # (a) aapt v1 rejects @id/x when x is only declared later by @+id/x (material's timepicker layouts):
  #     declare every @+id of the library up front
  ids=$(comm -23 <(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d" --include='*.xml' | sed 's#@+id/##' | sort -u) \
                 <(cat "$d"/values*/*.xml 2>/dev/null | grep -oE '<(item [^>]*type="id"|id )[^>]*>' | grep -oE 'name="[^"]+"' | cut -d'"' -f2 | sort -u) \
        | sed -E 's#(.+)#  <item type="id" name="\1"/>#' || true)
  if [ -n "$ids" ]; then mkdir -p "$d/values"; printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' "$ids" > "$d/values/aapt1-ids.xml"; fi
  for v in "$d"/values*/*.xml; do
    [ -f "$v" ] || continue
    # (b) aapt v1 has no <id> tag ("Found tag id where item is expected": lifecycle 2.6, savedstate 1.2)
    # (c) it takes format= on an android: attr inside a styleable as a redefinition ("already defined": constraintlayout)
    sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' "$v"
  done
done

PKGS=()
# the in-tree ad package reads its resources through its own R
PKGS+=("cn.jalvonex.yunjusdk")

# 3. one aapt run: app res first (wins), then every library's res as overlay
RES_ARGS=(-S "$B/src/main/res")
for d in "$T"/aars/*; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ -f "$d/R.txt" ] && PKGS+=("$p")
  fi
done
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" --custom-package "$PKG" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --output-text-symbols "$T" \
  || { echo "android-res: aapt failed. Library res newer than androidx.core 1.5.0 / appcompat 1.3.1 / material 1.4.0" \
            "can need API 30+ framework resources (android:lStar, @android:color/system_*) that $FRAMEWORK lacks" >&2; exit 1; }

# Library R classes. aapt's --extra-packages would write a full copy of the app's R (2.5 MB each, 40+ of
# them, ~20 s and 100 MB of source). Instead each library's R.<type> extends the app's R.<type>: the
# library bytecode's getstatic androidx/appcompat/R$id.foo resolves to the inherited field (JVMS 5.4.3.2).
APP_R="$T/generated-sources/r/${PKG//.//}/R.java"
sed -i -E 's/public static final class ([a-z]+) \{/public static class \1 {/' "$APP_R"
TYPES=$(grep -oE 'public static class [a-z]+ \{' "$APP_R" | awk '{print $4}')
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$p" = "$PKG" ] && continue
  out="$T/generated-sources/r/${p//.//}"; mkdir -p "$out"
  { echo "package $p;"; echo "public final class R {"; echo "  private R() {}"
    for t in $TYPES; do echo "  public static class $t extends $PKG.R.$t {}"; done
    echo "}"; } > "$out/R.java"
done

# 4. Robolectric reads /com/android/tools/test_config.properties from the test class path
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
echo "$FRAMEWORK" > "$STAMP"
echo "android-res: $(ls "$T"/aar-files/main/*.aar | wc -l) AARs, R for $PKG + ${#PKGS[@]} library packages"
