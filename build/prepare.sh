#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. target/included-src: src/main/java less the files named in left-out.txt; the native
#     stand-ins in stubs/native compiled into target/native;
#  2. the AARs copied by maven-dependency-plugin: classes into target/lib-classes (test AARs into
#     target/test-classes), res rewritten where aapt 1 refuses them, assets merged;
#  3. aapt 1 writes R for com.silarc.android and every library package, and target/resources.ap_;
#     R is compiled once per change into target/r-classes;
#  4. library and R classes are copied into target/classes, where both compilers find them.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=target

# 1. sources
rm -rf "$T/included-src"
mkdir -p "$T"
cp -al src/main/java "$T/included-src"
{ grep -v '^\s*\(#\|$\)' left-out.txt || true; } | while read -r f; do
  rm -f "$T/included-src/$f"
done

# native stand-ins: stubs/native/<name>.c becomes target/native/lib<name>.so (java.library.path)
mkdir -p "$T/native"
for c in stubs/native/*.c; do
  [ -e "$c" ] || continue
  so="$T/native/lib$(basename "$c" .c).so"
  [ "$so" -nt "$c" ] || gcc -shared -fPIC -o "$so" "$c"
done

# 2. AARs (unpacked once per set of AARs)
stamp=$(ls "$T"/aars/main "$T"/aars/test 2>/dev/null | md5sum | cut -d' ' -f1)
if [ "$(cat "$T/aar/.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$T/aar" "$T/merged-assets" "$T/lib-classes"
  mkdir -p "$T/aar" "$T/lib-classes" "$T/test-classes" "$T/merged-assets"
  for scope in main test; do
    out="$T/lib-classes"; [ $scope = test ] && out="$T/test-classes"
    for aar in "$T"/aars/$scope/*.aar; do
      [ -e "$aar" ] || continue
      [ $scope = test ] && [ -e "$T/aars/main/$(basename "$aar")" ] && continue
      d="$T/aar/$scope/$(basename "$aar" .aar)"
      mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$out"; done
      [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/"
      if [ -d "$d/res" ]; then
        # aapt 1 (framework API 29) refuses these
        find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    done
  done
  echo "$stamp" > "$T/aar/.stamp"
fi
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"

# 3. resources
cp src/main/AndroidManifest.xml "$T/AndroidManifest.xml"
# aapt 1 knows the foreground service types of API 29 only; Robolectric reads the full manifest above
mkdir -p "$T/aapt-manifest"
sed -E 's#android:foregroundServiceType="[^"]*(microphone|camera)[^"]*"##' src/main/AndroidManifest.xml \
  > "$T/aapt-manifest/AndroidManifest.xml"
res_args=(-S src/main/res)
order() { # dependents first: material, appcompat, appcompat-resources, the others, core last
  ls -d "$T"/aar/main/*/ | sed 's#/$##' | awk '
    /\/material-/ {print 0, $0; next} /\/appcompat-resources-/ {print 2, $0; next}
    /\/appcompat-/ {print 1, $0; next} /\/core-[0-9]/ {print 9, $0; next} {print 5, $0}' | sort -k1,1n -k2 | cut -d' ' -f2
}
pkgs=()
for d in $(order); do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/aapt-manifest/AndroidManifest.xml" -I "$FRAMEWORK_RES" "${res_args[@]}" -A "$T/merged-assets" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

r_stamp=$( (cat "$T/aar/.stamp"; find "$T/generated-sources/r" -name R.java -exec md5sum {} +) | md5sum | cut -d' ' -f1)
if [ "$(cat "$T/r-classes/.stamp" 2>/dev/null)" != "$r_stamp" ]; then
  rm -rf "$T/r-classes"
  mkdir -p "$T/r-classes"
  find "$T/generated-sources/r" -name R.java > "$T/r-sources.txt"
  javac -nowarn --release 17 -J-Xmx2g -d "$T/r-classes" @"$T/r-sources.txt"
  echo "$r_stamp" > "$T/r-classes/.stamp"
fi

# 4. library and R classes beside the project's own
if [ "$(cat "$T/classes/.libs" 2>/dev/null)" != "$r_stamp" ]; then
  mkdir -p "$T/classes"
  cp -r "$T/lib-classes/." "$T/r-classes/." "$T/classes/"
  rm -f "$T/classes/.stamp"
  echo "$r_stamp" > "$T/classes/.libs"
fi
